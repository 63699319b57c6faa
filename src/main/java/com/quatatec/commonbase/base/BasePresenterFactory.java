/*
 * Creates a page's Presenter by reflection from the generic type arguments in the page class's
 * superclass chain. create walks from the concrete class up toward Object and checks each generic
 * superclass's arguments in order. rawClass reduces each argument to a Class, and newInstance
 * calls that class's no-arg constructor. A page declared without type arguments yields null.
 */
package com.quatatec.commonbase.base;

import com.quatatec.commoncore.base.BasePresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 按页面类的泛型参数（BaseAppActivity&lt;V, P&gt; / BaseAppFragment&lt;V, P&gt; 里的 P）反射创建 Presenter
 */
final class BasePresenterFactory {

    private BasePresenterFactory() {
    }

    /**
     * 从页面类起沿父类向上找第一个写明的、可实例化的 BasePresenter 子类型参数并用无参构造创建；
     * 没写泛型参数（如 extends BaseAppActivity）时返回 null
     */
    static BasePresenter<?> create(Object page) {
        Class<?> cls = page.getClass();
        // Walking upward finds the argument even when the page extends an intermediate class that
        // fixes P; the match nearest the page class wins.
        while (cls != null && cls != Object.class) {
            Type type = cls.getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                    // Type variables and wildcards give null from rawClass and are skipped, so an
                    // unresolved P at one level lets the search continue to the next superclass.
                    Class<?> raw = rawClass(arg);
                    if (raw != null && BasePresenter.class.isAssignableFrom(raw)
                            && !Modifier.isAbstract(raw.getModifiers()) && !raw.isInterface()) {
                        return newInstance(raw);
                    }
                }
            }
            cls = cls.getSuperclass();
        }
        return null;
    }

    private static Class<?> rawClass(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            Type raw = ((ParameterizedType) type).getRawType();
            return raw instanceof Class ? (Class<?>) raw : null;
        }
        return null;
    }

    private static BasePresenter<?> newInstance(Class<?> cls) {
        try {
            Constructor<?> constructor = cls.getDeclaredConstructor();
            // setAccessible allows a private or package-private no-arg constructor; a missing or
            // throwing constructor surfaces as IllegalStateException with the cause attached.
            constructor.setAccessible(true);
            return (BasePresenter<?>) constructor.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("无法创建 Presenter：" + cls.getName(), e);
        }
    }
}
