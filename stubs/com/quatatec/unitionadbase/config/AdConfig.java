/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.config.AdConfig）。 */
package com.quatatec.unitionadbase.config;

/**
 * 广告 SDK 的初始化参数，由 AdConfig.Build 生成
 */
public class AdConfig {

    private String appId;
    private String productId;
    private String channel;
    /**
     * 广告配置接口的地址（以 / 结尾）
     */
    private String serverUrl;
    /**
     * 业务接口的地址
     */
    private String businessUrl;
    /**
     * 是否正式环境
     */
    private boolean isFormal;
    /**
     * 开屏底部区域高度，单位 dp
     */
    private int splashBottomHeightDp;
    private WebViewConfig webViewConfig;
    /**
     * 热启动开屏的最短间隔，毫秒
     */
    private long hotFlashIntervalTime;
    private String primaryColor;

    private AdConfig() {
    }

    public String getAppId() {
        return appId;
    }

    public String getProductId() {
        return productId;
    }

    public String getChannel() {
        return channel;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getBusinessUrl() {
        return businessUrl;
    }

    public boolean isFormal() {
        return isFormal;
    }

    public int getSplashBottomHeightDp() {
        return splashBottomHeightDp;
    }

    public WebViewConfig getWebViewConfig() {
        return webViewConfig;
    }

    public long getHotFlashIntervalTime() {
        return hotFlashIntervalTime;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public static class Build {

        private final AdConfig config = new AdConfig();

        public Build setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Build setProductId(String productId) {
            config.productId = productId;
            return this;
        }

        public Build setChannel(String channel) {
            config.channel = channel;
            return this;
        }

        public Build setServerUrl(String serverUrl) {
            config.serverUrl = serverUrl;
            return this;
        }

        public Build setBusinessUrl(String businessUrl) {
            config.businessUrl = businessUrl;
            return this;
        }

        public Build setIsFormal(boolean isFormal) {
            config.isFormal = isFormal;
            return this;
        }

        public Build setSplashBottomHeightDp(int heightDp) {
            config.splashBottomHeightDp = heightDp;
            return this;
        }

        public Build setWebViewConfig(WebViewConfig webViewConfig) {
            config.webViewConfig = webViewConfig;
            return this;
        }

        public Build setHotFlashIntervalTime(long intervalMillis) {
            config.hotFlashIntervalTime = intervalMillis;
            return this;
        }

        public Build setPrimaryColor(String primaryColor) {
            config.primaryColor = primaryColor;
            return this;
        }

        public AdConfig build() {
            return config;
        }
    }
}
