/*
 * Renders one symptom entity per grid cell, showing its name and switching the text colour and
 * background according to the entity's selected flag. SymptomAdapter creates one of these for each
 * group row and refreshes it after every tap.
 */
package com.quatatec.doudouyima.module.record.adpater;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;

/**
 * 描述: 症状列表适配器
 **/

public class ItemSymptomAdapter extends SingleRecyclerAdapter<SymptomEntity> {

    /**
     * 构造
     *
     * @param context 上下文
     */
    public ItemSymptomAdapter(Context context) {
        super(context, R.layout.item_symptom);
    }

    @Override
    public void convert(CommonViewHolder holder, SymptomEntity itemModel, int position) {
        TextView symptom = holder.getTextView(R.id.tv_symptom);
        LinearLayout layout = (LinearLayout) holder.getView(R.id.ll_container);
        symptom.setText(itemModel.getName());
        // Both branches set the colour and the background, so a reused holder never keeps the look
        // of the previously bound item.
        if(itemModel.isSelecte()){
            symptom.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            layout.setBackgroundResource(R.drawable.bg_button_six);
        }else{
            symptom.setTextColor(ContextCompat.getColor(mContext, R.color.color_323232));
            layout.setBackgroundResource(R.drawable.bg_button_un_six);
        }
    }

}
