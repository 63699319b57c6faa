/*
 * Renders the mood, pain and flow choices of a period record as icons in a recycler list.
 * getItemViewType maps the entity's type string to a view type, getLayoutResId turns that view
 * type into a layout, and convert fills the shared image view with a selected or unselected
 * drawable picked by the same type string. Calling getType().equals on a null type throws
 * NullPointerException, so every entity needs a type.
 */
package com.quatatec.doudouyima.recode.adpater;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;

public class PeriodInfoAdapter extends MultiRecyclerAdapter<PeriodInfoEntity> {

    public PeriodInfoAdapter(Context context) {
        super(context);
        // Stores the context in the inherited mContext, which convert uses to load drawables.
        this.mContext = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // getItemViewType only returns 1 or 2, so "mood" rows get item_period_info and all other
        // rows get item_temper.
        if (viewType == 1) {
            return R.layout.item_period_info;
        } else {
            return R.layout.item_temper;
        }
    }

    @Override
    public int getItemViewType(int position, PeriodInfoEntity itemData) {
        if (itemData.getType().equals("mood")) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * Context.getDrawable(int) exists from API 21 (Lollipop), which is why convert carries this
     * annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder holder, PeriodInfoEntity itemData, int position) {
        // Both layouts must contain R.id.image, because this lookup runs for every view type.
        ImageView imageView = (ImageView) holder.getView(R.id.image);

        if (itemData.getType().equals("mood")) { //情绪选择
            if (itemData.isSelect()) {
                imageView.setBackground(mContext.getDrawable(R.mipmap.icon_bored));
            } else {
                imageView.setBackground(mContext.getDrawable(R.mipmap.icon_uncheck_bored));
            }
        } else if (itemData.getType().equals("pain")) { //疼痛选择
            if (itemData.isSelect()) {
                imageView.setBackground(mContext.getDrawable(R.mipmap.icon_lightning));
            } else {
                imageView.setBackground(mContext.getDrawable(R.mipmap.icon_unlightning));
            }
        } else { //流量选择
            if (itemData.isSelect()) {
                imageView.setBackground(mContext.getDrawable(R.mipmap.icon_flow));
            } else {
                imageView.setBackground(mContext.getDrawable(R.mipmap.icon_unflow));
            }
        }
    }

}
