/* 替身：代替未能获得的新浪微博 SDK 旧版接口（com.sina.weibo.sdk.share.WbShareCallback）。 */
package com.sina.weibo.sdk.share;

/**
 * 微博分享结果
 */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
