/*
 * Turns a PushMessage into a system notification whose tap launches SplashActivity with the
 * message's title, content and extras stored as Intent extras. Later, dispatchNotificationOpened
 * rebuilds the same PushMessage from those extras and hands it to XNPushSDK. showNotification and
 * dispatchNotificationOpened must agree on the EXTRA_ keys, and hasPushMessage gates the second
 * step on EXTRA_FROM_PUSH. Notification ids come from a shared atomic counter, so each message
 * gets its own notification and PendingIntent.
 */
package com.quatatec.doudouyima.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.jpush.PushMessage;
import com.quatatec.jpush.XNPushSDK;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自定义推送通知：把推送消息显示成通知，点开后从开屏进入 App，开屏把启动参数转给首页，
 * 首页再交回推送 SDK（{@link #dispatchNotificationOpened(Context, Intent)}），由 {@link JPushHandler} 打开消息指向的页面。
 */
public final class JCustomerNotificationUtils {

    /**
     * 启动参数：推送消息的标题、内容、附加字段（JSON）
     */
    public static final String EXTRA_PUSH_TITLE = "push_title";
    public static final String EXTRA_PUSH_CONTENT = "push_content";
    public static final String EXTRA_PUSH_EXTRAS = "push_extras";
    /**
     * 启动参数：带推送消息的标记
     */
    public static final String EXTRA_FROM_PUSH = "from_push";

    /**
     * The same channel id is used on every call, so all push notifications share one user-visible
     * channel.
     */
    private static final String CHANNEL_ID = "push_message";
    private static final String CHANNEL_NAME = "消息通知";

    /**
     * 每条通知一个 id，后来的不覆盖先来的
     */
    private static final AtomicInteger sNotifyId = new AtomicInteger(1000);

    private JCustomerNotificationUtils() {
    }

    /**
     * 显示一条推送通知
     *
     * @return 通知 id；context 或 message 为空时为 -1
     */
    public static int showNotification(Context context, PushMessage message) {
        if (context == null || message == null) {
            return -1;
        }
        // Prefers the application context, so the notification and PendingIntent do not hold on to
        // an Activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return -1;
        }
        // Channels exist only from Android O; creating one whose id already exists leaves the
        // user's settings for it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }
        // incrementAndGet makes the first id 1001 and gives distinct values even when pushes
        // arrive on different threads.
        int notifyId = sNotifyId.incrementAndGet();

        Intent intent = new Intent(appContext, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_FROM_PUSH, true);
        intent.putExtra(EXTRA_PUSH_TITLE, message.getTitle());
        intent.putExtra(EXTRA_PUSH_CONTENT, message.getContent());
        intent.putExtra(EXTRA_PUSH_EXTRAS, message.getExtras());
        // UPDATE_CURRENT with a unique requestCode gives each notification its own PendingIntent;
        // a repeated requestCode would refresh the extras instead of keeping old ones.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // FLAG_IMMUTABLE exists only from M, hence the version check.
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // requestCode 用通知 id，每条通知的启动参数各自保留
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, notifyId, intent, flags);

        // A null or empty title falls back to the app name.
        String title = TextUtils.isEmpty(message.getTitle())
                ? appContext.getString(R.string.app_name) : message.getTitle();
        // BigTextStyle shows the full content when the notification is expanded, and auto-cancel
        // removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(message.getContent())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message.getContent()))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setPriority(NotificationCompat.PRIORITY_DEFAULT);
        manager.notify(notifyId, builder.build());
        return notifyId;
    }

    /**
     * 清除本 App 的全部通知（进入 App 时调用）
     */
    public static void removeAllNotification(Context context) {
        if (context == null) {
            return;
        }
        // Uses the given context directly, and cancelAll removes notifications with any id,
        // including ones not posted by showNotification.
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }

    /**
     * 启动参数里是否带着点开的推送消息
     */
    public static boolean hasPushMessage(Intent intent) {
        // A null Intent counts as no message; only the boolean marker is checked, not the other
        // extras.
        return intent != null && intent.getBooleanExtra(EXTRA_FROM_PUSH, false);
    }

    /**
     * 把启动参数里点开的推送消息交给推送 SDK（再到 {@link JPushHandler#onNotificationOpened}），
     * 并从 Intent 中去掉，页面重建时不再重复打开
     */
    public static void dispatchNotificationOpened(Context context, Intent intent) {
        if (!hasPushMessage(intent)) {
            return;
        }
        // The extras are read before they are removed, and missing ones come back as null strings.
        PushMessage message = new PushMessage(intent.getStringExtra(EXTRA_PUSH_TITLE),
                intent.getStringExtra(EXTRA_PUSH_CONTENT), intent.getStringExtra(EXTRA_PUSH_EXTRAS));
        // Removing the marker changes the caller's Intent, so a second call with the same Intent
        // stops at hasPushMessage.
        intent.removeExtra(EXTRA_FROM_PUSH);
        intent.removeExtra(EXTRA_PUSH_TITLE);
        intent.removeExtra(EXTRA_PUSH_CONTENT);
        intent.removeExtra(EXTRA_PUSH_EXTRAS);
        XNPushSDK.dispatchNotificationOpened(context, message);
    }
}
