/*
 * Fills a three-image news item's text fields and spreads the first three picture URLs across
 * image1, image2 and image3. The outer two images are rounded with radius 8, and the middle one is
 * loaded without rounding.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.imageloader.core.ImageLoaderOptions;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.news.entity.NewsItemInfo;

public class ThreeHolder extends CommonViewHolder {

    Context mContext;

    public ThreeHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    public void bindData(NewsItemInfo newsItemInfo) {
        ImageView imageView = getImageView(R.id.image1);
        ImageView imageView2 = getImageView(R.id.image2);
        ImageView imageView3 = getImageView(R.id.image3);
        setText(R.id.tv_summary,newsItemInfo.getNewsTitle());
        setText(R.id.tv_origin,newsItemInfo.getNewsOrigin());
        setText(R.id.tvDate,newsItemInfo.getPublishTime());
        setText(R.id.tvLikeDesc,newsItemInfo.getLikeDesc());
        if(newsItemInfo.getPicUrlList()!=null&&newsItemInfo.getPicUrlList().size()>0){
            String url;
            // The loop walks every URL, but only indices 0 to 2 have a target. With five URLs, the
            // last two are ignored; with two URLs, image3 is not loaded.
            for (int i = 0; i <newsItemInfo.getPicUrlList().size(); i++) {
                url = newsItemInfo.getPicUrlList().get(i);
                if(i==0){
                    // The first and third images pass opposite corner flag patterns
                    // (true,false,true,false versus false,true,false,true), so each rounds a
                    // different set of corners.
                    ImageLoader.displayImage(imageView, ImageLoaderOptions.create(mContext).imageUrl(url).roundImage(8)
                            .cornerPosition(true,false,true,false).placeholder(R.drawable.bg_f3f4f9_8));
                }else if(i==1){
                    // The middle image uses the plain overload, with a placeholder and no
                    // rounding.
                    ImageLoader.displayImage(url,imageView2, R.drawable.bg_f3f4f9_8);
                }else if(i==2){
                    ImageLoader.displayImage(imageView3, ImageLoaderOptions.create(mContext).imageUrl(url).roundImage(8)
                            .cornerPosition(false,true,false,true).placeholder(R.drawable.bg_f3f4f9_8));
                }
            }
        }
    }
}
