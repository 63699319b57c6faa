/*
 * Binds ZhuliEntity items into item_zhuli_simple grid cells, with a highlighted background for the
 * selected entry. The last position is always drawn as a fixed custom-amount cell, whatever its
 * entity holds. Every other cell shows the entity's icon, sunshine amount and description.
 */
package com.quatatec.doudouyima.module.task.adapter;

import android.content.Context;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.task.entity.ZhuliEntity;

public class ZhuliListAdapter extends MultiRecyclerAdapter<ZhuliEntity> {

    public ZhuliListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_zhuli_simple;
    }

    @Override
    public void convert(CommonViewHolder holder, ZhuliEntity zhuliEntity, int position) {
        // Both branches set the background, so recycled cells lose a stale highlight.
        if (zhuliEntity.isSelected) {
            holder.itemView.setBackgroundResource(R.drawable.shape_gift_selected_bg);
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_gift_normal_bg);
        }

        // With 5 items, position 4 becomes the custom cell. Its local icon gets 12dp of padding.
        if (position == getItemCount() - 1) {
            int padding = DisplayUtils.dp2px(12);
            holder.getImageView(R.id.ivGiftIcon).setImageResource(R.drawable.icon_custom_sunshine);
            holder.getImageView(R.id.ivGiftIcon).setPadding(padding, padding, padding, padding);
            holder.setText(R.id.tvGiftCount, "自定义");
            holder.setText(R.id.tvGiftName, "自定义");
        } else {
            ImageLoader.displayImage(zhuliEntity.sunshineIcon, holder.getImageView(R.id.ivGiftIcon));
            // The padding is reset to 0 because this view may have been the padded custom cell
            // before it was recycled.
            holder.getImageView(R.id.ivGiftIcon).setPadding(0, 0, 0, 0);
            holder.setText(R.id.tvGiftCount, zhuliEntity.sunshineNum + "阳光");
            holder.setText(R.id.tvGiftName, zhuliEntity.sunshineDesc);
        }

    }

    /**
     * A single view type, so every cell shares one layout.
     */
    @Override
    public int getItemViewType(int position, ZhuliEntity zhuliEntity) {
        return 0;
    }

}
