/*
 * Supplies the tab titles and the underline indicator for a CommonNavigator that drives a
 * ViewPager. There is one tab per StarCategoryBean, labelled with its class name and coloured from
 * colour resources for the normal and selected states. Tapping a title moves the ViewPager to the
 * same index, so list order must match page order.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.widget.ColorFlipPagerTitleView;
import com.quatatec.doudouyima.mine.bean.StarCategoryBean;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class PlantStarCategoryAdapter extends CommonNavigatorAdapter {

    private List<StarCategoryBean> mCategoryBeanList;
    private ViewPager mViewPager;

    public PlantStarCategoryAdapter(ViewPager viewPager, List<StarCategoryBean> categoryBeanList) {
        mViewPager = viewPager;
        mCategoryBeanList = categoryBeanList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs instead of throwing.
        return mCategoryBeanList == null ? 0 : mCategoryBeanList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setTextSize(14, 15);
        // The list is read live on every call. If it shrinks after the count was taken, get(index)
        // throws, so the navigator must be refreshed whenever the list changes.
        simplePagerTitleView.setText(mCategoryBeanList.get(index).getClassName());
        simplePagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.color_black_alpha_40));
        simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.color_black_alpha_80));
        // Because index is final, each title's lambda keeps its own position.
        simplePagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY gives the line the fixed width set below instead of the width of the title.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        // dip2px scales a dp value by the screen density and rounds it. For example, 1.4 dp at
        // density 3 becomes 4.2, plus 0.5 is 4.7, truncated to 4 px.
        indicator.setLineHeight(UIUtil.dip2px(context, 1.4));
        indicator.setLineWidth(UIUtil.dip2px(context, 36));
        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
        // During a swipe, the start edge accelerates and the end edge decelerates with factor 2.
        // The two edges therefore move at different rates, which stretches the line and then
        // shrinks it.
        indicator.setStartInterpolator(new AccelerateInterpolator());
        indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // A single colour is passed, so the line has the same colour under every tab.
        indicator.setColors( ContextCompat.getColor(context, R.color.color_black_alpha_80));
        return indicator;
    }

}
