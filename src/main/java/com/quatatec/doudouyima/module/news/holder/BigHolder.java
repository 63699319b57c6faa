/*
 * Fills a large-image news item: title, origin, publish time and like text go into text views, and
 * the first picture URL goes into ivImage. When the layout type is STAGGERED, Glide loads that
 * picture as a bitmap into a TransformationUtils target. Any other type goes through ImageLoader
 * with radius-8 rounded corners and a placeholder.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.news.TransformationUtils;
import com.quatatec.doudouyima.module.news.entity.NewsItemInfo;

import java.util.List;

public class BigHolder extends CommonViewHolder {

    Context mContext;
    private String mUrl;

    public BigHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    public void bindData(NewsItemInfo newsItemInfo) {
        ImageView imageView = getImageView(R.id.ivImage);
        setText(R.id.tv_summary, newsItemInfo.getNewsTitle());
        setText(R.id.tv_origin, newsItemInfo.getNewsOrigin());
        setText(R.id.tvDate, newsItemInfo.getPublishTime());
        setText(R.id.tvLikeDesc,newsItemInfo.getLikeDesc());
        List<String> urlList = newsItemInfo.getPicUrlList();
        // With a null or empty URL list, no image load is started.
        if (urlList != null && urlList.size() > 0) {
            // When there is a picture, getPicLayoutType() must be non-null, since equals is called
            // on it.
            if(newsItemInfo.getPicLayoutType().equals("STAGGERED")){
                Glide.with(mContext).asBitmap().load(urlList.get(0)).placeholder(R.drawable.bg_f3f4f9_8).into(new TransformationUtils(imageView));
            } else {
                ImageLoader.displayRoundImage(urlList.get(0), imageView, 8, R.drawable.bg_f3f4f9_8);
            }
        }
    }
}
