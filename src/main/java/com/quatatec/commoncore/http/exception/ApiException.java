/*
 * Single failure type for requests: server business errors keep the server's code, and client-side
 * failures use the negative codes below.
 */
package com.quatatec.commoncore.http.exception;

import android.text.TextUtils;

/**
 * 网络请求的统一异常
 * <p>
 * 服务器返回的业务错误保留服务器的 code 与 message；客户端自身的错误使用下面的负数 code。
 */
public class ApiException extends Exception {

    /**
     * 网络不可用、连接失败、超时等
     */
    public static final String CODE_NETWORK = "-1";
    /**
     * 返回数据解析失败
     */
    public static final String CODE_PARSE = "-2";
    /**
     * 其它未知错误
     */
    public static final String CODE_UNKNOWN = "-3";

    private final String code;
    private final String message;

    public ApiException(String code, String message) {
        this(code, message, null);
    }

    public ApiException(String code, String message, Throwable cause) {
        super(message, cause);
        // A null code becomes CODE_UNKNOWN and a null message becomes "", so getCode and
        // getMessage never return null.
        this.code = code == null ? CODE_UNKNOWN : code;
        this.message = message == null ? "" : message;
    }

    /**
     * 错误码（字符串形式，如 "1004"）
     */
    public String getCode() {
        return code;
    }

    /**
     * 错误信息，不为 null
     */
    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // An empty message is left out, so the output reads, for example, ApiException{code=-3}.
        return "ApiException{code=" + code + (TextUtils.isEmpty(message) ? "" : ", message=" + message) + '}';
    }
}
