package com.quatatec.commoncore.widget.smartindicator.tabview;

import android.content.Context;
import android.graphics.RectF;
import android.view.View;
import android.widget.LinearLayout;

import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;

/**
 * {@link SmartIndicator} 中的一个标签。
 * 由 {@link #createTabView(Context, int, LinearLayout)} 创建视图，选中状态变化和页面滑动时收到回调。
 */
public interface ITabView {

    /**
     * 创建标签视图，布局参数由指示器决定
     *
     * @param context   上下文
     * @param index     标签位置
     * @param container 放置标签的容器
     * @return 标签视图
     */
    View createTabView(Context context, int index, LinearLayout container);

    /**
     * 标签被选中
     *
     * @param view  标签视图
     * @param index 标签位置
     * @param rect  标签在容器中的区域
     */
    void onSelected(View view, int index, RectF rect);

    /**
     * 标签取消选中
     *
     * @param view  标签视图
     * @param index 标签位置
     */
    void onDeselected(View view, int index);

    /**
     * 页面滑动中
     *
     * @param view       标签视图
     * @param index      标签位置
     * @param percentage 该标签的选中程度，0 为完全未选中，1 为完全选中
     * @param viewRect   标签在容器中的区域
     */
    void onScroll(View view, int index, float percentage, RectF viewRect);
}
