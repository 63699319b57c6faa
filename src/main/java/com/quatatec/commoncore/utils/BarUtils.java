/*
 * Colors the status bar and offsets views for content drawn beneath it. setStatusBarColor writes
 * the window color and system UI flags, and extends the layout under the bar when the color is
 * translucent. The two offset methods add the status bar height from DisplayUtils as a top margin
 * or top padding. They record each view in a weak map, so a second call on the same view adds
 * nothing.
 */
package com.quatatec.commoncore.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 状态栏工具：设置状态栏颜色、沉浸式时给视图让出状态栏高度
 */
public final class BarUtils {

    /**
     * 已经让出过状态栏高度的视图，避免重复累加（弱引用，不影响视图回收）
     */
    private static final Map<View, Boolean> OFFSET_VIEWS = new WeakHashMap<>();

    private BarUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置状态栏颜色，状态栏图标为浅色
     *
     * @param colorRes 颜色资源 id；透明色时内容延伸到状态栏下方
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // lightMode false keeps the status bar icons and text light.
        setStatusBarColor(activity, colorRes, false);
    }

    /**
     * 设置状态栏颜色
     *
     * @param colorRes  颜色资源 id；不透明时内容在状态栏下方布局，带透明度时内容延伸到状态栏下方
     * @param lightMode true 时状态栏图标、文字为深色（适合浅色背景，6.0 及以上）
     */
    public static void setStatusBarColor(Activity activity, int colorRes, boolean lightMode) {
        if (activity == null) {
            return;
        }
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        // The translucent flag is cleared and the bar-background flag added because the window
        // draws the status bar color only under those flags.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        View decorView = window.getDecorView();
        int vis = decorView.getSystemUiVisibility();
        // Example: a color with alpha 0x80 sets layout fullscreen and stable, so content goes
        // under the bar. A fully opaque color clears only LAYOUT_FULLSCREEN and leaves
        // LAYOUT_STABLE as it was.
        if (Color.alpha(color) < 0xFF) {
            vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        } else {
            vis &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        // Below API 23, lightMode has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (lightMode) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        }
        decorView.setSystemUiVisibility(vis);
    }

    /**
     * 沉浸式状态栏时，给视图增加状态栏高度的上外边距
     */
    public static void setStatusBarTranslucentMarginTop(Activity activity, View view) {
        if (activity == null || view == null || isOffset(view)) {
            return;
        }
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only views whose LayoutParams support margins are shifted and recorded. Other views stay
        // unchanged and unrecorded, so a later call can try again.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            mlp.topMargin += DisplayUtils.getStatusBarHeight();
            view.setLayoutParams(mlp);
            OFFSET_VIEWS.put(view, Boolean.TRUE);
        }
    }

    /**
     * 沉浸式状态栏时，给视图增加状态栏高度的上内边距（固定高度的视图同时加高）
     */
    public static void setStatusBarTranslucentPaddingTop(Activity activity, View view) {
        if (activity == null || view == null || isOffset(view)) {
            return;
        }
        int statusBarHeight = DisplayUtils.getStatusBarHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // A fixed height grows by the bar height so the padding does not squeeze the content. For
        // example, a 48px bar with a 24px status bar becomes 72px with 24px more top padding.
        // Height 0 and the negative match_parent or wrap_content constants are left alone.
        if (lp != null && lp.height > 0) {
            lp.height += statusBarHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBarHeight,
                view.getPaddingRight(), view.getPaddingBottom());
        OFFSET_VIEWS.put(view, Boolean.TRUE);
    }

    /**
     * 同 {@link #setStatusBarTranslucentPaddingTop(Activity, View)}，在 Fragment 中调用
     */
    public static void setStatusBarTranslucentPaddingTop(Fragment fragment, View view) {
        if (fragment == null) {
            return;
        }
        // A detached fragment returns a null Activity, and then nothing happens.
        setStatusBarTranslucentPaddingTop(fragment.getActivity(), view);
    }

    private static boolean isOffset(View view) {
        // Both offset methods share this map, so a view offset by one method is skipped by the
        // other.
        return OFFSET_VIEWS.containsKey(view);
    }
}
