/* 替身：代替未能获得的 QQ 互联 SDK（com.tencent.tauth.Tencent）。
 * 表现为一台拿不到 QQ 登录与分享的设备：登录、分享都经监听器的 onError 回答（取消结果经 onCancel）。 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

/**
 * QQ 互联入口：每个 appId 一个实例
 */
public class Tencent {

    /**
     * 登录请求码
     */
    public static final int REQUEST_LOGIN = 10100;
    /**
     * 分享到 QQ 请求码
     */
    public static final int REQUEST_QQ_SHARE = 10103;
    /**
     * 分享到 QQ 空间请求码
     */
    public static final int REQUEST_QZONE_SHARE = 10104;
    /**
     * QQ 客户端不可用
     */
    public static final int ERROR_QQ_UNAVAILABLE = -6;

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());
    private static Tencent sInstance;

    private final String mAppId;
    private final QQToken mQQToken;

    private Tencent(String appId) {
        mAppId = appId;
        mQQToken = new QQToken(appId);
    }

    /**
     * 同一 appId 复用同一个实例
     */
    public static synchronized Tencent createInstance(String appId, Context context) {
        if (sInstance == null || !String.valueOf(appId).equals(sInstance.mAppId)) {
            sInstance = new Tencent(appId);
        }
        return sInstance;
    }

    /**
     * 拉起 QQ 授权登录；本设备拿不到 QQ，经 onError 回答。返回 0 表示请求已受理
     */
    public int login(Activity activity, String scope, IUiListener listener) {
        // Posts onError on every device; QQ Connect's login opens an authorization page instead.
        postError(listener, "QQ 登录不可用：设备上没有可用的 QQ 客户端");
        return 0;
    }

    public void setOpenId(String openId) {
        mQQToken.setOpenId(openId);
    }

    public void setAccessToken(String token, String expiresIn) {
        mQQToken.setAccessToken(token, expiresIn);
    }

    public QQToken getQQToken() {
        return mQQToken;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Posts onError; QQ Connect opens its share page in QQ instead.
        postError(listener, "分享到 QQ 不可用：设备上没有可用的 QQ 客户端");
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        postError(listener, "分享到 QQ 空间不可用：设备上没有可用的 QQ 客户端");
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        postError(listener, "发表到 QQ 空间不可用：设备上没有可用的 QQ 客户端");
    }

    /**
     * 处理 QQ 页面返回的结果。只认 QQ 的请求码：被取消时回调 onCancel 并返回 true；
     * 其他情况（没有 QQ 的结果）返回 false，不回调
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (!isQQRequest(requestCode)) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED && listener != null) {
            listener.onCancel();
            return true;
        }
        return handleResultData(data, listener);
    }

    /**
     * 解析 QQ 客户端写在 Intent 里的结果。本设备没有 QQ 客户端，不会带回结果：返回 false，不回调
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        // Always false with no callback; QQ Connect parses the Intent and reports to the listener.
        return false;
    }

    private static boolean isQQRequest(int requestCode) {
        return requestCode == REQUEST_LOGIN || requestCode == REQUEST_QQ_SHARE || requestCode == REQUEST_QZONE_SHARE;
    }

    /**
     * 像真实 SDK 一样异步回调，回到主线程
     */
    private static void postError(final IUiListener listener, final String message) {
        if (listener == null) {
            return;
        }
        sMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_QQ_UNAVAILABLE, message, null));
            }
        });
    }
}
