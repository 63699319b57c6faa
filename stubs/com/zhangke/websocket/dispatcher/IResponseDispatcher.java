/* 替身：代替未能获得的 zhangke WebSocket 库（基于 Java-WebSocket 1.5.4），按应用的调用需要自写的小实现。 */
package com.zhangke.websocket.dispatcher;

import com.zhangke.websocket.response.ErrorResponse;

import org.java_websocket.framing.Framedata;

import java.nio.ByteBuffer;

/**
 * 替身：代替未能获得的 zhangke WebSocket 库中的 IResponseDispatcher。
 * <p>
 * 接收连接的所有事件，都在主线程回调。
 */
public interface IResponseDispatcher {

    void onConnected(ResponseDelivery delivery);

    /**
     * 连接没建立起来（之后按设置重连）
     */
    void onConnectFailed(Throwable cause, ResponseDelivery delivery);

    /**
     * 已建立的连接断开了
     */
    void onDisconnect(ResponseDelivery delivery);

    void onMessage(String message, ResponseDelivery delivery);

    void onMessage(ByteBuffer bytes, ResponseDelivery delivery);

    void onPing(Framedata framedata, ResponseDelivery delivery);

    void onPong(Framedata framedata, ResponseDelivery delivery);

    /**
     * 发送失败（未连接或发送异常）
     */
    void onSendDataError(ErrorResponse error, ResponseDelivery delivery);
}
