/* 替身：代替未能获得的开发方分享登录库（com.quatatec.library.model.PlatformType）。 */
package com.quatatec.library.model;

/**
 * 分享/登录的第三方平台
 */
public enum PlatformType {
    /**
     * 微信好友
     */
    WEIXIN("微信", "com.tencent.mm"),
    /**
     * 微信朋友圈
     */
    WEIXIN_CIRCLE("微信", "com.tencent.mm"),
    QQ("QQ", "com.tencent.mobileqq"),
    WEIBO("微博", "com.sina.weibo");

    private final String mAppName;
    private final String mPackageName;

    PlatformType(String appName, String packageName) {
        mAppName = appName;
        mPackageName = packageName;
    }

    /**
     * 平台客户端的名称
     */
    public String getAppName() {
        return mAppName;
    }

    /**
     * 平台客户端的包名
     */
    public String getPackageName() {
        return mPackageName;
    }
}
