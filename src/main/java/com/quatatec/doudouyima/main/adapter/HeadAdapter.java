/*
 * Binds a row of three toggle buttons from RecodeEntity items. The list position decides which
 * icon pair is used, and the item's selected flag picks the checked or unchecked icon. Selected
 * icons are stretched with FIT_XY, and unselected ones are centred at their own size.
 */
package com.quatatec.doudouyima.main.adapter;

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

    /**
     * Context.getDrawable(int) exists only from API 21, hence the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder holder, RecodeEntity itemData, int position) {

        ImageView imageView = holder.getImageView(R.id.image);

        // Position 0 uses the recode icons and position 1 the mood icons. Every position from 2
        // upward falls to the diet icons.
        if (position == 0){
            // The scale type is reset on both branches. Without that, a recycled view would keep
            // FIT_XY after being unselected.
            if (itemData.isSelect()){
                imageView.setImageDrawable(mContext.getDrawable(R.mipmap.icon_recode_checked));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }else{
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageDrawable(mContext.getDrawable(R.mipmap.icon_recode_uncheck));
            }
        }else if (position ==1){
            if (itemData.isSelect()){
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(mContext.getDrawable(R.mipmap.icon_mood_check));
            }else{
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageDrawable(mContext.getDrawable(R.mipmap.icon_mood_unchecked));
            }
        }else{
            if (itemData.isSelect()){
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageDrawable(mContext.getDrawable(R.mipmap.icon_diet_checked));
            }else{
                imageView.setScaleType(ImageView.ScaleType.CENTER);
                imageView.setImageDrawable(mContext.getDrawable(R.mipmap.icon_diet_uncheck));
            }
        }
    }
}
