/*
 * Holds one process-wide Context for the other utilities. init stores the application context of
 * the Context it is given, and getContext returns it; if init never ran, getContext first tries a
 * reflective lookup of the running Application. The field is volatile, so a value written on one
 * thread is seen on others, and once set it is never cleared. getContext throws when neither
 * source yields a Context, so callers either catch IllegalStateException or rely on init having
 * run first.
 */
package com.quatatec.commoncore.utils;

import android.app.Application;
import android.content.Context;

import java.lang.reflect.Method;

/**
 * 全局 Context 持有者：保存 Application 的 Context，供各工具类在任何地方取用
 */
public final class ContextUtils {

    /**
     * 只保存 ApplicationContext，不会泄漏 Activity
     */
    private static volatile Context sContext;

    private ContextUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化，一般由 BaseApplication（经 ActivityUtils.init / AppUtils.init）调用
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        // Falls back to the given context itself when it reports no application context.
        sContext = app != null ? app : context;
    }

    /**
     * 获取全局 Context；尚未初始化时，通过 ActivityThread 取当前进程的 Application
     */
    public static Context getContext() {
        if (sContext == null) {
            Application app = currentApplication();
            if (app != null) {
                sContext = app;
            }
        }
        if (sContext == null) {
            throw new IllegalStateException("ContextUtils 未初始化，请先调用 ContextUtils.init(context)");
        }
        return sContext;
    }

    /**
     * 反射取 ActivityThread.currentApplication()，取不到返回 null
     */
    private static Application currentApplication() {
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread");
            Method method = clazz.getMethod("currentApplication");
            // The target method is static, so it is invoked with a null receiver.
            Object app = method.invoke(null);
            return app instanceof Application ? (Application) app : null;
        } catch (Throwable e) {
            return null;
        }
    }
}
