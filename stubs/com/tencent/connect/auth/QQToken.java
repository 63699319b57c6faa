/* 替身：代替未能获得的 QQ 互联 SDK（com.tencent.connect.auth.QQToken）。 */
package com.tencent.connect.auth;

/**
 * 保存 appId、openId 与 access token 的票据，由 Tencent 持有
 */
public class QQToken {

    /**
     * 票据所属应用
     */
    private final String mAppId;
    private String mOpenId;
    private String mAccessToken;
    /**
     * 过期时刻（毫秒），0 表示未设置
     */
    private long mExpireTimeMillis;

    public QQToken(String appId) {
        mAppId = appId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /**
     * expiresIn 为从现在起的有效秒数；无法解析时视为未设置
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        mExpireTimeMillis = 0;
        if (expiresIn != null) {
            try {
                mExpireTimeMillis = System.currentTimeMillis() + Long.parseLong(expiresIn.trim()) * 1000L;
            } catch (NumberFormatException ignored) {
            }
        }
    }

    /**
     * 有 openId、token 且未过期
     */
    public boolean isSessionValid() {
        return mOpenId != null && !mOpenId.isEmpty()
                && mAccessToken != null && !mAccessToken.isEmpty()
                && (mExpireTimeMillis == 0 || System.currentTimeMillis() < mExpireTimeMillis);
    }
}
