/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.widget.LeagueLogoLayout）。 */
package com.quatatec.unitionadbase.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * 广告联盟角标：显示一张联盟 logo 图
 */
public class LeagueLogoLayout extends FrameLayout {

    private final ImageView mLogoView;

    public LeagueLogoLayout(Context context) {
        this(context, null);
    }

    public LeagueLogoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LeagueLogoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLogoView = new ImageView(context);
        mLogoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mLogoView.setAdjustViewBounds(true);
        addView(mLogoView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * 设置联盟 logo；null 时隐藏
     */
    public void setLeagueLogo(Bitmap logo) {
        mLogoView.setImageBitmap(logo);
        setVisibility(logo != null ? VISIBLE : GONE);
    }
}
