/*
 * Same envelope as the common result but with the precedence reversed: code over status, and
 * message over msg. isSuccess compares the chosen value with "200" as a string, so a body with
 * neither field counts as failure.
 */
package com.quatatec.commonbase.http;

import com.google.gson.JsonElement;
import com.quatatec.commoncore.http.model.IApiResult;

/**
 * 接口返回的外层结构（验证码、手机号登录、换绑手机等账号校验类接口）
 * <p>
 * {"code":200,"message":"success","data":…}；返回码取 code（无则取 status），
 * 信息取 message（无则取 msg），返回码为 200 即成功。
 */
public class AiDouValidResult implements IApiResult {

    /**
     * 成功的返回码
     */
    public static final String SUCCESS_CODE = "200";

    private String code;
    private String status;
    private String message;
    private String msg;
    private JsonElement data;

    @Override
    public boolean isSuccess() {
        return SUCCESS_CODE.equals(getCode());
    }

    @Override
    public String getCode() {
        // A body with code 401 and status 200 reports 401 and is not a success.
        return code != null ? code : status;
    }

    @Override
    public String getMessage() {
        return message != null ? message : msg;
    }

    @Override
    public JsonElement getData() {
        return data;
    }
}
