/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

/**
 * 替身：代替未能获得的 material-calendarview（分支版）中的 DayViewDecorator。
 * <p>
 * 日期装饰器：日历对每个显示的日子问一次 {@link #shouldDecorate}，为真时用
 * {@link #decorate} 往 {@link DayViewFacade} 上设置背景、选中图和文字 span。
 */
public interface DayViewDecorator {

    /**
     * 是否装饰这一天
     */
    boolean shouldDecorate(CalendarDay day);

    /**
     * 装饰：只通过 facade 设置，日历随后把结果应用到对应的 {@link DayView}
     */
    void decorate(DayViewFacade view);
}
