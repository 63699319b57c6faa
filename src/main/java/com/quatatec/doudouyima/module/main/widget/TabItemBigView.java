/*
 * Builds one large bottom-bar tab from a BottomTabInfo and restyles it as the tab indicator
 * reports selection changes. createTabView inflates the large tab layout and stores its label,
 * icon and badge views in fields. It must therefore run before setText, showImage, setTvcount,
 * onSelected or onDeselected. Selection switches the label color and loads the selected image, and
 * deselection restores the normal color and image.
 */
package com.quatatec.doudouyima.module.main.widget;

import android.content.Context;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.bean.BottomTabInfo;

public class TabItemBigView implements ITabView {
    private BottomTabInfo mTabInfo;
    private TextView mTvTabName;
    private ImageView mIvTabIcon;
    private TextView tv_count;

    public TabItemBigView(BottomTabInfo tabInfo) {
        mTabInfo = tabInfo;
    }

    @Override
    public View createTabView(Context context, int index, LinearLayout container) {
        // Inflating with no parent leaves the layout root's own layout parameters unapplied.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_tab_big, null);
        mTvTabName = view.findViewById(R.id.tvTabName);
        mIvTabIcon = view.findViewById(R.id.ivTabIcon);
        tv_count = view.findViewById(R.id.tv_count);
        setText(mTabInfo.aftIconName);
        // A new tab starts in the normal look, with the pre image and the normal resource.
        showImage(mTabInfo.preIconImg, mTabInfo.defaultNormalIcon);
        setTvcount(mTabInfo.count);
        return view;
    }

    @Override
    public void onSelected(View view, int index, RectF rectF) {
        mTvTabName.setTextColor(0xFFFF898A);
        showImage(mTabInfo.aftIconImg, mTabInfo.defaultSelectedIcon);
    }

    @Override
    public void onDeselected(View view, int index) {
        mTvTabName.setTextColor(0xFFBCC1CC);
        showImage(mTabInfo.preIconImg, mTabInfo.defaultNormalIcon);
    }


    @Override
    public void onScroll(View view, int index, float percentage, RectF viewRect) {

    }

    public void setText(String text) {
        mTvTabName.setText(text);
    }

    public void showImage(String url, int resId) {
        // Hands the URL and the resource id to ImageLoader for the icon view.
        ImageLoader.displayImage(url, mIvTabIcon, resId);
    }

    public void setTvcount(int count) {
        // Counts from 1 to 99 show as numbers and anything above shows as "99+" (150 shows "99+"),
        // while 0 hides the badge. A negative count matches no branch and leaves the badge as it
        // was.
        if (count > 0 && count <= 99) {
            tv_count.setText(count + "");
            tv_count.setVisibility(View.VISIBLE);
        } else if (count > 99) {
            tv_count.setText("99+");
            tv_count.setVisibility(View.VISIBLE);
        } else if (count == 0) {
            tv_count.setVisibility(View.GONE);
        }
    }
}
