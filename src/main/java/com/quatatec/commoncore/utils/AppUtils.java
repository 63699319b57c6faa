/*
 * Provides the app version name and a registry of foreground and background listeners. Listeners
 * are kept in insertion order, keyed by a tag or by the listener itself. Registering calls
 * ensureInit so ActivityUtils starts tracking if it has not been initialized. ActivityUtils calls
 * dispatchAppStatus on each transition, which notifies every listener in registration order.
 */
package com.quatatec.commoncore.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App 相关工具：版本信息、前后台切换监听
 */
public final class AppUtils {

    /**
     * 前后台切换监听，key 为 tag（未指定 tag 时为监听本身）
     */
    private static final Map<Object, OnAppStatusChangedListener> STATUS_LISTENERS = new LinkedHashMap<>();

    private AppUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化：通过 ActivityUtils 注册生命周期回调以跟踪前后台
     */
    public static void init(Application application) {
        ActivityUtils.init(application);
    }

    /**
     * 获取当前应用的版本名，取不到时返回空字符串
     */
    public static String getVersionName() {
        try {
            Context context = ContextUtils.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A null PackageInfo or versionName gives an empty string, and so does any exception
            // from the lookup.
            return info == null || info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 注册前后台切换监听
     */
    public static void registerAppStatusChangedListener(OnAppStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        ensureInit();
        // Keyed by itself, so registering the same listener twice keeps one entry. Tagged and
        // untagged entries are separate, so one listener registered both ways is notified twice.
        STATUS_LISTENERS.put(listener, listener);
    }

    /**
     * 以 tag 注册前后台切换监听，同一 tag 后注册的覆盖先注册的
     */
    public static void registerAppStatusChangedListener(String tag, OnAppStatusChangedListener listener) {
        if (tag == null || listener == null) {
            return;
        }
        ensureInit();
        STATUS_LISTENERS.put(tag, listener);
    }

    /**
     * 按 tag 注销前后台切换监听
     */
    public static void unregisterAppStatusChangedListener(String tag) {
        if (tag == null) {
            return;
        }
        // Removes only a tag-keyed entry; an untagged registration needs the listener overload.
        STATUS_LISTENERS.remove(tag);
    }

    /**
     * 注销未指定 tag 注册的前后台切换监听
     */
    public static void unregisterAppStatusChangedListener(OnAppStatusChangedListener listener) {
        if (listener == null) {
            return;
        }
        STATUS_LISTENERS.remove(listener);
    }

    /**
     * 未经 BaseApplication 初始化时，用全局 Context 补上生命周期跟踪
     */
    private static void ensureInit() {
        if (ActivityUtils.isInitialized()) {
            return;
        }
        // If ContextUtils throws IllegalStateException or its Context is not an Application, the
        // listener is still stored, but no events arrive until ActivityUtils.init runs.
        try {
            Context context = ContextUtils.getContext();
            if (context instanceof Application) {
                ActivityUtils.init((Application) context);
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * 由 ActivityUtils 在前后台切换时调用
     */
    static void dispatchAppStatus(boolean foreground) {
        // Iterates over a copy, so a listener may unregister itself during dispatch.
        List<OnAppStatusChangedListener> listeners = new ArrayList<>(STATUS_LISTENERS.values());
        for (OnAppStatusChangedListener listener : listeners) {
            if (foreground) {
                listener.onForeground();
            } else {
                listener.onBackground();
            }
        }
    }

    /**
     * 前后台切换监听
     */
    public interface OnAppStatusChangedListener {
        /**
         * 切到前台
         */
        void onForeground();

        /**
         * 切到后台
         */
        void onBackground();
    }
}
