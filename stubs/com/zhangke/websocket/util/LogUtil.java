/* 替身：代替未能获得的 zhangke WebSocket 库（基于 Java-WebSocket 1.5.4），按应用的调用需要自写的小实现。 */
package com.zhangke.websocket.util;

import android.util.Log;

/**
 * 替身：代替未能获得的 zhangke WebSocket 库中的 LogUtil。
 * <p>
 * 带开关的日志；关闭（{@link #setDebug(boolean) setDebug(false)}）后不输出。默认打开。
 */
public final class LogUtil {

    private static volatile boolean sDebug = true;

    private LogUtil() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void e(String tag, String msg) {
        if (sDebug) {
            Log.e(tag, msg == null ? "null" : msg);
        }
    }
}
