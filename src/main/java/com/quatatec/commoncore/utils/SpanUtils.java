/*
 * Builds styled text in segments. Each append flushes the pending segment and its color into the
 * builder, and create flushes the last segment and sets the builder on the TextView. A color
 * applies to whichever segment is pending when it is flushed. A color set before the first append
 * therefore styles that first segment, and a color set after create styles the next appended text.
 * create returns the same builder each time, so later appends extend it.
 */
package com.quatatec.commoncore.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 富文本拼接：SpanUtils.with(textView).append("a").append("b").setForegroundColor(color).create()
 * <p>
 * setXxx 作用于最近一次 append 的文字，create() 把结果设置给 TextView。
 */
public final class SpanUtils {

    /**
     * Sentinel for "no color"; a caller who passes exactly this ARGB value gets no span.
     */
    private static final int COLOR_DEFAULT = 0xFEFFFFFF;

    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();

    /**
     * 当前段落的文字与样式，append 下一段或 create 时才写入 mBuilder
     */
    private CharSequence mText;
    private int mForegroundColor = COLOR_DEFAULT;

    private SpanUtils(TextView textView) {
        mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    /**
     * 追加一段文字
     */
    public SpanUtils append(CharSequence text) {
        applyLast();
        mText = text;
        return this;
    }

    /**
     * 设置最近一段文字的前景色
     */
    public SpanUtils setForegroundColor(int color) {
        mForegroundColor = color;
        return this;
    }

    /**
     * 生成富文本，并设置给 TextView（TextView 不为 null 时）
     */
    public SpannableStringBuilder create() {
        applyLast();
        if (mTextView != null) {
            mTextView.setText(mBuilder);
        }
        return mBuilder;
    }

    /**
     * Called from both append and create, which makes every segment go through the same flush.
     */
    private void applyLast() {
        if (mText == null) {
            return;
        }
        int start = mBuilder.length();
        mBuilder.append(mText);
        int end = mBuilder.length();
        // The span covers only this segment. EXCLUSIVE_EXCLUSIVE keeps text that is later inserted
        // at either edge unstyled.
        if (mForegroundColor != COLOR_DEFAULT) {
            mBuilder.setSpan(new ForegroundColorSpan(mForegroundColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Clearing the segment stops a second create from appending it again, and resetting the
        // color stops it from carrying over.
        mText = null;
        mForegroundColor = COLOR_DEFAULT;
    }
}
