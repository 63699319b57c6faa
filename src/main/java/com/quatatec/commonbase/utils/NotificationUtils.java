/*
 * Builds NotificationCompat builders tied to one of two fixed channel ids, chosen once when the
 * object is created. On Android 8.0 and later the constructor registers that channel with the
 * system unless it already exists. The silent channel gets low importance with no sound or
 * vibration. Every builder from getNotification uses the same channel and context.
 */
package com.quatatec.commonbase.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 通知栏工具
 * <p>
 * 8.0 及以上自动创建通知渠道：静默渠道（低重要性，无声音、无震动，如下载进度）或默认渠道。
 */
public class NotificationUtils {

    /**
     * 静默渠道
     */
    public static final String CHANNEL_ID_SILENT = "channel_silent";
    /**
     * 默认渠道
     */
    public static final String CHANNEL_ID_DEFAULT = "channel_default";

    /**
     * The application context is kept, not the caller's, so holding this object does not hold on
     * to an Activity.
     */
    private final Context mContext;
    private final String mChannelId;

    /**
     * @param silent 是否使用静默渠道
     */
    public NotificationUtils(Context context, boolean silent) {
        this.mContext = context.getApplicationContext();
        this.mChannelId = silent ? CHANNEL_ID_SILENT : CHANNEL_ID_DEFAULT;
        // mChannelId must already be set here, because createChannel reads it to look up and
        // create the channel.
        createChannel(silent);
    }

    private void createChannel(boolean silent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // A channel that already exists is left as it is. Creating a second NotificationUtils with
        // the same mode therefore does not register the channel again.
        if (manager == null || manager.getNotificationChannel(mChannelId) != null) {
            return;
        }
        NotificationChannel channel;
        if (silent) {
            channel = new NotificationChannel(mChannelId, "下载通知", NotificationManager.IMPORTANCE_LOW);
            // A null sound URI turns off the channel's sound. Vibration is switched off separately
            // on the next line.
            channel.setSound(null, null);
            channel.enableVibration(false);
        } else {
            channel = new NotificationChannel(mChannelId, "消息通知", NotificationManager.IMPORTANCE_DEFAULT);
        }
        manager.createNotificationChannel(channel);
    }

    /**
     * 构建通知
     *
     * @param title   标题
     * @param content 内容
     * @param icon    小图标，0 时使用应用图标
     */
    public NotificationCompat.Builder getNotification(String title, String content, int icon) {
        // An icon of 0 falls back to the icon declared for the application, so the small icon is
        // never left unset.
        int smallIcon = icon != 0 ? icon : mContext.getApplicationInfo().icon;
        // The builder is returned unposted; the caller adds any more settings and sends it through
        // NotificationManager.
        return new NotificationCompat.Builder(mContext, mChannelId)
                .setContentTitle(title)
                .setContentText(content)
                .setSmallIcon(smallIcon)
                .setWhen(System.currentTimeMillis())
                .setOnlyAlertOnce(true);
    }
}
