/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.config.WebViewConfig）。 */
package com.quatatec.unitionadbase.config;

/**
 * 广告 SDK 内置网页的外观
 */
public class WebViewConfig {
    /**
     * 状态栏颜色，如 "#FFFA3320"
     */
    public String statusBarColor;
    /**
     * 标题栏颜色
     */
    public String titleBarColor;
    /**
     * 状态栏是否用深色字
     */
    public boolean isStatusBarDarkFont;
    /**
     * 返回按钮图标资源
     */
    public int backImageViewRes;
    /**
     * 标题文字颜色
     */
    public String titleTextViewColor;
}
