package com.quatatec.commoncore.http.callback;

import com.quatatec.commoncore.http.exception.ApiException;

import okhttp3.ResponseBody;

/**
 * 网络请求回调
 * <p>
 * {@link #parseResponse(ResponseBody)} 在子线程解析原始返回数据；{@link #onSuccess(Object)}、
 * {@link #onFailure(ApiException, String, String)} 与 {@link #onComplete()} 都在主线程回调。
 * 请求结束时（成功或失败）最后都会回调 onComplete；请求被取消（cancelTag）后不再有任何回调。
 *
 * @param <R> 解析结果的类型
 */
public abstract class HttpCallback<R> {

    /**
     * 解析返回数据（子线程）。抛出的异常会转为 {@link ApiException} 回调到 onFailure。
     */
    public abstract R parseResponse(ResponseBody responseBody) throws Exception;

    /**
     * 请求成功（主线程）
     */
    public abstract void onSuccess(R result);

    /**
     * 请求失败（主线程）
     *
     * @param e       异常
     * @param code    错误码，同 e.getCode()
     * @param message 错误信息，同 e.getMessage()
     */
    public abstract void onFailure(ApiException e, String code, String message);

    /**
     * 请求结束（主线程），在 onSuccess 或 onFailure 之后调用
     */
    public void onComplete() {
    }
}
