package com.quatatec.doudouyima.main.widget.banner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonservice.widget.mzbanner.holder.MZViewHolder;
import com.quatatec.doudouyima.main.bean.TopBannerBean;

/**
 * 顶部轮播图的一页：本地图片（imageRes）或网络图片（imageUrl）
 */
public class HomeTopModuleBannerViewHolder implements MZViewHolder<TopBannerBean> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void onBind(Context context, int position, TopBannerBean data) {
        if (data == null) {
            return;
        }
        if (data.imageRes != 0) {
            mImageView.setImageResource(data.imageRes);
        } else if (!TextUtils.isEmpty(data.imageUrl)) {
            ImageLoader.displayImage(data.imageUrl, mImageView);
        }
    }
}
