/*
 * Binds child items with name and icon, dimming every row alike when the list-wide canUsed flag
 * given to the constructor is false; per-item usability flags are not read here.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.ActionEntity;

import java.util.List;

public class TabMoonAdapter extends SingleRecyclerAdapter<ActionEntity.DataBean.ChildBeanX> {

    private boolean canUsed;

    public TabMoonAdapter(Context context,List<ActionEntity.DataBean.ChildBeanX> data,boolean canUsed) {
        super(context, R.layout.item_moon_content,data);
        this.canUsed = canUsed;
    }

    @Override
    public void convert(CommonViewHolder holder, ActionEntity.DataBean.ChildBeanX itemData, int position) {
        holder.setText(R.id.text_content,itemData.getBehaviorName());
        ImageLoader.displayImage(itemData.getBehaviorUrl(),holder.getImageView(R.id.image_icon));
        if(canUsed){
            // Full opacity is set explicitly so a recycled view does not keep an earlier dimmed
            // state.
            holder.getImageView(R.id.image_icon).setImageAlpha(0xff);
            holder.getView(R.id.text_content).setAlpha(1f);

        }else {
            // 76 of 255 is about 0.3, so icon and text fade by the same amount.
            holder.getImageView(R.id.image_icon).setImageAlpha(76);
            holder.getView(R.id.text_content).setAlpha(0.3f);

        }
    }
}
