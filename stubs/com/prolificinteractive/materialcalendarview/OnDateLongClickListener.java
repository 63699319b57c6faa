/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

/**
 * 替身：代替未能获得的 material-calendarview（分支版）中的 OnDateLongClickListener。
 * <p>
 * 长按某一天时回调。日历先回调不带 DayView 的版本，再回调带 DayView 的版本。
 */
public interface OnDateLongClickListener {

    void onDateLongClick(MaterialCalendarView widget, CalendarDay date);

    void onDateLongClick(MaterialCalendarView widget, CalendarDay date, DayView dayView);
}
