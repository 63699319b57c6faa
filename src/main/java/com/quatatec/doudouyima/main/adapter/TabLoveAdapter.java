/*
 * Binds child items with name, times description and icon, and shows a lock mark on locked items
 * only when clicks are limited. Dimming is not read per item: it is decided once for the whole
 * list from the two constructor flags.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.view.View;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.ActionEntity;

import java.util.List;

public class TabLoveAdapter extends SingleRecyclerAdapter<ActionEntity.DataBean.ChildBeanX> {

    private boolean canUsed;
    private final boolean isLimitClick;

    public TabLoveAdapter(Context context,List<ActionEntity.DataBean.ChildBeanX> data,boolean canUsed,boolean isLimitClick) {
        super(context, R.layout.item_love_content,data);
        // Rows are dimmed only when canUsed is false and isLimitClick is true; for example canUsed
        // false with isLimitClick false still yields full opacity.
        this.canUsed = canUsed || (!isLimitClick);
        this.isLimitClick = isLimitClick;
    }

    @Override
    public void convert(CommonViewHolder holder, ActionEntity.DataBean.ChildBeanX itemData, int position) {
        holder.setText(R.id.text_content,itemData.getBehaviorName());
        holder.setText(R.id.text_desc,itemData.getBehaviorTimesDesc());
        ImageLoader.displayImage(itemData.getBehaviorUrl(),holder.getImageView(R.id.image_icon));
        if(itemData.isActionLock() && isLimitClick){
            // GONE rather than INVISIBLE, so a hidden lock takes no space in the row.
            holder.getView(R.id.icon_lock).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.icon_lock).setVisibility(View.GONE);
        }
        if(canUsed){
            holder.getImageView(R.id.image_icon).setImageAlpha(0xff);
            holder.getView(R.id.text_content).setAlpha(1f);

        }else {
            // 76 of 255 is about 0.3, matching the text alpha.
            holder.getImageView(R.id.image_icon).setImageAlpha(76);
            holder.getView(R.id.text_content).setAlpha(0.3f);

        }
    }
}
