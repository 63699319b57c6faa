/*
 * Converts between date strings, millisecond timestamps and relative-age labels, using
 * SimpleDateFormat with the device's default time zone.
 */
package com.quatatec.doudouyima.main.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    /**
     * A month is counted as a fixed 31 days and a year as 365 days, with no calendar logic.
     */
    private static final long month = 31 * day;// 月
    private static final long year = 365 * day;// 年

    public static String Y_M_D_CN = "yyyy年MM月dd日";// 年月日

    /**
     * Parses time as yyyy-MM-dd HH:mm:ss and picks the largest unit that the elapsed time strictly
     * exceeds. For example, 50 hours ago gives 50 / 24 = "2天前", while exactly 24 hours gives
     * "24小时前". An age of one hour or less, or any future time, gives "刚刚".
     */
    public static String getTimeFormatText(String time) {
        String format = "";
        long date = getStringToDate(time, "yyyy-MM-dd HH:mm:ss");
        long diff = System.currentTimeMillis() - date;
        long r = 0;
        if (diff > year) {
            r = (diff / year);
            format = (r + "年前");
        } else if (diff > day) {
            r = (diff / day);
            format = (r + "天前");
        } else if (diff > hour) {
            r = (diff / hour);
            format = (r + "小时前");
        } else {
            format = "刚刚";
        }
        return format;
    }

    /**
     * 将字符串转成时间戳
     *
     * @param time
     * @param format
     * @return
     */
    public static long getStringToDate(String time, String format) {
        // 创建一个SimpleDateFormat对象
        // 这里可以是可以是 HH:mm 或者其他格式
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        // 指定一个日期
        Date date = new Date();
        // If parsing fails, date keeps its new Date() value, so the method returns the current
        // time and getTimeFormatText shows "刚刚".
        try {
            date = dateFormat.parse(time);// 这里记得捕获异常
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // 方便在把Data类型转成long类型
        long dateL;
        dateL = date.getTime();
        return dateL;
    }

    /**
     * 将毫秒时间戳字符串格式化为指定格式的字符串
     *
     * @param time   毫秒时间戳
     * @param format 指定的日期时间格式
     */
    public static String getFormatTime(String time, String format) {
        String currentTime = "";
        try {
            //1.time转long
            long timeLong = 0;
            // A non-numeric or null string, or an invalid pattern, is caught and leaves the result
            // as "".
            timeLong = Long.parseLong(time);
            //2.long转date
            Date date = new Date(timeLong);
            //3.date转String
            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
            currentTime = sdf.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return currentTime;
    }


}
