/*
 * Ad kinds that older callers pass, together with a page key, to the showMidasAd overload that
 * takes an XNAdType.
 */
package com.quatatec.doudouyima.ads;

public enum  XNAdType {
    /**
     * banner
     */
    NATIVE_BANNER,
    /**
     * 插屏
     */
    NATIVE_INTERSTITIAL,
    /**
     * 激励广告
     */
    REWARDED_VIDEO,
    /**
     * 全屏广告
     */
    FULL_SCREEN_VIDEO,
    /**
     * 原生模板
     */
    NATIVE_TEMPLATE,
    /**
     * 开屏
     */
    SPLASH,
    /**
     * 推啊
     */
    TUIA_QIANDAO,
    TUIA_PIAOFU,
    TUIA_DAFUWENG
}
