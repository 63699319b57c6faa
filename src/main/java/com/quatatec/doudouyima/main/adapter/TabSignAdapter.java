/*
 * Binds nested ChildBean items with name and icon, dimming an item only when it is marked unusable
 * and the list limits clicks; with isLimitClick false every row is at full opacity.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.ActionEntity;

import java.util.List;

public class TabSignAdapter extends SingleRecyclerAdapter<ActionEntity.DataBean.ChildBeanX.ChildBean> {


    private final boolean isLimitClick;

    public TabSignAdapter(Context context,List<ActionEntity.DataBean.ChildBeanX.ChildBean> data, boolean isLimitClick) {
        super(context, R.layout.item_sign_content,data);
        this.isLimitClick = isLimitClick;
    }

    @Override
    public void convert(CommonViewHolder holder, ActionEntity.DataBean.ChildBeanX.ChildBean itemData, int position) {
        holder.setText(R.id.text_content,itemData.getBehaviorName());
        ImageLoader.displayImage(itemData.getBehaviorUrl(),holder.getImageView(R.id.image_icon));
        // For example canUsed false with isLimitClick true gives icon alpha 76 and text 0.3, while
        // canUsed false with isLimitClick false stays fully opaque.
        if(!itemData.isCanUsed() && isLimitClick){
            holder.getImageView(R.id.image_icon).setImageAlpha(76);
            holder.getView(R.id.text_content).setAlpha(0.3f);
        }else {
            holder.getImageView(R.id.image_icon).setImageAlpha(0xff);
            holder.getView(R.id.text_content).setAlpha(1f);

        }
    }
}
