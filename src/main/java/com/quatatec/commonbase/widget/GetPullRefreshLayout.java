/*
 * Adds one method to `PullRefreshLayout` that sets the background of the header area revealed
 * while pulling; the three constructors only pass through to the parent.
 */
package com.quatatec.commonbase.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;

/**
 * 业务页面使用的下拉刷新控件，在{@link PullRefreshLayout}之上可以设置刷新头部的背景。
 */
public class GetPullRefreshLayout extends PullRefreshLayout {

    public GetPullRefreshLayout(Context context) {
        super(context);
    }

    public GetPullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GetPullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置下拉时露出的头部区域的背景
     *
     * @param resId 背景资源 id，0（如 Color.TRANSPARENT）表示不要背景，透出下面的页面
     */
    public void setHeaderViewBackground(int resId) {
        // The background is applied to the header view the parent layout returns, so the header
        // has to exist when this is called.
        getHeaderView().setBackgroundResource(resId);
    }
}
