/*
 * Shows and hides the soft keyboard and infers its height from window geometry. The height is the
 * gap between the decor view's bottom and the visible display frame, minus a baseline that is
 * recorded whenever the gap is small enough to be system bars alone. That baseline is one static
 * shared by every window, so the latest measurement in any activity sets what later measurements
 * subtract. The listener method recomputes the height on each global layout and reports changes
 * until the activity is destroyed.
 */
package com.quatatec.commoncore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘工具：显示、隐藏、是否可见、高度变化监听
 */
public final class KeyboardUtils {

    /**
     * 键盘收起时窗口底部被系统栏占去的高度，用于从不可见高度中扣除
     */
    private static int sDecorViewDelta = 0;

    private KeyboardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static InputMethodManager getImm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /**
     * 让 view 获取焦点并弹出软键盘
     */
    public static void showSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = getImm(view.getContext());
        if (imm == null) {
            return;
        }
        // requestFocus has no effect on a view that cannot take focus, and showSoftInput acts on
        // the view that holds input focus.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        imm.showSoftInput(view, 0);
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = getImm(view.getContext());
        if (imm == null) {
            return;
        }
        // The window token identifies the window, so any attached view of it works; a detached
        // view has a null token.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏 Activity 的软键盘
     */
    public static void hideSoftInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // When no view has focus, the decor view still supplies the window's token.
            view = activity.getWindow().getDecorView();
        }
        hideSoftInput(view);
    }

    /**
     * 软键盘是否可见
     */
    public static boolean isSoftInputVisible(Activity activity) {
        return activity != null && getDecorViewInvisibleHeight(activity.getWindow()) > 0;
    }

    /**
     * 注册软键盘高度变化监听，键盘收起时回调高度 0；Activity 销毁时自动移除
     */
    public static void registerSoftInputChangedListener(final Activity activity, final OnSoftInputChangedListener listener) {
        if (activity == null || listener == null) {
            return;
        }
        final Window window = activity.getWindow();
        final View contentView = window.findViewById(android.R.id.content);
        if (contentView == null) {
            return;
        }
        // A one-element array lets the anonymous listener update the value. Starting from the
        // current height means no callback fires until the height changes.
        final int[] lastHeight = {getDecorViewInvisibleHeight(window)};
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = getDecorViewInvisibleHeight(window);
                // Only changes are reported, so repeated layouts with the keyboard open produce a
                // single callback.
                if (lastHeight[0] != height) {
                    lastHeight[0] = height;
                    listener.onSoftInputChanged(height);
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        // Removal depends on ActivityUtils calling onActivityDestroyed for this activity; until
        // then the layout listener stays registered on the content view.
        ActivityUtils.addActivityLifecycleCallbacks(activity, new ActivityUtils.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity act) {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    /**
     * 窗口底部被软键盘遮住的高度（px），键盘收起时为 0
     */
    private static int getDecorViewInvisibleHeight(Window window) {
        final View decorView = window.getDecorView();
        final Rect outRect = new Rect();
        decorView.getWindowVisibleDisplayFrame(outRect);
        // For example, a decor bottom of 2340 and a visible frame bottom of 1500 give a gap of
        // 840.
        int delta = Math.abs(decorView.getBottom() - outRect.bottom);
        // A gap no larger than the nav bar plus the status bar is taken to be system bars only: it
        // becomes the baseline and 0 is returned. With bars totalling 200, a gap of 130 stores
        // 130; a later gap of 900 returns 900 - 130 = 770.
        if (delta <= getNavBarHeight() + DisplayUtils.getStatusBarHeight()) {
            sDecorViewDelta = delta;
            return 0;
        }
        return delta - sDecorViewDelta;
    }

    private static int getNavBarHeight() {
        Resources res = Resources.getSystem();
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        // Yields 0 when the framework has no such dimen, which leaves the status bar height alone
        // as the threshold.
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 软键盘高度变化监听
     */
    public interface OnSoftInputChangedListener {
        /**
         * @param height 软键盘高度（px），收起时为 0
         */
        void onSoftInputChanged(int height);
    }
}
