/* 替身：代替未能获得的 zhangke WebSocket 库（基于 Java-WebSocket 1.5.4），按应用的调用需要自写的小实现。 */
package com.zhangke.websocket.dispatcher;

/**
 * 替身：代替未能获得的 zhangke WebSocket 库中的 ResponseDelivery。
 * <p>
 * 随每个回调一起传给 {@link IResponseDispatcher} 的事件说明：连接地址，以及断开时的关闭码与原因。
 */
public class ResponseDelivery {

    /**
     * The library's ResponseDelivery is a listener interface; this stub only holds the URL and
     * close details.
     */
    private final String url;
    private final int closeCode;
    private final String closeReason;

    public ResponseDelivery(String url) {
        this(url, 0, null);
    }

    public ResponseDelivery(String url, int closeCode, String closeReason) {
        this.url = url;
        this.closeCode = closeCode;
        this.closeReason = closeReason;
    }

    public String getUrl() {
        return url;
    }

    /**
     * 断开时的关闭码（其他事件为 0）
     */
    public int getCloseCode() {
        return closeCode;
    }

    /**
     * 断开时的原因（其他事件为 null）
     */
    public String getCloseReason() {
        return closeReason;
    }

    @Override
    public String toString() {
        return "ResponseDelivery{url=" + url + ", closeCode=" + closeCode + ", closeReason=" + closeReason + "}";
    }
}
