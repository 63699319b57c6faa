/* 替身：代替未能获得的 EasyFloat，按应用的调用需要自写的小实现。 */
package com.lzf.easyfloat;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;

import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatCallbacks;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

/**
 * 替身：代替未能获得的 EasyFloat（含分支版的 setDisableTopHeight / setDisableBottomHeight）。
 * <p>
 * 页面内浮窗：把布局加到当前 Activity 的 DecorView 最上层，可拖动，松手后按 {@link SidePattern} 贴边；
 * 页面销毁时自动移除并回调 dismiss。同一时间只有一个默认浮窗，{@link #show()} / {@link #hide()} 作用于它。
 * <pre>
 * EasyFloat.with(activity)
 *         .setSidePattern(SidePattern.RESULT_HORIZONTAL)
 *         .setGravity(Gravity.END | Gravity.BOTTOM, 0, -100)
 *         .setLayout(R.layout.xxx, view -> { ... })
 *         .registerCallbacks(callbacks)
 *         .show();
 * </pre>
 */
public class EasyFloat {

    static final String DEFAULT_TAG = "default";

    private static final Map<String, FloatWindow> sFloats = new HashMap<>();

    private EasyFloat() {
    }

    /**
     * @param activity 浮窗所在的页面（需为 Activity 或包着 Activity 的 Context）
     */
    public static Builder with(Context activity) {
        return new Builder(activity);
    }

    /**
     * 显示默认浮窗（没有时不做事）
     */
    public static void show() {
        FloatWindow window = sFloats.get(DEFAULT_TAG);
        if (window != null) {
            window.setShown(true);
        }
    }

    /**
     * 隐藏默认浮窗（没有时不做事）
     */
    public static void hide() {
        FloatWindow window = sFloats.get(DEFAULT_TAG);
        if (window != null) {
            window.setShown(false);
        }
    }

    static FloatWindow get(String tag) {
        return sFloats.get(tag);
    }

    static void put(String tag, FloatWindow window) {
        sFloats.put(tag, window);
    }

    static void remove(String tag, FloatWindow window) {
        if (sFloats.get(tag) == window) {
            sFloats.remove(tag);
        }
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = context instanceof ContextWrapper ? ((ContextWrapper) context).getBaseContext() : null;
        }
        return null;
    }

    /**
     * 浮窗配置；所有 set 方法返回自身，最后调用 {@link #show()} 创建
     */
    public static class Builder {
        final Context context;
        String tag = DEFAULT_TAG;
        SidePattern sidePattern = SidePattern.DEFAULT;
        int gravity = Gravity.TOP | Gravity.START;
        int offsetX;
        int offsetY;
        int disableTopHeight;
        int disableBottomHeight;
        int layoutId;
        OnInvokeView invokeView;
        OnFloatCallbacks callbacks;

        Builder(Context context) {
            this.context = context;
        }

        /**
         * 松手后的贴边方式
         */
        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern == null ? SidePattern.DEFAULT : sidePattern;
            return this;
        }

        /**
         * 初始位置：按 gravity 对齐页面，再偏移 (offsetX, offsetY) 像素
         */
        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * 顶部不可进入的高度（像素）
         */
        public Builder setDisableTopHeight(int height) {
            this.disableTopHeight = Math.max(0, height);
            return this;
        }

        /**
         * 底部不可进入的高度（像素）
         */
        public Builder setDisableBottomHeight(int height) {
            this.disableBottomHeight = Math.max(0, height);
            return this;
        }

        /**
         * 浮窗布局；加载后用 invokeView 回调根视图
         */
        public Builder setLayout(int layoutId, OnInvokeView invokeView) {
            this.layoutId = layoutId;
            this.invokeView = invokeView;
            return this;
        }

        public Builder registerCallbacks(OnFloatCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        /**
         * 创建并显示浮窗，结果通过 {@link OnFloatCallbacks#createdResult} 返回
         */
        public void show() {
            // Unlike the library, which can also show a system-wide float over other apps once
            // overlay permission is granted, this stub only attaches to an Activity's window and
            // fails without one.
            Activity activity = findActivity(context);
            if (activity == null || activity.isFinishing()) {
                fail("浮窗需要一个有效的 Activity");
                return;
            }
            if (layoutId == 0) {
                fail("未设置浮窗布局");
                return;
            }
            FloatWindow existing = get(tag);
            if (existing != null) {
                if (existing.getActivity() == activity) {
                    fail("浮窗已存在：" + tag);
                    return;
                }
                existing.dismiss();
            }
            FloatWindow window = new FloatWindow(activity, this);
            put(tag, window);
            window.create();
        }

        private void fail(String msg) {
            if (callbacks != null) {
                callbacks.createdResult(false, msg, null);
            }
        }
    }
}
