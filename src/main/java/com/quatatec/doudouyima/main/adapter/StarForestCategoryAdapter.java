/*
 * Provides three fixed tabs for a CommonNavigator tied to a ViewPager. The tabs come from a string
 * array and have colours from resources for the normal and selected states. The underline is 38 dp
 * wide and 2 dp high. Tapping a title selects the page at the same index, so the pager must hold
 * its pages in the same order as the array.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.widget.ColorFlipPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class StarForestCategoryAdapter extends CommonNavigatorAdapter {

    private ViewPager mViewPager;
    /**
     * These are the tab labels in page order. Their number sets getCount, so adding a label needs
     * a matching page in the pager.
     */
    private String[] list = {"周榜", "月榜", "总榜"};

    public StarForestCategoryAdapter(ViewPager viewPager) {
        mViewPager = viewPager;
    }

    @Override
    public int getCount() {
        // The array is assigned at declaration and never reassigned in this class, so this returns
        // 3.
        return list == null ? 0 : list.length;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setTextSize(14, 14);
        // Indexing the array directly throws for any index outside 0 to 2.
        simplePagerTitleView.setText(list[index]);
        simplePagerTitleView.setIsBold(true);
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_black_alpha_60));
        simplePagerTitleView.setSelectedColor( ContextCompat.getColor(context, R.color.color_black_alpha_80));
        // The captured final index makes each title switch to its own page.
        simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // With MODE_EXACTLY, the line keeps the 38 dp width below whatever the title length.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // dip2px converts dp to pixels for the current density. For example, 2 dp at density 3
        // becomes 6 px.
        indicator.setLineHeight(UIUtil.dip2px(context, 2));
        indicator.setLineWidth(UIUtil.dip2px(context, 38));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        indicator.setStartInterpolator(new AccelerateInterpolator());
        // The start edge accelerates and the end edge decelerates with factor 2, so the line
        // stretches and then contracts during a swipe.
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        indicator.setColors(ContextCompat.getColor(context, R.color.color_black_alpha_80));
        return indicator;
    }
}
