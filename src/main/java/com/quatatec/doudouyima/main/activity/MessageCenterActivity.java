/*
 * Shows a paged list of interaction messages with pull-to-refresh and load-more, and opens a
 * comment detail screen when an item is tapped. Requests go through requestDataFromServer to the
 * presenter, with mNewsId as a paging cursor. setMessageCenterListToView and showNoDataView are
 * the public entry points for results. An empty cursor marks the first page, whose data replaces
 * the list; any later page is appended, and the cursor moves to the last item's newsId. Offline,
 * refresh and load-more stop at once with a toast, and an empty list shows an error view that
 * retries when tapped.
 */
package com.quatatec.doudouyima.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.MessageCenterAdapter;
import com.quatatec.doudouyima.main.bean.MessageCenterBean;
import com.quatatec.doudouyima.main.presenter.MessageCenterPresenter;
import com.quatatec.doudouyima.module.mine.widget.RecyclerFootLoadMoreView;

import java.util.List;

/**
 * @Description 互动消息
 */
@Route(path = "/main/message_center")
public class MessageCenterActivity extends BaseAppActivity<MessageCenterActivity, MessageCenterPresenter> {

    @BindView(R.id.x_recycle_view)
    XRecyclerView mXRecyclerView;

    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mPullRefreshLayout;

    private MessageCenterAdapter mAdapter;

    /**
     * Paging cursor: empty asks for the first page, otherwise it holds the newsId of the last item
     * received. setMessageCenterListToView also uses it to decide whether a page replaces or
     * extends the list.
     */
    private String mNewsId;//获取互动消息列表字段

    private RecyclerFootLoadMoreView mRecyclerFootView;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_center;
    }

    @Override
    protected void initVariable(Intent intent) {
        mAdapter = new MessageCenterAdapter(getContext());
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("互动消息");

        mPullRefreshLayout.setHeaderViewBackground(R.drawable.drawable_F8F8F8);

        mXRecyclerView.setAdapter(mAdapter);
        // Posts the read event each time the views are set up, before any data has loaded.
        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_MESSAGE_CENTER_READ));

        mXRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Items whose replyCommentContentState equals "0" open no detail. TextUtils.equals
                // treats a null state as different from "0", so such items do open it.
                if (!TextUtils.equals("0", mAdapter.getData().get(position).replyCommentContentState)) {
                    MessageCenterBean messageCenterBean = mAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("comment_center_entity", messageCenterBean);
                    startActivity("/main/comment_detail", bundle);
                }


            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
        mRecyclerFootView = new RecyclerFootLoadMoreView(getContext());
    }

    @Override
    protected void setListener() {
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullRefreshLayout) {
                // Offline, the spinner is stopped at once and no request is made. Online,
                // load-more is re-enabled because an earlier empty page may have switched it off.
                if (DeviceUtils.isNetConnected()) {
                    mPullRefreshLayout.setLoadMoreEnable(true);
                    requestDataFromServer(true);
                } else {
                    mPullRefreshLayout.finishRefresh();
                    ToastUtils.showShort(getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore(PullRefreshLayout pullRefreshLayout) {
                // Same check as refresh, but requestDataFromServer(false) keeps the cursor, so the
                // next page follows the last loaded item.
                if (DeviceUtils.isNetConnected()) {
                    mPullRefreshLayout.setLoadMoreEnable(true);
                    requestDataFromServer(false);
                } else {
                    mPullRefreshLayout.finishLoadMore(true);
                    ToastUtils.showShort(getString(R.string.no_network));
                }
            }
        });
        // Initial load: a refresh that starts from an empty cursor.
        requestDataFromServer(true);
    }

    /**
     * isRefresh resets the cursor before the presenter is asked. When offline, nothing is
     * requested, and showNoDataView(true) decides whether the retry view appears.
     */
    private void requestDataFromServer(boolean isRefresh) {
        if (DeviceUtils.isNetConnected()) {
            if (isRefresh) {
                mNewsId = "";
            }
            mPresenter.obtainMessageCenterList(mNewsId);
        } else {
            showNoDataView(true);
        }
    }

    @Override
    protected void loadData() {

    }

    public void setMessageCenterListToView(List<MessageCenterBean> messageCenterBeanList) {
        if (messageCenterBeanList != null && messageCenterBeanList.size() > 0) {
            showContentView();
            // Example: the first call after a refresh sees an empty cursor and replaces the
            // adapter data with, say, 10 items, then sets the cursor to the tenth item's newsId;
            // the next load-more result is appended.
            if (TextUtils.isEmpty(mNewsId)) {
                mAdapter.setData(messageCenterBeanList);
            } else {
                mAdapter.addData(messageCenterBeanList);
            }
            mNewsId = messageCenterBeanList.get(messageCenterBeanList.size() - 1).newsId;
            mPullRefreshLayout.finishRefresh();
            // Passes true only when the page held exactly 10 items, the size treated as a full
            // page; a page of 7 passes false.
            mPullRefreshLayout.finishLoadMore(messageCenterBeanList.size() == 10);
        } else {
            // A null or empty page turns load-more off and shows the empty view only if the
            // adapter holds nothing, so earlier items stay visible.
            mPullRefreshLayout.setLoadMoreEnable(false);
            showNoDataView(false);
        }
    }

    public void showNoDataView(boolean netError) {
        // Placeholders appear only when the list is empty, so a failed load-more leaves the loaded
        // items on screen.
        if (mAdapter.getItemCount() == 0) {
            if (netError) {
                showErrorView();
                // Tapping the error view retries from the first page.
                getErrorView().setOnClickListener(v -> requestDataFromServer(true));

            } else {
                setEmptyView(R.mipmap.icon_default_no_data, getString(R.string.message_empty));
                showEmptyView();
            }
            mPullRefreshLayout.setLoadMoreEnable(false);
        }
        // Refresh and load-more states are ended whether or not a placeholder was shown.
        mPullRefreshLayout.finishRefresh();
        mPullRefreshLayout.finishLoadMore(true);

    }
}
