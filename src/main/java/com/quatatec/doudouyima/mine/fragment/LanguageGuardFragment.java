/*
 * Shows each star's guard group (album statistics) in a pull-to-refresh list and lets the user
 * page further within a group. Tapping an entry or the create button opens another screen by
 * route, passing a bundle built from the row's data. The presenter loads the lists and calls back
 * the public success and failure methods, which replace rows or merge a page into one star's
 * group. A count-change event reloads the list while the fragment is attached and visible.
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
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.bean.CorpusItemBean;
import com.quatatec.doudouyima.mine.presenter.GuardPresenter;
import com.quatatec.doudouyima.mine.widget.language.LanguageBaseItemView;
import com.quatatec.doudouyima.mine.widget.language.LanguageGuardItemView;

import java.util.List;

@BindEventBus
public class LanguageGuardFragment extends LanguageBaseFragment<LanguageGuardFragment, GuardPresenter> {
    public static LanguageGuardFragment getInstance() {
        LanguageGuardFragment fragment = new LanguageGuardFragment();
        return fragment;
    }

    @Override
    protected BaseRecyclerAdapter getRecyclerViewAdapter() {
        return new SingleRecyclerAdapter<CorpusItemBean>(getContext(), R.layout.item_language_guard) {

            @Override
            public void convert(CommonViewHolder holder, CorpusItemBean itemData, int position) {
                // The listener is set again on every bind, so its callbacks always receive the
                // data of the row as it is now bound.
                LanguageGuardItemView view = (LanguageGuardItemView) holder.getView(R.id.item_view);
                view.setData(itemData);
                view.setListener(new LanguageBaseItemView.OnLanguageItemViewListener() {
                    @Override
                    public void onClickLoadMore(LanguageBaseItemView view, CorpusItemBean data, int nextQueryPage) {
                        // Requests the next page for this star only; the result is merged by star
                        // id in getLanguageStarGuardListSuccess.
                        mPresenter.getLanguageStarGuardList(data.getStarId(), nextQueryPage);
                    }

                    @Override
                    public void onClickDetail(LanguageBaseItemView view, CorpusItemBean data, int position) {
                        // A null list or an out-of-range position does nothing, so with 2 entries
                        // a position of 2 opens no screen.
                        if (data.getYcAlbumStatisticsRspList() != null && data.getYcAlbumStatisticsRspList().size() > position) {
                            CorpusItemBean.YcAlbumStatisticsRspList item = data.getYcAlbumStatisticsRspList().get(position);
                            Bundle bundle = new Bundle();
                            // Passes the group's robot and star name plus the tapped album entry's
                            // id; the keys, including "start_name", must match what the detail
                            // screen reads.
                            bundle.putString("call_robot", data.getCallRobot());
                            bundle.putString("start_name", data.getStarName());
                            bundle.putString("guard_id", item.getId());
                            // Qualified with the fragment so the call inside the nested anonymous
                            // classes reaches the fragment's route-and-bundle startActivity.
                            LanguageGuardFragment.this.startActivity("/mine/language_corpus_detail", bundle);
                        }
                    }

                    @Override
                    public void onClickCreateButton(LanguageBaseItemView view, CorpusItemBean data) {
                        Bundle bundle = new Bundle();
                        // The create screen gets the star's friend id, star id, avatar, name and
                        // identity, with page_type always 1 from this fragment.
                        bundle.putInt("page_type", 1);
                        bundle.putString("start_friend", data.getFriendId());
                        bundle.putString("start_id", data.getStarId());
                        bundle.putString("start_avatar", data.getAvatarUrl());
                        bundle.putString("start_name", data.getStarName());
                        bundle.putString("identity", data.getStarIdentity());
                        LanguageGuardFragment.this.startActivity("/mine/language_create", bundle);
                    }
                });
            }
        };
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The outer list never loads more; paging happens per group, so onLoadMore stays empty.
        mRefreshLayout.setLoadMoreEnable(false);
    }

    @Override
    public void onReceiveEvent(EventMessage msg) {
        // Only an attached fragment visible to the user reloads; other fragments post this event,
        // for example after an emoticon upload or delete.
        if(msg.getCode() == EventCode.EVENT_CODE_LANGUAGE_COUNT_CHANGE && !isDetached() && getUserVisibleHint()) {
            onRefresh(mRefreshLayout);
        }
    }

    @Override
    protected void setListener() {
        mRefreshLayout.setOnRefreshListener(this);
    }



    @Override
    protected void loadData() {
        mPresenter.getLanguageGuardList();
    }

    @Override
    public void onRefresh(PullRefreshLayout refreshLayout) {
        mPresenter.getLanguageGuardList();

    }

    @Override
    public void onLoadMore(PullRefreshLayout refreshLayout) {
    }

    /**
     * A non-null list replaces every row, while null keeps the current rows; the spinner stops and
     * the no-more-data state is shown either way.
     */
    public void getLanguageGuardListSuccess(List<CorpusItemBean> list) {
        mRefreshLayout.finishRefresh();
        if (list != null) {
            mAdapter.setData(list);
        }
        showNoMoreData();
    }

    public void getLanguageGuardListFailure(String code, String msg) {
        ToastUtils.showShort(msg);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Page 1, or a group with no list yet, replaces its album entries, and later pages append, so
     * 10 loaded plus a page 2 of 5 gives 15. An empty or null result changes nothing, and this
     * method does not touch the refresh layout.
     */
    public void getLanguageStarGuardListSuccess(int nextQueryPage, String starId, List<CorpusItemBean.YcAlbumStatisticsRspList> list) {
        if (list != null && list.size() > 0) {
            List<CorpusItemBean> data = mAdapter.getData();
            if( data != null) {
                for (Object obj : mAdapter.getData()) {
                    if (obj instanceof CorpusItemBean) {
                        CorpusItemBean item = (CorpusItemBean) obj;
                        if (TextUtils.equals(starId, item.getStarId())) {
                            if (nextQueryPage == 1 || item.getYcAlbumStatisticsRspList() == null) {
                                item.setYcAlbumStatisticsRspList(list);
                            } else {
                                item.getYcAlbumStatisticsRspList().addAll(list);
                            }
                            break;
                        }
                    }
                }
                // The whole list is redrawn because the matched row's position is not kept while
                // searching.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
