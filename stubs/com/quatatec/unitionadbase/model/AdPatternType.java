/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.model.AdPatternType）。 */
package com.quatatec.unitionadbase.model;

/**
 * 自渲染广告的素材样式
 */
public enum AdPatternType {
    /**
     * 视频
     */
    VIDEO_TYPE,
    /**
     * 小图
     */
    SMALL_IMG_TYPE,
    /**
     * 大图
     */
    BIG_IMG_TYPE,
    /**
     * 三图
     */
    THREE_IMG_TYPE
}
