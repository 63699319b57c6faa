/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

/**
 * 替身：代替未能获得的 material-calendarview（分支版）中的 OnDateSelectedListener。
 * <p>
 * 用户点选某一天（选中状态改变）时回调，早于单击回调。日历先回调不带 DayView 的版本，
 * 再回调带 DayView 的版本。代码里调用 setDateSelected 不会触发。
 */
public interface OnDateSelectedListener {

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);

    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected, DayView dayView);
}
