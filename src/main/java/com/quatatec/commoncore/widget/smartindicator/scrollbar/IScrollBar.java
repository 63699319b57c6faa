package com.quatatec.commoncore.widget.smartindicator.scrollbar;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;

/**
 * {@link SmartIndicator} 的滚动条（标签下方跟随页面滑动的指示条）。
 */
public interface IScrollBar {

    /**
     * 绘制滚动条
     *
     * @param canvas          画布，坐标与标签容器一致
     * @param tabRect         滚动条当前跟随的标签区域（滑动中为相邻两个标签之间的插值）
     * @param indicatorHeight 指示器的高度
     */
    void onDraw(Canvas canvas, RectF tabRect, int indicatorHeight);
}
