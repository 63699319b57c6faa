/*
 * Response envelope whose accessors prefer status over code and msg over message, so bodies using
 * either naming are read. isSuccess compares the chosen code with SUCCESS_CODE as a string, so a
 * body with neither field counts as failure.
 */
package com.quatatec.commonbase.http;

import com.google.gson.JsonElement;
import com.quatatec.commoncore.http.model.IApiResult;

/**
 * 接口返回的外层结构（通用）
 * <p>
 * {"status":200,"msg":"success","data":…}；返回码取 status（无则取 code），
 * 信息取 msg（无则取 message），返回码为 200 即成功。
 */
public class AiDouCommonResult implements IApiResult {

    /**
     * 成功的返回码
     */
    public static final String SUCCESS_CODE = "200";

    private String status;
    private String code;
    private String msg;
    private String message;
    private JsonElement data;

    @Override
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(getCode());
    }

    @Override
    public String getCode() {
        // When both fields are present, status wins even if code holds a different value.
        return status != null ? status : code;
    }

    @Override
    public String getMessage() {
        return msg != null ? msg : message;
    }

    @Override
    public JsonElement getData() {
        return data;
    }
}
