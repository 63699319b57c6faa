/*
 * Lists the stars in one category, with pull-to-refresh and load-more paging, and adds a star
 * through the presenter when an item is selected. setListener wires the refresh callbacks and
 * sends the first request, so loadData does nothing. Requests go out through
 * requestDataFromServer, and results come back in setStartListToView. mPageNo points at the next
 * page to fetch: a refresh resets it to 1, and it goes up only after a non-empty page arrives.
 */
package com.quatatec.doudouyima.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.StarListAdapter;
import com.quatatec.doudouyima.main.bean.StarBean;
import com.quatatec.doudouyima.main.presenter.StarListPresenter;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class StarListFragment extends BaseAppFragment<StarListFragment, StarListPresenter> {

    private static final String EXTRA_CATEGORY_BEAN = "extra_category_bean";

    private static final String EXTRA_IDENTITY = "extra_identity";

    private static final String EXTRA_IS_FROM_GUIDE = "extra_is_from_guide";

    private boolean isFromGuide;

    @BindView(R.id.pullRefreshLayout)
    GetPullRefreshLayout mPullRefreshLayout;
    @BindView(R.id.x_recycle_view)
    XRecyclerView mXRecyclerView;

    private StarListAdapter mAdapter;

    private StarCategoryBean mCategoryBean;

    private String mExtraIdentity;

    private int mPageNo = 1;

    public static StarListFragment getInstance(StarCategoryBean serializable, String extra, boolean isFromGuide) {
        StarListFragment starListFragment = new StarListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CATEGORY_BEAN, serializable);
        bundle.putString(EXTRA_IDENTITY, extra);
        bundle.putBoolean(EXTRA_IS_FROM_GUIDE, isFromGuide);
        starListFragment.setArguments(bundle);
        return starListFragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_star_list;
    }

    @Override
    protected void initVariable(Bundle arguments) {
        mCategoryBean = (StarCategoryBean) arguments.getSerializable(EXTRA_CATEGORY_BEAN);
        mExtraIdentity = arguments.getString(EXTRA_IDENTITY);
        isFromGuide = arguments.getBoolean(EXTRA_IS_FROM_GUIDE, false);

        mAdapter = new StarListAdapter(getContext());
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        hideTitleBar();
        setEmptyLayoutBackground(0);
        mPullRefreshLayout.setHeaderViewBackground(0);
        mXRecyclerView.setAdapter(mAdapter);
        // The blank 20dp footer adds space below the last row.
        View foot = new View(getContext());
        int height = DisplayUtils.dp2px(20);
        foot.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        mXRecyclerView.setFooterView(foot);
    }

    @Override
    protected void setListener() {
        mPullRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout view) {
                if (DeviceUtils.isNetConnected()) {
                    // Load-more is enabled again before each request because a short or empty page
                    // may have turned it off.
                    mPullRefreshLayout.setLoadMoreEnable(true);
                    requestDataFromServer(true);
                } else {
                    // Without a network no request is made, so the refresh or load spinner has to
                    // be stopped here, or it keeps spinning.
                    mPullRefreshLayout.finishRefresh();
                    ToastUtils.showShort(getString(R.string.no_network));
                }
            }

            @Override
            public void onLoadMore(PullRefreshLayout view) {
                if (DeviceUtils.isNetConnected()) {
                    mPullRefreshLayout.setLoadMoreEnable(true);
                    requestDataFromServer(false);
                } else {
                    mPullRefreshLayout.finishLoadMore(true);
                    ToastUtils.showShort(getString(R.string.no_network));
                }
            }
        });
        mAdapter.setOnSelectClickListener(itemData -> mPresenter.addStarFriend(itemData, mExtraIdentity, isFromGuide));
        requestDataFromServer(true);
    }


    @Override
    protected void loadData() {
    }


    /**
     * A refresh resets the page to 1, while load-more reuses mPageNo, which the last successful
     * page already advanced.
     */
    private void requestDataFromServer(boolean isRefresh) {
        if (DeviceUtils.isNetConnected()) {
            if (isRefresh)
                mPageNo = 1;
            mPresenter.queryStarList(mPageNo, mCategoryBean.getClassId());
        } else {
            // Without a network the empty view is shown only if the adapter holds nothing; the
            // refresh indicators are stopped either way.
            showNoDataView();
        }
    }

    public void setStartListToView(List<StarBean> starBeans) {
        if (starBeans != null && starBeans.size() > 0) {
            showContentView();
            // mPageNo is still the page just requested, so 1 means the data is replaced and any
            // higher page is appended.
            if (mPageNo == 1) {
                mAdapter.setData(starBeans);
            } else {
                mAdapter.addData(starBeans);
            }
            mPageNo++;
            mPullRefreshLayout.finishRefresh();
            mPullRefreshLayout.finishLoadMore(true);
            // Ten items count as a full page; for example, page 1 with 10 stars sets mPageNo to 2
            // and keeps load-more on, while 7 stars turn it off.
            mPullRefreshLayout.setLoadMoreEnable(starBeans.size() >= 10);
        } else {
            // An empty later page keeps the rows already shown and only turns off load-more.
            if (mPageNo == 1) {
                mAdapter.setData(new ArrayList<>());
            }
            mPullRefreshLayout.setLoadMoreEnable(false);
            showNoDataView();
        }

    }


    public void showNoDataView() {
        // The empty message and layout are used only when there are no rows at all; the refresh
        // and load-more indicators are stopped in every case.
        if (mAdapter.getItemCount() == 0) {
            setEmptyView("暂无当前分组的爱豆哦~");
            showEmptyView();
            setEmptyView(-1);
            mPullRefreshLayout.setLoadMoreEnable(false);
        }
        mPullRefreshLayout.finishRefresh();
        mPullRefreshLayout.finishLoadMore(true);
    }
}
