/* 替身：代替未能获得的 material-calendarview（分支版），按应用的调用需要自写的小实现。 */
package com.prolificinteractive.materialcalendarview;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 替身：代替未能获得的 material-calendarview（分支版）中的 DayViewFacade。
 * <p>
 * 收集装饰器对某一天的设置：背景图、选中图（后设置的覆盖先设置的）和文字 span（逐个累加），
 * 由日历一次性应用到 {@link DayView}。
 */
public class DayViewFacade {

    private Drawable backgroundDrawable;
    private Drawable selectionDrawable;
    private final List<Object> spans = new ArrayList<>();

    DayViewFacade() {
    }

    /**
     * 日子的背景图（画在数字后面）；传 null 不改变已有设置
     */
    public void setBackgroundDrawable(Drawable drawable) {
        // A null drawable is silently ignored here, as in setSelectionDrawable below; the
        // library's facade throws IllegalArgumentException instead.
        if (drawable != null) {
            backgroundDrawable = drawable;
        }
    }

    /**
     * 日子被选中时显示的图；传 null 不改变已有设置
     */
    public void setSelectionDrawable(Drawable drawable) {
        if (drawable != null) {
            selectionDrawable = drawable;
        }
    }

    /**
     * 加到日子数字文字上的 span（例如改颜色的 LineBackgroundSpan）
     */
    public void addSpan(Object span) {
        if (span != null) {
            spans.add(span);
        }
    }

    Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    Drawable getSelectionDrawable() {
        return selectionDrawable;
    }

    List<Object> getSpans() {
        return Collections.unmodifiableList(spans);
    }
}
