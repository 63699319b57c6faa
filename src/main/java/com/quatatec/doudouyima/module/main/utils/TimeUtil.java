/*
 * Converts between date strings, millisecond timestamps and display text, and maps a "yyyy-MM-dd"
 * date to a Calendar weekday. getTimeFormatText parses through getStringToDate and buckets the age
 * against the current clock. Parse failures are printed and replaced by fallback values rather
 * than thrown.
 */
package com.quatatec.doudouyima.module.main.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    private static final long minute = 60 * 1000;// 1分钟
    private static final long hour = 60 * minute;// 1小时
    private static final long day = 24 * hour;// 1天
    private static final long month = 31 * day;// 月
    private static final long year = 365 * day;// 年

    // 返回文字描述的日期
    public static String getTimeFormatText(String str) {
        // A string that fails to parse comes back as the current time, so the difference is near
        // zero and the result is the just-now text.
        long sec = getStringToDate(str, "yyyy-MM-dd HH:mm:ss");
        long diff = System.currentTimeMillis() - sec;
        // Comparisons are strict and divisions truncate: 400 days gives 1年前, exactly one day falls
        // to the hour branch as 24小时前, and anything up to one hour, including a future time with a
        // negative difference, gives 刚刚.
        if (diff > year) {
            return (diff / year) + "年前";
        } else if (diff > day) {
            return (diff / day) + "天前";
        } else if (diff > hour) {
            return (diff / hour) + "小时前";
        } else {
            return "刚刚";
        }
    }

    // 返回字符串对应的时间戳
    public static long getStringToDate(String currentTime, String dateFormatRule) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatRule);
        Date date = new Date();
        try {
            date = dateFormat.parse(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * 时间戳转换成字符窜
     */
    public static String getFormatTime(String timestamp, String formatStr) {
        String date = "";
        try {
            // The string must hold epoch milliseconds; a non-numeric value leaves the empty
            // result.
            Date temp = new Date(Long.parseLong(timestamp));
            SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.getDefault());
            date = sdf.format(temp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return date;
    }

    //获取时间中文日期
    public static String Y_M_D_CN = "yyyy年MM月dd日";

    //输入日期 获得 星期几
    public static int getWeek(String currentData) {
        Calendar calendar = Calendar.getInstance();
        // An empty string means today, and a null argument throws here.
        if (currentData.equals("")) {
            calendar.setTime(new Date(System.currentTimeMillis()));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Date date = null;
            try {
                date = sdf.parse(currentData);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                calendar.setTime(new Date(date.getTime()));
            }
        }
        // Calendar numbering, 1 for Sunday through 7 for Saturday; an unparsable date leaves the
        // calendar on the current time.
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    private String getWeek(int week) {
        String[] weeks = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
        return weeks[week - 1];
    }
}
