/*
 * Builds a tabbed news screen from a channel list fetched from the server, with a ViewPager of one
 * fragment per channel and a SmartIndicator tab bar bound to it. Once the views exist, loadData
 * runs. Success or failure both end in initData, which builds the fragments, the pager adapter and
 * then the indicator, in that order. mTabList and mFragments are parallel lists: index i of each
 * refers to the same channel, and getCurChannelName and refreshCurTab rely on this. If the request
 * fails, a single default channel keeps the screen usable.
 */
package com.quatatec.doudouyima.module.news;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.smartindicator.SmartIndicator;
import com.quatatec.commoncore.widget.smartindicator.adapter.IndicatorAdapter;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.BaseScrollBar;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.LineScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;
import com.quatatec.commoncore.widget.smartindicator.tabview.TextTabView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.UserApi;

import java.util.ArrayList;
import java.util.List;

public class NewsFragment extends Fragment {

    private ViewPager mViewPager;
    private SmartIndicator mIndicator;
    /**
     * One page fragment per entry of mTabList, at the same index; rebuilt by initTabInfo.
     */
    private List<BaseAppFragment> mFragments = new ArrayList<>();
    private List<ChannelEntity> mTabList = new ArrayList<>();
    /**
     * Passed to each list fragment. It is false unless the caller set it through getInstance.
     */
    private boolean canRefresh;


    public static NewsFragment getInstance(boolean canRefresh) {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("canRefresh", canRefresh);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news, container, false);
        mViewPager = view.findViewById(R.id.viewPager);
        mIndicator  = view.findViewById(R.id.tabIndicator);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before loadData so initTabInfo sees the right value; without arguments it stays
        // false.
        if (getArguments() != null) {
            canRefresh = getArguments().getBoolean("canRefresh", false);
        }
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData() {
        HttpHelper.execute(this, EHttp.create(UserApi.class).getChannelList(), new ApiCallback<List<ChannelEntity>>() {
            @Override
            public void onFailure(ApiException e, String errorType, String message) {
                //如果失败了就兼容一个推荐
                List<ChannelEntity> tabList = new ArrayList<>();
                ChannelEntity defaultChannelEntity = new ChannelEntity();
                defaultChannelEntity.setName("豆子推荐");
                tabList.add(defaultChannelEntity);
                onSuccess(tabList);
            }

            @Override
            public void onSuccess(List<ChannelEntity> tabList) {
                // The list reference is replaced, not copied into, so later indexing uses whatever
                // the callback delivered.
                mTabList = tabList;
                initData();
            }
        });
    }

    private void initData() {
        initTabInfo();
        initViewPage();
        initSmartIndicator();
    }

    private void initTabInfo() {
        // Cleared first so a repeated load does not leave pages from the previous channel list.
        mFragments.clear();
        for (int i = 0; i < mTabList.size(); i++) {
            ChannelEntity channelEntity = mTabList.get(i);
            // The "视频专区" channel gets a video page; every other name gets a list page with the
            // canRefresh flag.
            if (channelEntity.getName().equals("视频专区")) {
                NewsVideoFragment videoFragment = NewsVideoFragment.newInstance(channelEntity, true);
                mFragments.add(videoFragment);
            } else {
                NewsListFragment fragment = NewsListFragment.newInstance(channelEntity, false, canRefresh);
                mFragments.add(fragment);
            }
        }
        // Keeps every page alive: 5 tabs give a limit of 4. With one or zero tabs the value is 0
        // or -1, which ViewPager raises to its default of 1.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
    }

    private void initViewPage() {
        // Pages come straight from the prebuilt mFragments. restoreState is left empty, so pager
        // state saved earlier is ignored and the current instances are always used.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int i) {
                return mFragments.get(i);
            }

            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {

            }
        });
    }

    public String getCurChannelName() {
        // Valid only after the channel list has loaded. With an empty mTabList, get(0) throws.
        int position = mViewPager.getCurrentItem();
        return mTabList.get(position).getName();
    }

    public void refreshCurTab() {
        int position = mViewPager.getCurrentItem();
        // Only the two known page types are refreshed; any other fragment type is left alone.
        BaseAppFragment fragment = mFragments.get(position);
        if (fragment instanceof NewsListFragment) {
            ((NewsListFragment) fragment).autoRefresh();
        } else if (fragment instanceof NewsVideoFragment) {
            ((NewsVideoFragment) fragment).autoRefresh();
        }
    }

    private void initSmartIndicator(){
        // With a single tab, such as the fallback channel, the tab bar is hidden.
        if (mTabList.size() <= 1) {
            mIndicator.setVisibility(View.GONE);
        }
        // Up to four tabs switch the indicator to its fixed mode; more tabs keep the default
        // layout.
        if (mTabList.size() <= 4) {
            mIndicator.setFixEnable(true);
        }

        mIndicator.setScrollBarFront(true);
        mIndicator.setSmoothScrollEnable(false);

        mIndicator.setOnTabSelectedListener(new SmartIndicator.OnTabSelectedListener() {
            @Override
            public void onSelected(View tabView, int position) {
                ChannelEntity channelEntity = mTabList.get(position);
                if (channelEntity.getName().equals("豆子推荐")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_douzituijian_tab_click);
                } else if (channelEntity.getName().equals("糖分摄取")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_tangfenshequ_tab_click);
                } else if (channelEntity.getName().equals("次元星球")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_ciyuanxingqiu_tab_click);
                } else if (channelEntity.getName().equals("吃瓜基地")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_chiguajidi_tab_click);
                }
            }

            @Override
            public void onDeselected(View tabView, int position) {
                ChannelEntity channelEntity = mTabList.get(position);
            }
        });

        mIndicator.setOnTabClickListener(new SmartIndicator.OnTabClickListener() {
            @Override
            public boolean onClick(View tabView, int position) {
                ChannelEntity channelEntity = mTabList.get(position);
                if (channelEntity != null) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.information_tab_click.putExtension("频道", channelEntity.getName()));
                }
                return true;
            }
        });

        mIndicator.setAdapter(new IndicatorAdapter() {
            @Override
            public void onAttachToIndicator(Context appContext, SmartIndicator attachIndicator) {
            }

            @Override
            public ITabView getTabView(Context appContext, int position, final LinearLayout parentIndicator) {
                // Tabs are grey at 16sp and turn dark and bold at 18sp when selected, with 12dp
                // padding on each side.
                ChannelEntity channelEntity = mTabList.get(position);
                TextTabView tabView = new TextTabView();
                tabView.setText(channelEntity.getName());
                tabView.setNormalTextColor(0xFF9196A1);
                tabView.setSelectedTextColor(0xFF262A33);
                tabView.setNormalTextSize(16f);
                tabView.setSelectedTextSize(18f);
                tabView.setNormalTypeface(Typeface.DEFAULT);
                tabView.setSelectedTypeface(Typeface.DEFAULT_BOLD);
                int padding = DisplayUtils.dp2px(12f);
                tabView.setPadding(padding, 0, padding, 0);
                return tabView;
            }

            @Override
            public int getTabCount() {
                return mTabList.size();
            }

            @Override
            public IScrollBar getScrollBar(Context appContext) {
                LineScrollBar scrollBar = new LineScrollBar(appContext);
                scrollBar.setRoundRadius(DisplayUtils.dp2px(3f));
                scrollBar.setHeight(DisplayUtils.dp2px(5f));
                scrollBar.setWidthFix(DisplayUtils.dp2px(10f));
                scrollBar.setGravity(BaseScrollBar.Gravity.BOTTOM, DisplayUtils.dp2px(-5f));
                scrollBar.setColor(0xFFFF898A);
                return scrollBar;
            }
        });

        // Bound last, after the pager adapter and the indicator adapter are both set, so the
        // indicator reads a complete page count.
        mIndicator.bindViewPager(mViewPager);
    }
}
