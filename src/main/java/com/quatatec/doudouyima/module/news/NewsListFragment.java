/*
 * Shows one channel's news feed as a paged list, with ad rows and an optional banner header mixed
 * in. The arguments from newInstance are read by initVariable, and initViews then builds the
 * adapter, item clicks and layout from them. Both loadData and a pull-to-refresh optionally fetch
 * the banner first and always go on to loadNewsList. loadNewsList adds server items to mNewsList
 * (new ones at the front on refresh, at the end on load-more) and rebuilds the whole display list
 * through insertAd. Analytics events are picked by matching channelName against four fixed channel
 * names.
 */
package com.quatatec.doudouyima.module.news;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ThreadUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commoncore.widget.xrecyclerview.loadmore.OnLoadListener;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.main.bean.BannerInfo;
import com.quatatec.doudouyima.module.news.entity.NewsItemInfo;
import com.quatatec.doudouyima.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * onReceiveEvent below switches pull-to-refresh on or off, which overrides the canRefresh value
 * applied in initViews.
 */
@BindEventBus
public class NewsListFragment extends BaseAppFragment {

    @BindView(R.id.recycle_view)
    public XRecyclerView recycleView;
    @BindView(R.id.swipe_refesh)
    public SmartRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tvRefreshNum)
    public TextView tvRefreshNum;

    /**
     * Created in initViews, and its data list is what click positions index into, including ad and
     * banner rows.
     */
    private NewsAdapter mNewsAdapter;
    /**
     * Read unchecked by initViews, insertAd and the click handler, so initVariable must set it
     * before any of them run.
     */
    private ChannelEntity mChannelEntity;
    /**
     * A single header row reused across loads; a null bannerList means no header is shown.
     */
    private NewsItemInfo newsBanner = new NewsItemInfo();

    /**
     * Used both to pick analytics events and as the channel parameter of the news request.
     */
    private String channelName;
    private String channelId;
    private boolean isRecommend;
    private boolean canRefresh;

    /**
     * Holds only server news items; ad and banner rows are added to a fresh copy on each load and
     * never stored here.
     */
    private List<NewsItemInfo> mNewsList = new ArrayList<>();

    @Override
    public PageStatisticsEvent getPageEvent() {
        return super.getPageEvent();
    }

    private String[] adPositionList = new String[]{"homepage_information1_1", "homepage_information1_2", "homepage_information1_2"};
    private String[] adPositionDetail = new String[]{"homepage_information_details_recommend", "homepage_information_details_recommend", "homepage_information_details_recommend"};

    /**
     * The values go into the argument Bundle so they come back through initVariable if the
     * fragment is recreated; the keys must match the ones read there.
     */
    public static NewsListFragment newInstance(ChannelEntity channelEntity, boolean isRecommend, boolean canRefresh) {
        NewsListFragment fragment = new NewsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channelEntity);
        bundle.putBoolean("isRecommend", isRecommend);
        bundle.putBoolean("canRefresh", canRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariable(Bundle bundle) {
        if (bundle != null) {
            mChannelEntity = (ChannelEntity) bundle.getSerializable("channel");
            isRecommend = bundle.getBoolean("isRecommend", false);
            canRefresh = bundle.getBoolean("canRefresh", false);
            channelName = mChannelEntity.getName();
            channelId = mChannelEntity.getId();
        }
        // Falling back to the empty string lets the later channelName.equals calls in the
        // listeners run without a null check; an unmatched name just logs no event.
        if (channelName == null) {
            channelName = "";
        }

        // A page event is set only for non-recommend lists on one of the four named channels; any
        // other channel keeps the base class default.
        if (!isRecommend) {
            if (channelName.equals("豆子推荐")) {
                setPageEvent(PageStatisticsEvent.douzituijian_view_page);
            } else if (channelName.equals("糖分摄取")) {
                setPageEvent(PageStatisticsEvent.tangfenshequ_view_page);
            } else if (channelName.equals("次元星球")) {
                setPageEvent(PageStatisticsEvent.ciyuanxingqiu_view_page);
            } else if (channelName.equals("吃瓜基地")) {
                setPageEvent(PageStatisticsEvent.chiguajidi_view_page);
            }
        }
    }

    @Override
    protected void initViews(FrameLayout titleBar, Bundle savedInstanceState) {
        hideTitleBar();
        mNewsAdapter = new NewsAdapter(getContext());

        recycleView.setAdapter(mNewsAdapter);
        ((DefaultItemAnimator) recycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        recycleView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes adapter data, banner and ad rows included, so tapping an ad
                // row yields "0" as the id because it has no link.
                String actionId = getNewsId(mNewsAdapter.getData().get(position));
                // The click event depends on two things: whether this is a recommendation list and
                // which of the four channels it is. Other channels log nothing but still open the
                // detail page.
                if (!isRecommend) {
                    if (channelName.equals("豆子推荐")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.douzituijian_wenzhang_position_1_click.putExtension("news_id", actionId));
                    } else if (channelName.equals("糖分摄取")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.tangfenshequ_pcwenzhang_position_1_click.putExtension("news_id", actionId));
                    } else if (channelName.equals("次元星球")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.ciyuanxingqiu_wenzhang_position_1_click.putExtension("news_id", actionId));
                    } else if (channelName.equals("吃瓜基地")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.chiguajidi_wenzhang_position_1_click.putExtension("news_id", actionId));
                    }
                } else {
                    if (channelName.equals("豆子推荐")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.dzwzxiangqing_xiangqing_tuijian_click.putExtension("news_id", actionId));
                    } else if (channelName.equals("糖分摄取")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.tfwzxiangqing_xiangqing_tuijian_click.putExtension("news_id", actionId));
                    } else if (channelName.equals("次元星球")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.cywzxiangqing_xiangqing_tuijian_click.putExtension("news_id", actionId));
                    } else if (channelName.equals("吃瓜基地")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.cgwzxiangqing_xiangqing_tuijian_click.putExtension("news_id", actionId));
                    }
                }
                NewsDetailActivity.start(mActivity, mNewsAdapter.getData().get(position).getNewsLink(), mChannelEntity, isRecommend);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        if (isRecommend) {
            recycleView.setAutoLoadEnabled(true);
        } else {
            recycleView.setAutoLoadEnabled(true);
        }

        swipeRefreshLayout.setEnableRefresh(canRefresh);

        // Staggered channels get two vertical columns with no item animator; insertAd also tags
        // their news rows with the STAGGERED layout type.
        if ("STAGGERED".equals(mChannelEntity.getShowStyle())) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            recycleView.setLayoutManager(staggeredGridLayoutManager);
            recycleView.setItemAnimator(null);
        }
    }

    /**
     * Takes the newsId query parameter from the item's link, so a link ending in "?newsId=42"
     * gives "42", while a link without that parameter gives null. A null item or empty link
     * returns "0", and so does any parse error, such as an opaque URI that has no query to read.
     */
    private String getNewsId(NewsItemInfo newsItemInfo) {
        try {
            if (newsItemInfo == null || TextUtils.isEmpty(newsItemInfo.getNewsLink())) {
                return "0";
            }
            Uri uri = Uri.parse(newsItemInfo.getNewsLink());
            String newsId = uri.getQueryParameter("newsId");
            return newsId;
        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void setListener() {

        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Takes the same path as loadData, but with isRefresh true, so the new items are
                // put at the front of the list.
                if (canRequestBanner()) {
                    loadBannerList(true);
                } else {
                    loadNewsList(true, channelName);
                }
                // isAuto is set only by autoRefresh, which keeps a programmatic refresh out of the
                // pull-refresh statistics. Resetting it afterwards means only that one refresh is
                // skipped.
                if (!isAuto) {
                    if (channelName.equals("豆子推荐")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.douzituijian_xialashuaxin_click);
                    } else if (channelName.equals("糖分摄取")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.tangfenshequ_xialashuaxin_click);
                    } else if (channelName.equals("次元星球")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.ciyuanxingqiu_xialashuaxin_click);
                    } else if (channelName.equals("吃瓜基地")) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.chiguajidi_xialashuaxin_click);
                    }
                }
                isAuto = false;
            }
        });

        recycleView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(XRecyclerView xrecyclerView) {
                // isRefresh false makes loadNewsList add the new page after the existing items.
                loadNewsList(false, channelName);
                if (channelName.equals("豆子推荐")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.douzituijian_shanglajiazai_click);
                } else if (channelName.equals("糖分摄取")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.tangfenshequ_shanglajiazai_click);
                } else if (channelName.equals("次元星球")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.ciyuanxingqiu_shanglajiazai_click);
                } else if (channelName.equals("吃瓜基地")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.chiguajidi_shanglajiazai_click);
                }
            }
        });

        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the full first load, banner included when allowed.
                loadData();
            }
        });

    }

    /**
     * Scrolls to the top and flags the refresh as automatic before asking the refresh layout to
     * start one after a 100 ms delay.
     */
    public void autoRefresh() {
        recycleView.scrollToPosition(0);
        isAuto = true;
        swipeRefreshLayout.autoRefresh(100);
    }

    boolean isAuto;

    @Override
    protected void loadData() {
        // The loading view is replaced by the content, empty or error view in loadNewsList's
        // callbacks.
        showLoadingView();
        if (canRequestBanner()) {
            loadBannerList(false);
        } else {
            loadNewsList(false, channelName);
        }
    }

    private boolean canRequestBanner() {
        // The banner is requested only when the channel matches by name or has id "52", and never
        // on a recommendation list.
        boolean isXWZX = "豆子推荐".equals(channelName) || "52".equals(channelId);
        return isXWZX && !isRecommend;
    }

    private void loadBannerList(boolean isRefresh) {
        // The news request follows on both success and failure, so a banner error never blocks the
        // feed. A failure leaves newsBanner as it was after the last load.
        HttpApi.getBannerList("feed_1", new ApiCallback<ArrayList<BannerInfo>>() {
            @Override
            public void onFailure(ApiException apiException, String s, String s1) {
                loadNewsList(isRefresh, channelName);
            }

            @Override
            public void onSuccess(ArrayList<BannerInfo> bannerInfos) {
                newsBanner.setPicLayoutType("BANNER");
                // An empty banner response nulls bannerList, which drops the header on the next
                // rebuild instead of showing an empty banner.
                if (bannerInfos.size() > 0) {
                    newsBanner.bannerList = bannerInfos;
                } else {
                    newsBanner.bannerList = null;
                }
                loadNewsList(isRefresh, channelName);
            }
        });
    }

    /**
     * Requests a page of 12 items for the current user id and device id. Its channelName parameter
     * hides the field, so callers choose the channel sent.
     */
    public void loadNewsList(final boolean isRefresh, String channelName) {
        long userId = LoginHelper.getUserId();
        HttpHelper.execute(this,
                EHttp.create(UserApi.class).getUserNewsList(userId, channelName, 12, DeviceUtils.getDeviceID()),
                new ApiCallback<List<NewsItemInfo>>() {

                    @Override
                    public void onSuccess(final List<NewsItemInfo> newsItemInfo) {

                        // For example, with 12 stored items, a refresh that returns 5 stores 17
                        // items, the 5 new ones first, and schedules a tip showing 5.
                        if (isRefresh) {
                            mNewsList.addAll(0, newsItemInfo);
                            showRefreshTips(newsItemInfo.size());
                        } else {
                            mNewsList.addAll(newsItemInfo);
                        }

                        // The banner goes in after insertAd, so ad positions are counted from the
                        // first news item and the header does not shift them.
                        List<NewsItemInfo> dataList = insertAd(mNewsList);
                        if (newsBanner.bannerList != null) {
                            dataList.add(0, newsBanner);
                        }
                        mNewsAdapter.setData(dataList);

                        // This is called on every success, including after load-more.
                        swipeRefreshLayout.finishRefresh(true);
                        // The load-more result is false when the page came back empty or this is a
                        // recommendation list.
                        if (newsItemInfo.size() == 0 || isRecommend) {
                            recycleView.onLoadSuccess(false);
                        } else {
                            recycleView.onLoadSuccess(true);
                        }

                        // The empty view shows only when nothing has ever loaded, so an empty
                        // later page keeps the existing content.
                        if (mNewsList.size() == 0) {
                            showEmptyView();
                        } else {
                            showContentView();
                        }
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {
                        recycleView.onLoadFailed();
                        swipeRefreshLayout.finishRefresh(false);
                        // A failed load replaces the content with the error view only when nothing
                        // has loaded yet; otherwise the loaded items stay visible.
                        if (mNewsList.size() == 0) {
                            showErrorView();
                        } else {
                            showContentView();
                        }
                    }
                });
    }

    /**
     * The count text appears 1 s after a successful refresh and is hidden 2 s later, so it is
     * visible from about 1 s to 3 s. A size of 0 shows nothing.
     */
    private void showRefreshTips(final int size) {
        if (size > 0) {
            ThreadUtils.runOnUiThreadDelay(new Runnable() {
                @Override
                public void run() {
                    tvRefreshNum.setText(size + "条新内容");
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

    /**
     * Builds a new display list on each call, so ad rows never pile up in mNewsList. With
     * "ONE_THREE", an ad goes before index adPos*4 + adRule. For example, adRule = 1 over 12 items
     * puts ads before items 1, 5 and 9. Other styles put an ad before every index that is a
     * non-zero multiple of adRule. For example, adRule = 3 puts ads before items 3, 6 and 9, and
     * adRule = 0 inserts no ads.
     */
    private List<NewsItemInfo> insertAd(List<NewsItemInfo> newsItemInfos) {
        int adRule = mChannelEntity.getAdShowPosition();
        Log.i("123", "adRule:" + adRule);

        List<NewsItemInfo> dataList = new ArrayList<>();

        int adPos = 0;
        for (int i = 0; i < newsItemInfos.size(); i++) {
            if ("ONE_THREE".equals(mChannelEntity.getShowStyle())) {
                // adPos grows only when an ad is placed, so each next target is 4 items further
                // on. With adRule = 0 the first ad goes before item 0, and an adRule of at least
                // the list size places no ads.
                if (((adPos * 4) + adRule) == i) {
                    NewsItemInfo newsItemInfo = new NewsItemInfo();
                    newsItemInfo.setPicLayoutType("AD1");
                    newsItemInfo.setAdPosition(mChannelEntity.getPositionId());
                    dataList.add(newsItemInfo);
                    adPos++;
                }
            } else {
                if (i != 0 && adRule != 0) {//不在列表第一个
                    if (i % adRule == 0) {//在规则设置的位置上
                        NewsItemInfo newsItemInfo = new NewsItemInfo();
                        if ("STAGGERED".equals(mChannelEntity.getShowStyle())) {
                            newsItemInfo.setPicLayoutType("AD4");
                            newsItemInfo.setAdPosition(mChannelEntity.getPositionId());
                        } else {
                            newsItemInfo.setPicLayoutType("AD2");
                            newsItemInfo.setAdPosition(mChannelEntity.getPositionId());
                        }
                        dataList.add(newsItemInfo);
                    }
                }
            }

            // This changes the stored items in mNewsList, so the STAGGERED type stays on them
            // across rebuilds.
            if ("STAGGERED".equals(mChannelEntity.getShowStyle())) {
                newsItemInfos.get(i).setPicLayoutType("STAGGERED");
            }

            // Each news item is added after any ad placed for its index.
            dataList.add(newsItemInfos.get(i));
        }

        Log.i("123", "dataList:" + dataList.size());
        return dataList;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_news_list;
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // One event code turns pull-to-refresh on and the other turns it off, whatever canRefresh
        // was.
        if (event.getCode() == EventCode.EVENT_CODE_CEILING_SUCTION) {
            swipeRefreshLayout.setEnableRefresh(true);
        } else if (event.getCode() == EventCode.EVENT_CODE_CEILING_SUCTION_BACK) {
            swipeRefreshLayout.setEnableRefresh(false);
        }
    }

}
