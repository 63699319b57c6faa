/*
 * Colours one span of a TextView's text with a colour resource and can also make it bold, falling
 * back to the plain text when the span cannot be applied. One overload finds the range from a
 * substring; the other takes it directly.
 */
package com.quatatec.doudouyima.main.utils;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatatec.commoncore.utils.ContextUtils;

public class ColorMatchUtil {


    public static void setTextColor(TextView view, String text, String matchText, int bgResource, boolean isBold) {
        try {
            SpannableStringBuilder order_hint = new SpannableStringBuilder(text);
            int startIndex = 0;
            int endIndex = 0;
            if(!TextUtils.isEmpty(matchText) && !TextUtils.isEmpty(text)){
                // Only the first occurrence is styled: text "abcde" with match "cd" gives 2 to 4.
                // A missing match gives start -1, and an empty match leaves 0 to 0.
                // SpannableStringBuilder rejects both, which lands in the catch and shows plain
                // text.
                startIndex = text.indexOf(matchText);
                endIndex = startIndex + matchText.length();
            }

            if(isBold){
                order_hint.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            order_hint.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextUtils.getContext(), bgResource)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(order_hint);
        } catch (Exception e) {
            view.setText(text);
        }

    }

    /**
     * The indices are used unchecked; out-of-range values end in the same plain-text fallback.
     */
    public static void setTextColor(TextView view, String text, int startIndex, int endIndex, int bgResource, boolean isBold) {
        try {
            SpannableStringBuilder order_hint = new SpannableStringBuilder(text);
            if(isBold){
                order_hint.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            order_hint.setSpan(new ForegroundColorSpan(ContextCompat.getColor(ContextUtils.getContext(), bgResource)), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            view.setText(order_hint);
        } catch (Exception e) {
            view.setText(text);
        }

    }
}
