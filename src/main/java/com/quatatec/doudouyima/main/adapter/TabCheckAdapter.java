/*
 * Binds ActionEntity child items into a list showing name and icon, plus a times description only
 * on the first row. Items whose own flag marks them unusable are dimmed, and usable ones are reset
 * to full opacity.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.ActionEntity;

import java.util.List;

public class TabCheckAdapter extends SingleRecyclerAdapter<ActionEntity.DataBean.ChildBeanX> {

    public TabCheckAdapter(Context context,List<ActionEntity.DataBean.ChildBeanX> data) {
        super(context, R.layout.item_check_content,data);
    }

    @Override
    public void convert(CommonViewHolder holder, ActionEntity.DataBean.ChildBeanX itemData, int position) {
        holder.setText(R.id.text_content,itemData.getBehaviorName());
        // The description shows only at position 0 and only when non-empty; other rows use
        // INVISIBLE so they keep the same space as the first.
        if(!TextUtils.isEmpty(itemData.getBehaviorTimesDesc()) && position == 0){
            holder.setText(R.id.text_desc,itemData.getBehaviorTimesDesc());
            holder.getView(R.id.text_desc).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.text_desc).setVisibility(View.INVISIBLE);
        }
        ImageLoader.displayImage(itemData.getBehaviorUrl(),holder.getImageView(R.id.image_icon));
        //canUsed表示是否可用
        if(itemData.isCanUsed()){
            // Both branches set alpha explicitly, since a recycled view would otherwise keep the
            // dimmed state of an earlier row.
            holder.getImageView(R.id.image_icon).setImageAlpha(0xff);
            holder.getView(R.id.text_content).setAlpha(1f);

        }else {
            // 76 of 255 is about 0.3, matching the text alpha so icon and label fade alike.
            holder.getImageView(R.id.image_icon).setImageAlpha(76);
            holder.getView(R.id.text_content).setAlpha(0.3f);

        }
    }
}
