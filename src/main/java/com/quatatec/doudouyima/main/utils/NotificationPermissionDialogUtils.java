/*
 * Shows a dialog asking the user to turn on notifications when they are off. Its positive button
 * opens the system notification settings for this app.
 */
package com.quatatec.doudouyima.main.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

/**
 * 通知权限未开时，提示用户打开通知，以便及时收到星友的消息
 */
public final class NotificationPermissionDialogUtils {

    private NotificationPermissionDialogUtils() {
    }

    /**
     * 通知已开时不提示
     *
     * @param starName 星友名称，用在提示文字中
     */
    public static void showNotificationPermission(final Activity activity, String starName) {
        // Returns without a dialog when the activity is null or finishing, since a dialog cannot
        // be shown there, or when notifications are already enabled.
        if (activity == null || activity.isFinishing()
                || NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("打开通知")
                .setMessage("打开通知，及时收到" + starName + "的消息")
                .setNegativeButton("以后再说", null)
                .setPositiveButton("去打开", (dialog, which) -> openNotificationSettings(activity))
                .show();
    }

    private static void openNotificationSettings(Activity activity) {
        Intent intent;
        // From Android O the app's own notification settings page is opened. Older versions fall
        // back to the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        // If no activity handles the intent, startActivity throws; the error is only logged, so
        // the tap does nothing.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
