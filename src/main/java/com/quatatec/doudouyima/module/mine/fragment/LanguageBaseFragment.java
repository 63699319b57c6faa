/*
 * Base for list screens that share one layout holding a pull-to-refresh container and a recycler
 * view. Subclasses supply the adapter through getRecyclerViewAdapter, and initViews installs it
 * once the bound views exist. setListener registers the fragment itself as the refresh listener,
 * so subclasses receive the refresh callbacks. showNoMoreData attaches a load-more footer in its
 * no-more state, and later calls reuse that footer.
 */
package com.quatatec.doudouyima.module.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.base.BaseView;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.widget.RecyclerFootLoadMoreView;

public abstract class LanguageBaseFragment<V, P extends BasePresenter<V>> extends BaseAppFragment<V, P> implements PullRefreshLayout.OnRefreshListener {


    @BindView(R.id.corpus_refresh_layout)
    protected GetPullRefreshLayout mRefreshLayout;

    @BindView(R.id.corpus_recycler_view)
    protected XRecyclerView mRecyclerView;
    /**
     * Created lazily by showNoMoreData; while it is null, no footer has been attached to the
     * recycler view.
     */
    private RecyclerFootLoadMoreView mRecyclerFootView;
    protected BaseRecyclerAdapter mAdapter;



    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_corpus;
    }

    @Override
    protected void initVariable(Bundle bundle) {

    }

    @Override
    protected void initViews(FrameLayout frameLayoutContent, Bundle savedInstanceState) {
        hideTitleBar();
        mRefreshLayout.setHeaderViewBackground(Color.TRANSPARENT);
        mAdapter = getRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    protected void showNoMoreData() {
        if (mRecyclerFootView == null) {
            mRecyclerFootView = new RecyclerFootLoadMoreView(getContext());
            mRecyclerFootView.setViewState(false);
            mRecyclerView.setFooterView(mRecyclerFootView);
        }
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }


    /**
     * Called from initViews; the returned adapter is kept in mAdapter so subclasses can fill it
     * with data.
     */
    protected abstract BaseRecyclerAdapter getRecyclerViewAdapter();

}
