/*
 * Projects cycle dates from a period start day: the consecutive period days, the ovulation day at
 * start plus cycle minus 14, the ten-day fertile window around it, and the next start. Each method
 * converts the CalendarDay through getCalendar into its own Calendar and moves it with
 * Calendar.add, so month and year boundaries roll over correctly.
 */
package com.quatatec.doudouyima.module.record.utils;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MenstrualCalculator {


    /**
     * 计算经期日期
     */
    public static List<CalendarDay> calculateMenstrual(CalendarDay startDate, int menstruationDays) {

        List<CalendarDay> menstrualDay = new ArrayList<>();

        Calendar calendar = getCalendar(startDate);

        // A menstruationDays of zero or less yields an empty list.
        int i = 0;
        //从开始日期起连续的经期日期
        while (i < menstruationDays) {
            menstrualDay.add(CalendarDayUtilsKt.getCalendarDay(calendar));
            calendar.add(Calendar.DATE, 1); // 日期加1
            i++;
        }
        return menstrualDay;
    }

    /**
     * 易孕期：排卵日及其前5天、后4天
     */
    public static List<CalendarDay> calculateOvulation(CalendarDay startDate, int menstruationCycle) {

        List<CalendarDay> fertileList = new ArrayList<>();

        Calendar mCalendar = getCalendar(startDate);

        // 计算排卵日期（周期数 - 14日）
        mCalendar.add(Calendar.DATE, menstruationCycle);
        mCalendar.add(Calendar.DATE, -14);

        // The list starts with the ovulation day, then the five earlier days walking backwards,
        // then the four later days, so it is not in date order. With a cycle of 30 and a start day
        // D, the order is D+16, D+15 down to D+11, then D+17 to D+20.
        fertileList.add(CalendarDayUtilsKt.getCalendarDay(mCalendar));

        Date ovulationDate = mCalendar.getTime();//排卵日正式日期

        int i = 0;
        while (i < 5) {
            mCalendar.add(Calendar.DATE, -1); // 日期减1
            fertileList.add(CalendarDayUtilsKt.getCalendarDay(mCalendar));
            i++;
        }

        // Resets to the saved ovulation date, because the backward loop left the calendar five
        // days earlier.
        mCalendar.setTime(ovulationDate);
        i = 0;
        while (i < 4) {
            mCalendar.add(Calendar.DATE, 1); // 日期加1
            fertileList.add(CalendarDayUtilsKt.getCalendarDay(mCalendar));
            i++;
        }

        return fertileList;
    }

    /**
     * 计算排卵日（周期数 - 14日）
     */
    public static CalendarDay calculateOvulationDay(CalendarDay startDate, int menstruationCycle) {
        Calendar mCalendar = getCalendar(startDate);
        mCalendar.add(Calendar.DATE, menstruationCycle);//指定下次经期
        mCalendar.add(Calendar.DATE, -14);
        return CalendarDayUtilsKt.getCalendarDay(mCalendar);
    }

    /**
     * 计算指定周期后下次经期时间
     */
    public static CalendarDay getNextStartDate(CalendarDay startDate, int menstruationCycle) {
        Calendar mCalendar = getCalendar(startDate);
        mCalendar.add(Calendar.DATE, menstruationCycle);// 指定下次经期
        return CalendarDayUtilsKt.getCalendarDay(mCalendar);
    }

    private static Calendar getCalendar(CalendarDay calendarDay) {
        Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setTime(CalendarDayUtilsKt.calendarDayToDate(calendarDay));
        return mCalendar;
    }
}
