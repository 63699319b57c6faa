/*
 * Shows report reasons as toggleable rows. Each ReportBean's isChecked flag chooses the selected
 * or unselected icon, and tapping a row flips that flag and redraws the list. The selection is
 * stored in the beans themselves, so the caller reads the chosen reasons from its own list. Only
 * the last row also reports its new state through the Callback.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commoncore.widget.xrecyclerview.BaseRecyclerAdapter;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.bean.ReportBean;

/**
 * 检举理由
 */

public class ReportAdapter extends BaseRecyclerAdapter<ReportBean> {


    public ReportAdapter(Context context) {
        super(context);

    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_report;
    }

    @Override
    public int getItemViewType(int position, ReportBean itemData) {
        // There is only one view type, so every row uses item_report.
        return 0;
    }

    @Override
    public void convert(CommonViewHolder holder, final ReportBean itemData, int position) {
        ImageView selectIv = (ImageView) holder.getView(R.id.select_iv);
        TextView nameTv = (TextView) holder.getView(R.id.name_tv);
        selectIv.setImageResource(itemData.isChecked?R.drawable.xuanzhong_s:R.drawable.xuanzhong_n);
        nameTv.setText(itemData.name);
        // Only the row in the final position gets the listener that also notifies the callback.
        if (position==getItemCount()-1){
            holder.getView(R.id.item_view).setOnClickListener(v -> {
                itemData.isChecked=!itemData.isChecked;
                // Rebinding every row makes the icon match the toggled flag. Nothing clears the
                // other rows, so several reasons can be checked at once.
                notifyDataSetChanged();
                // The callback stays null until setOtherCallback is called, so the tap still
                // toggles the row without it.
                if (callback!=null){
                    callback.back(itemData.isChecked);
                }
            });
        }else {
            holder.getView(R.id.item_view).setOnClickListener(v -> {
                itemData.isChecked=!itemData.isChecked;
                notifyDataSetChanged();
            });
        }
    }

    Callback callback;
    public void setOtherCallback(Callback callback) {
        this.callback = callback;
    }

    public interface Callback{
        void back(boolean ischecked);
    }
}
