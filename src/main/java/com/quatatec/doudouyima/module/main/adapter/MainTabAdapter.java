/*
 * Builds the bottom tab views for the indicator from the name and drawable arrays given to
 * setData, which must be called before the indicator asks for the tab count or the views. While
 * building, it keeps the position-0 indicator view and the position-2 red-dot view. The main
 * screen can later reach them through getLastTab, showMsgRedDot and hideMsgRedDot.
 */
package com.quatatec.doudouyima.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.viewpagerindicator.IScrollBar;
import com.quatatec.commonbase.widget.viewpagerindicator.IndicatorAdapter;
import com.quatatec.doudouyima.R;

public class MainTabAdapter implements IndicatorAdapter {

    private String[] mTabNames;

    private int[] mTabDrawables;

    private LayoutInflater mInflater;

    private View lastTab;//位置0的tab指示视图

    private View mMsgRedDot;//消息圆点


    public MainTabAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    public void setData(String[] tabNames, int[] tabDrawables) {
        mTabNames = tabNames;
        mTabDrawables = tabDrawables;
    }

    @Override
    public View getTabView(Context context, int position) {
        FrameLayout frameLayout = (FrameLayout) mInflater.inflate(R.layout.layout_main_tab_item, null);
        TextView tvName = frameLayout.findViewById(R.id.tvTitle);
        tvName.setText(mTabNames[position]);
        // Only a tab named 聊天 at position 2 gets the first drawable as its background and the
        // special text color; mTabDrawables is read only at index 0.
        if (position == 2 && mTabNames[position].equals("聊天")) {
            tvName.setBackground(context.getResources().getDrawable(mTabDrawables[0]));
            tvName.setTextColor(context.getResources().getColor(R.color.main_tab_accompy_text_color));
        } else {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        if (position == 0) {
            lastTab = frameLayout.findViewById(R.id.ivLinear);
            lastTab.setVisibility(View.VISIBLE);
        } else if (position == 2) {
            mMsgRedDot = frameLayout.findViewById(R.id.tvRedDot);
        }
        return frameLayout;
    }

    @Override
    public void onTabChange(View tabView, int position, float positionOffset) {
    }

    public View getLastTab() {
        return lastTab;
    }

    @Override
    public IScrollBar getScrollBar(Context context) {
        //初始化滑动条
        return null;
    }

    @Override
    public int getTabCount() {
        return mTabNames.length;
    }

    //显示消息
    public void showMsgRedDot() {
        // Null until tab 2 has been built, so calls before then do nothing.
        if (mMsgRedDot != null) {
            mMsgRedDot.setVisibility(View.VISIBLE);
        }
    }

    //隐藏消息
    public void hideMsgRedDot() {
        if (mMsgRedDot != null) {
            mMsgRedDot.setVisibility(View.GONE);
        }
    }
}
