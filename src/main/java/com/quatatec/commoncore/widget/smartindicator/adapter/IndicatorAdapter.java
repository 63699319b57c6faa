package com.quatatec.commoncore.widget.smartindicator.adapter;

import android.content.Context;
import android.widget.LinearLayout;

import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;

/**
 * {@link SmartIndicator} 的适配器：提供标签数量、每个标签和滚动条。
 */
public abstract class IndicatorAdapter {

    /**
     * 标签数量
     */
    public abstract int getTabCount();

    /**
     * 创建某个位置的标签
     *
     * @param context 上下文
     * @param index   标签位置
     * @param parent  放置标签的容器
     */
    public abstract ITabView getTabView(Context context, int index, LinearLayout parent);

    /**
     * 创建滚动条，返回 null 时不绘制滚动条
     */
    public abstract IScrollBar getScrollBar(Context context);

    /**
     * 适配器设置到指示器之后回调
     */
    public abstract void onAttachToIndicator(Context context, SmartIndicator indicator);
}
