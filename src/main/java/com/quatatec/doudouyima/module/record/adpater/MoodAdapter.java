/*
 * Shows one image per mood item, choosing the item's selected image id when it is selected and its
 * default image id otherwise.
 */
package com.quatatec.doudouyima.module.record.adpater;

import android.content.Context;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.MoodBean;

/**
 * 描述:图片列表适配器
 **/

public class MoodAdapter extends SingleRecyclerAdapter<MoodBean> {

    public MoodAdapter(Context mContext){
        super(mContext, R.layout.item_image_layout);
    }

    @Override
    public void convert(CommonViewHolder holder, MoodBean itemModel, int position) {
        // The default image is set first and replaced only when selected, so a reused view always
        // resets to the default.
        holder.setImageResource(R.id.item_img, itemModel.defaultImgId);
        if(itemModel.isSelected){
            holder.setImageResource(R.id.item_img, itemModel.selectedImgId);
        }
    }
}
