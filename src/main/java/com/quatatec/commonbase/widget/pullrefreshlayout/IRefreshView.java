package com.quatatec.commonbase.widget.pullrefreshlayout;

import android.view.View;

/**
 * Header contract for PullRefreshLayout. onPull gets the pull distance over
 * getStartRefreshDistance(), where 1.0 means the pull is far enough to refresh, and onComplete
 * reports success or failure.
 */
public interface IRefreshView {

    /**
     * 返回{@link IRefreshView}的实际视图
     *
     * @return 实际视图
     */
    View getRefreshView();

    /**
     * 开始刷新时执行的方法
     *
     * @param state 当前的{@link PullRefreshLayout}
     */
    void onStart(PullRefreshLayout state);

    /**
     * 通知视图刷新结果
     *
     * @param state  当前的{@link PullRefreshLayout}
     * @param result 刷新结果-true:成功,false:失败
     */
    void onComplete(PullRefreshLayout state, boolean result);

    /**
     * 在下拉刷新时执行
     *
     * @param state   当前的{@link PullRefreshLayout}
     * @param percent 下拉距离相对{@link #getStartRefreshDistance()}的比例.1.0意味着下拉应该开始刷新
     */
    void onPull(PullRefreshLayout state, float percent);

    /**
     * 触发刷新的下拉距离
     *
     * @return 触发刷新的距离
     */
    int getStartRefreshDistance();


    /***
     * 刷新动作开始时候的UI展现,可以设置进度条显示一个loading动画
     * @param state 当前的{@link PullRefreshLayout}
     */
    void onRefresh(PullRefreshLayout state);

}
