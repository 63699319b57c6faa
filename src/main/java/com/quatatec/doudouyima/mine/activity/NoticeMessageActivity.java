/*
 * Shows a paged list of notice messages with pull-to-refresh, load-more and an "all read" button
 * in the title bar. Paging is keyed by mCreateTime: an empty value means a first page, and after
 * each non-empty page it holds the last item's createTime, which the next queryNoticeMessageList
 * call sends. setNoticeMessageListToView applies a returned page, and showNoDataView handles an
 * empty or offline state; both also stop the refresh spinners. Marking read goes through
 * mPresenter.updateRead, with 1 and an empty id from the title button or 2 with a clicked item's
 * id, and its callback updates the adapter's read state.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.adapter.NoticeMessageAdapter;
import com.quatatec.doudouyima.mine.bean.NoticeMessageBean;
import com.quatatec.doudouyima.mine.presenter.NoticeMessagePresenter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/main/notice_message")
public class NoticeMessageActivity extends BaseAppActivity<NoticeMessageActivity, NoticeMessagePresenter> {
    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mPullRefreshLayout;
    @BindView(R.id.x_recycle_view)
    XRecyclerView mXRecyclerView;

    /**
     * An empty string means the next request fetches a first page; otherwise it holds the
     * createTime of the last item received.
     */
    private String mCreateTime;
    private NoticeMessageAdapter mAdapter;
    private TextView mTitleRightTv;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_notice_message;
    }

    @Override
    protected void initVariable(Intent intent) {
        mAdapter = new NoticeMessageAdapter(getContext());
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.notice_message));

        //右侧标题
        mTitleRightTv = new TextView(this);
        mTitleRightTv.setText(getResources().getString(R.string.all_read));
        mTitleRightTv.setTextSize(14);
        mTitleRightTv.setTextColor(ContextCompat.getColor(this, R.color.color_black_alpha_90));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DisplayUtils.dp2px(12);
        int padding = DisplayUtils.dp2px(5);
        mTitleRightTv.setPadding(padding, padding, padding, padding);
        // DoubleClickUtils.isFastClick drops rapid repeat taps. After the confirmation dialog,
        // updateRead(1, "") runs, and its callback marks every adapter item read and posts
        // EVENT_ALL_NOTICE_MESSAGE_READ with -1.
        mTitleRightTv.setOnClickListener(view -> {
            if (DoubleClickUtils.isFastClick()) {
                return;
            }

            mPresenter.showReadTipsDialog(() -> mPresenter.updateRead(1, "", (isAll, id) -> {
                mAdapter.updateReadState(isAll, "");
                //全部标记已读后通知更新未读数
                EventBusUtils.post(new EventMessage<Integer>(EventCode.EVENT_ALL_NOTICE_MESSAGE_READ, -1));
            }));
        });
        addRightButton(mTitleRightTv, params);
        // Stays hidden until setNoticeMessageListToView finds the adapter holding at least one
        // item.
        mTitleRightTv.setVisibility(View.GONE);

        //初始化
        mPullRefreshLayout.setHeaderViewBackground(R.drawable.drawable_F8F8F8);

        mXRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        // Both gestures re-enable load-more and send a request. Offline, they only stop their
        // spinner and show a toast, leaving the current list as it is.
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullRefreshLayout) {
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
                if (DeviceUtils.isNetConnected()) {
                    mPullRefreshLayout.setLoadMoreEnable(true);
                    requestDataFromServer(false);
                } else {
                    mPullRefreshLayout.finishLoadMore(true);
                    ToastUtils.showShort(getString(R.string.no_network));
                }
            }
        });

        // An item click marks only that id through updateRead with type 2, and the callback
        // updates that item's read state in the adapter.
        mAdapter.setOnNoticeMessageItemClickListener(id -> mPresenter.updateRead(2, id, (isAll, itemId) -> mAdapter.updateReadState(isAll, itemId)));

        // The first load runs here rather than in loadData, which is empty; it is a refresh, so
        // mCreateTime starts empty.
        requestDataFromServer(true);
    }

    @Override
    protected void loadData() {

    }

    /**
     * 请求数据
     *
     * @param isRefresh 是否为刷新
     */
    private void requestDataFromServer(boolean isRefresh) {
        // A refresh clears the cursor before the request, and that empty cursor later tells
        // setNoticeMessageListToView to replace the list rather than append. Offline,
        // showNoDataView swaps in the empty view only when there are no items.
        if (DeviceUtils.isNetConnected()) {
            if (isRefresh) {
                mCreateTime = "";
            }
            mPresenter.queryNoticeMessageList(mCreateTime);
        } else {
            showNoDataView();
        }
    }

    /**
     * 将消息数据展示到UI
     *
     * @param noticeMessageBeanList 消息数据列表
     */
    public void setNoticeMessageListToView(List<NoticeMessageBean> noticeMessageBeanList) {
        if (noticeMessageBeanList != null && noticeMessageBeanList.size() > 0) {
            showContentView();

            //有数据显示数据即可
            if (TextUtils.isEmpty(mCreateTime)) {
                //刷新
                mAdapter.setData(noticeMessageBeanList);
            } else {
                //加载更多
                mAdapter.addData(noticeMessageBeanList);
            }

            //记录最后一条的创建时间，用于请求下一页
            mCreateTime = noticeMessageBeanList.get(noticeMessageBeanList.size() - 1).createTime;
            //如果没加载完毕就支持加载更多
            mPullRefreshLayout.finishRefresh();
            mPullRefreshLayout.finishLoadMore(true);
            // Load-more stays enabled only after a page of at least 10 items; a page of 7, for
            // example, turns it off because no further page is expected.
            mPullRefreshLayout.setLoadMoreEnable(noticeMessageBeanList.size() >= 10);
        } else {
            //禁用加载更多
            mPullRefreshLayout.setLoadMoreEnable(false);
            if (noticeMessageBeanList != null && TextUtils.isEmpty(mCreateTime)) {
                //刷新得到空页时清空旧数据；请求失败（null）时保留
                mAdapter.setData(new ArrayList<>());
            }
            //没有数据
            showNoDataView();
        }

        // This runs on empty responses too, so after an empty later page or a failure the earlier
        // items keep the "all read" button visible.
        boolean isShowTitleRight = mAdapter.getData() != null && mAdapter.getData().size() > 0;
        mTitleRightTv.setVisibility(isShowTitleRight ? View.VISIBLE : View.GONE);
    }

    /**
     * 请求网络失败需要展示缺省界面
     */
    public void showNoDataView() {
        //有数据不要影响
        if (mAdapter.getItemCount() == 0) {
            // The empty view and the load-more disable apply only when the adapter has no items.
            setEmptyView(R.mipmap.icon_default_no_data, getString(R.string.message_empty));
            showEmptyView();
            mPullRefreshLayout.setLoadMoreEnable(false);
        }

        // Both spinners are stopped in every case, which ends whichever gesture started the
        // request.
        mPullRefreshLayout.finishRefresh();
        mPullRefreshLayout.finishLoadMore(true);
    }
}
