package com.quatatec.commonbase.widget.viewpagerindicator;

import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * {@link FixPagerIndicator}的滑动条：指示器算出位置后交给它绘制
 */
public interface IScrollBar {

    /**
     * 滑动条在 tab 栏中的竖直位置：Gravity.TOP、Gravity.BOTTOM 或 Gravity.CENTER_VERTICAL
     */
    int getGravity();

    /**
     * 滑动条高度 px
     */
    int getHeight();

    /**
     * 滑动条宽度 px，不大于 0 时与 tab 等宽
     *
     * @param tabWidth 当前 tab 的宽度
     */
    int getWidth(int tabWidth);

    /**
     * 在 rect 区域内绘制滑动条
     */
    void onDraw(Canvas canvas, RectF rect);
}
