/*
 * Draws an image span centered on the text line's vertical middle instead of sitting on the
 * baseline.
 */
package com.quatatec.doudouyima.module.mine.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan{

    public CenterAlignImageSpan(Drawable d) {
        super(d);
    }

    // just redraw vertical, align center
    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // save and restore undo the translate so later spans draw at the right place.
        canvas.save();

        int transY;
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // y is the baseline and ascent is negative, so averaging y+descent and y+ascent gives the
        // line's middle, from which half of bounds.bottom is subtracted. Example: y 40, ascent
        // -30, descent 8 gives 29; a 20px-high drawable lands at 19.
        transY =(y + fontMetricsInt.descent+y + fontMetricsInt.ascent)/2- drawable.getBounds().bottom/2;

        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
