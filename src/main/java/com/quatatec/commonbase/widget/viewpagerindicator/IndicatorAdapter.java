package com.quatatec.commonbase.widget.viewpagerindicator;

import android.content.Context;
import android.view.View;

/**
 * {@link FixPagerIndicator}的数据适配器：提供每个 tab 的视图和滑动条，并接收 tab 选中程度的变化
 */
public interface IndicatorAdapter {

    /**
     * 创建第 position 个 tab 的视图
     */
    View getTabView(Context context, int position);

    /**
     * 滑动条，返回 null 则不显示
     */
    IScrollBar getScrollBar(Context context);

    int getTabCount();

    /**
     * tab 的选中程度变化
     *
     * @param tabView        tab 视图
     * @param selectPosition tab 的位置
     * @param selectPercent  选中程度：1.0 完全选中，0.0 完全未选中，滑动翻页过程中为中间值
     */
    void onTabChange(View tabView, int selectPosition, float selectPercent);
}
