/*
 * Binds each RoleItemEntity to one row layout. It loads the entity's url into a rounded image with
 * Glide and marks the row as selected or not with one of two backgrounds.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.RoleItemEntity;

public class RandoAidouHeadAdapter extends SingleRecyclerAdapter<RoleItemEntity>{


    public RandoAidouHeadAdapter(Context context) {
        super(context, R.layout.item_radom_aidou_head);
    }

    /**
     * Context.getDrawable needs API level 21, which this annotation declares.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder holder, RoleItemEntity itemData, int position) {

        RoundedImageView roundedImageView=(RoundedImageView) holder.getView(R.id.roundImageView);
        Glide.with(mContext).load(itemData.getUrl()).into(roundedImageView);
        ImageView imageView = holder.getImageView(R.id.image);

        // Both branches set a background, so a recycled row never keeps the mark from an earlier
        // item.
        if (itemData.isSelect()){
            imageView.setBackground(mContext.getDrawable(R.mipmap.icon_pick_select));
        }else {
            imageView.setBackground(mContext.getDrawable(R.mipmap.icon_unselect));
        }


    }


}
