/* 替身：代替未能获得的开发方推送库（com.quatatec.jpush）中的消息处理接口，由应用实现（如 JPushHandler）。 */
package com.quatatec.jpush;

import android.content.Context;

/**
 * 应用处理推送消息的接口，在 XNPushSDK.init 时交给推送库
 */
public interface OnPushHandler {

    /**
     * 收到消息（通知到达或透传消息）
     */
    void onMessageReceived(Context context, PushMessage message);

    /**
     * 用户点开了通知
     */
    void onNotificationOpened(Context context, PushMessage message);
}
