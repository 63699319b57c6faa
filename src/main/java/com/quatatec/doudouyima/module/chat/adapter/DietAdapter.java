/*
 * Binds DietEntity items to the item_dialog_scence layout, each row showing the entity's drawable
 * beside its name.
 */
package com.quatatec.doudouyima.module.chat.adapter;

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
        // getLayoutResId returns the same layout id, so both paths inflate one row layout.
        super(context, R.layout.item_dialog_scence);
        this.mContext = context;
    }

    @Override
    public void convert(CommonViewHolder holder, DietEntity item, int position) {
        ImageView view = holder.getView(R.id.roundImageView);
        TextView textView = holder.getView(R.id.text_name);
        // getResID must be a valid drawable resource id, because it is resolved through the
        // context's resources on every bind.
        view.setImageDrawable(mContext.getResources().getDrawable(item.getResID()));
        textView.setText(item.getName());
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_dialog_scence;
    }
}
