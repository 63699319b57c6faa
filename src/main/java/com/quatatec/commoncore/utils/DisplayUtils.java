/*
 * Converts between dp, sp and px, and reads screen and status-bar sizes. Metrics come from the
 * global context's resources through ContextUtils, or from the system resources when ContextUtils
 * throws because it has no context. Screen size prefers the display's real size and falls back on
 * the metrics' width and height when that lookup fails or reports a zero dimension.
 */
package com.quatatec.commoncore.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕尺寸与单位换算
 */
public final class DisplayUtils {

    private DisplayUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static DisplayMetrics getDisplayMetrics() {
        try {
            return ContextUtils.getContext().getResources().getDisplayMetrics();
        } catch (IllegalStateException e) {
            return Resources.getSystem().getDisplayMetrics();
        }
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dpValue) {
        final float scale = getDisplayMetrics().density;
        // Rounds half away from zero: at density 2.75, 3dp gives 8.25 + 0.5 = 8.75, truncated to
        // 8, and -3dp gives -8.75, truncated to -8.
        return (int) (dpValue * scale + (dpValue >= 0 ? 0.5f : -0.5f));
    }

    /**
     * px 转 dp（四舍五入）
     */
    public static int px2dp(float pxValue) {
        final float scale = getDisplayMetrics().density;
        // Adds 0.5 and truncates: 7px at density 2 gives 3.5 + 0.5 = 4.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * sp 转 px（四舍五入）
     */
    public static int sp2px(float spValue) {
        final float fontScale = getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font-size setting, so the result changes with that
        // setting.
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth() {
        Point point = getRealSize();
        return point != null ? point.x : getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight() {
        Point point = getRealSize();
        return point != null ? point.y : getDisplayMetrics().heightPixels;
    }

    private static Point getRealSize() {
        try {
            WindowManager wm = (WindowManager) ContextUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
            if (wm == null) {
                return null;
            }
            Point point = new Point();
            wm.getDefaultDisplay().getRealSize(point);
            // A zero or negative dimension counts as a failed lookup, so the caller uses the
            // metrics instead.
            return point.x > 0 && point.y > 0 ? point : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 状态栏高度（px）
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // getIdentifier returns 0 when the framework has no dimen of this name.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        // Without the framework resource, a fixed 24dp is converted with the current density.
        return dp2px(24);
    }
}
