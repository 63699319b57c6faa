/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身：代替未能获得的 material-calendarview（分支版）中的 MaterialCalendarView。
 * <p>
 * 月历控件，从上到下：标题栏（上月箭头、"yyyy年M月"、下月箭头，可隐藏）、星期行（周日开始）、
 * 可左右滑动的月份页（1900-01 ~ 2099-12，每页 6 × 7 个 {@link DayView}）。
 * <ul>
 * <li>单选：点一个日子即选中它，先回调 {@link OnDateSelectedListener}，再回调 {@link OnDateClickListener}；</li>
 * <li>长按回调 {@link OnDateLongClickListener}；</li>
 * <li>换月回调 {@link OnMonthChangedListener}，参数为该月 1 号；</li>
 * <li>装饰器按加入顺序应用，后加的背景/选中图覆盖先加的，span 累加。</li>
 * </ul>
 * 格子宽为控件宽的 1/7，高同宽但不超过 48dp；高度固定（EXACTLY）时按剩余高度均分 6 行。
 */
public class MaterialCalendarView extends LinearLayout {

    private static final int MIN_YEAR = 1900;
    private static final int MAX_YEAR = 2099;
    private static final int MONTH_COUNT = (MAX_YEAR - MIN_YEAR + 1) * 12;
    /**
     * The week always starts on Sunday and uses fixed Chinese labels here, whereas the library
     * takes the first day of the week from an attribute or the device locale.
     */
    private static final String[] WEEK_LABELS = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout topBar;
    private final TextView titleView;
    private final LinearLayout weekBar;
    private final ViewPager pager;

    private final List<MonthView> monthViews = new ArrayList<>();
    private final List<DayViewDecorator> decorators = new ArrayList<>();
    private final List<CalendarDay> selectedDates = new ArrayList<>();
    private CalendarDay currentMonth;

    private OnDateSelectedListener dateSelectedListener;
    private OnDateClickListener dateClickListener;
    private OnDateLongClickListener dateLongClickListener;
    private OnMonthChangedListener monthChangedListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Only context and attrs are passed on to LinearLayout; none of the calendar's own XML
     * attributes are read here, unlike the library, which applies them from the layout.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        // 标题栏
        topBar = new LinearLayout(context);
        topBar.setOrientation(HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        TextView previous = createArrow(context, "‹");
        TextView next = createArrow(context, "›");
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        topBar.addView(previous, new LayoutParams(dp(44), dp(44)));
        topBar.addView(titleView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(next, new LayoutParams(dp(44), dp(44)));
        addView(topBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 星期行
        weekBar = new LinearLayout(context);
        weekBar.setOrientation(HORIZONTAL);
        for (String label : WEEK_LABELS) {
            TextView week = new TextView(context);
            week.setText(label);
            week.setGravity(Gravity.CENTER);
            week.setTextColor(Color.parseColor("#999999"));
            week.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            week.setPadding(0, dp(6), 0, dp(6));
            weekBar.addView(week, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // 月份页
        pager = new ViewPager(context);
        pager.setId(View.generateViewId());
        pager.setAdapter(new MonthAdapter());
        addView(pager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48) * MonthView.ROWS));

        CalendarDay today = CalendarDay.today();
        currentMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        pager.setCurrentItem(indexOf(currentMonth), false);
        updateTitle();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentMonth = monthAt(position);
                updateTitle();
                if (monthChangedListener != null) {
                    monthChangedListener.onMonthChanged(MaterialCalendarView.this, currentMonth);
                }
            }
        });
        previous.setOnClickListener(v -> {
            if (pager.getCurrentItem() > 0) {
                pager.setCurrentItem(pager.getCurrentItem() - 1, true);
            }
        });
        next.setOnClickListener(v -> {
            if (pager.getCurrentItem() < MONTH_COUNT - 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
            }
        });
    }

    private TextView createArrow(Context context, String text) {
        TextView arrow = new TextView(context);
        arrow.setText(text);
        arrow.setGravity(Gravity.CENTER);
        arrow.setTextColor(Color.parseColor("#666666"));
        arrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        return arrow;
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int cellHeight = widthMode == MeasureSpec.UNSPECIFIED ? dp(44) : Math.min(width / MonthView.COLUMNS, dp(48));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY);
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            int rest = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
            if (topBar.getVisibility() != GONE) {
                topBar.measure(childWidthSpec, unspecified);
                rest -= topBar.getMeasuredHeight();
            }
            weekBar.measure(childWidthSpec, unspecified);
            rest -= weekBar.getMeasuredHeight();
            cellHeight = Math.max(0, rest / MonthView.ROWS);
        }
        ViewGroup.LayoutParams lp = pager.getLayoutParams();
        lp.height = cellHeight * MonthView.ROWS;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    // ---------------------------------------------------------------- 月份

    private static int indexOf(CalendarDay day) {
        int index = (day.getYear() - MIN_YEAR) * 12 + day.getMonth() - 1;
        return Math.max(0, Math.min(MONTH_COUNT - 1, index));
    }

    private static CalendarDay monthAt(int position) {
        return CalendarDay.from(MIN_YEAR + position / 12, position % 12 + 1, 1);
    }

    private void updateTitle() {
        titleView.setText(currentMonth.getYear() + "年" + currentMonth.getMonth() + "月");
    }

    /**
     * 当前显示的月份（该月 1 号）
     */
    public CalendarDay getCurrentDate() {
        return currentMonth;
    }

    /**
     * 翻到 day 所在的月份；月份改变时回调 {@link OnMonthChangedListener}
     */
    public void setCurrentDate(CalendarDay day, boolean useSmoothScroll) {
        if (day == null) {
            return;
        }
        pager.setCurrentItem(indexOf(day), useSmoothScroll);
    }

    /**
     * 显示或隐藏标题栏（上/下月箭头与年月标题）
     */
    public void setTopbarVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
        requestLayout();
    }

    // ---------------------------------------------------------------- 选中

    /**
     * 选中（单选：先清掉其他已选日子）或取消选中某天，不触发回调
     */
    public void setDateSelected(CalendarDay day, boolean selected) {
        if (day == null) {
            return;
        }
        if (selected) {
            selectedDates.clear();
            selectedDates.add(day);
        } else {
            selectedDates.remove(day);
        }
        refreshChecked();
    }

    /**
     * 清除所有选中，不触发回调
     */
    public void clearSelection() {
        selectedDates.clear();
        refreshChecked();
    }

    /**
     * 已选中的日子（副本）
     */
    public List<CalendarDay> getSelectedDates() {
        return new ArrayList<>(selectedDates);
    }

    private void refreshChecked() {
        for (MonthView monthView : monthViews) {
            for (DayView dayView : monthView.getDayViews()) {
                dayView.setDayChecked(dayView.isInMonth() && selectedDates.contains(dayView.getDate()));
            }
        }
    }

    // ---------------------------------------------------------------- 装饰器

    public void addDecorator(DayViewDecorator decorator) {
        if (decorator == null) {
            return;
        }
        decorators.add(decorator);
        invalidateDecorators();
    }

    public void addDecorators(DayViewDecorator... decorators) {
        if (decorators == null) {
            return;
        }
        for (DayViewDecorator decorator : decorators) {
            if (decorator != null) {
                this.decorators.add(decorator);
            }
        }
        invalidateDecorators();
    }

    public void removeDecorator(DayViewDecorator decorator) {
        decorators.remove(decorator);
        invalidateDecorators();
    }

    public void removeDecorators() {
        decorators.clear();
        invalidateDecorators();
    }

    private void invalidateDecorators() {
        for (MonthView monthView : monthViews) {
            decorate(monthView);
        }
    }

    private void decorate(MonthView monthView) {
        for (DayView dayView : monthView.getDayViews()) {
            if (!dayView.isInMonth()) {
                continue;
            }
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : decorators) {
                if (decorator.shouldDecorate(dayView.getDate())) {
                    decorator.decorate(facade);
                }
            }
            dayView.applyFacade(facade);
        }
    }

    // ---------------------------------------------------------------- 监听

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateSelectedListener = listener;
    }

    public void setOnDateSingleClickListener(OnDateClickListener listener) {
        dateClickListener = listener;
    }

    public void setOnDateLongClickListener(OnDateLongClickListener listener) {
        dateLongClickListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthChangedListener = listener;
    }

    void onDayClicked(DayView dayView) {
        if (!dayView.isInMonth()) {
            return;
        }
        CalendarDay date = dayView.getDate();
        selectedDates.clear();
        selectedDates.add(date);
        refreshChecked();
        if (dateSelectedListener != null) {
            dateSelectedListener.onDateSelected(this, date, true);
            dateSelectedListener.onDateSelected(this, date, true, dayView);
        }
        if (dateClickListener != null) {
            dateClickListener.OnDateSingleClick(this, date);
            dateClickListener.OnDateSingleClick(this, date, dayView);
        }
    }

    boolean onDayLongClicked(DayView dayView) {
        if (!dayView.isInMonth() || dateLongClickListener == null) {
            return false;
        }
        CalendarDay date = dayView.getDate();
        dateLongClickListener.onDateLongClick(this, date);
        dateLongClickListener.onDateLongClick(this, date, dayView);
        return true;
    }

    /**
     * 月份页适配器：每页一个 {@link MonthView}，建好后立即应用选中状态与装饰器
     */
    private class MonthAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            MonthView monthView = new MonthView(getContext(), MaterialCalendarView.this, monthAt(position));
            monthViews.add(monthView);
            for (DayView dayView : monthView.getDayViews()) {
                dayView.setDayChecked(dayView.isInMonth() && selectedDates.contains(dayView.getDate()));
            }
            decorate(monthView);
            container.addView(monthView);
            return monthView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            monthViews.remove(object);
            container.removeView((View) object);
        }
    }
}
