/*
 * Shows text in a TextView with one range drawn in a color resource and optionally in bold. One
 * overload finds the range as the first occurrence of a substring, the other takes explicit
 * indices. Both build a SpannableStringBuilder and fall back to plain text if anything throws.
 */
package com.quatatec.doudouyima.module.main.utils;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatatec.commoncore.utils.ContextUtils;

/**
 * 文字高亮展示
 */
public class ColorMatchUtil {


    /**
     * 文字设置颜色和粗体
     * 整个text内容 startText不必承要高亮的部分
     * @param textView      文字区域
     * @param text          要展示的文字内容
     * @param highlightText 要高亮的文字内容
     * @param color
     */
    public static void setTextColor(TextView textView, String text, String highlightText, int color,boolean isTextBold) {
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            // When either string is empty, the range stays 0..0, so the spans cover nothing and
            // the text shows unstyled.
            int start =0;
            int end =0;
            if(!TextUtils.isEmpty(highlightText)&&!TextUtils.isEmpty(text)){
                // Only the first occurrence is styled. If the substring is absent, start is -1
                // (e.g. "abc" with "x" gives -1..0); setSpan then throws and the catch shows plain
                // text.
                start =text.indexOf(highlightText);
                end = start + (highlightText).length();
            }
            if (isTextBold){
                StyleSpan boldSpan=new StyleSpan(Typeface.BOLD);
                builder.setSpan(boldSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // color is a resource id resolved through the app context, not an ARGB value; an
            // unknown id throws and falls back to plain text.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(ContextUtils.getContext(),color));
            builder.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } catch (Exception e) {
            // Any failure, whether a bad range or a missing color, still shows the unstyled text.
            textView.setText(text);
        }
    }


    /**
     * 文字设置颜色和粗体
     * 整个text内容 根据规定的开始截止位置高亮
     * @param textView      文字区域
     * @param text          要展示的文字内容
     * @param color
     */
    public static void setTextColor(TextView textView, String text, int startIndex,int endIndex, int color,boolean isTextBold) {
        // endIndex is exclusive. Indices outside 0..text.length(), or start after end, make
        // setSpan throw and leave the text plain.
        try {
            SpannableStringBuilder builder = new SpannableStringBuilder(text);
            if (isTextBold){
                StyleSpan boldSpan=new StyleSpan(Typeface.BOLD);
                builder.setSpan(boldSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            ForegroundColorSpan redSpan = new ForegroundColorSpan(ContextCompat.getColor(ContextUtils.getContext(),color));
            builder.setSpan(redSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(builder);
        } catch (Exception e) {
            textView.setText(text);
        }
    }



}
