/*
 * Binds a feed item to a row with a title, a source line and up to three thumbnails loaded through
 * Glide at 116 by 80. The number of layouts on the item decides which image views get pictures,
 * each taking the first image of its layout.
 */
package com.quatatec.doudouyima.main.adapter.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.FeedContent;

public class HomeHolder extends CommonViewHolder {
    /**
     * Used as the Glide request context for every thumbnail load.
     */
    Context mContext;

    public HomeHolder(View itemView, Context context) {
        super(itemView);

        mContext = context;
    }

    public void bindData(FeedContent.DataBeanX.DataBean itemData) {
        ImageView image1 = getImageView(R.id.image1); // 左
        ImageView image2 = getImageView(R.id.image2);// 中
        ImageView image3 = getImageView(R.id.image3); // 右
        setText(R.id.tv_summary, itemData.getTitle());
        setText(R.id.tv_origin, itemData.getOrigin());
        // Reset first because rows are reused, so a row whose image3 was hidden by a two-layout
        // item shows it again for a three-layout item.
        image3.setVisibility(View.VISIBLE);
        // Each layout in this branch and the next must hold at least one image, since get(0) is
        // called on its images list without a check.
        if (itemData.getLayouts() != null && itemData.getLayouts().size() == 3) {
            // 三张图片
            Glide.with(mContext).load(itemData.getLayouts().get(0).getImages().get(0).getUrl()).override(116, 80).into(image1);
            Glide.with(mContext).load(itemData.getLayouts().get(1).getImages().get(0).getUrl()).override(116, 80).into(image2);
            Glide.with(mContext).load(itemData.getLayouts().get(2).getImages().get(0).getUrl()).override(116, 80).into(image3);
        } else if (itemData.getLayouts() != null && itemData.getLayouts().size() == 2) {
            Glide.with(mContext).load(itemData.getLayouts().get(0).getImages().get(0).getUrl()).override(116, 80).into(image1);
            Glide.with(mContext).load(itemData.getLayouts().get(1).getImages().get(0).getUrl()).override(116, 80).into(image2);
            image3.setVisibility(View.GONE);
        } else if (itemData.getLayouts() != null && itemData != null && itemData.getLayouts() != null && itemData.getLayouts().size() > 0 && itemData.getLayouts().get(0) != null && itemData.getLayouts().get(0).getImages() != null && itemData.getLayouts().get(0).getImages().get(0) != null && itemData.getLayouts().get(0).getImages().get(0).getUrl() != null) {
            Glide.with(mContext).load(itemData.getLayouts().get(0).getImages().get(0).getUrl()).override(116, 80).into(image3);
        }
    }
}
