/* 替身：代替未能获得的开发方分享登录库（com.quatatec.library.model.ShareConfig）。 */
package com.quatatec.library.model;

/**
 * 各平台的 appId/密钥与友盟参数，交给 MobShareSDK.init
 */
public class ShareConfig {

    private String mQQAppId;
    private String mQQAppKey;
    private String mWeixinAppId;
    private String mWeixinAppSecret;
    private String mWeiBoAppKey;
    private String mWeiBoAppSecret;
    private String mUMengAppKey;
    private String mChannel;

    public void setQQ(String appId, String appKey) {
        mQQAppId = appId;
        mQQAppKey = appKey;
    }

    public void setWeixin(String appId, String appSecret) {
        mWeixinAppId = appId;
        mWeixinAppSecret = appSecret;
    }

    public void setWeiBo(String appKey, String appSecret) {
        mWeiBoAppKey = appKey;
        mWeiBoAppSecret = appSecret;
    }

    /**
     * 友盟 appKey 与渠道
     */
    public void setUMeng(String appKey, String channel) {
        mUMengAppKey = appKey;
        mChannel = channel;
    }

    public String getUMengAppKey() {
        return mUMengAppKey;
    }

    public String getChannel() {
        return mChannel;
    }
}
