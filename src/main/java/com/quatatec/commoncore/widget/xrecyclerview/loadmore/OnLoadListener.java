package com.quatatec.commoncore.widget.xrecyclerview.loadmore;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;

/**
 * 上拉自动加载更多的回调。
 * 加载结束后须调用 {@link XRecyclerView#onLoadSuccess(boolean)} 或 {@link XRecyclerView#onLoadFailed()}。
 */
public interface OnLoadListener {

    /**
     * 列表滑到底部，需要加载下一页
     *
     * @param recyclerView 触发加载的列表
     */
    void onLoad(XRecyclerView recyclerView);
}
