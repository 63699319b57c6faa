/*
 * Lists diet choices as an icon plus a name. It reuses the idol dialog row layout and fills the
 * icon from a local drawable resource.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.DietEntity;

public class DietAdapter extends SingleRecyclerAdapter<DietEntity> {

    private Context mContext;

    public DietAdapter(Context context) {
        super(context, R.layout.item_dialog_aidou);
        mContext = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_dialog_aidou;
    }

    @Override
    public void convert(CommonViewHolder holder, DietEntity itemData, int position) {
        ImageView roundedImageView = (ImageView) holder.getView(R.id.roundImageView);
        TextView tvRoleName = (TextView) holder.getView(R.id.text_name);
        // The icon comes from a resource id held by the entity and not from a URL, so no image
        // loader is involved.
        roundedImageView.setImageDrawable(mContext.getResources().getDrawable(itemData.getResID()));
        tvRoleName.setText(itemData.getName());
    }
}
