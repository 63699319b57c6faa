/* 替身：代替未能获得的 QQ 互联 SDK（com.tencent.tauth.IUiListener），只含本项目调用的成员。 */
package com.tencent.tauth;

/**
 * QQ 登录、分享、取用户信息的结果回调
 */
public interface IUiListener {

    /**
     * 成功，response 一般是 JSONObject
     */
    void onComplete(Object response);

    /**
     * 失败
     */
    void onError(UiError uiError);

    /**
     * 用户取消
     */
    void onCancel();
}
