/*
 * Builds the main screen's bottom tabs from parallel arrays of names and drawables given through
 * setData. Only the tab at position 2 is drawn specially. It gets a background drawable and accent
 * text colour, and its red-dot view is kept so showMsgRedDot and hideMsgRedDot can toggle it
 * later. No scroll bar is supplied, and tab changes do nothing.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.viewpagerindicator.IScrollBar;
import com.quatatec.commonbase.widget.viewpagerindicator.IndicatorAdapter;
import com.quatatec.doudouyima.R;

/**
 * Tab Adapter
 */

public class MainTabAdapter implements IndicatorAdapter {

    private String[] mTabNames;
    /**
     * Only index 0 of this array is read, for the tab at position 2.
     */
    private int[] mTabDrawables;

    private View mMsgRedDot;
    private LayoutInflater mInflater;

    public MainTabAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    /**
     * Must be called before the indicator asks for tab views or the tab count, because both read
     * these arrays directly.
     */
    public void setData(String[] tabNames, int[] tabDrawables) {
        this.mTabNames = tabNames;
        this.mTabDrawables = tabDrawables;
    }

    @Override
    public View getTabView(Context context, int position) {
        FrameLayout tabLayout = (FrameLayout) mInflater.inflate(R.layout.layout_main_tab_item, null);
        TextView tvTitle = tabLayout.findViewById(R.id.tvTitle);
        tvTitle.setText(mTabNames[position]);
        // Position 2 takes its background from mTabDrawables[0]. Every other tab has its compound
        // drawables cleared, so it shows text only.
        if (position == 2) {
            tvTitle.setBackground(context.getResources().getDrawable(mTabDrawables[0]));
            tvTitle.setTextColor(context.getColor(R.color.main_tab_accompy_text_color));
        } else {
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

        if (position == 2) {
            // The red-dot reference is replaced each time tab 2 is inflated, so the dot toggled is
            // the one in the latest tab 2 view.
            mMsgRedDot = tabLayout.findViewById(R.id.tvRedDot);
        }
        return tabLayout;
    }

    @Override
    public IScrollBar getScrollBar(Context context) {
        // Returning null means the indicator gets no scroll bar from this adapter.
        return null;
    }


    @Override
    public int getTabCount() {
        return mTabNames.length;
    }

    @Override
    public void onTabChange(View tabView, int selectPosition, float selectPercent) {

    }

    /**
     * 显示即时通讯小红点
     */
    public void showMsgRedDot() {
        // Before tab 2 has been inflated there is no dot to show, so the call does nothing.
        if (mMsgRedDot != null) {
            mMsgRedDot.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏即时通讯小红点
     */
    public void hideMsgRedDot() {
        if (mMsgRedDot != null) {
            mMsgRedDot.setVisibility(View.GONE);
        }
    }


}
