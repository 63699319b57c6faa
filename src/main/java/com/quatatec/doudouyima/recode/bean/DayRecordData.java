/*
 * Holds one day's cycle record as public fields, and derives a CalendarDay from the date string
 * only when one was not supplied.
 */
package com.quatatec.doudouyima.recode.bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatatec.doudouyima.util.DateUtils;

public class DayRecordData {
    public long id;
    //记录日期
    public String date;
    //是否在月经期
    public boolean isMenstruation;
    //经期
    public String flow;
    //痛经
    public String pain;
    //心情
    public String mood;
    //体温
    public String temperature;
    //体重
    public String weight;
    //性生活
    public boolean isSex;
    //保护措施
    public String sexMeasures;
    //症状
    public String state;
    private CalendarDay calendarDay;

    public DayRecordData() {
    }

    /**
     * The date stays null here, so the supplied CalendarDay is the only source for getCalendarDay.
     */
    public DayRecordData(CalendarDay calendarDay) {
        this.calendarDay = calendarDay;
    }

    /**
     * Parses date only on the first call and caches the result, so later changes to date are not
     * reflected. A null calendarDay and a null date both go to DateUtils.
     */
    public CalendarDay getCalendarDay() {
        if (calendarDay == null) {
            calendarDay = DateUtils.stringToCalenderDay(date);
        }
        return calendarDay;
    }

    public void setCalendarDay(CalendarDay calendarDay) {
        this.calendarDay = calendarDay;
    }
}
