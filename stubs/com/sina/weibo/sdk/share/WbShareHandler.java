/* 替身：代替未能获得的新浪微博 SDK 旧版接口（com.sina.weibo.sdk.share.WbShareHandler）。
 * 表现为一台没有微博客户端的设备：发出的分享在结果回来时答 onWbShareFail。 */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * 一个 Activity 对应一个分享处理器；分享结果经 doResultIntent 交给回调
 */
public class WbShareHandler {

    private boolean mRegistered;
    /**
     * 已发出、还没交出结果的分享
     */
    private WeiboMultiMessage mPendingMessage;

    public WbShareHandler(Activity activity) {
    }

    public boolean registerApp() {
        mRegistered = true;
        return true;
    }

    /**
     * 记下这条分享；没有微博客户端可以接收它，结果在 doResultIntent 时答失败
     */
    public void shareMessage(WeiboMultiMessage message, boolean onlyClient) {
        if (!mRegistered || message == null) {
            return;
        }
        mPendingMessage = message;
    }

    /**
     * 交出上一条分享的结果：本设备的分享都不会成功，答 onWbShareFail
     */
    public void doResultIntent(Intent data, WbShareCallback callback) {
        if (mPendingMessage == null || callback == null) {
            return;
        }
        mPendingMessage = null;
        // Intent data is ignored; the Weibo SDK reads the outcome from it.
        callback.onWbShareFail();
    }
}
