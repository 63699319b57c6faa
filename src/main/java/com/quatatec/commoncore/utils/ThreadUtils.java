/*
 * Routes Runnables to the main thread through one Handler bound to the main Looper. runOnUiThread
 * runs the task inline when called on the main thread, so it is synchronous there and queued
 * elsewhere. The delayed variant always posts, even from the main thread.
 */
package com.quatatec.commoncore.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程工具：在主线程执行任务、延时执行、移除任务
 */
public final class ThreadUtils {

    /**
     * Bound to the main Looper explicitly, so this class can be loaded on any thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 当前是否在主线程
     */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * 在主线程执行；已在主线程时立即执行
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }

    /**
     * 延时 delayMillis 毫秒后在主线程执行
     */
    public static void runOnUiThreadDelay(Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        HANDLER.postDelayed(runnable, delayMillis);
    }

    /**
     * 移除尚未执行的主线程任务
     */
    public static void removeUiThreadTask(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        // Removes every pending post of this same Runnable instance; a task that runOnUiThread ran
        // inline was never queued, so it cannot be removed.
        HANDLER.removeCallbacks(runnable);
    }
}
