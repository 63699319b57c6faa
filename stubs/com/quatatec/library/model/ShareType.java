/* 替身：代替未能获得的开发方分享登录库（com.quatatec.library.model.ShareType）。 */
package com.quatatec.library.model;

/**
 * 分享内容的形式
 */
public enum ShareType {
    /**
     * 网页链接，带标题、描述和缩略图
     */
    WEB_MIX
}
