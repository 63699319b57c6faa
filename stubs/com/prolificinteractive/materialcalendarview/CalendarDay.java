/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 替身：代替未能获得的 material-calendarview（分支版）中的 CalendarDay。
 * <p>
 * 一个不可变的"年-月-日"值。月份从 1 开始（1 = 一月），与调用方
 * {@code CalendarDay.from(cal.get(YEAR), cal.get(MONTH) + 1, cal.get(DAY_OF_MONTH))} 的写法一致。
 * 按值比较；toString 固定为 "CalendarDay{年-月-日}"（不补零），调用方拿它做字符串包含判断。
 */
public final class CalendarDay implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int year;
    private final int month;
    private final int day;

    private CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * @param month 从 1 开始的月份
     */
    public static CalendarDay from(int year, int month, int day) {
        return new CalendarDay(year, month, day);
    }

    /**
     * 今天（按设备默认时区）
     */
    public static CalendarDay today() {
        return from(Calendar.getInstance());
    }

    /**
     * 由 Calendar 取年月日（Calendar 的月份从 0 开始，这里 +1）
     */
    static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return year;
    }

    /**
     * @return 从 1 开始的月份
     */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    /**
     * 是否早于 other（同一天返回 false）
     */
    public boolean isBefore(CalendarDay other) {
        return compare(other) < 0;
    }

    /**
     * 是否晚于 other（同一天返回 false）
     */
    public boolean isAfter(CalendarDay other) {
        return compare(other) > 0;
    }

    int compare(CalendarDay other) {
        if (year != other.year) {
            return year < other.year ? -1 : 1;
        }
        if (month != other.month) {
            return month < other.month ? -1 : 1;
        }
        return Integer.compare(day, other.day);
    }

    /**
     * 转成当天 0 点的 Calendar（宽松模式，越界的日子会顺延）
     */
    Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CalendarDay)) {
            return false;
        }
        CalendarDay that = (CalendarDay) o;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        return year * 10000 + month * 100 + day;
    }

    @Override
    public String toString() {
        return "CalendarDay{" + year + "-" + month + "-" + day + "}";
    }
}
