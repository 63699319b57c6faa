/*
 * Checks whether the app may post notifications and opens the matching system settings page,
 * choosing the approach by API level.
 */
package com.quatatec.commonbase.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.quatatec.commoncore.utils.ActivityUtils;

public class NotificationHelper {
    /**
     * 检测通知权限
     * <p>
     * 小于24时通过反射获取
     */
    public static boolean hasPermission(Context context) {
        // From API 24 NotificationManager answers directly, giving false if context is null. On
        // API 19 to 23 the app-ops check runs, which reports true when it cannot tell; below 19
        // the result is true.
        boolean mPermission;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0 及以上使用 API 提供的方法：
            NotificationManager mManager = null;
            if (context != null) {
                mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            mPermission = mManager != null && mManager.areNotificationsEnabled();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//4.4 ~ 7.0 以下通过反射通知权限：
                mPermission = AppOpsUtil.reflectionOps(context, AppOpsUtil.OP_POST_NOTIFICATION);
            } else {//4.4 以下默认都为 true：
                mPermission = true;
            }
        }
        return mPermission;
    }

    /**
     * 打开通知栏设置页面
     */
    public static void startSettingPage(final Activity activity, final int requestCode) {
        // Negative request codes are rejected, since startActivityForResult would deliver no
        // result for them.
        if (activity == null || requestCode < 0) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //8.0 及以上跳转应用通知设置页
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                // EXTRA_APP_PACKAGE tells the notification settings page which app to show.
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
                // Each page is started only when ActivityUtils.resolveActivity reports true;
                // otherwise nothing happens.
                if (ActivityUtils.resolveActivity(intent)) {
                    activity.startActivityForResult(intent, requestCode);
                }
            } else {
                //8.0 以下跳转应用详情页
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                if (ActivityUtils.resolveActivity(intent)) {
                    activity.startActivityForResult(intent, requestCode);
                }
            }
        } catch (Exception e) {
            //无法打开设置页时忽略
        }
    }
}
