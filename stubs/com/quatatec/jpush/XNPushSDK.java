/* 替身：代替未能获得的开发方推送库（com.quatatec.jpush.XNPushSDK，原为对极光推送的封装）。
 * 没有推送通道：保存应用的处理者，把到达推送库的消息（dispatchMessage/dispatchNotificationOpened）交给它。 */
package com.quatatec.jpush;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送 SDK 入口
 */
public final class XNPushSDK {

    private static final String TAG = "XNPushSDK";
    private static Application sApplication;
    private static boolean sDebug;
    private static OnPushHandler sHandler;

    private XNPushSDK() {
    }

    /**
     * 保存应用与消息处理者；debug 时打出本机注册 ID
     */
    public static void init(Application application, boolean debug, OnPushHandler handler) {
        sApplication = application;
        sDebug = debug;
        sHandler = handler;
        String registrationId = JPushInterface.getRegistrationID(application);
        if (debug) {
            Log.d(TAG, "registrationId: " + registrationId);
        }
    }

    /**
     * 一条消息到达：交给处理者；未初始化时丢弃
     */
    public static void dispatchMessage(Context context, PushMessage message) {
        OnPushHandler handler = sHandler;
        if (handler == null || message == null) {
            log("no handler, message dropped");
            return;
        }
        handler.onMessageReceived(context != null ? context : sApplication, message);
    }

    /**
     * 用户点开了一条通知：交给处理者；未初始化时丢弃
     */
    public static void dispatchNotificationOpened(Context context, PushMessage message) {
        OnPushHandler handler = sHandler;
        if (handler == null || message == null) {
            log("no handler, notification click dropped");
            return;
        }
        handler.onNotificationOpened(context != null ? context : sApplication, message);
    }

    private static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
