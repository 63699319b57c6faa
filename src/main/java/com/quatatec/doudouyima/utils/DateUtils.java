/*
 * Converts between yyyy-MM-dd strings, Date, millisecond timestamps and the calendar widget's
 * CalendarDay, and counts calendar days between two dates. Several conversions go through
 * calendarDayToString and a fresh SimpleDateFormat in the default time zone. Parse failures are
 * printed and become null, 0 or a null CalendarDay, depending on the method.
 */
package com.quatatec.doudouyima.utils;

import android.text.TextUtils;
import android.util.Log;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String dateToString(Date date){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return  format.format(date);
    }
    /**
     * Returns midnight of the parsed day in the default time zone as epoch milliseconds, or 0 when
     * the text does not parse.
     */
    public static long stringToADate(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d = null;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        long timeStamp = d.getTime();
        return timeStamp;
    }
    /**
     * Returns null when the text does not match yyyy-MM-dd, since the exception is only printed.
     */
    public static Date stringToDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date;
    }
    public static Date stringToDate(String time,String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        return date;
    }

    /**
     * Builds a zero-padded yyyy-MM-dd string, so month 3 and day 7 become 03 and 07; a null day
     * gives an empty string.
     */
    public static String calendarDayToString(CalendarDay calendarDay){
        if(calendarDay == null){
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(calendarDay.getYear()).append("-");
        if(calendarDay.getMonth() <10){
            stringBuilder.append("0");
        }
        stringBuilder.append(calendarDay.getMonth()).append("-");
        if(calendarDay.getDay() <10){
            stringBuilder.append("0");
        }
        stringBuilder.append(calendarDay.getDay());
        String result = stringBuilder.toString();
        return result;
    }
    public static CalendarDay stringToCalenderDay(String time) {

        // Empty or null text returns null before any parsing is attempted.
        if(TextUtils.isEmpty(time)){
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return  null;
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        // Calendar months start at 0 and CalendarDay months at 1, hence the +1.
        return CalendarDay.from(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));

    }

    /**
     * 日历的对象转化为Date对象
     * @param calendarDay
     * @return
     */
    public static Date calendarDayToDate(CalendarDay calendarDay){
        Date date = null;
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            // Goes through the padded string form, so the result is midnight of that day in the
            // default time zone.
            String time = calendarDayToString(calendarDay);
                date = format.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  date;
    }

    /**
     * 日历的对象转化为毫秒时间戳
     * @param calendarDay
     * @return
     */
    public static long calendarDayToTime(CalendarDay calendarDay){
        // Only year, month and day are set, so hour, minute, second and millisecond stay those of
        // the current moment.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        //CalendarDay的月份从1开始，Calendar从0开始
        calendar.set(calendarDay.getYear(), calendarDay.getMonth() - 1,calendarDay.getDay());
        Date date = calendar.getTime();
        return  date.getTime();
    }

    /**
     * 获取一个月有多少天
     * @return
     */
    public static int getMonthDays(CalendarDay calendarDay){
        try{
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            // Round-trips through the string to get a Calendar in that month; getActualMaximum
            // then gives 28 to 31, and 0 comes back only if parsing fails.
            calendar.setTime(format.parse(calendarDayToString(calendarDay)));
            return  calendar.getActualMaximum(Calendar.DATE);
        }catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }


    /**
     * 日期转日历组件的日期
     * @param date
     * @return
     */
    public static CalendarDay dateToCalendarDay(Date date){
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        return   CalendarDay.from(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH));
    }

    public static int differentDays(CalendarDay date1,CalendarDay date2){
        return  differentDays(calendarDayToDate(date1),calendarDayToDate(date2));
    }

    /**
     * Returns a signed count of calendar days from date1 to date2, positive when date2 is later;
     * times of day are ignored because only year and day-of-year are compared.
     */
    public static int differentDays(Date date1,Date date2)
    {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTime(date1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(date2);
        int day1= cal1.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);

        int year1 = cal1.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        if(year1 != year2)   //不同年
        {
            int timeDistance = 0 ;
            // Adds the length of every whole year from the earlier year up to, but not including,
            // the later one.
            for(int i = Math.min(year1, year2) ; i < Math.max(year1, year2) ; i ++)
            {
                if(i%4==0 && i%100!=0 || i%400==0)    //闰年
                {
                    timeDistance += 366;
                }
                else    //不是闰年
                {
                    timeDistance += 365;
                }
            }

            // The year lengths are summed as a positive span, so the sign is flipped when date1
            // falls in the later year.
            if (year1 > year2) timeDistance = -timeDistance;
            // For date1 on day 365 of a non-leap year and date2 on day 1 of the next year, the
            // loop adds 365, giving 365 + (1 - 365) = 1.
            return timeDistance + (day2-day1) ;
        }
        else    //同一年
        {
            int result = day2 - day1;
            Log.d("DateUtils","判断day2 - day1 : " + result);
            return result;

        }
    }

}
