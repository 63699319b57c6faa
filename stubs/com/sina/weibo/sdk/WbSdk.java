/* 替身：代替未能获得的新浪微博 SDK 旧版接口（com.sina.weibo.sdk.WbSdk）。
 * 表现为一台没有微博客户端的设备：isWbInstall、supportMultiImage 都为 false。 */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * 微博 SDK 入口
 */
public class WbSdk {

    private static AuthInfo sAuthInfo;

    /**
     * 保存授权信息，分享处理器注册时要用
     */
    public static void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    /**
     * 本设备没有可用的微博客户端
     */
    public static boolean isWbInstall(Context context) {
        // Always false; the Weibo SDK checks for an installed client.
        return false;
    }

    /**
     * 没有客户端，也就不支持多图分享
     */
    public static boolean supportMultiImage(Context context) {
        return isWbInstall(context);
    }
}
