/*
 * Shared base for list fragments that show a pull-to-refresh RecyclerView from the corpus layout.
 * initViews gets the adapter from the subclass through getRecyclerViewAdapter and attaches it, and
 * setListener registers the fragment as the refresh listener. Subclasses call showNoMoreData once
 * their data is complete.
 */
package com.quatatec.doudouyima.mine.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.base.BaseView;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.widget.RecyclerFootLoadMoreView;

public abstract class LanguageBaseFragment<V extends BaseView, P extends BasePresenter<V>> extends BaseAppFragment<V, P>
    implements PullRefreshLayout.OnRefreshListener {

  @BindView(R.id.corpus_refresh_layout)
  GetPullRefreshLayout mRefreshLayout;
  @BindView(R.id.corpus_recycler_view)
  XRecyclerView mRecyclerView;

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
  protected void initViews(View rootView, Bundle savedInstanceState) {
    hideTitleBar();
    mRefreshLayout.setHeaderViewBackground(Color.TRANSPARENT);
    // The subclass builds its adapter here, after the views are bound. getRecyclerViewAdapter may
    // use getContext, but mAdapter is not yet set while it runs.
    mAdapter = getRecyclerViewAdapter();
    mRecyclerView.setAdapter(mAdapter);
  }

  /**
   * 当数据全部加载完毕，在 RecyclerView 后添加一个加载完毕的view，样式自定义
   */
  protected void showNoMoreData() {
    // The footer is created only once; later calls keep the same view, so repeated loads do not
    // stack footers.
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

  protected abstract BaseRecyclerAdapter getRecyclerViewAdapter();
}
