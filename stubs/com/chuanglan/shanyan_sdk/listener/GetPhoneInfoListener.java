/* 替身：代替未能获得的闪验一键登录 SDK（com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener）。 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 预取号结果（1022 成功）
 */
public interface GetPhoneInfoListener {

    void getPhoneInfoStatus(int code, String result);
}
