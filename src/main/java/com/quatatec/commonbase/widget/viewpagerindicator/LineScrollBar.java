/*
 * Draws the bar as a filled, optionally rounded rectangle in the rect FixPagerIndicator computes.
 * The setters only store values; the indicator reads them through getGravity, getHeight and
 * getWidth on its next draw.
 */
package com.quatatec.commonbase.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.Gravity;

/**
 * 线条滑动条：纯色（可圆角）矩形
 */
public class LineScrollBar implements IScrollBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mHeight;
    private int mWidth;
    private int mRadius;
    /**
     * BOTTOM by default, which the indicator also uses for any unrecognised gravity.
     */
    private int mGravity = Gravity.BOTTOM;

    public LineScrollBar(Context context) {
        // 默认 2dp 高，与 tab 等宽
        mHeight = (int) (2 * context.getResources().getDisplayMetrics().density + 0.5f);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    /**
     * @param height 高度 px
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * @param width 宽度 px，不大于 0 时与 tab 等宽
     */
    public void setWidth(int width) {
        mWidth = width;
    }

    /**
     * @param radius 圆角 px
     */
    public void setRadius(int radius) {
        mRadius = radius;
    }

    /**
     * @param gravity Gravity.TOP、Gravity.BOTTOM 或 Gravity.CENTER_VERTICAL
     */
    public void setGravity(int gravity) {
        mGravity = gravity;
    }

    @Override
    public int getGravity() {
        return mGravity;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public int getWidth(int tabWidth) {
        // A width of 0, the default, or less returns the tab width, so the bar spans the whole
        // tab.
        return mWidth > 0 ? mWidth : tabWidth;
    }

    @Override
    public void onDraw(Canvas canvas, RectF rect) {
        // A radius of 0 gives square corners.
        canvas.drawRoundRect(rect, mRadius, mRadius, mPaint);
    }
}
