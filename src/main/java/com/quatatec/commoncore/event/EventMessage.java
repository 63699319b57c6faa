/*
 * Event that carries an integer code and an optional typed payload, with no setters. The
 * single-argument constructor leaves data null, so receivers tell events apart by code.
 */
package com.quatatec.commoncore.event;

/**
 * EventBus 事件消息
 *
 * @param <T> 携带的数据类型
 */
public class EventMessage<T> {

    /**
     * 事件码，见各模块的 EventCode
     */
    private int code;
    /**
     * 携带的数据，可为 null
     */
    private T data;

    public EventMessage(int code) {
        this.code = code;
    }

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "EventMessage{code=" + code + ", data=" + data + '}';
    }
}
