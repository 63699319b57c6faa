package com.quatatec.commoncore.http.exception;

/**
 * 全局的网络异常处理
 * <p>
 * 通过 EHttp.Builder#setExceptionHandler 设置；每个请求失败时，在主线程先交给它统一处理
 * （如 token 过期），再回调到各请求的 onFailure。
 */
public abstract class HttpExeceptionHandler {

    public abstract void handleException(ApiException exception);
}
