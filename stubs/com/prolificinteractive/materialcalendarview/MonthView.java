/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;

/**
 * 替身（material-calendarview）的内部类：一页月视图，6 行 × 7 列的 {@link DayView}，
 * 每周从周日开始。不属于本月的格子留空。
 */
@SuppressLint("ViewConstructor")
class MonthView extends ViewGroup {

    static final int ROWS = 6;
    static final int COLUMNS = 7;

    private final MaterialCalendarView calendarView;
    private final CalendarDay month;
    private final DayView[] dayViews = new DayView[ROWS * COLUMNS];

    MonthView(Context context, MaterialCalendarView calendarView, CalendarDay month) {
        super(context);
        this.calendarView = calendarView;
        this.month = month;
        Calendar calendar = CalendarDay.from(month.getYear(), month.getMonth(), 1).toCalendar();
        // 退到这一周的周日
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        for (int i = 0; i < dayViews.length; i++) {
            CalendarDay day = CalendarDay.from(calendar);
            boolean inMonth = day.getYear() == month.getYear() && day.getMonth() == month.getMonth();
            final DayView dayView = new DayView(context, day);
            dayView.setDay(day, inMonth);
            dayView.setOnClickListener(v -> this.calendarView.onDayClicked(dayView));
            dayView.setOnLongClickListener(v -> this.calendarView.onDayLongClicked(dayView));
            dayViews[i] = dayView;
            addView(dayView);
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    CalendarDay getMonth() {
        return month;
    }

    DayView[] getDayViews() {
        return dayViews;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int cellWidth = width / COLUMNS;
        int cellHeight = height / ROWS;
        int ws = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int hs = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
        for (DayView dayView : dayViews) {
            dayView.measure(ws, hs);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cellWidth = (r - l) / COLUMNS;
        int cellHeight = (b - t) / ROWS;
        for (int i = 0; i < dayViews.length; i++) {
            int row = i / COLUMNS;
            int column = i % COLUMNS;
            View child = dayViews[i];
            int left = column * cellWidth;
            int top = row * cellHeight;
            child.layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}
