/* 替身：代替未能获得的 zhangke WebSocket 库（基于 Java-WebSocket 1.5.4），按应用的调用需要自写的小实现。 */
package com.zhangke.websocket.response;

/**
 * 替身：代替未能获得的 zhangke WebSocket 库中的 ErrorResponse。
 * <p>
 * 一次发送失败的说明：错误码、原因异常和没发出去的数据。
 */
public class ErrorResponse {

    /** 未连接 */
    public static final int ERROR_NO_CONNECT = 1;
    /** 发送时出错 */
    public static final int ERROR_UNKNOWN = 2;

    private final int errorCode;
    private final Throwable cause;
    private final Object requestData;
    private final String description;

    public ErrorResponse(int errorCode, Throwable cause, Object requestData, String description) {
        this.errorCode = errorCode;
        this.cause = cause;
        this.requestData = requestData;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public Throwable getCause() {
        return cause;
    }

    public Object getRequestData() {
        return requestData;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ErrorResponse{errorCode=" + errorCode + ", description=" + description
                + ", cause=" + cause + ", requestData=" + requestData + "}";
    }
}
