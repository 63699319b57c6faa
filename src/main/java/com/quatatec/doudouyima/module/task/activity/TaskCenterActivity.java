/*
 * Shows a three-tab task screen: each tab is a TaskListFragment page in a ViewPager, with a
 * SmartIndicator tab strip bound to that pager. initVariable fills mTabList, and initViews sets up
 * the transparent title bar and looks up the views. loadData then builds one fragment per tab,
 * installs the pager adapter and finally configures and binds the indicator. loadData depends on
 * mTabList already being filled and mViewPager already being found. Selecting a tab logs an
 * analytics event, chosen by comparing the tab's name.
 */
package com.quatatec.doudouyima.module.task.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.quatatec.doudouyima.module.task.fragment.TaskListFragment;
import com.quatatec.doudouyima.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

/*
* 阳光任务中心
* */
public class TaskCenterActivity extends BaseAppActivity {


    private SmartIndicator mIndicator;
    private ViewPager mViewPager;

    /**
     * One fragment per tab, in the same index order as mTabList. The pager adapter serves these
     * instances directly.
     */
    private List<BaseAppFragment> mFragments = new ArrayList<>();

    /**
     * Tab definitions, filled once in initVariable. The index order here sets the page order in
     * the pager and the tab order in the indicator.
     */
    private List<ChannelEntity> mTabList = new ArrayList<>();

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.wodeyangguang_page_view;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_center;
    }

    @Override
    protected void initVariable(Intent intent) {
        // These names are also matched in onSelected. Renaming a tab here without changing those
        // comparisons silently stops its click event. Each entity, id included, is handed to its
        // fragment in initTabInfo.
        ChannelEntity channelEntity = new ChannelEntity();
        channelEntity.setName("打卡小任务");
        channelEntity.setId("1");
        mTabList.add(channelEntity);

        ChannelEntity channelEntity2 = new ChannelEntity();
        channelEntity2.setName("聊天小任务");
        channelEntity2.setId("2");
        mTabList.add(channelEntity2);

        ChannelEntity channelEntity3 = new ChannelEntity();
        channelEntity3.setName("星球小任务");
        channelEntity3.setId("3");
        mTabList.add(channelEntity3);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The title bar and status bar are made transparent, with a white bold title, so the
        // layout's own header shows behind them.
        setTitleBarCover(true);
        BarUtils.setStatusBarColor(this, R.color.transparent);
        setStatusBarTranslucent();
        setTitleBarBackground(R.color.transparent);
        setCenterTitleBold(setCenterTitle("我的阳光", R.color.white));

        mViewPager = findViewById(R.id.viewPager);
        mIndicator = findViewById(R.id.tabIndicator);


        TextView tvSunshine = findViewById(R.id.tvSunshine);
        // Appending "" makes the value a String, so setText takes it as text and not as a resource
        // id.
        tvSunshine.setText(LoginHelper.getSunshineNum() + "");
    }

    @Override
    protected void initTitleBarView() {
        // The back button logs its click event before closing the screen.
        setLeftButton(isWhiteBackIcon() ? R.drawable.common_icon_back_white : R.drawable.common_icon_back_black, view -> {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.wodeyangguang_fanhui_click);
            finish();
        });
    }

    @Override
    protected boolean isWhiteBackIcon() {
        return true;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void loadData() {
        // Order matters: the fragments must exist before the adapter reads them, and the adapter
        // must be set before the indicator binds to the pager.
        initTabInfo();
        initViewPage();
        initSmartIndicator();
    }

    private void initTabInfo() {
        // Clearing first keeps a repeated call from stacking duplicate fragments.
        mFragments.clear();

        for (int i = 0; i < mTabList.size(); i++) {
            TaskListFragment fragment = TaskListFragment.newInstance(mTabList.get(i));
            mFragments.add(fragment);
        }
        // With three tabs the limit is 2, so every page stays alive while the user switches tabs.
        // With one or zero tabs the value drops to 0 or -1, which ViewPager raises to its minimum
        // of 1.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
    }

    private void initViewPage() {
        // getItem returns the prepared instances from mFragments and does not create fragments per
        // position.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            // The empty override discards any saved page state, so after recreation the pages come
            // from the freshly built mFragments.
            @Override
            public void restoreState(@Nullable Parcelable state, @Nullable ClassLoader loader) {
            }
        });
    }

    private void initSmartIndicator() {
        // With three tabs this hides nothing, while the check below turns fix mode on, since 3 <=
        // 4.
        if (mTabList.size() <=  1) {
            mIndicator.setVisibility(View.GONE);
        }

        if (mTabList.size() <= 4) {
            mIndicator.setFixEnable(true);
        }

        mIndicator.setScrollBarFront(true);
        mIndicator.setSmoothScrollEnable(false);

        mIndicator.setOnTabSelectedListener(new SmartIndicator.OnTabSelectedListener() {
            @Override
            public void onSelected(View tab, int index) {
                // The index comes from the indicator, which shares mTabList's order. A name
                // matching none of the three sends no event.
                ChannelEntity channelEntity = mTabList.get(index);
                if (channelEntity.getName().equals("打卡小任务")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.wodeyangguang_rwtab1_click);
                } else if (channelEntity.getName().equals("聊天小任务")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.wodeyangguang_rwtab2_click);
                } else if (channelEntity.getName().equals("星球小任务")) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.wodeyangguang_rwtab3_click);
                }
            }

            @Override
            public void onDeselected(View tag, int index) {
                ChannelEntity channelEntity = mTabList.get(index);

            }
        });

        mIndicator.setAdapter(new IndicatorAdapter() {
            @Override
            public ITabView getTabView(@NonNull Context context, int index, @NonNull LinearLayout parent) {
                ChannelEntity channelEntity = mTabList.get(index);
                TextTabView tabView = new TextTabView();
                tabView.setText(channelEntity.getName());
                // Colours are ARGB ints. The selected tab changes from grey 14 to dark bold 16, so
                // it grows when chosen.
                tabView.setNormalTextColor(0xFF9196A1);
                tabView.setSelectedTextColor(0xFF262A33);
                tabView.setNormalTextSize(14);
                tabView.setSelectedTextSize(16);
                tabView.setNormalTypeface(Typeface.DEFAULT);
                tabView.setSelectedTypeface(Typeface.DEFAULT_BOLD);

                // 12dp of padding on both sides of each tab's text.
                int padding = DisplayUtils.dp2px(12);
                tabView.setPadding(padding, 0, padding, 0);

                return tabView;
            }

            @Override
            public IScrollBar getScrollBar(@NonNull Context context) {
                // The bar is a 10dp-wide, 5dp-high pill with 3dp rounded corners, placed at the
                // bottom with a -5dp offset.
                LineScrollBar scrollBar = new LineScrollBar(context);
                scrollBar.setRoundRadius(DisplayUtils.dp2px(3));
                scrollBar.setHeight(DisplayUtils.dp2px(5));
                scrollBar.setWidthFix(DisplayUtils.dp2px(10));
                scrollBar.setGravity(BaseScrollBar.Gravity.BOTTOM, DisplayUtils.dp2px(-5));
                scrollBar.setColor(0xFFFF898A);

                return scrollBar;
            }


            @Override
            public void onAttachToIndicator(@NonNull Context context, @NonNull SmartIndicator indicator) {
            }

            @Override
            public int getTabCount() {
                // Reads the same list that sized mFragments, so the tab count matches the page
                // count.
                return mTabList.size();
            }
        });

        // Binding comes last, after the pager already has its adapter.
        mIndicator.bindViewPager(mViewPager);

    }


}
