/*
 * Binds each ranking entry: avatar, rank, nickname, tree count, water count, and a watering
 * prompt. A rank of 3 or less swaps the numeric label for two trophy images whose drawable level
 * is set to the rank. Higher ranks show only the number. When getNeedWater is positive, a watering
 * button and a shortfall label appear. Tapping the button passes the row's entity to the listener
 * registered through setOnSelectClickListener.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.StarForestRankEntity;
import com.quatatec.doudouyima.module.main.utils.FontUtils;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;

public class StarForestRankAdapter extends SingleRecyclerAdapter<StarForestRankEntity.ListBean> {

    private OnSelectClickListener onSelectClickListener;

    public StarForestRankAdapter(Context context) {
        super(context, R.layout.item_star_forest_rank);
    }

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    @Override
    public void convert(CommonViewHolder holder, StarForestRankEntity.ListBean itemData, int position) {
        ImageView starAvatarIv = (ImageView) holder.getView(R.id.image_portrait);
        // The avatar URL is resized to 80 before loading, with the default portrait resource
        // passed as a fallback image.
        ImageLoader.displayCircleImage(ImageUtils.resizeImageUrl(itemData.getUserUrl(), 80), starAvatarIv,
                R.mipmap.icon_chat_default_portrait);

        //排行
        holder.getTextView(R.id.text_rank).setText(String.valueOf(itemData.getRowNum()));
        int rowNum = itemData.getRowNum();
        // Any rank of 3 or less takes the trophy branch, including 0 or a negative value. Each
        // branch sets every view it touches, so the result does not depend on the row's previous
        // state.
        if (rowNum > 3) {
            holder.getImageView(R.id.image_top_rank).setVisibility(View.GONE);
            holder.getImageView(R.id.image_left_rank).setVisibility(View.GONE);
            holder.getTextView(R.id.text_rank).setVisibility(View.VISIBLE);
        } else {//前三名显示奖杯图片，按名次设置图片等级
            holder.getImageView(R.id.image_top_rank).setVisibility(View.VISIBLE);
            // The drawable receives the rank as its level. For example, rank 2 sets level 2 on
            // both trophy images.
            holder.getImageView(R.id.image_top_rank).setImageLevel(rowNum);
            holder.getImageView(R.id.image_left_rank).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.image_left_rank).setImageLevel(rowNum);
            holder.getTextView(R.id.text_rank).setVisibility(View.GONE);
        }
        FontUtils.setFontStyle(holder.getTextView(R.id.text_rank), "fonts/DIN-Regular.otf");


        //昵称
        holder.setText(R.id.text_name, itemData.getNickName());

        //种树数量
        FontUtils.setFontStyle(holder.getTextView(R.id.text_plant_number), "fonts/DIN-Regular.otf");
        holder.setText(R.id.text_plant_number, String.valueOf(itemData.getTreeCount()));

        //浇水数量
        FontUtils.setFontStyle(holder.getTextView(R.id.text_water_number), "fonts/DIN-Regular.otf");
        holder.setText(R.id.text_water_number, String.valueOf(itemData.getWaterReduce()));

        //浇水状态
        holder.setText(R.id.text_number_water_not_enough, "还差" + String.valueOf(itemData.getNeedWater()) + "滴");
        // The button and the label are always shown or hidden together.
        if (itemData.getNeedWater() > 0) {
            holder.getView(R.id.text_watering).setVisibility(View.VISIBLE);
            holder.getView(R.id.text_number_water_not_enough).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.text_watering).setVisibility(View.GONE);
            holder.getView(R.id.text_number_water_not_enough).setVisibility(View.GONE);
        }

        // The listener is attached on every bind, even when the button is GONE and cannot be
        // tapped. The listener field is read at tap time, so a null listener makes the tap a
        // no-op.
        holder.setOnClickListener(R.id.text_watering, v -> {
            if (onSelectClickListener != null) {
                onSelectClickListener.onSelect(itemData);
            }
        });

    }

    public interface OnSelectClickListener {
        void onSelect(StarForestRankEntity.ListBean item);
    }
}
