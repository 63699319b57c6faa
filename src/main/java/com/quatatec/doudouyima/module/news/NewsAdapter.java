/*
 * Multi-type adapter for the news feed. Each item's picLayoutType string maps to a view-type
 * constant, and that constant picks both an item layout and a holder class. Content types bind the
 * whole item, while the four ad types bind only the item's ad position. The three mappings must
 * stay in step, because convert casts the holder to the class that onCreateViewHolder built for
 * the same type.
 */
package com.quatatec.doudouyima.module.news;

import android.content.Context;
import android.view.View;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.news.entity.NewsItemInfo;
import com.quatatec.doudouyima.module.news.holder.AdStyleBigHolder;
import com.quatatec.doudouyima.module.news.holder.AdStyleOneHolder;
import com.quatatec.doudouyima.module.news.holder.AdStyleStaggeredHolder;
import com.quatatec.doudouyima.module.news.holder.AdStyleThreeHolder;
import com.quatatec.doudouyima.module.news.holder.BannerHolder;
import com.quatatec.doudouyima.module.news.holder.BigHolder;
import com.quatatec.doudouyima.module.news.holder.OneHolder;
import com.quatatec.doudouyima.module.news.holder.ThreeHolder;

public class NewsAdapter extends MultiRecyclerAdapter<NewsItemInfo> {

    /**
     * Content view types; the values 4 to 7 belong to the ad types below, so BANNER and STAGGERED
     * take 8 and 9.
     */
    public static final int VIEWTYPE_ONE = 1;
    public static final int VIEWTYPE_BIG = 2;
    public static final int VIEWTYPE_THREE = 3;
    public static final int VIEWTYPE_BANNER = 8;
    public static final int VIEWTYPE_STAGGERED = 9;

    /**
     * Ad view types; all four share one layout in getLayoutResId and differ only in their holder.
     */
    public static final int VIEWTYPE_AD1 = 4;
    public static final int VIEWTYPE_AD2 = 5;
    public static final int VIEWTYPE_AD3 = 6;
    public static final int VIEWTYPE_AD4 = 7;

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position, NewsItemInfo item) {
        // Matching is exact and case-sensitive. For example, "AD3" maps to 6, which gives the
        // shared ad layout and an AdStyleThreeHolder that binds getAdPosition().
        if(item != null){
            if("THREE".equals(item.getPicLayoutType())){
                return VIEWTYPE_THREE;
            } else if("BIG".equals(item.getPicLayoutType())){
                return VIEWTYPE_BIG;
            } else if("SINGLE".equals(item.getPicLayoutType())){
                return VIEWTYPE_ONE;
            } else if("BANNER".equals(item.getPicLayoutType())){
                return VIEWTYPE_BANNER;
            } else if("STAGGERED".equals(item.getPicLayoutType())){
                return VIEWTYPE_STAGGERED;
            } else if("AD1".equals(item.getPicLayoutType())){
                return VIEWTYPE_AD1;
            }  else if("AD2".equals(item.getPicLayoutType())){
                return VIEWTYPE_AD2;
            } else if("AD3".equals(item.getPicLayoutType())){
                return VIEWTYPE_AD3;
            } else if("AD4".equals(item.getPicLayoutType())){
                return VIEWTYPE_AD4;
            }
        }
        // A null item or an unrecognised layout string falls back to the first ad type.
        return VIEWTYPE_AD1;
    }

    @Override
    public void convert(CommonViewHolder holder, NewsItemInfo item, int position) {
        // Recomputes the type from the item, which matches the holder's type as long as
        // getItemViewType depends only on the item.
        int itemViewType = getItemViewType(position, item);
        // STAGGERED items share BigHolder with BIG; only their layouts differ.
        if(itemViewType == VIEWTYPE_ONE){
            ((OneHolder)holder).bindData(item);
        } else if(itemViewType == VIEWTYPE_BIG
                || itemViewType == VIEWTYPE_STAGGERED){
            ((BigHolder)holder).bindData(item);
        } else if(itemViewType == VIEWTYPE_THREE){
            ((ThreeHolder)holder).bindData(item);
        } else if(itemViewType == VIEWTYPE_BANNER){
            ((BannerHolder)holder).bindData(item);
        } else if(itemViewType == VIEWTYPE_AD1){
            ((AdStyleOneHolder)holder).bindData(item.getAdPosition());
        } else if(itemViewType == VIEWTYPE_AD2){
            ((AdStyleBigHolder)holder).bindData(item.getAdPosition());
        } else if(itemViewType == VIEWTYPE_AD3){
            ((AdStyleThreeHolder)holder).bindData(item.getAdPosition());
        } else if(itemViewType == VIEWTYPE_AD4){
            ((AdStyleStaggeredHolder)holder).bindData(item.getAdPosition());
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(int viewType, View itemView) {
        // STAGGERED reuses BigHolder, so its layout must hold the views BigHolder binds. Unknown
        // types get an AdStyleOneHolder, in line with the AD1 fallback in getItemViewType.
        if(viewType == VIEWTYPE_ONE){
            return new OneHolder(itemView, mContext);
        } else if(viewType == VIEWTYPE_BIG
                || viewType == VIEWTYPE_STAGGERED){
            return new BigHolder(itemView, mContext);
        } else if(viewType == VIEWTYPE_THREE){
            return new ThreeHolder(itemView, mContext);
        } else if(viewType == VIEWTYPE_BANNER){
            return new BannerHolder(itemView, mContext);
        } else if(viewType == VIEWTYPE_AD1){
            return new AdStyleOneHolder(itemView, mContext);
        } else if(viewType == VIEWTYPE_AD2) {
            return new AdStyleBigHolder(itemView, mContext);
        } else  if(viewType == VIEWTYPE_AD3){
            return new AdStyleThreeHolder(itemView, mContext);
        } else  if(viewType == VIEWTYPE_AD4){
            return new AdStyleStaggeredHolder(itemView, mContext);
        }
        return new AdStyleOneHolder(itemView, mContext);
    }

    @Override
    public int getLayoutResId(int viewType) {
        // BIG and STAGGERED get separate layouts although they share a holder; every other type,
        // including all four ad types, falls through to the ad layout.
        if(viewType == VIEWTYPE_ONE){
            return R.layout.layout_item_news_single;
        } else if(viewType == VIEWTYPE_BIG) {
            return R.layout.layout_item_news_big;
        } else if(viewType == VIEWTYPE_THREE){
            return R.layout.layout_item_news_three;
        } else if(viewType == VIEWTYPE_BANNER){
            return R.layout.layout_item_news_banner;
        } else if(viewType == VIEWTYPE_STAGGERED){
            return R.layout.layout_item_news_staggered;
        }
        return R.layout.layout_item_news_ad;
    }

}
