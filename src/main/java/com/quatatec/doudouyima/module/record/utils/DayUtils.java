/*
 * Date helpers that count calendar days between two dates and build a Date from a year, a
 * one-based month and a day.
 */
package com.quatatec.doudouyima.module.record.utils;

import java.util.Calendar;
import java.util.Date;

public class DayUtils {


    /**
     * 返回两个日期相隔天数
     */
    public static int daysBetween(Date from, Date to) {
        Calendar fromCalendar = Calendar.getInstance();
        Calendar toCalendar = Calendar.getInstance();
        fromCalendar.setTime(from);
        toCalendar.setTime(to);
        fromCalendar.set(Calendar.HOUR_OF_DAY, 0);
        fromCalendar.set(Calendar.MINUTE, 0);
        fromCalendar.set(Calendar.SECOND, 0);
        toCalendar.set(Calendar.HOUR_OF_DAY, 0);
        toCalendar.set(Calendar.MINUTE, 0);
        toCalendar.set(Calendar.SECOND, 0);
        // Both times are moved to midnight, so only calendar days count, and the result is
        // negative when to comes before from. For example, 15:00 on one day to 08:00 two days
        // later gives 172800 s, which is 2 days.
        return ((int) (toCalendar.getTime().getTime() / 1000) - (int) (fromCalendar.getTime().getTime() / 1000)) / 3600 / 24;
    }

    public static Date calendarToData(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The one-based month is shifted to Calendar's zero-based index, and the time of day stays
        // at the current time.
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }
}
