/*
 * Shows IconEntity images, each drawn from its resource id, with a check mark over every selected
 * one.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.IconEntity;

public class IconAdapter extends SingleRecyclerAdapter<IconEntity> {
    private Context mContext;

    public IconAdapter(Context context) {
        super(context, R.layout.item_icon);
        this.mContext = context;
    }

    @Override
    public void convert(CommonViewHolder holder, IconEntity item, int position) {

        ImageView image = holder.getView(R.id.icon_image);
        ImageView image_true = holder.getView(R.id.image_true);
        // The resource is set as the view background, not as its image content.
        image.setBackgroundResource(item.getResId());
        if (item.isSelect()){
            image_true.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE rather than GONE keeps the check mark's space, so selected and unselected
            // rows stay the same size.
            image_true.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_icon;
    }
}
