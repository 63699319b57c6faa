/* 替身：代替未能获得的闪验一键登录 SDK（com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener）。 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 一键登录结果（1000 成功，1011 用户取消）
 */
public interface OneKeyLoginListener {

    void getOneKeyLoginStatus(int code, String result);
}
