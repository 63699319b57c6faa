/*
 * Shows a row of aidou heads in which each RoleItemEntity picks one of two layouts by its name.
 * Items named "0" get the head layout with a loaded avatar and a selection icon; every other item
 * gets the empty layout and is not bound.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.RoleItemEntity;

public class RandoAidouHeadAdapter extends MultiRecyclerAdapter<RoleItemEntity> {

    public RandoAidouHeadAdapter(Context mContext) {
        super(mContext);
        // Assigns the mContext field inherited from the base adapter, which convert uses for Glide
        // and for drawables.
        this.mContext = mContext;
    }



    @Override
    public int getItemViewType(int position, RoleItemEntity item) {
        // Example: name "0" gives type 0 and item_radom_aidou_head; any other name gives type 1
        // and item_radom_aidou_empty.
        return item.getName().equals("0")?0:1;
    }


    /**
     * Context.getDrawable(int) needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder holder, RoleItemEntity roleItemEntity, int position) {
        // Same test as getItemViewType, so only rows with the head layout reach these view
        // lookups.
        if (roleItemEntity.getName().equals("0")) {
            RoundedImageView roundImageView = holder.getView(R.id.roundImageView);
            Glide.with(mContext).load(roleItemEntity.getUrl()).into(roundImageView);
            ImageView image = holder.getImageView(R.id.image);
            // Both branches set the background, so a recycled row never keeps the previous item's
            // selection icon.
            if (roleItemEntity.isSelect()){
                image.setBackground(mContext.getDrawable(R.mipmap.icon_pick_select));
            }else {
                image.setBackground(mContext.getDrawable(R.mipmap.icon_unselect));
            }
        }

    }

    @Override
    public int getLayoutResId(int viewType) {
        return viewType==0?R.layout.item_radom_aidou_head:R.layout.item_radom_aidou_empty;
    }
}
