/*
 * Keeps the notification bar entry alive as a foreground service. onCreate posts a bare
 * notification under its own id and channel right away. Every onStartCommand then hands the
 * service to NotifyManager.init, which either posts the content notification or stops the service.
 * onDestroy drops the foreground state and has NotifyManager cancel its notification and
 * unregister its receiver.
 */
package com.quatatec.unitionadaction.notification.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.quatatec.unitionadaction.notification.R;
import com.quatatec.unitionadaction.notification.util.NotifyManager;

public class NotificationService extends Service {

    private static final String TAG = NotificationService.class.getName();
    private static final int FOREGROUND_EMPTY_ID = 6688;
    private static final String CHANNEL_EMPTY_ID = "midas_notify_empty_channel_id";
    private static final String CHANNEL_EMPTY_NAME = "midas_notify_empty_channel_name";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotifyManager.getInstance().init(this);
        // If the process is killed, the system may recreate the service; init then finds no stored
        // data in the new process and stops it.
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On Android 8.0 and up the service is launched with startForegroundService, which
        // requires startForeground soon after; calling it here meets that deadline before any data
        // is known.
        setEmptyNotify();
    }

    //以空通知启动前台服务
    private void setEmptyNotify() {
        NotificationManager mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a small icon and, from 8.0, a silent channel are set, so this notification carries
        // no title or text.
        Notification.Builder mBuilder = new Notification.Builder(this);
        mBuilder.setSmallIcon(NotifyManager.getInstance().getAppIconResource());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 适配8.0
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_EMPTY_ID, CHANNEL_EMPTY_NAME, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLightColor(getColor(R.color.color_FFB000));
            mChannel.enableLights(false); //去除闪光灯
            mChannel.enableVibration(false);// 去除震动
            mChannel.setSound(null, null);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);// 设置锁屏可见性
            mNotifyManager.createNotificationChannel(mChannel);
            mBuilder.setChannelId(CHANNEL_EMPTY_ID);
        }
        Notification notification = mBuilder.build();
        startForeground(FOREGROUND_EMPTY_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopForeground(true);
        NotifyManager.getInstance().destroy(this);
    }
}
