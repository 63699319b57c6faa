/*
 * Tab title for MagicIndicator's common navigator that flips between normal and selected color,
 * and optionally text size and fake bold, at a scroll threshold instead of blending. onSelected
 * and onDeselected do nothing, so the look changes only through onLeave and onEnter as the pager
 * scrolls.
 */
package com.quatatec.doudouyima.module.main.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {
    private int mNormalTextSize;
    private int mSelectTextSize;
    /**
     * With the default 0.5, a leave percent of 0.6 turns the leaving title normal and an enter
     * percent of 0.6 turns the entering title selected.
     */
    private float mChangePercent = 0.5f;
    private boolean isSetBold = false;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    /**
     * A size of zero or less keeps the current size; the one-argument setTextSize calls below
     * resolve to TextView's float overload, in sp.
     */
    public void setTextSize(int size1, int size2) {
        mNormalTextSize = size1;
        mSelectTextSize = size2;
    }

    @Override
    public void onSelected(int index, int totalCount) {
    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
            if (mNormalTextSize > 0) setTextSize(mNormalTextSize);
            setBold(false);
        } else {
            setTextColor(mSelectedColor);
            if (mSelectTextSize > 0) setTextSize(mSelectTextSize);
            setBold(true);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
            if (mSelectTextSize > 0) setTextSize(mSelectTextSize);
            setBold(true);
        } else {
            setTextColor(mNormalColor);
            if (mNormalTextSize > 0) setTextSize(mNormalTextSize);
            setBold(false);
        }
    }

    //设置是否加粗
    private void setBold(boolean isBold) {
        // With the flag off the paint is left as it is, so clearing it after a bold state keeps
        // the text bold.
        if (isSetBold) getPaint().setFakeBoldText(isBold);
    }

    public void setIsBold(boolean isSetBold) {
        this.isSetBold = isSetBold;
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float changePercent) {
        this.mChangePercent = changePercent;
    }
}
