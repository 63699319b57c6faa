/*
 * The star ranking center screen shows three fixed tabs. Each tab is a RankListFragment paged by a
 * ViewPager, with a SmartIndicator tab strip bound to it. initVariable fills mTabList. loadData
 * then runs initTabInfo, initViewPage and initSmartIndicator in that order: the fragments must
 * exist before the pager adapter reads them, and the indicator binds to the pager only after both
 * adapters are set. Selecting a tab logs a statistics event, chosen by matching the tab's name.
 */
package com.quatatec.doudouyima.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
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
import com.quatatec.doudouyima.module.news.ChannelEntity;
import com.quatatec.doudouyima.module.task.fragment.RankListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星榜单中心页面
 */

public class RankCenterActivity extends BaseAppActivity {

    private ViewPager mViewPager;
    private SmartIndicator mIndicator;

    /**
     * Kept parallel to mTabList, so index i in both lists refers to the same tab.
     */
    private List<BaseAppFragment> mFragments = new ArrayList<>();
    private List<ChannelEntity> mTabList = new ArrayList<>();

    /**
     * Identifies this screen to the page statistics tracking.
     */
    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.mingxingbangdan_view_page;
    }

    /**
     * The tabs are fixed and the intent is not read. Each tab name also serves as a key in the
     * selection listener, so renaming a tab here means changing the matching equals check there as
     * well.
     */
    @Override
    protected void initVariable(Intent intent) {
        ChannelEntity entity = new ChannelEntity();
        entity.setName("国内");
        mTabList.add(entity);

        entity = new ChannelEntity();
        entity.setName("日韩");
        mTabList.add(entity);

        entity = new ChannelEntity();
        entity.setName("二次元");
        mTabList.add(entity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title bar overlays the content, and the status bar and title background are made
        // transparent, so the page layout shows behind them.
        setTitleBarCover(true);
        BarUtils.setStatusBarColor(this, R.color.transparent);
        setStatusBarTranslucent();
        setTitleBarBackground(R.color.transparent);

        mViewPager = findViewById(R.id.viewPager);
        mIndicator = findViewById(R.id.tabIndicator);

        setLeftButton(R.color.transparent, v -> {
            // The click event is logged before finish() so that it is recorded before the screen
            // closes.
            TalkingDataUtils.onEvent(NormalStatisticsEvent.mingxingbangdan_fanhui_click);
            finish();
        });
    }


    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        initTabInfo();
        initViewPage();
        initSmartIndicator();
    }


    private void initTabInfo() {
        //初始化Fragment数据
        mFragments.clear();
        for (int i = 0; i < mTabList.size(); i++) {
            BaseAppFragment fragment = RankListFragment.newInstance(mTabList.get(i));
            mFragments.add(fragment);
        }

        // A limit of size - 1 keeps every page alive. With 3 tabs the limit is 2, so from any page
        // the other two stay in memory and are not rebuilt when swiped to.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
    }

    private void initViewPage() {
        // getItem hands back the prebuilt fragment at that position instead of creating a new one,
        // and getCount follows mFragments.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }


            // Without the super call, saved page state from an earlier instance is not reapplied,
            // so the pager uses the fresh fragments in mFragments.
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                //不恢复缓存状态
            }

        });
    }

    private void initSmartIndicator() {
        //只有一个tab时隐藏指示器
        if (mTabList.size() <= 1) {
            // With the three tabs built in initVariable this branch is not taken, and the strip
            // stays visible.
            mIndicator.setVisibility(View.GONE);
        }

        //tab数量不超过4个时启用固定模式
        if (mTabList.size() <= 4) {
            // With three tabs this branch runs, and fixed mode is turned on.
            mIndicator.setFixEnable(true);
        }
        mIndicator.setScrollBarFront(true);//将滚动条置于tab前面
        mIndicator.setSmoothScrollEnable(false);//关闭平滑滚动

        mIndicator.setOnTabSelectedListener(new SmartIndicator.OnTabSelectedListener() {
            @Override
            public void onSelected(View view, int position) {
                // position indexes mTabList, which is valid because getTabCount reports
                // mTabList.size().
                ChannelEntity entity = mTabList.get(position);
                // Names are compared literally, so a tab whose name matches none of these checks
                // logs no event.
                if (entity.getName().equals("国内")) {
                    TalkingDataUtils.onEvent(
                            NormalStatisticsEvent.mingxingbangdan_fltab1_click
                    );
                } else if (entity.getName().equals("日韩")) {
                    TalkingDataUtils.onEvent(
                            NormalStatisticsEvent.mingxingbangdan_fltab2_click
                    );
                } else if (entity.getName().equals("二次元")) {
                    TalkingDataUtils.onEvent(
                            NormalStatisticsEvent.mingxingbangdan_fltab3_click
                    );
                }
            }

            @Override
            public void onDeselected(View view, int position) {
                ChannelEntity entity = mTabList.get(position);
            }
        });

        // One TextTabView is built per tab. A selected tab switches to 18 text, bold and the
        // selected color; an unselected tab uses 16 text and regular weight. The scroll bar is a
        // rounded line of fixed width at the bottom.
        mIndicator.setAdapter(new IndicatorAdapter() {
            @Override
            public ITabView getTabView(Context context, int position, LinearLayout layout) {
                ChannelEntity entity = mTabList.get(position);

                TextTabView tabView = new TextTabView();
                tabView.setText(entity.getName());

                tabView.setNormalTextColor(0xFF9196A1);
                tabView.setSelectedTextColor(0xFF262A33);

                tabView.setNormalTextSize(16);
                tabView.setSelectedTextSize(18);
                tabView.setNormalTypeface(Typeface.DEFAULT);
                tabView.setSelectedTypeface(Typeface.DEFAULT_BOLD);

                // 12 dp is converted to pixels and applied to both the left and right sides.
                int padding = DisplayUtils.dp2px(12);
                tabView.setPadding(padding, 0, padding, 0);
                return tabView;
            }

            @Override
            public IScrollBar getScrollBar(Context context) {
                LineScrollBar iScrollBar = new LineScrollBar(context);
                iScrollBar.setRoundRadius(DisplayUtils.dp2px(3));
                iScrollBar.setHeight(DisplayUtils.dp2px(5));
                iScrollBar.setWidthFix(DisplayUtils.dp2px(10));
                iScrollBar.setGravity(BaseScrollBar.Gravity.BOTTOM, DisplayUtils.dp2px(-5));
                iScrollBar.setColor(0xFFFF898A);
                return iScrollBar;
            }

            @Override
            public int getTabCount() {
                // This must match the pager's page count. Both follow mTabList, because mFragments
                // is built one fragment per tab.
                return mTabList.size();
            }

            @Override
            public void onAttachToIndicator(Context context, SmartIndicator smartIndicator) {
            }
        });

        // Binding comes last, after the pager adapter and the indicator adapter are both set.
        mIndicator.bindViewPager(mViewPager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rank_center;
    }


    @Override
    protected boolean isWhiteBackIcon() {
        return true;
    }

}
