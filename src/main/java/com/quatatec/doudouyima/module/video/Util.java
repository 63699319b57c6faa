/*
 * Formats playback times for display. The private constructor throws, so the class is only used
 * through its static method.
 */
package com.quatatec.doudouyima.module.video;

import java.util.Locale;

/**
 * 视频播放用到的小工具
 */
public final class Util {

    private Util() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 毫秒数转成播放时间文字：不到一小时为 "mm:ss"，否则 "h:mm:ss"；负数按 0 算
     * <p>
     * 例：65000 → "01:05"，3725000 → "1:02:05"
     */
    public static String stringForTime(int timeMs) {
        if (timeMs <= 0) {
            return "00:00";
        }
        // Milliseconds are truncated, e.g. 59999 gives 59 s and "00:59". Hours are not capped, so
        // 36000000 gives "10:00:00".
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            // A fixed Locale.US keeps ASCII digits whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d", minutes, seconds);
        }
    }
}
