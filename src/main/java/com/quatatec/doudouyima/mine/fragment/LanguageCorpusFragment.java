/*
 * Lists language corpus entries grouped per star, with each row drawn by a LanguageCorpusItemView.
 * The whole list comes from the presenter's getLanguageCorpusList on load and refresh. Each row
 * can fetch further pages of its own star's corpus statistics through getStarLanguageCorpusList,
 * and the result is merged into the matching row. Row actions open the corpus detail or create
 * screens by route, and a language-count event refreshes the list while the fragment is visible.
 */
package com.quatatec.doudouyima.mine.fragment;

import com.quatatec.doudouyima.module.mine.fragment.LanguageBaseFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.widget.pullrefreshlayout.PullRefreshLayout;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.presenter.CorpusPresenter;
import com.quatatec.doudouyima.mine.widget.language.LanguageBaseItemView;
import com.quatatec.doudouyima.mine.widget.language.LanguageCorpusItemView;

import java.util.List;

@BindEventBus
public class LanguageCorpusFragment extends LanguageBaseFragment<LanguageCorpusFragment, CorpusPresenter> {

  public static LanguageCorpusFragment getInstance() {
    return new LanguageCorpusFragment();
  }

  @Override
  protected BaseRecyclerAdapter getRecyclerViewAdapter() {
    return new SingleRecyclerAdapter<CorpusItemBean>(getContext(), R.layout.item_language_corpus) {
      @Override
      public void convert(CommonViewHolder holder, CorpusItemBean data, int position) {
        // A new listener is set on every bind, so the callbacks get the data of the row now shown.
        final LanguageCorpusItemView languageCorpusItemView = (LanguageCorpusItemView) holder.getView(R.id.item_view);
        languageCorpusItemView.showData(data);
        languageCorpusItemView.setListener(new LanguageBaseItemView.OnLanguageItemViewListener() {
          @Override
          public void onClickLoadMore(LanguageBaseItemView itemView, CorpusItemBean data, int nextQueryPage) {
            mPresenter.getStarLanguageCorpusList(data.getStarId(), nextQueryPage);
          }

          @Override
          public void onClickDetail(LanguageBaseItemView itemView, CorpusItemBean data, int position) {
            // The bounds check skips taps on a position the row's statistics list does not hold,
            // such as a null list or index 3 of a 3-entry list.
            if (data.getYcCorpusStatisticsRspList() != null && data.getYcCorpusStatisticsRspList().size() > position) {
              Bundle bundle = new Bundle();
              bundle.putString("call_robot", data.getCallRobot());
              bundle.putString("start_id", data.getStarId());
              bundle.putString("start_name", data.getStarName());
              bundle.putString("sourpus_id", data.getYcCorpusStatisticsRspList().get(position).getCorpusId());
              ((BaseAppActivity) getActivity()).startActivity("/mine/language_corpus_detail", bundle);
            }
          }

          @Override
          public void onClickCreateButton(LanguageBaseItemView itemView, CorpusItemBean data) {
            Bundle bundle = new Bundle();
            bundle.putInt("page_type", 0);
            bundle.putString("start_friend", data.getFriendId());
            bundle.putString("start_id", data.getStarId());
            bundle.putString("start_name", data.getStarName());
            bundle.putString("start_avatar", data.getAvatarUrl());
            bundle.putString("identity", data.getStarIdentity());
            startActivity("/mine/language_create", bundle);
          }
        });
      }
    };
  }

  @Override
  protected void setListener() {
    mRefreshLayout.setOnRefreshListener(this);
  }

  @Override
  protected void initViews(View rootView, Bundle savedInstanceState) {
    super.initViews(rootView, savedInstanceState);
    // super.initViews must run first so the adapter is in place. Load-more is then turned off and
    // onLoadMore does nothing; extra pages come per row instead.
    mRefreshLayout.setLoadMoreEnable(false);
  }

  @Override
  public void onReceiveEvent(EventMessage event) {
    if (event.getCode() == EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE) {
      // Only a visible, attached fragment refreshes on this event.
      if (!isDetached() && getUserVisibleHint()) {
        onRefresh(mRefreshLayout);
      }
    }
  }

  @Override
  protected void loadData() {
    // The initial load passes whether the fragment is visible to the user, whereas a
    // pull-to-refresh always passes false.
    mPresenter.getLanguageCorpusList(getUserVisibleHint());
  }

  @Override
  public void onRefresh(PullRefreshLayout refreshLayout) {
    mPresenter.getLanguageCorpusList(false);
  }

  @Override
  public void onLoadMore(PullRefreshLayout refreshLayout) {
  }

  public void getLanguageCorpusListSuccess(List<CorpusItemBean> result) {
    mRefreshLayout.finishRefresh();
    // A null result keeps the previous rows but still ends the refresh and adds the no-more
    // footer.
    if (result != null) {
      mAdapter.setData(result);
    }
    showNoMoreData();
  }

  public void getLanguageCorpusListFailure(String errorCode, String msg) {
    ToastUtils.showShort(msg);
    mRefreshLayout.finishRefresh();
  }

  public void getStarLanguageCorpusListSuccess(int page, String starId, List<CorpusItemBean.YcCorpusStatisticsRspListBean> result) {
    // A null or empty page changes nothing and skips the redraw.
    if (result != null && result.size() > 0 && mAdapter.getData() != null) {
      for (Object o : mAdapter.getData()) {
        if (o instanceof CorpusItemBean) {
          CorpusItemBean corpusItem = (CorpusItemBean) o;
          if (TextUtils.equals(starId, corpusItem.getStarId())) {
            // Page 1, or a row without a list, replaces the row's statistics; later pages append,
            // so page 2 with 5 entries on top of 10 gives 15. Only the first row with that star id
            // is updated.
            if (page == 1 || corpusItem.getYcCorpusStatisticsRspList() == null) {
              corpusItem.setYcCorpusStatisticsRspList(result);
            } else {
              corpusItem.getYcCorpusStatisticsRspList().addAll(result);
            }
            break;
          }
        }
      }
      // The whole adapter is refreshed because the changed row's position is not tracked here.
      mAdapter.notifyDataSetChanged();
    }
  }
}
