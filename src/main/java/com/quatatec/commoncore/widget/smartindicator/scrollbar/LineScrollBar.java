/*
 * Fills the rectangle that BaseScrollBar computes with a single paint: a rounded rect when a
 * positive corner radius is set, and a plain rect otherwise.
 */
package com.quatatec.commoncore.widget.smartindicator.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * 线条样式的滚动条：纯色（可带圆角）的矩形。
 */
public class LineScrollBar extends BaseScrollBar {

    /**
     * Anti-aliased so rounded corners draw smoothly; the default color is set in the constructor
     * until setColor replaces it.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mRoundRadius;

    public LineScrollBar(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFF898A);
    }

    /**
     * 滚动条颜色
     */
    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * 圆角半径（px）
     */
    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
    }

    @Override
    protected void drawScrollBar(Canvas canvas, RectF barRect) {
        // A radius of 0 or below falls back to a plain rectangle.
        if (mRoundRadius > 0) {
            canvas.drawRoundRect(barRect, mRoundRadius, mRoundRadius, mPaint);
        } else {
            canvas.drawRect(barRect, mPaint);
        }
    }
}
