package com.quatatec.commoncore.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记需要注册 EventBus 的 Activity / Fragment
 * <p>
 * 页面基类在创建时检查该注解，有则 {@link EventBusUtils#register(Object)}，销毁时 unregister。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface BindEventBus {
}
