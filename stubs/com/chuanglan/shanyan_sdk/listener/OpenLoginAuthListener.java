/* 替身：代替未能获得的闪验一键登录 SDK（com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener）。 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 拉起授权页结果（1000 成功）
 */
public interface OpenLoginAuthListener {

    void getOpenLoginAuthStatus(int code, String result);
}
