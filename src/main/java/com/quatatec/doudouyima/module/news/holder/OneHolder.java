/*
 * Fills a single-image news item's title, origin, date and like text. It then loads the first
 * picture URL, if there is one, as a radius-8 rounded image with a placeholder drawable.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.news.entity.NewsItemInfo;

import java.util.List;

public class OneHolder extends CommonViewHolder {

    Context mContext;

    public OneHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    public void bindData(NewsItemInfo newsItemInfo) {
        ImageView imageView = getImageView(R.id.ivImage);
        setText(R.id.tv_summary,newsItemInfo.getNewsTitle());
        setText(R.id.tv_origin,newsItemInfo.getNewsOrigin());
        setText(R.id.tvDate,newsItemInfo.getPublishTime());
        setText(R.id.tvLikeDesc,newsItemInfo.getLikeDesc());
        List<String> urlList = newsItemInfo.getPicUrlList();
        // Only the first URL is used; a null or empty list starts no load.
        if(urlList!=null&&urlList.size()>0){
            ImageLoader.displayRoundImage(urlList.get(0),imageView,8, R.drawable.bg_f3f4f9_8);
        }
    }
}
