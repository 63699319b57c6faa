/*
 * Tracks every live Activity and whether the app is in the foreground, driven by an Application
 * lifecycle callback that init registers. Created and resumed activities move to the end of a list
 * that acts as the stack, and destroyed ones leave it. Start and stop events adjust a foreground
 * counter, and stops caused by configuration changes are counted separately so a rotation does not
 * flip the state. Crossing between zero and non-zero calls AppUtils.dispatchAppStatus.
 * Per-Activity callbacks added through addActivityLifecycleCallbacks are forwarded on each event
 * and dropped on destroy.
 */
package com.quatatec.commoncore.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Activity 栈管理
 * <p>
 * init(Application) 注册生命周期回调，记录所有存活的 Activity（最近一次 create/resume 的在栈顶），
 * 并统计前台 Activity 数量，前后台切换时通知 {@link AppUtils} 的监听者。
 */
public final class ActivityUtils {

    /**
     * 存活的 Activity，末尾为栈顶
     */
    private static final LinkedList<Activity> ACTIVITY_LIST = new LinkedList<>();

    /**
     * 单个 Activity 的生命周期回调（Activity 销毁后自动移除）
     */
    private static final Map<Activity, List<ActivityLifecycleCallbacks>> CALLBACKS_MAP = new HashMap<>();

    /**
     * The Application whose callbacks are registered; non-null means initialized.
     */
    private static Application sApplication;

    /**
     * 处于 started 状态的 Activity 数量
     */
    private static int sForegroundCount = 0;

    /**
     * 因配置变更（如旋转）而 stop 的数量，重建时不算前后台切换
     */
    private static int sConfigCount = 0;

    /**
     * Starts true, so the first start after init reports the foreground.
     */
    private static boolean sBackground = true;

    private static final Application.ActivityLifecycleCallbacks LIFECYCLE = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            setTopActivity(activity);
            for (ActivityLifecycleCallbacks callbacks : getCallbacks(activity)) {
                callbacks.onActivityCreated(activity, savedInstanceState);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Trace of a rotation: the stop sees isChangingConfigurations, so sConfigCount goes to
            // -1 and sForegroundCount stays the same. The recreated instance's start then brings
            // sConfigCount back to 0 instead of counting it again.
            if (sConfigCount < 0) {
                ++sConfigCount;
            } else {
                ++sForegroundCount;
            }
            // Only the transition out of the background dispatches; further starts while in the
            // foreground do nothing.
            if (sBackground && sForegroundCount > 0) {
                sBackground = false;
                AppUtils.dispatchAppStatus(true);
            }
            for (ActivityLifecycleCallbacks callbacks : getCallbacks(activity)) {
                callbacks.onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setTopActivity(activity);
            for (ActivityLifecycleCallbacks callbacks : getCallbacks(activity)) {
                callbacks.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            for (ActivityLifecycleCallbacks callbacks : getCallbacks(activity)) {
                callbacks.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (activity.isChangingConfigurations()) {
                --sConfigCount;
            } else {
                --sForegroundCount;
                // Clamped at 0, so a stop without a counted start cannot drive the count negative.
                // This can happen for an Activity started before init registered the callback.
                if (sForegroundCount <= 0) {
                    sForegroundCount = 0;
                    if (!sBackground) {
                        sBackground = true;
                        AppUtils.dispatchAppStatus(false);
                    }
                }
            }
            for (ActivityLifecycleCallbacks callbacks : getCallbacks(activity)) {
                callbacks.onActivityStopped(activity);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            for (ActivityLifecycleCallbacks callbacks : getCallbacks(activity)) {
                callbacks.onActivitySaveInstanceState(activity, outState);
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Removed before the callbacks run, so getTopActivity called from onActivityDestroyed
            // no longer returns it.
            ACTIVITY_LIST.remove(activity);
            for (ActivityLifecycleCallbacks callbacks : getCallbacks(activity)) {
                callbacks.onActivityDestroyed(activity);
            }
            // Dropped only after dispatch, so the callbacks still receive the final destroy event.
            CALLBACKS_MAP.remove(activity);
        }
    };

    private ActivityUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化：注册生命周期回调，同时初始化 ContextUtils；重复调用无副作用
     */
    public static void init(Application application) {
        if (application == null) {
            return;
        }
        // ContextUtils is initialized even when the same Application returns early below.
        ContextUtils.init(application);
        if (sApplication == application) {
            return;
        }
        // Unregisters from the previous Application, so only the newest one feeds the counters.
        if (sApplication != null) {
            sApplication.unregisterActivityLifecycleCallbacks(LIFECYCLE);
        }
        sApplication = application;
        // 新的 Application（新进程）还没有任何界面
        ACTIVITY_LIST.clear();
        sForegroundCount = 0;
        sConfigCount = 0;
        sBackground = true;
        application.registerActivityLifecycleCallbacks(LIFECYCLE);
    }

    static boolean isInitialized() {
        return sApplication != null;
    }

    /**
     * 应用是否在前台
     */
    static boolean isAppForeground() {
        return !sBackground;
    }

    private static void setTopActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        ACTIVITY_LIST.remove(activity);
        ACTIVITY_LIST.addLast(activity);
    }

    private static List<ActivityLifecycleCallbacks> getCallbacks(Activity activity) {
        List<ActivityLifecycleCallbacks> list = CALLBACKS_MAP.get(activity);
        // Returns a copy, so a callback may add or remove callbacks during dispatch without
        // disturbing the loop.
        return list == null ? new ArrayList<ActivityLifecycleCallbacks>() : new ArrayList<>(list);
    }

    /**
     * 获取栈顶 Activity（跳过正在结束或已销毁的），没有时返回 null
     */
    public static Activity getTopActivity() {
        // Walks from the end, so the most recently created or resumed usable Activity wins.
        // Finishing activities are skipped but stay in the list until destroyed.
        for (int i = ACTIVITY_LIST.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITY_LIST.get(i);
            if (!isDestroyed(activity)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 获取所有存活的 Activity，栈底在前
     */
    private static List<Activity> getActivityList() {
        return new ArrayList<>(ACTIVITY_LIST);
    }

    /**
     * Activity 是否已不可用：为 null、正在结束或已销毁
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * 是否有可以响应该 Intent 的 Activity
     */
    public static boolean resolveActivity(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            // Any exception from the lookup, including from ContextUtils, is reported as false.
            return intent.resolveActivity(ContextUtils.getContext().getPackageManager()) != null;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 结束所有该类的 Activity
     */
    public static void finishActivity(Class<? extends Activity> clz) {
        if (clz == null) {
            return;
        }
        for (Activity activity : getActivityList()) {
            // Matches the exact class, so subclasses are not finished. The loop runs over a copy,
            // so list changes during finishing do not affect it.
            if (activity.getClass().equals(clz) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有 Activity（从栈顶开始）
     */
    public static void finishAllActivities() {
        List<Activity> list = getActivityList();
        // Finishes from the top of the stack down to the bottom.
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 同 {@link #finishAllActivities()}（旧版调用名）
     */
    public static void finishAllActivity() {
        finishAllActivities();
    }

    /**
     * 给单个 Activity 添加生命周期回调，Activity 销毁（回调 onActivityDestroyed）后自动移除
     */
    public static void addActivityLifecycleCallbacks(Activity activity, ActivityLifecycleCallbacks callbacks) {
        // A destroyed Activity is rejected because its destroy event has passed and the entry
        // would never be removed.
        if (activity == null || callbacks == null || activity.isDestroyed()) {
            return;
        }
        // Lazy init: registers the Activity's Application and puts this Activity on top, since its
        // create event has already passed.
        if (!isInitialized()) {
            init(activity.getApplication());
            setTopActivity(activity);
        }
        List<ActivityLifecycleCallbacks> list = CALLBACKS_MAP.get(activity);
        if (list == null) {
            list = new ArrayList<>();
            CALLBACKS_MAP.put(activity, list);
        }
        // Adding the same callback instance twice keeps a single entry.
        if (!list.contains(callbacks)) {
            list.add(callbacks);
        }
    }

    /**
     * 单个 Activity 的生命周期回调，按需重写
     */
    public static abstract class ActivityLifecycleCallbacks {

        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityStopped(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityDestroyed(Activity activity) {
        }
    }
}
