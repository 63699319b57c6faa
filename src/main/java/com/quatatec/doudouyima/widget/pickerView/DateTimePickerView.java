/*
 * Shows three PickerView wheels side by side for year, month and day, limited to the range from
 * January 1 of MIN_YEAR up to the day the view was built, with that day selected at first.
 * mSelectedDate is the one shared state. refreshPickers rebuilds every wheel's items from it. Each
 * wheel's callback goes through onDateChanged, which clamps the new date, stores it, rebuilds the
 * wheels and then tells the listener. setSelectedDate clamps and rebuilds in the same way but does
 * not call the listener.
 */
package com.quatatec.doudouyima.widget.pickerView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择：年、月、日三列滚轮（基于 PickerView）。
 * <p>
 * 可选范围为 1920-01-01 到今天；默认选中今天。年或月变化时日的列表随当月天数更新，
 * 每次选择变化回调 OnSelectedDateChangedListener。
 */
public class DateTimePickerView extends LinearLayout {

    private static final int MIN_YEAR = 1920;

    private final PickerView<DateItem> mYearPicker;
    private final PickerView<DateItem> mMonthPicker;
    private final PickerView<DateItem> mDayPicker;

    /**
     * All three dates hold a day with the time cleared, so before and after compare whole days;
     * mMaxDate is fixed when the view is built.
     */
    private final Calendar mMinDate;
    private final Calendar mMaxDate;
    private final Calendar mSelectedDate;
    private OnSelectedDateChangedListener mListener;

    /**
     * 日期变化回调
     */
    public interface OnSelectedDateChangedListener {
        void onSelectedDateChanged(Calendar date);
    }

    public DateTimePickerView(Context context) {
        this(context, null);
    }

    public DateTimePickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateTimePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        mMinDate = Calendar.getInstance();
        mMinDate.clear();
        mMinDate.set(MIN_YEAR, Calendar.JANUARY, 1);
        mMaxDate = dayOnly(Calendar.getInstance());
        mSelectedDate = dayOnly(Calendar.getInstance());

        mYearPicker = new PickerView<>(context);
        mMonthPicker = new PickerView<>(context);
        mDayPicker = new PickerView<>(context);
        addView(mYearPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.2f));
        addView(mMonthPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mDayPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

        refreshPickers();
    }

    public void setOnSelectedDateChangedListener(OnSelectedDateChangedListener listener) {
        mListener = listener;
    }

    /**
     * @return 选中日期的副本（时分秒为 0）
     */
    public Calendar getSelectedDate() {
        return (Calendar) mSelectedDate.clone();
    }

    /**
     * 选中某天（超出范围时取最近的一端），不回调
     */
    public void setSelectedDate(Calendar date) {
        if (date == null) {
            return;
        }
        // The time of day is dropped first so the range check compares days only; a day before the
        // minimum or after mMaxDate is replaced by that bound.
        Calendar day = dayOnly(date);
        if (day.before(mMinDate)) {
            day = (Calendar) mMinDate.clone();
        } else if (day.after(mMaxDate)) {
            day = (Calendar) mMaxDate.clone();
        }
        mSelectedDate.setTimeInMillis(day.getTimeInMillis());
        refreshPickers();
    }

    /**
     * Builds a new Calendar at midnight of the source's year, month and day with every other field
     * cleared; the source is left unchanged.
     */
    private static Calendar dayOnly(Calendar source) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(source.get(Calendar.YEAR), source.get(Calendar.MONTH), source.get(Calendar.DAY_OF_MONTH));
        return calendar;
    }

    /**
     * 按当前选中日期重建三列
     */
    private void refreshPickers() {
        // Each wheel is refilled and then positioned; setItems and setSelectedItemPosition never
        // fire the wheel's own callback, so rebuilding from inside onDateChanged does not loop.
        int year = mSelectedDate.get(Calendar.YEAR);
        int month = mSelectedDate.get(Calendar.MONTH);
        int day = mSelectedDate.get(Calendar.DAY_OF_MONTH);

        int minYear = mMinDate.get(Calendar.YEAR);
        int maxYear = mMaxDate.get(Calendar.YEAR);
        List<DateItem> years = new ArrayList<>();
        for (int y = minYear; y <= maxYear; y++) {
            years.add(new DateItem(y, y + "年"));
        }
        // The year callback keeps the stored month and day and lets onDateChanged fix what no
        // longer fits, e.g. moving to the last year while a later month is stored clamps to
        // mMaxDate.
        mYearPicker.setItems(years, item -> onDateChanged(item.value, mSelectedDate.get(Calendar.MONTH),
                mSelectedDate.get(Calendar.DAY_OF_MONTH)));
        mYearPicker.setSelectedItemPosition(year - minYear);

        // Months are narrowed only in the first and last year of the range, so in the last year
        // the list ends at mMaxDate's month; wheel positions are offsets from minMonth, not month
        // numbers.
        int minMonth = year == minYear ? mMinDate.get(Calendar.MONTH) : 0;
        int maxMonth = year == maxYear ? mMaxDate.get(Calendar.MONTH) : 11;
        List<DateItem> months = new ArrayList<>();
        for (int m = minMonth; m <= maxMonth; m++) {
            months.add(new DateItem(m, (m + 1) + "月"));
        }
        mMonthPicker.setItems(months, item -> onDateChanged(mSelectedDate.get(Calendar.YEAR), item.value,
                mSelectedDate.get(Calendar.DAY_OF_MONTH)));
        mMonthPicker.setSelectedItemPosition(month - minMonth);

        // Days are narrowed only in a boundary month of a boundary year; otherwise the list runs
        // from 1 to the selected month's length, e.g. 1 to 29 in a leap February.
        boolean minMonthOfRange = year == minYear && month == mMinDate.get(Calendar.MONTH);
        boolean maxMonthOfRange = year == maxYear && month == mMaxDate.get(Calendar.MONTH);
        int minDay = minMonthOfRange ? mMinDate.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = maxMonthOfRange ? mMaxDate.get(Calendar.DAY_OF_MONTH)
                : mSelectedDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<DateItem> days = new ArrayList<>();
        for (int d = minDay; d <= maxDay; d++) {
            days.add(new DateItem(d, d + "日"));
        }
        mDayPicker.setItems(days, item -> onDateChanged(mSelectedDate.get(Calendar.YEAR),
                mSelectedDate.get(Calendar.MONTH), item.value));
        mDayPicker.setSelectedItemPosition(day - minDay);
    }

    /**
     * 某一列变化：日超出当月天数时取当月最后一天，整体限制在可选范围内
     */
    private void onDateChanged(int year, int month, int day) {
        // Day 1 is set first so the month's length can be read without rolling over; e.g. day 31
        // kept while switching to a 30-day month becomes 30 instead of spilling into the next
        // month.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, maxDay));
        if (calendar.before(mMinDate)) {
            calendar = (Calendar) mMinDate.clone();
        } else if (calendar.after(mMaxDate)) {
            calendar = (Calendar) mMaxDate.clone();
        }
        // When clamping gives back the stored day there is nothing to rebuild or report.
        if (calendar.getTimeInMillis() == mSelectedDate.getTimeInMillis()) {
            return;
        }
        mSelectedDate.setTimeInMillis(calendar.getTimeInMillis());
        refreshPickers();
        if (mListener != null) {
            // The listener receives a copy, so changing it does not move the wheels.
            mListener.onSelectedDateChanged(getSelectedDate());
        }
    }

    /**
     * 年、月（0~11）或日的一项
     */
    private static class DateItem implements PickerView.PickerItem {
        final int value;
        final String text;

        DateItem(int value, String text) {
            this.value = value;
            this.text = text;
        }

        @Override
        public String getText() {
            return text;
        }
    }
}
