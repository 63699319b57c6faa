/* 替身：代替未能获得的新浪微博 SDK 旧版接口（com.sina.weibo.sdk.api.TextObject）。 */
package com.sina.weibo.sdk.api;

/**
 * 分享的文字
 */
public class TextObject {
    public String text;
}
