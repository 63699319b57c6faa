/*
 * Holds one day of the home date strip: week runs from 0 for Sunday to 6 for Saturday, as the
 * presenter fills it in, and getWeek shows a fixed label for today instead of the weekday name.
 */
package com.quatatec.doudouyima.module.home.bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatatec.doudouyima.module.home.utils.Week;

import java.io.Serializable;

public class DateEntity implements Serializable {
    public int week;
    public int date;
    public boolean isToday;
    public boolean isSelected;
    public CalendarDay calendarDay;
    public int recordType;

    public String getWeek(){
        return isToday?"今天":Week.getWeekDay(week);
    }


    @Override
    public String toString() {
        return "DateEntity{" +
                "week=" + week +
                ", date=" + date +
                ", isToday=" + isToday +
                '}';
    }
}
