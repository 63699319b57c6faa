/*
 * Shows a bar of channel tabs above a pager of news pages, all built from a channel list fetched
 * from the server. loadData shows a loading view and requests the channels. A failure shows the
 * empty view, and its retry action calls loadData again. On success the list is stored and
 * initData builds the pages, then the pager adapter, then the indicator. mFragments is built in
 * the same order as mTabList, so a pager position indexes both, and getCurChannelName,
 * refreshCurTab and the tab listeners all rely on that. Selecting a video page lets the pager
 * extend under the tab bar and switches the tab text to white shades.
 */
package com.quatatec.doudouyima.module.news;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.quatatec.commoncore.utils.BarUtils;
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

public class XingQiuFragment extends BaseAppFragment {

    /**
     * One page per channel, in mTabList order; cleared and rebuilt on every successful load.
     */
    private List<BaseAppFragment> mFragments = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Empty until a load succeeds, so the indicator reports zero tabs before then; onSuccess
     * replaces it with the server's list.
     */
    private List<ChannelEntity> mTabList = new ArrayList<>();
    private SmartIndicator mIndicator;
    /**
     * Collects each TextTabView the adapter creates, so changeTabView can recolor them; emptied at
     * the start of initSmartIndicator.
     */
    private List<TextTabView> mTabViewList = new ArrayList<>();

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_xingqiu;
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        hideTitleBar();

        mViewPager = rootView.findViewById(R.id.viewPager);
        mIndicator = rootView.findViewById(R.id.tabIndicator);

        BarUtils.setStatusBarTranslucentMarginTop(mActivity, mIndicator);
    }

    @Override
    protected void setListener() {
        // Retrying runs the whole load again, which rebuilds every page and tab rather than
        // reusing the old ones.
        setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        showLoadingView(); // 显示加载中布局
        HttpHelper.execute(this, EHttp.create(UserApi.class).getChannelList(), new ApiCallback<List<ChannelEntity>>() {

            @Override
            public void onFailure(ApiException e, String code, String msg) {
                // Every failure shows the empty view, whatever the code or message; pages built by
                // an earlier load are not cleared.
                showEmptyView();
            }

            @Override
            public void onSuccess(List<ChannelEntity> data) {
                showContentView(); // 显示正常布局
                // The list is kept by reference, and the pager and indicator adapters read
                // mTabList and mFragments live, so initData must run right after the list changes.
                mTabList = data;
                initData();
            }
        });
    }

    /**
     * Pages are built before the adapter that counts them, and the indicator is bound to the pager
     * last, after the pager has its adapter.
     */
    private void initData() {
        initTabInfo();
        initViewPage();
        initSmartIndicator();
    }

    private void initTabInfo() {
        // Without this clear, a reload after a retry would append a second set of pages after the
        // first.
        mFragments.clear();
        for (int i = 0; i < mTabList.size(); i++) {
            ChannelEntity channel = mTabList.get(i);

            //动态生成频道页面
            if (channel.getName().equals("视频专区")) {
                // Only a channel whose name matches exactly gets a video page; every other channel
                // gets a news list page.
                NewsVideoFragment fragment = NewsVideoFragment.newInstance(channel, true);
                mFragments.add(fragment);
            } else {
                NewsListFragment fragment = NewsListFragment.newInstance(channel, false, true);
                mFragments.add(fragment);
            }
        }
        //设置ViewPager最大缓存的页面个数
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
    }

    private void initViewPage() {
        // Uses the child fragment manager so the pages belong to this fragment, and getItem hands
        // back the pre-built instances instead of creating new ones.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(this.getChildFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            // Left empty, so saved page state is dropped and the pager always shows the freshly
            // built mFragments.
            @Override
            public void restoreState(Parcelable arg0, ClassLoader arg1) {
                //不恢复状态
            }
        });
    }

    /**
     * 获取当前频道名
     */
    public String getCurChannelName() {
        // Precondition: a load has succeeded with at least one channel; with an empty list, get(0)
        // throws IndexOutOfBoundsException.
        int curPosition = mViewPager.getCurrentItem();
        return mTabList.get(curPosition).getName();
    }

    /**
     * 刷新当前Tab
     */
    public void refreshCurTab() {
        int curPosition = mViewPager.getCurrentItem();
        BaseAppFragment baseAppFragment = mFragments.get(curPosition);
        // Only the two known page types can refresh; any other page type is ignored.
        if (baseAppFragment instanceof NewsListFragment) {
            ((NewsListFragment) baseAppFragment).autoRefresh();
        }else if(baseAppFragment instanceof NewsVideoFragment) {
            ((NewsVideoFragment) baseAppFragment).autoRefresh();
        }
    }

    /**
     * 自定义SmartIndicator
     */
    private void initSmartIndicator() {
        // Tab views from an earlier load are dropped, so positions match the new tabs.
        mTabViewList.clear();
        // The indicator is hidden for one channel and shown again when there are more.
        if (mTabList.size() <= 1) {
            //只有一个频道的时候隐藏tab标签
            mIndicator.setVisibility(View.GONE);
        } else {
            mIndicator.setVisibility(View.VISIBLE);
        }
        // With up to four channels, fixed mode is switched on and the tabs share the bar width.
        // For example, 3 channels turn it on, while 6 leave it unchanged.
        if (mTabList.size() <= 4) {
            //设置自动分配并填充layout容器的模式
            mIndicator.setFixEnable(true);
        }
        //设置指示器显示在标签前层
        mIndicator.setScrollBarFront(true);
        //关闭指示器平滑滚动
        mIndicator.setSmoothScrollEnable(false);
        //设置标签点击监听器
        mIndicator.setOnTabClickListener(new SmartIndicator.OnTabClickListener() {
            @Override
            public boolean onClick(View view, int position) {
                ChannelEntity channel = mTabList.get(position);
                if (channel != null) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.information_tab_click.putExtension("频道", channel.getName()));
                }
                return true;
            }
        });
        //设置标签和指示器的适配器
        mIndicator.setAdapter(new IndicatorAdapter() {
            @Override
            public ITabView getTabView(Context context, int position, LinearLayout tabLayout) {
                // Tab n takes its name from mTabList.get(n), so the tab labels follow the same
                // order as the pages.
                ChannelEntity channel = mTabList.get(position);

                TextTabView textTabView = new TextTabView();
                textTabView.setText(channel.getName());
                // These two colors match the non-video branch of changeTabView, so leaving a video
                // page restores the first look.
                textTabView.setNormalTextColor(0xff9196a1);    //设置常态字体颜色
                textTabView.setSelectedTextColor(0xff262a33);  //设置选中态字体颜色
                textTabView.setNormalTextSize(16);
                textTabView.setSelectedTextSize(18);
                textTabView.setNormalTypeface(Typeface.DEFAULT);
                textTabView.setSelectedTypeface(Typeface.DEFAULT_BOLD);
                // 12dp on each side of the text; DisplayUtils converts it to pixels for the
                // current screen.
                int padding = DisplayUtils.dp2px(12);
                textTabView.setPadding(padding, 0, padding, 0);//设置文字左右间距
                // Each tab the indicator creates is recorded here so that later selections can
                // recolor it.
                mTabViewList.add(textTabView);
                return textTabView;
            }

            @Override
            public IScrollBar getScrollBar(Context context) {
                // A bar 10dp wide and 5dp high with a 3dp corner radius, placed at the bottom with
                // a -5dp offset.
                LineScrollBar lineScrollBar = new LineScrollBar(context);
                //设置圆角半径
                lineScrollBar.setRoundRadius(DisplayUtils.dp2px(3));
                //设置指示器高度
                lineScrollBar.setHeight(DisplayUtils.dp2px(5));
                //设置指示器固定宽度(px)
                lineScrollBar.setWidthFix(DisplayUtils.dp2px(10));
                //设置指示器位于底部并增加偏移量
                lineScrollBar.setGravity(BaseScrollBar.Gravity.BOTTOM, DisplayUtils.dp2px(-5));
                //指示器颜色
                lineScrollBar.setColor(0xffff898a);
                return lineScrollBar;
            }

            @Override
            public int getTabCount() {
                // Matches the pager's getCount, since initTabInfo builds one page per entry of
                // mTabList.
                return mTabList.size();
            }

            @Override
            public void onAttachToIndicator(Context context, SmartIndicator indicator) {

            }

        });
        mIndicator.setOnTabSelectedListener(new SmartIndicator.OnTabSelectedListener() {
            @Override
            public void onSelected(View view, int position) {
                // Which page type sits at the selected position decides the layout and the tab
                // colors below.
                Fragment baseappFragment = mFragments.get(position);
                //视频频道时ViewPager延伸到标签栏下方，其他频道位于标签栏之下
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();

                // A video page drops the BELOW rule so the pager starts at the top of the parent,
                // behind the tabs; any other page is placed below tabIndicator.
                if (baseappFragment instanceof NewsVideoFragment){
                    layoutParams.removeRule(RelativeLayout.BELOW);
                    // Setting the params again makes the changed rule take effect.
                    mViewPager.setLayoutParams(layoutParams);
                    changeTabView(true,position);
                }else {
                    layoutParams.addRule(RelativeLayout.BELOW,R.id.tabIndicator);
                    mViewPager.setLayoutParams(layoutParams);
                    changeTabView(false,position);
                }

                //根据频道名进行不同的频道打点
                ChannelEntity channel = mTabList.get(position);
                // Names are matched exactly; a channel with any other name sends no selection
                // event, though a tap on it still sends the generic click event.
                if (channel.getName().equals("豆子推荐")){
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_douzituijian_tab_click);
                }else if (channel.getName().equals("糖分摄取")){
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_tangfenshequ_tab_click);
                }else if (channel.getName().equals("次元星球")){
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_ciyuanxingqiu_tab_click);
                }else if (channel.getName().equals("吃瓜基地")){
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_chiguajidi_tab_click);
                }else if (channel.getName().equals("视频专区")){
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.xingqiu_xiaoshipin_tab_click);
                }
            }

            @Override
            public void onDeselected(View view, int position) {

            }
        });
        //绑定ViewPager
        mIndicator.bindViewPager(mViewPager);
    }

    /**
     * isVideo picks the palette. For example, with three tabs, a video page and position 1, tab 1
     * gets 0xffffffff and tabs 0 and 2 get 0xccffffff. The colors are set straight on each
     * TextView, and the loop treats each list index as the tab position.
     */
    private void changeTabView(boolean isVideo,int position){
        for (int i = 0; i < mTabViewList.size(); i++) {
            TextView tabView = mTabViewList.get(i).getTabView();
            if (isVideo){
                if (position == i){
                    tabView.setTextColor(0xffffffff);
                }else {
                    tabView.setTextColor(0xccffffff);
                }
            }else {
                if (position == i){
                    tabView.setTextColor(0xff262a33);
                }else {
                    tabView.setTextColor(0xff9196a1);
                }
            }
        }
    }
}
