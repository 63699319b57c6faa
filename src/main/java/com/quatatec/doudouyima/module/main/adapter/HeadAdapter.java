/*
 * Binds the icon buttons of a header row. The item's position picks the record, mood or diet icon
 * pair, and its isSelect flag picks the checked or unchecked image of that pair.
 */
package com.quatatec.doudouyima.module.main.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.bean.RecodeEntity;

public class HeadAdapter extends SingleRecyclerAdapter<RecodeEntity> {

    public HeadAdapter(Context context) {
        super(context, R.layout.head_button);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder holder, RecodeEntity item, int position) {
        // Holders are reused, so every branch sets an image, which replaces whatever the previous
        // item left there.
        ImageView imageView = holder.getImageView(R.id.image);

        // Positions 0 and 1 have their own icons; every position of 2 or higher falls through to
        // the diet pair, so a fourth item would repeat it.
        if (position == 0) {
            if (item.isSelect()) {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_recode_checked));
            } else {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_recode_uncheck));
            }
        } else if (position == 1) {
            if (item.isSelect()) {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_mood_check));
            } else {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_mood_unchecked));
            }
        } else {
            if (item.isSelect()) {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_diet_checked));
            } else {
                imageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_diet_uncheck));
            }
        }
    }

}
