/*
 * Builds the tab strip for a CommonNavigator over a list of star categories: one title per
 * StarCategoryBean showing its class name, plus a fixed-width underline. The title colours and the
 * line colour are parsed from hex literals instead of resources. The selected title and the line
 * share one literal. Tapping a title moves the constructor's ViewPager to that index, so list
 * positions must match page positions.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.quatatec.doudouyima.module.main.widget.ColorFlipPagerTitleView;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 明星分类
 */
public class StarCategoryAdapter extends CommonNavigatorAdapter {

    private List<StarCategoryBean> mCategoryBeanList;
    private ViewPager mViewPager;

    public StarCategoryAdapter(ViewPager viewPager, List<StarCategoryBean> categoryBeanList){
        mViewPager = viewPager;
        mCategoryBeanList = categoryBeanList;
    }

    @Override
    public int getCount() {
        // A null list yields zero tabs.
        return mCategoryBeanList==null ? 0 : mCategoryBeanList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setTextSize(14,15);
        // The list is read live, so an index beyond its current size throws. The navigator needs
        // refreshing after any change to the list.
        simplePagerTitleView.setText(mCategoryBeanList.get(index).getClassName());
        // The colour strings are parsed again every time a title is created.
        simplePagerTitleView.setNormalColor(Color.parseColor("#66000000"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#FFA93D"));
        // Each title's lambda captures its own final index.
        simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY uses the fixed 40 dp width below instead of the width of the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // For example, at density 2, 1 dp gives 1 × 2 + 0.5 = 2.5, truncated to 2 px.
        indicator.setLineHeight(UIUtil.dip2px(context, 1));
        indicator.setLineWidth(UIUtil.dip2px(context, 40));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        // The two edges ease differently during a swipe, so the line stretches before it settles
        // under the new tab.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // This is the same literal as the selected title colour. Changing only one of them makes
        // the line and the selected text differ.
        indicator.setColors( Color.parseColor("#FFA93D"));
        return indicator;
    }
}
