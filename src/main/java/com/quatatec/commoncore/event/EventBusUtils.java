/*
 * Wraps the default EventBus instance with register and unregister calls that accept null and are
 * idempotent. The isRegistered checks let page base classes call them repeatedly, where EventBus
 * itself would throw on a duplicate registration.
 */
package com.quatatec.commoncore.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 工具类，统一使用 {@link EventBus#getDefault()}
 */
public final class EventBusUtils {

    private EventBusUtils() {
    }

    /**
     * 注册订阅者，已注册时不重复注册
     */
    public static void register(Object subscriber) {
        if (subscriber != null && !EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    /**
     * 取消注册，未注册时忽略
     */
    public static void unregister(Object subscriber) {
        if (subscriber != null && EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    /**
     * 发送事件
     */
    public static void post(EventMessage event) {
        // Null events are dropped. EventBus matches subscribers by event class, so every post is
        // delivered as an EventMessage.
        if (event != null) {
            EventBus.getDefault().post(event);
        }
    }
}
