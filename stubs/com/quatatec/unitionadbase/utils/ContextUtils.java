/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.utils.ContextUtils）。 */
package com.quatatec.unitionadbase.utils;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * 保存 Application Context
 */
public final class ContextUtils {

    @SuppressLint("StaticFieldLeak")
    private static Context sContext;

    private ContextUtils() {
    }

    /**
     * 广告 SDK 初始化时保存
     */
    public static void init(Context context) {
        if (context != null) {
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * 未 init 时取当前进程的 Application
     */
    public static Context getContext() {
        if (sContext == null) {
            try {
                Object app = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (app instanceof Context) {
                    sContext = (Context) app;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sContext;
    }
}
