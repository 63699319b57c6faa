/*
 * Binds a news item's banner list to a Banner widget. It collects each banner's image URL and
 * installs an adapter that loads each URL into an ImageView with radius-8 rounding. Clicking a
 * banner records a statistics event with that banner's title, then opens a web page with its
 * forward URL and title on the top activity.
 */
package com.quatatec.doudouyima.module.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.widget.banner.Banner;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.main.bean.BannerInfo;
import com.quatatec.doudouyima.module.news.entity.NewsItemInfo;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends CommonViewHolder {

    Context mContext;
    Banner mBanner;

    public BannerHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        mBanner = (Banner)itemView.findViewById(R.id.banner);
    }

    public void bindData(NewsItemInfo newsItemInfo) {
        // bannerList must be non-null; a null list throws at size(). An empty list gives the
        // banner no images.
        List<BannerInfo> bannerList = newsItemInfo.bannerList;
        List<String> imageUrlList = new ArrayList<>();
        for(int i =0;i<bannerList.size();i++){
            imageUrlList.add(bannerList.get(i).imageUrl);
        }

        mBanner.setAdapter(new Banner.Adapter<ImageView,String>() {

            @Override
            public void fillBannerItem(Banner banner, ImageView view, final String s, final int position) {
                //display
                ImageLoader.displayRoundImage(s,view,8, R.drawable.bg_f3f4f9_8);
                // The listener is replaced on each fill, so a reused ImageView opens the banner
                // for its current position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Guards the index: with 3 banners, position 3 returns without logging or
                        // navigating.
                        if(position>=bannerList.size()){
                            return;
                        }
                        BannerInfo bannerInfo = bannerList.get(position);
                        // The event constant is the same for every position; only the banner_title
                        // extension changes.
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.douzituijian_banner_position_1_click.putExtension("banner_title",bannerInfo.title));
                        SimpleWebActivity.start(ActivityUtils.getTopActivity(),bannerInfo.forwardUrl,bannerInfo.title);
                    }
                });
            }
        });

        mBanner.setData(imageUrlList, null);

    }
}
