/*
 * Works out the bar's rectangle for each draw and leaves painting to subclasses. onDraw takes the
 * tab rect from the indicator, centres a bar of fixed or tab width on it, puts the bar's bottom at
 * the indicator height plus the offset, and passes the reused rect to drawScrollBar.
 */
package com.quatatec.commoncore.widget.smartindicator.scrollbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.TypedValue;

/**
 * 滚动条基类：负责滚动条的尺寸和位置，子类只管在算好的区域里绘制。
 * <ul>
 * <li>宽度：设置了 {@link #setWidthFix(int)} 时为固定宽度并在标签中居中，否则与标签同宽；</li>
 * <li>高度：{@link #setHeight(int)}；</li>
 * <li>位置：{@link #setGravity(Gravity, int)}，如 BOTTOM 时底边贴住指示器底边，再按偏移量下移（负值上移）。</li>
 * </ul>
 */
public abstract class BaseScrollBar implements IScrollBar {

    /**
     * 滚动条的停靠位置
     */
    public enum Gravity {
        /**
         * 指示器底部
         */
        BOTTOM
    }

    protected Context mContext;
    protected int mHeight;
    protected int mWidthFix;
    protected Gravity mGravity = Gravity.BOTTOM;
    protected int mGravityOffset;

    /**
     * Reused on every draw, so its contents change each time and a subclass should not keep it.
     */
    private final RectF mBarRect = new RectF();

    public BaseScrollBar(Context context) {
        mContext = context;
        // Default height is 2dp, truncated to whole pixels.
        mHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 滚动条高度（px）
     */
    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * 滚动条固定宽度（px），0 表示与标签同宽
     */
    public void setWidthFix(int widthFix) {
        mWidthFix = widthFix;
    }

    /**
     * 停靠位置和偏移量
     *
     * @param gravity 停靠位置
     * @param offset  偏移量（px），BOTTOM 时正值下移、负值上移
     */
    public void setGravity(Gravity gravity, int offset) {
        mGravity = gravity;
        mGravityOffset = offset;
    }

    @Override
    public void onDraw(Canvas canvas, RectF tabRect, int indicatorHeight) {
        // Example: fixed width 40 over a tab from 100 to 300 gives a bar from 180 to 220. An
        // indicator 48 high with offset -4 and height 6 gives a bottom of 44 and a top of 38.
        float width = mWidthFix > 0 ? mWidthFix : tabRect.width();
        float centerX = tabRect.centerX();
        float bottom = indicatorHeight + mGravityOffset;
        mBarRect.set(centerX - width / 2f, bottom - mHeight, centerX + width / 2f, bottom);
        drawScrollBar(canvas, mBarRect);
    }

    /**
     * 在算好的区域内绘制滚动条
     */
    protected abstract void drawScrollBar(Canvas canvas, RectF barRect);
}
