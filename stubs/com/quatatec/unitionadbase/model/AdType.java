/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.model.AdType）。 */
package com.quatatec.unitionadbase.model;

/**
 * 广告类型；adType 为与 {@link AdInfoModel#adType} 比较的字符串
 */
public enum AdType {
    /**
     * 开屏
     */
    SPLASH("splash"),
    /**
     * 自渲染信息流
     */
    SELF_RENDER("self_render");

    public final String adType;

    AdType(String adType) {
        this.adType = adType;
    }
}
