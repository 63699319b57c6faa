/*
 * Writes messages to Logcat, cutting long text into 3000-character pieces. The tag is either given
 * by the caller or taken from the simple class name of the first stack frame outside LogUtils.
 */
package com.quatatec.commonbase.utils.log;

import android.util.Log;

/**
 * 日志工具：默认 tag 为调用处的类名
 */
public final class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    /**
     * 单条 Logcat 的最大长度，超长时分段打印
     */
    private static final int MAX_LEN = 3000;

    private LogUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void i(String msg) {
        print(Log.INFO, callerTag(), msg);
    }

    public static void e(String msg) {
        print(Log.ERROR, callerTag(), msg);
    }

    public static void e(String tag, String msg) {
        print(Log.ERROR, tag, msg);
    }

    private static void print(int priority, String tag, String msg) {
        String text = msg == null ? "null" : msg;
        // The start == 0 clause makes an empty message still print one empty line. Example: 7000
        // characters print as 0–3000, 3000–6000 and 6000–7000, then break.
        for (int start = 0; start < text.length() || start == 0; start += MAX_LEN) {
            int end = Math.min(text.length(), start + MAX_LEN);
            Log.println(priority, tag, text.substring(start, end));
            if (end >= text.length()) {
                break;
            }
        }
    }

    /**
     * 调用 LogUtils 的类的简单类名
     */
    private static String callerTag() {
        // Frames are scanned from the top, where LogUtils's own methods sit. The first frame from
        // another class is taken as the caller.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        for (StackTraceElement element : stack) {
            String className = element.getClassName();
            if (!className.equals(LogUtils.class.getName())) {
                int dot = className.lastIndexOf('.');
                String simple = dot >= 0 ? className.substring(dot + 1) : className;
                int dollar = simple.indexOf('$');
                // The text after the first '$' is dropped, so MainActivity$1 becomes MainActivity.
                // The dollar > 0 test keeps a name that begins with '$' unchanged.
                return dollar > 0 ? simple.substring(0, dollar) : simple;
            }
        }
        return DEFAULT_TAG;
    }
}
