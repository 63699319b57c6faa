/*
 * A pager title that switches its look at a threshold during a swipe instead of blending
 * gradually. onEnter and onLeave both compare the swipe fraction with mChangePercent. The title
 * takes the selected color, size and bold once the incoming page is at least that far in. It
 * returns to the normal look once the outgoing page is at least that far out. onSelected and
 * onDeselected do nothing, so all styling comes from the swipe callbacks.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.text.TextPaint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ColorFlipPagerTitleView extends SimplePagerTitleView {

    private int mNormalTextSize;
    private int mSelectTextSize;
    /**
     * Switch point as a fraction of the swipe; with 0.5, an enterPercent of 0.4 keeps the normal
     * look and 0.6 switches to the selected look.
     */
    private float mChangePercent = 0.5f;

    private boolean isSetBold = false;

    public ColorFlipPagerTitleView(Context context) {
        super(context);
    }

    /**
     * Sizes stay 0 until set, and 0 or less means the text size is left as it is. The one-value
     * setTextSize calls below use TextView's float version, in sp.
     */
    public void setTextSize(int normalTextSize, int selectTextSize) {
        this.mNormalTextSize = normalTextSize;
        this.mSelectTextSize = selectTextSize;
    }

    @Override
    public void onSelected(int index, int totalCount) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // A leaving title counts as no longer selected once the swipe reaches the threshold.
        if (leavePercent >= mChangePercent) {
            setTextColor(mNormalColor);
            if (mNormalTextSize > 0) {
                setTextSize(mNormalTextSize);
            }
            setBold(false);
        } else {
            setTextColor(mSelectedColor);
            if (mSelectTextSize > 0) {
                setTextSize(mSelectTextSize);
            }
            setBold(true);
        }
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        if (enterPercent >= mChangePercent) {
            setTextColor(mSelectedColor);
            if (mSelectTextSize > 0) {
                setTextSize(mSelectTextSize);
            }
            setBold(true);
        } else {
            setTextColor(mNormalColor);
            if (mNormalTextSize > 0) {
                setTextSize(mNormalTextSize);
            }
            setBold(false);
        }
    }

    /**
     * Does nothing unless setIsBold(true) was called, so by default weight never changes.
     */
    private void setBold(boolean isBold) {
        if (isSetBold) {
            TextPaint tp = getPaint();
            tp.setFakeBoldText(isBold);
        }
    }

    public void setIsBold(boolean setBold) {
        isSetBold = setBold;
    }

    public float getChangePercent() {
        return mChangePercent;
    }

    public void setChangePercent(float changePercent) {
        this.mChangePercent = changePercent;
    }

}
