/*
 * Shows a vertically paged video feed inside a Banner, backed by one in-memory list of items
 * fetched page by page from the server. A pull-to-refresh or the first load fetches page 1 and
 * puts its items at the front of the list, and selecting a page near the end fetches the next
 * page. The item being played is marked with its isplay flag; the adapter is rebound so holders
 * can read it, and the static VideoHolder.sCurVideoPlayHolder is paused, resumed or released as
 * visibility, refreshes and page changes happen. Event-bus messages turn pull-to-refresh on or
 * off.
 */
package com.quatatec.doudouyima.module.news;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.news.entity.VideoData;
import com.quatatec.doudouyima.module.news.entity.VideoItemInfo;
import com.quatatec.doudouyima.module.news.holder.VideoHolder;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description 视频
 */
@BindEventBus
public class NewsVideoFragment extends BaseAppFragment {

    @BindView(R.id.banner)
    public Banner banner;
    @BindView(R.id.swipe_refesh)
    public SmartRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tvRefreshNum)
    public TextView tvRefreshNum;
    /**
     * Restored only from savedInstanceState in initVariable; when present, it supplies channelName
     * and channelId.
     */
    private ChannelEntity mChannelEntity;
    private String channelName;
    private String channelId;
    /**
     * Whether pull-to-refresh starts enabled; event-bus messages in onReceiveEvent can change this
     * later.
     */
    private boolean canRefresh;
    /**
     * Last page successfully loaded; it changes only in onSuccess, so a failed load-more asks for
     * the same page again next time.
     */
    private int mPageNum = 1;
    /**
     * Set when a load-more request starts and cleared when it ends, so page changes don't fire a
     * second load-more while one is pending.
     */
    private boolean mIsLoadingMore;
    /**
     * Mirrors the last onVisibleToUser value; after a refresh, the first item is marked to play
     * only when this is true.
     */
    boolean mIsVisible;
    /**
     * True between autoRefresh and the refresh callback, so a programmatic refresh isn't logged as
     * a user pull-down.
     */
    boolean isAuto;
    private BannerAdapter mBannerAdapter;
    private List<VideoItemInfo> mVideoList = new ArrayList<>();

    /**
     * Index in mVideoList of the item whose isplay flag is currently set; page selection, refresh
     * and visibility changes all go through it.
     */
    private int mCurPosition;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.xiaoshipin_view_page;
    }

    public static NewsVideoFragment newInstance(ChannelEntity channel, boolean canRefresh){

        NewsVideoFragment newsListFragment = new NewsVideoFragment();

        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        args.putBoolean("canRefresh", canRefresh);
        newsListFragment.setArguments(args);
        return newsListFragment;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // Values are read here only when the fragment is being recreated; otherwise channelName
        // falls back to the empty string below.
        if (savedInstanceState != null) {
            mChannelEntity = (ChannelEntity) savedInstanceState.getSerializable("channel");
            canRefresh = savedInstanceState.getBoolean("canRefresh", false);


            channelName = mChannelEntity.getName();
            channelId = mChannelEntity.getId();

        }
        if (channelName == null) channelName = "";
    }

    @Override
    protected void initViews(FrameLayout mContainerLay, Bundle savedInstanceState) {
        hideTitleBar();

        // The adapter starts with no data; loadVideoList later hands it mVideoList through
        // setDatas.
        mBannerAdapter = new BannerAdapter<VideoItemInfo, VideoHolder>(null) {

            @Override
            public VideoHolder onCreateHolder(ViewGroup parent, int viewType) {
                View view = mInflater.inflate(R.layout.layout_item_news_video, parent, false);
                return new VideoHolder(view,mActivity);
            }

            @Override
            public void onBindView(VideoHolder holder, VideoItemInfo data, int position, int size) {
                holder.bindData(data);
            }
        };

        banner.setAdapter(mBannerAdapter);

        swipeRefreshLayout.setEnableRefresh(canRefresh);
    }

    @Override
    protected void setListener() {

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadVideoList(true);
                if (!isAuto) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xiaoshipin_xialashuaxin_click);
                }
                // Cleared after every refresh, so only the refresh that autoRefresh starts skips
                // the statistics event.
                isAuto = false;
            }
        });

        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Log.i("123","onPageSelected:"+position);

                // Moves the play flag from the old page to the new one and rebinds, so each holder
                // can start or stop playback from its item's flag.
                mVideoList.get(mCurPosition).isplay = false;

                mVideoList.get(position).isplay = true;
                mCurPosition = position;

                banner.getAdapter().notifyDataSetChanged();

                // Prefetches when the user reaches one of the last two pages; for example, with 10
                // items, selecting index 8 or 9 requests the next page.
                if(position >= mVideoList.size()-2 && !mIsLoadingMore){

                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xiaoshipin_shanglajiazai_click);
                    loadVideoList(false);
                }


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * 自动下滑刷新
     */
    public void autoRefresh(){
        // Clears the play flag and releases the current player first, then jumps to page 0 without
        // animation before the refresh header runs.
        isAuto = true;
        if(mVideoList.size() > 0){
            mVideoList.get(mCurPosition).isplay = false;
        }

        if(VideoHolder.sCurVideoPlayHolder != null){
            VideoHolder.sCurVideoPlayHolder.release();
        }


        banner.setCurrentItem(0,false);

        // This refresh reaches onRefresh and loadVideoList(true); because isAuto is set, the
        // pull-down event isn't logged.
        swipeRefreshLayout.autoRefresh(100);
    }


    @Override
    protected void loadData() {
        showLoadingView();
        loadVideoList(true);
    }

    @Override
    protected void onVisibleToUser(boolean isVisible) {
        super.onVisibleToUser(isVisible);
        this.mIsVisible = isVisible;
        // When a player holder already exists, it is resumed or paused directly; otherwise a
        // rebind lets holders react to the changed isplay flag.
        if(isVisible){
            banner.start();
            if(mVideoList.size() > 0){
                mVideoList.get(mCurPosition).isplay = true;
                if(VideoHolder.sCurVideoPlayHolder != null){
                    VideoHolder.sCurVideoPlayHolder.play();
                }else{
                    banner.getAdapter().notifyDataSetChanged();
                }
            }
        }else{
            banner.stop();
            if(mVideoList.size() > 0){
                mVideoList.get(mCurPosition).isplay = false;
                if(VideoHolder.sCurVideoPlayHolder != null){
                    VideoHolder.sCurVideoPlayHolder.pause();
                }else{
                    banner.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        banner.destroy();
    }

    public void loadVideoList(boolean isRefresh) {

        // A refresh always asks for page 1; a load-more asks for the page after mPageNum.
        if (!isRefresh) {
            // For example, with mPageNum at 3, a load-more requests page 4, and mPageNum becomes 4
            // only if that request succeeds.
            mIsLoadingMore = true;
        }
        HttpApi.getVideoList(isRefresh ? 1 : mPageNum + 1, new ApiCallback<VideoData>(){
            @Override
            public void onFailure(ApiException e, String code, String message) {
                if (!isRefresh) {
                    mIsLoadingMore = false;
                }
                // The refresh header is closed on both paths; the error view is shown only when
                // there is nothing already loaded to keep on screen.
                swipeRefreshLayout.finishRefresh(false);
                if(mVideoList.size() == 0){
                    showErrorView();
                }else{
                    showContentView();
                }
            }

            @Override
            public void onSuccess(VideoData data) {
                if (isRefresh) {
                    mPageNum = 1;
                } else {
                    mPageNum++;
                    mIsLoadingMore = false;
                }
                ArrayList<VideoItemInfo> list = data.list;
                if(isRefresh){

                    // The old player is stopped before the new items are put at the front, because
                    // index 0 now refers to a different item.
                    if(mVideoList.size() > 0){
                        mVideoList.get(mCurPosition).isplay = false;
                        if(VideoHolder.sCurVideoPlayHolder != null){
                            VideoHolder.sCurVideoPlayHolder.release();
                        }

                    }

                    mVideoList.addAll(0,list);

                    mCurPosition = 0;

                    if(mIsVisible && mVideoList.size() > 0){
                        mVideoList.get(mCurPosition).isplay = true;
                    }
                }else{
                    mVideoList.addAll(list);
                }

                // The adapter is given the same list object each time, so the banner shows
                // refreshed and appended items together.
                mBannerAdapter.setDatas(mVideoList);
                mBannerAdapter.notifyDataSetChanged();

                swipeRefreshLayout.finishRefresh(true);

                if (mVideoList.size() == 0) {
                    showEmptyView();
                } else {
                    showContentView();
                }
            }
        });

    }

    /**
     * 刷新提醒
     */
    private void showRefreshTips(int refreshNum){
        //刷新提醒
        if (refreshNum > 0) {
            ThreadUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    tvRefreshNum.setText(refreshNum + "条新内容");
                    tvRefreshNum.setVisibility(View.VISIBLE);
                    ThreadUtils.runOnUiThreadDelay(new Runnable() {
                        @Override
                        public void run() {
                            tvRefreshNum.setVisibility(View.GONE);
                        }
                    }, 2000);
                }
            }, 1000);
        }
    }


    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // One event code enables pull-to-refresh and the other disables it; other codes leave the
        // setting unchanged.
        if(event.getCode() == EventCode.EVENT_CODE_CEILING_SUCTION){
            swipeRefreshLayout.setEnableRefresh(true);
        }else if(event.getCode() == EventCode.EVENT_CODE_CEILING_SUCTION_BACK){
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_video;
    }
}
