package com.quatatec.commoncore.http.model;

import com.google.gson.JsonElement;

/**
 * 服务器返回的外层结构（code / message / data）
 * <p>
 * 由 EHttp.Builder#apiResult 或 ApiCallback 的构造参数指定具体实现类，ApiCallback 先把返回数据解析成它，
 * 成功时再把 {@link #getData()} 转成回调所需的类型。
 */
public interface IApiResult {

    /**
     * 是否成功
     */
    boolean isSuccess();

    /**
     * 返回码（字符串形式）
     */
    String getCode();

    /**
     * 返回信息
     */
    String getMessage();

    /**
     * 业务数据，原样保留待转换
     */
    JsonElement getData();
}
