/*
 * Fakes a bold weight on a TextView: it resets the typeface to the default and makes the view's
 * paint both fill and stroke each glyph outline. The stroke width is fixed at 1.7 or given by the
 * caller, and the same view is returned so calls can be chained.
 */
package com.quatatec.doudouyima.module.mine.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.widget.TextView;

public class TextViewUtil {
    public static TextView setTextDefalutBold(TextView textView) {
        textView.setTypeface(Typeface.DEFAULT);
        TextPaint tp = textView.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(1.7f);
        return textView;
    }

    public static TextView setTextDefalutBold(TextView textView,float width) {
        textView.setTypeface(Typeface.DEFAULT);
        TextPaint tp = textView.getPaint();
        tp.setStyle(Paint.Style.FILL_AND_STROKE);
        tp.setStrokeWidth(width);
        return textView;
    }
}
