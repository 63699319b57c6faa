/*
 * Converts between java.util.Date, "yyyy-MM-dd" text and CalendarDay. Several methods go through
 * calendarDayToString and then parse that text back with SimpleDateFormat. For them, a null or
 * unparsable input ends in a printed ParseException and a null or 0 result rather than a thrown
 * exception.
 */
package com.quatatec.doudouyima.util;

import android.text.TextUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static String dateToString(Date date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String string = sf.format(date);

        return string;
    }

    public static String calendarDayToString(CalendarDay date) {
        if (date == null)
            return "";

        // Month and day are not zero-padded, so month 3 gives "-3-" rather than "-03-". The
        // default lenient SimpleDateFormat still parses this, which the methods below rely on.
        String string = date.getYear() + "-" + date.getMonth() + "-" + date.getDay();
        return string;

    }

    public static CalendarDay stringToCalenderDay(String string) {
        // Null or empty text returns null; unparsable text prints the ParseException and also
        // returns null.
        if (TextUtils.isEmpty(string))
            return null;

        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Date date = sf.parse(string);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(date);
            // Calendar.MONTH is 0-based, so 1 is added to get the 1-based month that CalendarDay
            // is given here.
            CalendarDay day = CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            return day;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Date calendarDayToDate(CalendarDay date) {


        Date date1 = null;
        try {
            // A null CalendarDay becomes "", which fails to parse, so the method returns null.
            String str = calendarDayToString(date);
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            date1 = sf.parse(str);

        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date1;

    }

    public static long calendarDayToTime(CalendarDay day) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Subtracting 1 turns the 1-based CalendarDay month back into Calendar's 0-based month.
        // Only the date fields are set, so the hour, minute and second stay at the current time,
        // and the result is not midnight.
        calendar.set(day.getYear(), day.getMonth() - 1, day.getDay());
        return calendar.getTime().getTime();
    }


    public static int getMonthDays(CalendarDay calendarDay) {
        try {
            SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            String day = calendarDayToString(calendarDay);
            calendar.setTime(sf.parse(day));
            // getActualMaximum gives the length of that specific month, e.g. 29 for month 2 of a
            // leap year. A null day yields "", a ParseException and a return of 0.
            int maxDate = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            return maxDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return 0;
    }
}
