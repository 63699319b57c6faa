/*
 * Reads the display cutout from the decor view's root window insets; both public methods go
 * through getCutout, which yields null when there is no cutout.
 */
package com.quatatec.commonservice.utils;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.quatatec.commoncore.utils.DisplayUtils;

/**
 * 刘海屏判断与刘海高度
 */
public final class NotchUtils {

    private NotchUtils() {
    }

    /**
     * 是否为刘海屏（Android P 起由系统给出刘海区域）
     */
    public static boolean hasNotchScreen(Activity activity) {
        return getCutout(activity) != null;
    }

    /**
     * 刘海高度（px）；没有刘海时为 0
     */
    public static int getNotchHeight(Activity activity) {
        DisplayCutout cutout = getCutout(activity);
        if (cutout == null) {
            return 0;
        }
        int top = cutout.getSafeInsetTop();
        // If the cutout reports no top inset, the status bar height is used instead.
        return top > 0 ? top : DisplayUtils.getStatusBarHeight();
    }

    private static DisplayCutout getCutout(Activity activity) {
        // DisplayCutout exists only from Android P; before that, and when the decor view has no
        // root insets yet, callers see no notch.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return null;
        }
        View decor = activity.getWindow().getDecorView();
        WindowInsets insets = decor.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
