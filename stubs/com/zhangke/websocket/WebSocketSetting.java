/* 替身：代替未能获得的 zhangke WebSocket 库（基于 Java-WebSocket 1.5.4），按应用的调用需要自写的小实现。 */
package com.zhangke.websocket;

import com.zhangke.websocket.dispatcher.IResponseDispatcher;

/**
 * 替身：代替未能获得的 zhangke WebSocket 库中的 WebSocketSetting。
 * <p>
 * 一条连接的设置。
 */
public class WebSocketSetting {

    private String connectUrl;
    /** 连接超时（毫秒） */
    private int connectTimeout = 10 * 1000;
    /** 断开或连接失败后最多重连几次，0 为不重连 */
    private int reconnectFrequency = 5;
    /** 断线检测（ping）间隔（秒），0 为不检测 */
    private int connectionLostTimeout = 60;
    private IResponseDispatcher responseDispatcher;

    public String getConnectUrl() {
        return connectUrl;
    }

    public void setConnectUrl(String connectUrl) {
        this.connectUrl = connectUrl;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * @param connectTimeout 连接超时（毫秒）
     */
    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public int getReconnectFrequency() {
        return reconnectFrequency;
    }

    /**
     * @param reconnectFrequency 断开或连接失败后最多重连几次，0 为不重连
     */
    public void setReconnectFrequency(int reconnectFrequency) {
        this.reconnectFrequency = Math.max(0, reconnectFrequency);
    }

    public int getConnectionLostTimeout() {
        return connectionLostTimeout;
    }

    /**
     * @param connectionLostTimeout 断线检测（ping）间隔（秒），0 为不检测
     */
    public void setConnectionLostTimeout(int connectionLostTimeout) {
        this.connectionLostTimeout = Math.max(0, connectionLostTimeout);
    }

    public IResponseDispatcher getResponseDispatcher() {
        return responseDispatcher;
    }

    /**
     * 连接事件交给它处理（在主线程）
     */
    public void setResponseProcessDispatcher(IResponseDispatcher dispatcher) {
        this.responseDispatcher = dispatcher;
    }
}
