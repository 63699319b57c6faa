/*
 * Formats timestamps and describes them relative to now, in the default locale and time zone. Each
 * call builds a new SimpleDateFormat, so no formatter instance is shared between threads. Day
 * boundaries come from getZeroOfToday, which both isToday and getFriendlyTimeSpanByNow use.
 */
package com.quatatec.commoncore.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具
 */
public final class TimeUtils {

    /**
     * 默认时间格式
     */
    public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long SECOND = 1000L;
    private static final long MINUTE = 60 * SECOND;
    private static final long HOUR = 60 * MINUTE;
    /**
     * A fixed 24 hours; isToday and the yesterday check treat the day boundary as exactly this far
     * from local midnight.
     */
    private static final long DAY = 24 * HOUR;

    private TimeUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static SimpleDateFormat getFormat(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * 毫秒时间戳按 pattern 格式化
     */
    public static String formatDate(long millis, String pattern) {
        return getFormat(pattern).format(new Date(millis));
    }

    /**
     * Date 按 pattern 格式化，date 为 null 时返回空字符串
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return getFormat(pattern).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的字符串转 Date，解析失败返回 null
     */
    public static Date string2Date(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        try {
            // The formatter is lenient by default, so out-of-range fields roll over: month 13
            // becomes January of the following year.
            return getFormat(DEFAULT_PATTERN).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 今天 0 点的毫秒时间戳
     */
    public static long getZeroOfToday() {
        Calendar cal = Calendar.getInstance();
        // Zeroing every field below the day gives local midnight of the current date.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 时间戳是否在今天
     */
    public static boolean isToday(long millis) {
        long zero = getZeroOfToday();
        // The range is half-open, so exactly the next midnight counts as tomorrow.
        return millis >= zero && millis < zero + DAY;
    }

    /**
     * 时间戳的小时（24 小时制，两位，如 "08"）
     */
    public static String getHour(long millis) {
        return formatDate(millis, "HH");
    }

    /**
     * 时间戳的年月日，如 "2021-03-08"
     */
    public static String getYearMonthDay(long millis) {
        return formatDate(millis, "yyyy-MM-dd");
    }

    /**
     * 友好的时间描述：刚刚、x秒前、x分钟前、今天 HH:mm、昨天 HH:mm、今年内 MM-dd HH:mm、更早 yyyy-MM-dd
     */
    public static String getFriendlyTimeSpanByNow(long millis) {
        long now = System.currentTimeMillis();
        long span = now - millis;
        // A future timestamp gets the full date and minute instead of a relative phrase.
        if (span < 0) {
            return formatDate(millis, "yyyy-MM-dd HH:mm");
        }
        if (span < SECOND) {
            return "刚刚";
        } else if (span < MINUTE) {
            // Integer division truncates: a span of 59,999 ms gives 59 seconds, and 90,000 ms in
            // the next branch gives 90000 / 60000 = 1 minute.
            return span / SECOND + "秒前";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        long zero = getZeroOfToday();
        // Only spans of at least one hour reach this point; for example, a time two hours ago is
        // still labelled as today if it falls after local midnight.
        if (millis >= zero) {
            return "今天 " + formatDate(millis, "HH:mm");
        } else if (millis >= zero - DAY) {
            return "昨天 " + formatDate(millis, "HH:mm");
        }
        Calendar cal = Calendar.getInstance();
        int thisYear = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(millis);
        // Compares the timestamp's calendar year with the current year.
        if (cal.get(Calendar.YEAR) == thisYear) {
            return formatDate(millis, "MM-dd HH:mm");
        }
        return formatDate(millis, "yyyy-MM-dd");
    }
}
