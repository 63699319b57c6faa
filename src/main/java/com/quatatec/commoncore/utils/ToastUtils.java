/*
 * Shows one toast at a time. show may be called from any thread; it passes the work to
 * ThreadUtils, and on the main thread the previous toast is cancelled before the new one is built.
 * A global ToastConfig chooses between a custom layout and the system toast, and optionally sets
 * the position. A custom layout that fails to inflate or lacks its text view falls back to the
 * system toast. sToast is read and written only inside those main-thread runnables.
 */
package com.quatatec.commoncore.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toast 工具：任意线程调用，在主线程显示；新的 Toast 会取消上一个
 * <p>
 * 可通过 {@link #init(ToastConfig)} 设置位置和自定义布局。
 */
public final class ToastUtils {

    /**
     * Replaced by init and read once per toast, so calling a setter on the config passed to init
     * affects later toasts.
     */
    private static ToastConfig sConfig = new ToastConfig();

    /**
     * The last toast shown, kept so that the next show can cancel it.
     */
    private static Toast sToast;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 设置全局 Toast 样式
     */
    public static void init(ToastConfig config) {
        // Passing null restores the defaults: system layout and default position.
        sConfig = config == null ? new ToastConfig() : config;
    }

    /**
     * 显示短时 Toast，内容为空时不显示
     */
    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示长时 Toast，内容为空时不显示
     */
    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        // Checked before any thread switch, so null or empty text never posts a task.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
                // On the main thread this throws IllegalStateException out of the runnable when
                // ContextUtils has no context.
                Context context = ContextUtils.getContext();
                Toast toast = null;
                // A local copy, so a concurrent init cannot mix two configs within one toast.
                ToastConfig config = sConfig;
                if (config.sLayoutId != 0) {
                    toast = makeCustomToast(context, config, text, duration);
                }
                if (toast == null) {
                    toast = Toast.makeText(context, text, duration);
                }
                // -1 leaves the system position unchanged; any other value, 0 included, is applied
                // together with the offsets.
                if (config.sGravity != -1) {
                    toast.setGravity(config.sGravity, config.sXOffset, config.sYOffset);
                }
                sToast = toast;
                toast.show();
            }
        });
    }

    @SuppressWarnings("deprecation")
    private static Toast makeCustomToast(Context context, ToastConfig config, CharSequence text, int duration) {
        try {
            // Inflated with no parent, since the toast view is not attached to a hierarchy.
            View view = LayoutInflater.from(context).inflate(config.sLayoutId, null);
            // An unset id of 0 or a wrong id gives null, which falls back to the system toast.
            TextView textView = view.findViewById(config.sTextViewId);
            if (textView == null) {
                return null;
            }
            textView.setText(text);
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(duration);
            return toast;
        } catch (Exception e) {
            // 布局缺失或无法加载时，退回系统样式
            return null;
        }
    }

    /**
     * Toast 样式配置
     */
    public static class ToastConfig {
        /**
         * -1 表示使用系统默认位置
         */
        private int sGravity = -1;
        /**
         * Offsets passed to setGravity, used only when the gravity is not -1.
         */
        private int sXOffset;
        private int sYOffset;
        /**
         * 自定义布局，0 表示使用系统样式
         */
        private int sLayoutId;
        /**
         * 自定义布局中显示文字的 TextView id
         */
        private int sTextViewId;

        /**
         * 设置显示位置
         */
        public void setsGravity(int gravity, int xOffset, int yOffset) {
            this.sGravity = gravity;
            this.sXOffset = xOffset;
            this.sYOffset = yOffset;
        }

        /**
         * 设置自定义布局
         *
         * @param layoutId   布局 id
         * @param textViewId 布局中显示文字的 TextView id
         */
        public void setsCustomView(int layoutId, int textViewId) {
            this.sLayoutId = layoutId;
            this.sTextViewId = textViewId;
        }
    }
}
