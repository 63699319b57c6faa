/*
 * Base dialog that finds its host Activity by unwrapping the context chain. onCreate builds the
 * content in a fixed order: layout first, then window style, then views. show is skipped when the
 * host Activity is finishing or already destroyed.
 */
package com.quatatec.commoncore.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * Dialog 基类
 * <p>
 * onCreate 中依次：设置布局 {@link #getLayoutResId()} → 设置窗口样式 {@link #setWindowStyle(Window)}
 * → 初始化控件 {@link #initView()}。
 */
public abstract class BaseDialog extends Dialog {

    /**
     * 所在页面（由 context 找到的 Activity），context 不属于任何 Activity 时为 null
     */
    protected Activity mActivity;

    public BaseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        // The host is resolved once here; it stays null for a non-Activity context such as the
        // application context.
        mActivity = findActivity(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content is set first so that setWindowStyle and initView work on a window that
        // already has its views.
        setContentView(getLayoutResId());
        Window window = getWindow();
        // getWindow can return null, and in that case the subclass style hook is skipped.
        if (window != null) {
            setWindowStyle(window);
        }
        initView();
    }

    /**
     * 所在页面已关闭时不再显示，避免 BadTokenException
     */
    @Override
    public void show() {
        // The host is looked up again from getContext(), which Dialog wraps in a themed
        // ContextWrapper, so the loop below still reaches the Activity.
        Activity activity = findActivity(getContext());
        // When no Activity is found, the dialog shows normally; only a host Activity that is known
        // to be dead blocks the show.
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return;
        }
        super.show();
    }

    private static Activity findActivity(Context context) {
        // The loop follows getBaseContext() through the wrappers. For example, a theme wrapper
        // around an Activity returns that Activity, while a chain that ends in a non-wrapper
        // context returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 布局id
     */
    @LayoutRes
    public abstract int getLayoutResId();

    /**
     * 设置窗口样式（位置、宽高、动画等）
     */
    public abstract void setWindowStyle(Window window);

    /**
     * 初始化控件
     */
    public abstract void initView();
}
