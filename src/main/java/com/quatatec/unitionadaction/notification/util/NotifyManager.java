/*
 * Fetches a notification configuration from the ad server and, when it says to show one, runs a
 * foreground service whose ongoing notification shows a title, a description, a logo and one row
 * per configured link. showNotification checks the notification permission, requestNotifyData
 * fetches a NotifyBean, and dealData stores it in the singleton and starts NotificationService.
 * The service's onStartCommand then calls init, which builds the RemoteViews and posts them under
 * FOREGROUND_ID. Images load on an io thread and repost the notification as each one arrives.
 * Tapping a link row sends a package-scoped broadcast that NotifyBroadcastReceiver turns into a
 * web view, and destroy undoes init's posting and registration.
 */
package com.quatatec.unitionadaction.notification.util;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.quatatec.unitionadaction.notification.R;
import com.quatatec.unitionadaction.notification.bean.NotifyBean;
import com.quatatec.unitionadaction.notification.service.NotificationService;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.http.callback.HttpCallback;
import com.quatatec.unitionadbase.http.utils.HttpHelp;
import com.quatatec.unitionadbase.utils.AppUtils;
import com.quatatec.unitionadbase.utils.ContextUtils;

import java.lang.reflect.Method;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class NotifyManager {

    private static final String TAG = NotifyManager.class.getName();
    private static final int FOREGROUND_ID = 12;
    /**
     * Built once when the class loads, so the channel id carries whatever app id sAdConfig holds
     * at that moment, and sAdConfig must already be set by then.
     */
    private static final String CHANNEL_ID = "midas_notify_channel_id_" + GlobalConstants.sAdConfig.getAppId();
    private static final String CHANNEL_NAME = "midas_notify_channel_name";
    private static final String ACTION_EXTRA = "notify_action_extra";
    private static final String ACTION_JUMP_URL = "notify_extra_info_jump_url";
    private static final String ACTION_TOKEN = "notify_extra_info_token";
    /**
     * A new value each time the process starts; pending intents created by an earlier process
     * carry the old value, so the receiver ignores clicks on them.
     */
    private static final String TOKEN = UUID.randomUUID().toString();
    private static final int EXTRA_REQUEST_CODE = 1;
    /**
     * volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile NotifyManager instance;
    /**
     * builder and notificationManager are set by init and cleared by destroy; notifyMessage uses
     * them only while both are non-null.
     */
    private Notification.Builder builder;
    private NotificationManager notificationManager;
    private NotifyBroadcastReceiver notifyReceiver = new NotifyBroadcastReceiver();
    /**
     * Prevents registering the single receiver twice on repeated init calls, and prevents
     * unregistering it when it was never registered.
     */
    private boolean receiverRegistered;
    /**
     * Set by dealData and read by init and addViewByRequest; it outlives the service, so a later
     * restart in the same process rebuilds the same content.
     */
    private NotifyBean notifyBean;

    private NotifyManager() {
    }

    public static NotifyManager getInstance() {

        // The outer check skips locking once the instance exists; the inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
                }
            }
        }
        return instance;
    }

    //判断是否开启通知栏权限
    private boolean isOpenNotifyPermission(Context context) {
        // Reads the app-level notification switch; when it is off, nothing is requested or shown.
        NotificationManagerCompat notification = NotificationManagerCompat.from(context);
        return notification.areNotificationsEnabled();
    }

    public void showNotification(Context context) {
        if (isOpenNotifyPermission(context)) {
            //请求接口
            requestNotifyData(context);
        } else {
            //未开启权限
            Log.e(TAG, "通知栏权限未开启");
        }
    }

    private void requestNotifyData(Context context) {
        //请求数据
        String url = "pizarroadsenseapi/notice?appId=" + GlobalConstants.sAdConfig.getAppId();
        // The path is relative and resolved by HttpHelp; failures are ignored, so no notification
        // appears and no retry happens.
        HttpHelp.getInstance().get(url, new HttpCallback<NotifyBean>() {
            @Override
            public void onSuccess(int que_id, String result, NotifyBean entity) {
                if (entity != null) {
                    //处理数据
                    dealData(context, entity);
                }
            }

            @Override
            public void onFailure(int que_id, int code, String msg) {

            }
        });
    }

    private void dealData(Context context, NotifyBean notifyBean) {
        this.notifyBean = notifyBean;
        // A bean whose isOpen is false is still stored, but no service is started, so nothing is
        // shown.
        if (this.notifyBean.isOpen()) {
            //启动常驻service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android 8.0 a background start must use startForegroundService;
                // NotificationService meets its startForeground deadline in onCreate.
                context.startForegroundService(new Intent(context, NotificationService.class));
            } else {
                context.startService(new Intent(context, NotificationService.class));
            }
        }
    }

    /**
     * Called on every onStartCommand. Without a notifyBean from dealData (a sticky restart in a
     * fresh process) the service stops itself.
     */
    public void init(NotificationService service) {
        if (service == null) {
            Log.e(TAG, "NotificationService is destroy");
            return;
        }
        if (notifyBean == null) {
            Log.e(TAG, "notifyBean is null");
            // Stopping here happens before any content notification is posted, so only the
            // service's empty notification existed.
            service.stopSelf();
            return;
        }
        notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        // A new builder is made on each call, so repeated starts rebuild the notification from the
        // current bean instead of adding onto the last one.
        builder = new Notification.Builder(service);
        builder.setSmallIcon(getAppIconResource());
        //注册广播
        registerNotificationReceiver(service);
        RemoteViews mRemoteViews = new RemoteViews(service.getPackageName(), R.layout.notify_remote_view_layout);
        //填充数据
        mRemoteViews.setTextViewText(R.id.tv_notify_title, notifyBean.getTitle());
        mRemoteViews.setTextViewText(R.id.tv_notify_describle, notifyBean.getContent());
        // Image loads finish later on the main thread; until then the view has no image, and each
        // finished load reposts the notification.
        showBitMapIcon(notifyBean.getLogo(), mRemoteViews, R.id.iv_notify_icon);
        //添加根据请求数据动态添加的内容
        addViewByRequest(mRemoteViews, service);
        // 适配 8.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setLightColor(service.getColor(R.color.color_FFB000));
            mChannel.enableLights(false); //去除闪光灯
            mChannel.enableVibration(false);// 去除震动
            mChannel.setSound(null, null);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);// 设置锁屏可见性
            notificationManager.createNotificationChannel(mChannel);
            builder.setChannelId(CHANNEL_ID);
            builder.setCustomContentView(mRemoteViews);
        } else {
            //适配低版本
            builder.setContent(mRemoteViews);
        }
        //设置常驻
        builder.setOngoing(true);
        builder.setAutoCancel(true);
        // Makes this the service's foreground notification; the following notify posts the same
        // content under the same id, so it replaces that entry instead of adding one.
        service.startForeground(FOREGROUND_ID, builder.build());
        notificationManager.notify(FOREGROUND_ID, builder.build());
    }

    //添加根据请求数据动态添加的 跳转内容
    private void addViewByRequest(RemoteViews mRemoteViews, NotificationService service) {
        // With no links, the container keeps what the layout holds and no pending intents are
        // created.
        if (notifyBean == null || notifyBean.getNoticeUrlList() == null || notifyBean.getNoticeUrlList().size() == 0) {
            return;
        }
        // Clears the container before adding one child view per link, in list order.
        mRemoteViews.removeAllViews(R.id.rl_list_container);
        for (NotifyBean.NoticeUrlListBean noticeUrlListBean : notifyBean.getNoticeUrlList()) {
            RemoteViews mRemoteViews_extra = new RemoteViews(service.getPackageName(), R.layout.extra_info_view_layout);
            mRemoteViews_extra.setTextViewText(R.id.extra_info_title, noticeUrlListBean.getUrlName());
            showBitMapIcon(noticeUrlListBean.getIcon(), mRemoteViews_extra, R.id.extra_info_icon);
            // Adding 1 to the link id gives each link its own request code: ids 5 and 6 give codes
            // 6 and 7. With FLAG_UPDATE_CURRENT, two links that share an id would share one
            // PendingIntent, and the later link's URL would replace the earlier one.
            int requestCode = noticeUrlListBean.getId() + EXTRA_REQUEST_CODE;
            Intent actionIntent = new Intent(ACTION_EXTRA);
            // Sets the package so the broadcast reaches this app's receiver, with this process's token.
            actionIntent.setPackage(service.getPackageName());
            actionIntent.putExtra(ACTION_JUMP_URL, noticeUrlListBean.getUrl());
            actionIntent.putExtra(ACTION_TOKEN, TOKEN);
            PendingIntent pendingIntent_extra = PendingIntent.getBroadcast(service, requestCode, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            mRemoteViews_extra.setOnClickPendingIntent(R.id.extra_info_container, pendingIntent_extra);
            mRemoteViews.addView(R.id.rl_list_container, mRemoteViews_extra);
        }
    }

    @SuppressLint("CheckResult")
    private void showBitMapIcon(String iconUrl, RemoteViews mRemoteViews, int viewResId) {
        // A null URL becomes an empty string because RxJava does not accept null items in just;
        // the download runs on an io thread, and the result is applied on the main thread.
        Observable.just(iconUrl == null ? "" : iconUrl)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        return ImageUtils.returnBitMap(s);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap == null) {
                            mRemoteViews.setImageViewResource(viewResId, R.drawable.bg_round_rect_white_icon);
                        } else {
                            mRemoteViews.setImageViewBitmap(viewResId, bitmap);
                        }
                        // Both the success path and the error path end in a repost, so the
                        // notification shows either the image or the placeholder.
                        notifyMessage();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mRemoteViews.setImageViewResource(viewResId, R.drawable.bg_round_rect_white_icon);
                        notifyMessage();
                    }
                });
    }

    //更新通知栏消息
    private void notifyMessage() {
        // After destroy both fields are null, so an image that arrives late does not repost a
        // cancelled notification.
        if (notificationManager != null && builder != null) {
            notificationManager.notify(FOREGROUND_ID, builder.build());
        }
    }

    private void registerNotificationReceiver(Context context) {
        // Each onStartCommand reaches this method through init; the flag keeps the registration to
        // a single one.
        if (receiverRegistered) {
            return;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_EXTRA);
        // Not exported from API 33; below that, the receiver acts only on intents carrying this
        // process's token.
        // androidx.core 1.6 has no ContextCompat.registerReceiver(…, flags): the flag is passed
        // directly from API 33, where it exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(notifyReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(notifyReceiver, intentFilter);
        }
        receiverRegistered = true;
    }

    public void destroy(Context context) {
        if (notificationManager != null) {
            // Removes the content notification posted under FOREGROUND_ID; the service drops its
            // foreground state itself.
            notificationManager.cancel(FOREGROUND_ID);
            notificationManager = null;
        }
        if (builder != null) {
            builder = null;
        }
        // Unregistering a receiver that is not registered throws, so the flag is checked first and
        // reset afterwards.
        if (notifyReceiver != null && receiverRegistered) {
            context.unregisterReceiver(notifyReceiver);
            receiverRegistered = false;
        }
    }

    /**
     * Reads the icon resource id the app declares in its package info, then loads that drawable
     * through a reflectively built AssetManager pointed at the app's source path. An exception
     * thrown after the id is read still leaves that id in iconRes. An app with no icon (id 0), or
     * a failure before the id is read, yields the library's placeholder drawable instead.
     */
    public int getAppIconResource() {
        int iconRes = 0;
        try {
            PackageManager pm = ContextUtils.getContext().getPackageManager();
            PackageInfo info = pm.getPackageInfo(ContextUtils.getContext().getPackageName(), 0);
            iconRes = info.applicationInfo.icon;
            AssetManager assetManager = AssetManager.class.newInstance();
            Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);
            addAssetPath.invoke(assetManager, info.applicationInfo.sourceDir);
            Resources tmpRes = ContextUtils.getContext().getResources();
            Resources res = new Resources(assetManager, tmpRes.getDisplayMetrics(), tmpRes.getConfiguration());
            Drawable d = res.getDrawable(iconRes);
            assetManager.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (iconRes == 0) {
            return R.drawable.bg_round_rect_white_icon;
        }
        return iconRes;
    }

    //通知栏条目点击广播，用于打开跳转链接
    private static class NotifyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            String jump_url = intent.getStringExtra(ACTION_JUMP_URL);
            // Both the action and the token must match before the shade collapses and the URL
            // opens; the URL is read before the check but used only after it passes.
            if (ACTION_EXTRA.equals(action) && TOKEN.equals(intent.getStringExtra(ACTION_TOKEN))) {
                //收起通知栏
                ImageUtils.collapseStatusBar();
                //打开webview
                AppUtils.openWebView(context, jump_url, "");
            }
        }
    }
}
