/* 替身：代替未能获得的闪验一键登录 SDK（com.chuanglan.shanyan_sdk.listener.ActionListener）。 */
package com.chuanglan.shanyan_sdk.listener;

/**
 * 授权页上的操作（勾选协议、点击登录等）回调；方法名沿用 SDK 的拼写
 */
public interface ActionListener {

    void ActionListner(int type, int code, String message);
}
