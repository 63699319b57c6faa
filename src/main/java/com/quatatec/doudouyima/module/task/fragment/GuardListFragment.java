/*
 * Shows a paged list of RankEntity rows for one idol and channel, loaded through
 * HttpApi.getUserSunshineList. newInstance stores the idol id and ChannelEntity as arguments,
 * initVariable reads them back and builds the adapter, initViews attaches it, and setListener
 * wires the recycler's load-more callback to loadData. Each loadData call advances page before the
 * request and rolls it back on failure, so the next attempt asks for the same page again.
 * Non-empty pages are appended to the adapter.
 */
package com.quatatec.doudouyima.module.task.fragment;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commoncore.widget.xrecyclerview.loadmore.OnLoadListener;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.news.ChannelEntity;
import com.quatatec.doudouyima.module.task.adapter.GuardListAdapter;
import com.quatatec.doudouyima.module.task.entity.ListWrapEntity;

public class GuardListFragment extends BaseAppFragment {


    @BindView(R.id.recycle_view)
    public XRecyclerView recycleView;
    /**
     * Last page requested; it starts at 0, so the first loadData asks for page 1.
     */
    public int page = 0;

    private ChannelEntity mChannelEntity;
    private String channelName;
    private String channelId;
    private String mIdolId;
    private GuardListAdapter mGuardListAdapter;

    public static GuardListFragment newInstance(String idolId, ChannelEntity channelEntity) {

        GuardListFragment fragment = new GuardListFragment();
        Bundle bundle = new Bundle();
        // The keys channel and idolId must match the ones initVariable reads back.
        bundle.putSerializable("channel", channelEntity);
        bundle.putString("idolId", idolId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariable(Bundle bundle) {
        if (bundle != null) {
            mChannelEntity = (ChannelEntity) bundle.getSerializable("channel");
            channelName = mChannelEntity.getName();
            channelId = mChannelEntity.getId();
            // Defaults to an empty string when the idolId argument is absent.
            mIdolId = bundle.getString("idolId","");
        }
        mGuardListAdapter = new GuardListAdapter(getContext());

    }

    @Override
    protected void initViews(FrameLayout layoutContainer, Bundle savedInstanceState) {
        hideTitleBar();
        recycleView.setAdapter(mGuardListAdapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) recycleView.getItemAnimator();
        // Disables the cross-fade that DefaultItemAnimator plays when a row changes.
        animator.setSupportsChangeAnimations(false);
    }

    @Override
    protected void setListener() {
        recycleView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(XRecyclerView view) {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        page++;
        HttpApi.getUserSunshineList(mIdolId,channelId, page, new ApiCallback<ListWrapEntity>() {
            @Override
            public void onSuccess(ListWrapEntity data) {
                recycleView.setAutoLoadEnabled(true);
                // A non-empty page is appended and reported with true; a null or empty list
                // reports false and leaves the adapter as it is.
                if (data.list != null && data.list.size() > 0){
                    recycleView.onLoadSuccess(true);
                    mGuardListAdapter.addData(data.list);
                }else {
                    recycleView.onLoadSuccess(false);
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                // Undo the increment so a retry requests the same page; for example, a failed
                // request for page 3 leaves page at 2.
                page--;
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_task_list;
    }
}
