/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 替身：代替未能获得的 material-calendarview（分支版）中的 DayView。
 * <p>
 * 日历格子里的一天：居中显示日期数字。先画装饰器给的背景图，选中时再画选中图，最后画数字
 * （数字带装饰器给的 span）。不属于当前月份的格子不显示也不响应点击。
 */
public class DayView extends AppCompatTextView {

    /** 文字颜色：普通日子 */
    private static final int COLOR_TEXT = Color.parseColor("#333333");

    private CalendarDay date;
    private boolean inMonth = true;
    /**
     * The checked state is kept in this plain field and drawn by hand in onDraw, whereas the
     * library's DayView is a CheckedTextView.
     */
    private boolean checked;

    /** 装饰器给的背景图 */
    private Drawable decoratedBackground;
    /** 装饰器给的选中图 */
    private Drawable decoratedSelection;
    /** 调用方直接设置的选中图（{@link #setSelectionDrawable}） */
    private Drawable customSelection;
    /** 都没有时用的选中图：浅色圆 */
    private final Drawable defaultSelection;
    private final List<Object> spans = new ArrayList<>();

    public DayView(Context context, CalendarDay day) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTextColor(COLOR_TEXT);
        setIncludeFontPadding(false);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor("#33FF898A"));
        defaultSelection = circle;
        setDay(day, true);
    }

    /**
     * 这个格子表示的日期
     */
    public CalendarDay getDate() {
        return date;
    }

    /**
     * 设置这个格子选中时显示的图。装饰器（{@link DayViewFacade#setSelectionDrawable}）给的图优先。
     */
    public void setSelectionDrawable(Drawable drawable) {
        customSelection = drawable == null ? null : drawable.getConstantState() != null
                ? drawable.getConstantState().newDrawable(getResources()).mutate() : drawable;
        invalidate();
    }

    void setDay(CalendarDay day, boolean inMonth) {
        this.date = day;
        this.inMonth = inMonth;
        setClickable(inMonth);
        setLongClickable(inMonth);
        setEnabled(inMonth);
        CalendarDay today = CalendarDay.today();
        setTypeface(null, today.equals(day) ? Typeface.BOLD : Typeface.NORMAL);
        updateText();
    }

    boolean isInMonth() {
        return inMonth;
    }

    void setDayChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    boolean isDayChecked() {
        return checked;
    }

    /**
     * 应用装饰器收集的结果；没有装饰的日子传入空的 facade，恢复默认外观
     */
    void applyFacade(DayViewFacade facade) {
        decoratedBackground = copy(facade.getBackgroundDrawable());
        decoratedSelection = copy(facade.getSelectionDrawable());
        spans.clear();
        spans.addAll(facade.getSpans());
        updateText();
        invalidate();
    }

    private Drawable copy(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Drawable.ConstantState state = drawable.getConstantState();
        return state != null ? state.newDrawable(getResources()).mutate() : drawable;
    }

    private void updateText() {
        if (!inMonth || date == null) {
            setText("");
            return;
        }
        String label = String.valueOf(date.getDay());
        if (spans.isEmpty()) {
            setText(label);
            return;
        }
        SpannableString text = new SpannableString(label);
        for (Object span : spans) {
            text.setSpan(span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (inMonth) {
            // 图画在居中的正方形里，四周留 2dp
            int w = getWidth();
            int h = getHeight();
            int inset = (int) (2 * getResources().getDisplayMetrics().density);
            int size = Math.max(0, Math.min(w, h) - inset * 2);
            int left = (w - size) / 2;
            int top = (h - size) / 2;
            if (decoratedBackground != null) {
                decoratedBackground.setBounds(left, top, left + size, top + size);
                decoratedBackground.draw(canvas);
            }
            if (checked) {
                Drawable selection = decoratedSelection != null ? decoratedSelection
                        : customSelection != null ? customSelection : defaultSelection;
                selection.setBounds(left, top, left + size, top + size);
                selection.draw(canvas);
            }
        }
        super.onDraw(canvas);
    }
}
