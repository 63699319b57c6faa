/*
 * Provides static helpers for the status bar. One edits the decor view's system UI flags for
 * layout and icon shade, and the other sets a solid status-bar colour. They change separate
 * settings, so they can be combined and called in either order.
 */
package com.quatatec.unitionadaction.webview.utils;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏工具：状态栏颜色、状态栏文字深浅
 */
public final class NewStatusBarUtil {

    private NewStatusBarUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置状态栏文字、图标的深浅
     *
     * @param window      页面窗口
     * @param fullScreen  true 时内容延伸到状态栏下方（沉浸式），false 时内容在状态栏下方布局
     * @param darkFont    true 时状态栏文字、图标为深色（适合浅色背景，6.0 及以上有效）
     */
    public static void setLightStatusBar(Window window, boolean fullScreen, boolean darkFont) {
        if (window == null) {
            return;
        }
        View decorView = window.getDecorView();
        // Starts from the current flags and only sets or clears the ones below, so other flags
        // already on the decor view are kept.
        int vis = decorView.getSystemUiVisibility();
        if (fullScreen) {
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            // Only LAYOUT_FULLSCREEN is cleared. A LAYOUT_STABLE flag set by an earlier fullScreen
            // call stays on.
            vis &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // The light-status-bar flag exists from API 23, so below that darkFont has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (darkFont) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(vis);
    }

    /**
     * 设置状态栏颜色，不改变状态栏文字的深浅
     *
     * @param color 颜色值（ARGB），不是资源 id
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Translucent status has to be cleared and system-bar backgrounds enabled, otherwise
        // setStatusBarColor shows no visible change.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
