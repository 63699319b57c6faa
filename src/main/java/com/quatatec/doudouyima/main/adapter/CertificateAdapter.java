/*
 * Supplies MagicIndicator's common navigator with one tab title per certificate category and a
 * rounded line indicator, and ties tab taps to a ViewPager. The list and the pager are held by
 * reference from construction. getCount sizes the tabs from the list, and getTitleView reads the
 * starName at the requested index.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.viewpager.widget.ViewPager;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.doudouyima.main.bean.CertificateBaseList;
import com.quatatec.doudouyima.module.main.widget.ColorFlipPagerTitleView;
import com.quatatec.doudouyima.main.widget.CustomLinePagerIndicator;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class CertificateAdapter extends CommonNavigatorAdapter {

    private List<CertificateBaseList.ListBean> mCategoryBeanList;
    private ViewPager mViewPager;


    public CertificateAdapter(ViewPager viewPager, List<CertificateBaseList.ListBean>list) {
        mViewPager = viewPager;
        mCategoryBeanList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs instead of throwing.
        return mCategoryBeanList == null ? 0 : mCategoryBeanList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorFlipPagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
        simplePagerTitleView.setTextSize(13, 19);
        simplePagerTitleView.setText(mCategoryBeanList.get(index).getStarName());
        // The normal colour has a lower alpha than the selected one, so unselected titles are
        // fainter.
        simplePagerTitleView.setNormalColor(Color.parseColor("#99000000"));
        simplePagerTitleView.setSelectedColor(Color.parseColor("#CC000000"));
        // The index is captured for each title, so tapping a tab switches the pager to that same
        // page.
        simplePagerTitleView.setOnClickListener(v ->{
            mViewPager.setCurrentItem(index);

        });
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        CustomLinePagerIndicator indicator = new CustomLinePagerIndicator(context);
        indicator.setLineHeight(24);
        // A radius of half the line height gives the line fully rounded ends.
        indicator.setRoundRadius(24 / 2.0f);

        // The 4dp offset is converted to pixels for the current screen density.
        indicator.setYOffset(DisplayUtils.dp2px(4));
        return indicator;
    }
}
