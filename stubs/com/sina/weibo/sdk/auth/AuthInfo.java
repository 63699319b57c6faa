/* 替身：代替未能获得的新浪微博 SDK 旧版接口（com.sina.weibo.sdk.auth.AuthInfo）。 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * 应用在微博开放平台的授权信息
 */
public class AuthInfo {

    private final String mAppKey;
    private final String mRedirectUrl;
    private final String mScope;

    /**
     * The context is ignored here, while Weibo's AuthInfo reads the package name and signing key
     * hash from it.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        mAppKey = appKey;
        mRedirectUrl = redirectUrl;
        mScope = scope;
    }
}
