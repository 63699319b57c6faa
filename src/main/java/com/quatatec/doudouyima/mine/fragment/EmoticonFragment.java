/*
 * Shows a paged grid of emoticon images, four per row, and returns the tapped one's expression URL
 * to the hosting activity as its result. The page type from the arguments picks the query: type 0
 * queries by star id alone, and type 1 also passes the current customer id. Pull-to-refresh and
 * the footer view drive the presenter, which answers through getEmoticonListSuccess or
 * getEmoticonListFailure. The success path replaces the data for page 1, appends it for later
 * pages, and switches between the grid and an empty-state view.
 */
package com.quatatec.doudouyima.mine.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.widget.GetPullRefreshLayout;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.bean.EmoticonBean;
import com.quatatec.doudouyima.mine.presenter.EmoticonListPresenter;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.doudouyima.module.mine.widget.RecyclerFootLoadMoreView;

@BindEventBus
public class EmoticonFragment extends BaseAppFragment<EmoticonFragment, EmoticonListPresenter>
    implements PullRefreshLayout.OnRefreshListener, XRecyclerView.OnItemClickListener {
  /**
   * These bundle keys are shared by getInstance and initVariable; renaming only one side loses the
   * argument.
   */
  private static final String KEY_PAGE_TYPE = "page_type";
  private static final String KEY_STAR_ID = "star_id";
  private static final int PAGE_START = 1;
  @BindView(R.id.emoticon_refresh_layout)
  GetPullRefreshLayout mRefreshLayout;
  @BindView(R.id.emoticon_recycler_view)
  XRecyclerView mRecyclerView;
  @BindView(R.id.empty_layout)
  View mEmptyView;
  @BindView(R.id.ivImg)
  ImageView mEmptyImage;
  @BindView(R.id.tvDesc)
  TextView mEmptyTextView;
  private RecyclerFootLoadMoreView mRecyclerFootView;
  /**
   * Defaults to 0, so a fragment created without arguments behaves as the star-square page.
   */
  private int mPageType = 0;
  private String mStarId;
  protected BaseRecyclerAdapter mAdapter;

  public static EmoticonFragment getInstance(int pageType, String starId) {
    EmoticonFragment fragment = new EmoticonFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(KEY_PAGE_TYPE, pageType);
    bundle.putString(KEY_STAR_ID, starId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_emoticon;
  }

  @Override
  protected void initVariable(Bundle bundle) {
    if (bundle != null) {
      mPageType = bundle.getInt(KEY_PAGE_TYPE, 0);
      mStarId = bundle.getString(KEY_STAR_ID);
    }
  }

  @Override
  public void onReceiveEvent(EventMessage event) {
    // Only page type 1 reloads when the language count changes. The context and detached checks
    // avoid refreshing a fragment that is no longer attached.
    if (event.getCode() == EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE) {
      if (getContext() != null && !isDetached()) {
        if (isPageTypeStarMine()) {
          onRefresh(mRefreshLayout);
        }
      }
    }
  }

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    hideTitleBar();
    mEmptyView.setVisibility(View.GONE);
    // An empty no-data text blanks the refresh layout's own footer message, since this fragment
    // shows its own footer view and empty view.
    mRefreshLayout.getDefaultFooterView().setNoDataText("");
    mRefreshLayout.setOnRefreshListener(this);
    mAdapter = new SingleRecyclerAdapter<EmoticonBean.ListBean>(getContext(), R.layout.item_language_emoticon) {
      @Override
      public void convert(CommonViewHolder holder, EmoticonBean.ListBean listBean, int position) {
        ImageLoader.displayRoundImage(listBean.getExpressionUrl(), holder.getImageView(R.id.item_view), 5);
      }
    };
    mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
    mRecyclerView.setAdapter(mAdapter);
    mRecyclerView.setOnItemClickListener(this);

    mRecyclerFootView = new RecyclerFootLoadMoreView(getContext());
    // Tapping the footer requests the next page the same way the refresh layout's load-more does.
    mRecyclerFootView.setOnClickListener(view -> onLoadMore(mRefreshLayout));
    mRecyclerView.setFooterView(mRecyclerFootView);
  }

  /**
   * 是否 明星广场页
   */
  private boolean isPageTypeStarOnLine() {
    return mPageType == 0;
  }

  /**
   * 是否 明星专属我的页
   */
  private boolean isPageTypeStarMine() {
    return mPageType == 1;
  }

  @Override
  protected void setListener() {
  }

  @Override
  protected void loadData() {
    mRefreshLayout.autoRefresh(0L);
  }

  @Override
  public void onRefresh(PullRefreshLayout refreshLayout) {
    if (isPageTypeStarOnLine()) {
      // A refresh always asks for page 1, which getEmoticonListSuccess treats as replacing all
      // data.
      mPresenter.getEmoticonList(1, mStarId, null);
    } else {
      mPresenter.getEmoticonList(1, mStarId, UserManager.getInstance().getCustomerId());
    }
  }

  @Override
  public void onLoadMore(PullRefreshLayout refreshLayout) {
    // The next page is derived from how many items are already shown. With a page size of 20 and
    // 40 items, curPage is 2 and page 3 is requested.
    int curPage = mAdapter.getItemCount() / mPresenter.getPageSize();
    if (isPageTypeStarOnLine()) {
      mPresenter.getEmoticonList(curPage + 1, mStarId, null);
    } else {
      mPresenter.getEmoticonList(curPage + 1, mStarId, UserManager.getInstance().getCustomerId());
    }
  }

  @Override
  public void onItemClick(View view, int position) {
    Object obj = mAdapter.getItemData(position);
    // Entries that are not emoticons are ignored. A tap on an emoticon finishes the hosting
    // activity with RESULT_OK and the expression URL under the id extra.
    if (obj instanceof EmoticonBean.ListBean) {
      EmoticonBean.ListBean data = (EmoticonBean.ListBean) obj;
      Intent localIntent = new Intent();
      localIntent.putExtra("id", data.getExpressionUrl());
      getActivity().setResult(Activity.RESULT_OK, localIntent);
      getActivity().finish();
    }
  }

  @Override
  public boolean onItemLongClick(View view, int position) {
    return false;
  }

  public void getEmoticonListSuccess(EmoticonBean result, int page) {
    // More pages are assumed when the response is a full page: 20 items against a page size of 20
    // enables the footer, while 7 disables it. A null response or null list counts as no more.
    boolean hasMore = result != null && result.getList() != null && (result.getList().size() >= mPresenter.getPageSize());
    mRecyclerFootView.setViewState(hasMore);
    mRecyclerFootView.setEnabled(hasMore);
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore(hasMore);

    if (result != null && result.getList() != null) {
      if (page == 1) {
        mAdapter.setData(result.getList());
      } else {
        mAdapter.addData(result.getList());
      }
    }

    // The visibility checks make the empty view set up its 145dp image and text only when
    // switching away from the list, and the footer is hidden while the list is empty.
    if (mAdapter.getItemCount() == 0) {
      if (mEmptyView.getVisibility() != View.VISIBLE) {
        mEmptyView.setVisibility(View.VISIBLE);
        int c145dp = DisplayUtils.dp2px(145f);
        mEmptyImage.getLayoutParams().width = c145dp;
        mEmptyImage.getLayoutParams().height = c145dp;
        mEmptyImage.setImageResource(R.mipmap.icon_default_no_data);
        mEmptyTextView.setText(getString(R.string.str_no_emoticon));

        mRecyclerFootView.setVisibility(View.GONE);
      }
    } else {
      if (mEmptyView.getVisibility() != View.GONE) {
        mEmptyView.setVisibility(View.GONE);
        mRecyclerFootView.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Shows the message and stops both refresh and load-more, reporting no more data.
   */
  public void getEmoticonListFailure(String errorCode, String msg) {
    ToastUtils.showShort(msg);
    mRefreshLayout.finishRefresh();
    mRefreshLayout.finishLoadMore(false);
  }
}
