/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

/**
 * 替身：代替未能获得的 material-calendarview（分支版）中的 OnMonthChangedListener。
 * <p>
 * 显示的月份改变时回调（滑动、点箭头或 setCurrentDate），date 是该月 1 号。
 */
public interface OnMonthChangedListener {

    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
