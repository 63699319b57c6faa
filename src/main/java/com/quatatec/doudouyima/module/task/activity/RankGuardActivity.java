/*
 * The guardian star ranking screen shows one idol's guardians. start() passes the idol id and name
 * as Intent extras, and initVariable reads them and builds three tabs with ids "1", "2" and "3".
 * Each tab becomes a GuardListFragment that is given the idol id and its tab entity, and the
 * fragments are paged by a ViewPager with a bound SmartIndicator strip. loadData runs initTabInfo,
 * initViewPage and initSmartIndicator in that order, so the fragments exist before the adapter
 * reads them and the indicator binds last.
 */
package com.quatatec.doudouyima.module.task.activity;

import android.app.Activity;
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
import com.quatatec.doudouyima.module.task.fragment.GuardListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 守护星榜单页面
 */

public class RankGuardActivity extends BaseAppActivity {

    private ViewPager mViewPager;
    private SmartIndicator mIndicator;

    private List<BaseAppFragment> mFragments = new ArrayList<>();
    private List<ChannelEntity> mTabList = new ArrayList<>();

    /**
     * Both values come from the Intent and are read in initVariable.
     */
    private String mIdolId;
    private String mIdolName;

    /**
     * The parameters are ordered name then id. The keys "idolId" and "idolName" must match the
     * reads in initVariable.
     */
    public static void start(Activity activity, String idolName, String idolId) {
        Intent intent = new Intent(activity, RankGuardActivity.class);
        intent.putExtra("idolId", idolId);
        intent.putExtra("idolName", idolName);
        activity.startActivity(intent);
    }

    @Override
    protected void initVariable(Intent intent) {
        // Each id travels to its fragment together with the tab entity, for example "2" for the 月榜
        // tab.
        ChannelEntity entity = new ChannelEntity();
        entity.setName("周榜");
        entity.setId("1");
        mTabList.add(entity);

        entity = new ChannelEntity();
        entity.setName("月榜");
        entity.setId("2");
        mTabList.add(entity);

        entity = new ChannelEntity();
        entity.setName("总榜");
        entity.setId("3");
        mTabList.add(entity);

        // getStringExtra returns null when an extra is absent, so a missing idol id reaches every
        // fragment as null.
        mIdolId = intent.getStringExtra("idolId");
        mIdolName = intent.getStringExtra("idolName");
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setTitleBarCover(true);
        BarUtils.setStatusBarColor(this, R.color.transparent);
        setStatusBarTranslucent();
        BarUtils.setStatusBarTranslucentPaddingTop(this, findViewById(R.id.topImg));
        setTitleBarBackground(R.color.transparent);
        // The title is built by string concatenation, so a null name yields "null的守护星".
        setCenterTitleBold(setCenterTitle(mIdolName + "的守护星", R.color.white));

        mViewPager = findViewById(R.id.viewPager);
        mIndicator = findViewById(R.id.tabIndicator);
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
            ChannelEntity entity = mTabList.get(i);
            // All three fragments share the same idol id and differ only by their tab entity.
            BaseAppFragment fragment = GuardListFragment.newInstance(mIdolId, entity);
            mFragments.add(fragment);
        }

        // With 3 tabs the limit is 2, so all pages stay alive and switching tabs does not rebuild
        // them.
        mViewPager.setOffscreenPageLimit(mFragments.size() - 1);
    }

    private void initViewPage() {
        // The adapter returns the prebuilt fragments from mFragments instead of creating them in
        // getItem.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return mFragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }


            // Skipping super means earlier saved page state is not reapplied, and the fresh
            // fragments in mFragments are used.
            @Override
            public void restoreState(Parcelable state, ClassLoader loader) {
                //不恢复缓存状态
            }

        });
    }

    private void initSmartIndicator() {
        //只有一个tab时隐藏指示器
        if (mTabList.size() <= 1) {
            // With the three tabs from initVariable the strip is never hidden.
            mIndicator.setVisibility(View.GONE);
        }

        //tab数量不超过4个时启用固定模式
        if (mTabList.size() <= 4) {
            // This runs for the three tabs here.
            mIndicator.setFixEnable(true);
        }
        mIndicator.setScrollBarFront(true);//将滚动条置于tab前面
        mIndicator.setSmoothScrollEnable(false);//关闭平滑滚动

        mIndicator.setOnTabSelectedListener(new SmartIndicator.OnTabSelectedListener() {
            @Override
            public void onSelected(View view, int position) {
                // position indexes mTabList, which getTabCount also uses as the tab count.
                ChannelEntity entity = mTabList.get(position);
                if (entity.getName().equals("豆子推荐")) {

                } else if (entity.getName().equals("糖分摄取")) {

                } else if (entity.getName().equals("次元星球")) {

                }
            }

            @Override
            public void onDeselected(View view, int position) {
                ChannelEntity entity = mTabList.get(position);
            }
        });

        // Each tab is styled the same way as on the ranking center screen. A selected tab uses 18
        // bold text and an unselected tab uses 16 regular text, with a rounded, fixed-width line
        // underneath.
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

                // 12 dp is converted to pixels for the left and right padding.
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
                // Must equal the pager count. Both come from mTabList through the
                // one-fragment-per-tab loop in initTabInfo.
                return mTabList.size();
            }

            @Override
            public void onAttachToIndicator(Context context, SmartIndicator smartIndicator) {
            }
        });

        // Bound last, so the pager already has its adapter when the indicator attaches.
        mIndicator.bindViewPager(mViewPager);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_rank_guard;
    }


    @Override
    protected boolean isWhiteBackIcon() {
        return true;
    }

}
