/*
 * Supplies a view-pager indicator with text tabs and a bottom line scroll bar. The chained setters
 * adjust the line's size and colour and the tab text colour before the indicator asks for views.
 * getTabView inflates one tab per title, and getScrollBar converts the dp size to pixels.
 * onTabChange bolds and enlarges the title of a fully selected tab and restores the normal style
 * of a fully deselected one.
 */
package com.quatatec.doudouyima.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.widget.viewpagerindicator.IScrollBar;
import com.quatatec.commonbase.widget.viewpagerindicator.IndicatorAdapter;
import com.quatatec.commonbase.widget.viewpagerindicator.LineScrollBar;
import com.quatatec.doudouyima.R;

public class LineIndicatorAdapter implements IndicatorAdapter {

    private String[] mTitles;
    private LayoutInflater mInflater;
    /**
     * Width and height are kept in dp and converted to pixels only when the scroll bar is built.
     */
    private float mIndicatorWidth = 42f; //默认宽度 dp
    private float mIndicatorHeight = 1f; //默认高度 dp
    private int mIndicatorColor = 0xFFFFA93D;
    private int mIndicatorTextColorId = R.color.viewpager_indicator_yellow;

    public LineIndicatorAdapter(@NonNull Activity context, String[] titles) {
        mInflater = context.getLayoutInflater();
        if (titles != null) {
            // Cloning the array means later edits to the caller's array do not change the tab
            // titles. A null titles argument leaves mTitles null.
            mTitles = titles.clone();
        }
    }

    /**
     * Zero or negative values leave the current width or height unchanged, so either dimension can
     * be set on its own. The method returns this so calls can be chained.
     */
    public LineIndicatorAdapter setSize(float w, float h) {
        if (w > 0) {
            this.mIndicatorWidth = w;
        }
        if (h > 0) {
            this.mIndicatorHeight = h;
        }
        return this;
    }

    public LineIndicatorAdapter setColor(int color) {
        this.mIndicatorColor = color;
        return this;
    }

    public LineIndicatorAdapter setTextColorId(int colorId) {
        this.mIndicatorTextColorId = colorId;
        return this;
    }

    /**
     * Unlike the constructor, this stores the caller's array itself. Later single-title updates
     * therefore write into that array.
     */
    public void updateTitles(String[] titles) {
        mTitles = titles;
    }

    public void updateTitles(int position, String title) {
        // Out-of-range positions and a null title array are ignored silently.
        if (mTitles != null && mTitles.length > position && position >= 0) {
            mTitles[position] = title;
        }
    }

    @Override
    public View getTabView(Context context, int position) {
        FrameLayout tabLayout = (FrameLayout) mInflater.inflate(R.layout.layout_yellow_tab_item, null);
        TextView tvTitle = tabLayout.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        // A colour state list is used so the title colour can follow the tab's state.
        tvTitle.setTextColor(AppCompatResources.getColorStateList(context, mIndicatorTextColorId));
        tvTitle.setText(mTitles[position]);
        return tabLayout;
    }

    @Override
    public IScrollBar getScrollBar(Context context) {
        LineScrollBar scrollBar = new LineScrollBar(context);
        scrollBar.setColor(mIndicatorColor);
        scrollBar.setHeight(DisplayUtils.dp2px(mIndicatorHeight));
        scrollBar.setWidth(DisplayUtils.dp2px(mIndicatorWidth));
        // A radius of half the height rounds the line's ends fully. For example, a 1dp height
        // gives a 0.5dp radius.
        scrollBar.setRadius(DisplayUtils.dp2px(mIndicatorHeight / 2f));
        scrollBar.setGravity(Gravity.BOTTOM);
        return scrollBar;
    }


    @Override
    public int getTabCount() {
        return mTitles.length;
    }

    @Override
    public void onTabChange(View tabView, int selectPosition, float selectPercent) {
        // Only the exact end values 1.0 and 0.0 change the style. Fractions during a swipe leave
        // the title as it was.
        if (selectPercent == 1.0f) {
            TextView tvTitle = tabView.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
            tvTitle.setTextSize(14.5f);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
        } else if (selectPercent == 0.0f) {
            TextView tvTitle = tabView.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
            tvTitle.setTextSize(14f);
            tvTitle.setTypeface(Typeface.DEFAULT);
        }

    }

}
