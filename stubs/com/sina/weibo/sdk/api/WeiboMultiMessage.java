/* 替身：代替未能获得的新浪微博 SDK 旧版接口（com.sina.weibo.sdk.api.WeiboMultiMessage）。 */
package com.sina.weibo.sdk.api;

/**
 * 一条微博分享消息：文字、单图、多图任选
 */
public class WeiboMultiMessage {
    /**
     * Weibo's own WeiboMultiMessage also has a mediaObject field, which it uses for web page
     * shares; this stub has no such field.
     */
    public TextObject textObject;
    public ImageObject imageObject;
    public MultiImageObject multiImageObject;
}
