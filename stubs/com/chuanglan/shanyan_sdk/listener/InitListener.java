/* 替身：代替未能获得的闪验一键登录 SDK（com.chuanglan.shanyan_sdk.listener.InitListener）。 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 初始化结果
 */
public interface InitListener {

    void getInitStatus(int code, String result);
}
