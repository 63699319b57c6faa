/* 替身：代替未能获得的 zhangke WebSocket 库（基于 Java-WebSocket 1.5.4），按应用的调用需要自写的小实现。 */
package com.zhangke.websocket;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身：代替未能获得的 zhangke WebSocket 库中的 WebSocketHandler。
 * <p>
 * 按 key 管理连接。init 只建立管理对象，调用 {@link WebSocketManager#start()} 才开始连接。
 */
public class WebSocketHandler {

    private static final Map<String, WebSocketManager> sManagers = new HashMap<>();

    private WebSocketHandler() {
    }

    /**
     * 以 key 建一条连接（不立即连接）；同一 key 已有的连接会先断开并被替换
     */
    public static synchronized WebSocketManager initGeneralWebSocket(String key, WebSocketSetting setting) {
        WebSocketManager old = sManagers.remove(key);
        if (old != null) {
            old.disConnect();
        }
        WebSocketManager manager = new WebSocketManager(setting);
        sManagers.put(key, manager);
        return manager;
    }

    /**
     * 取 key 对应的连接，没有时返回 null
     */
    public static synchronized WebSocketManager getWebSocket(String key) {
        return sManagers.get(key);
    }
}
