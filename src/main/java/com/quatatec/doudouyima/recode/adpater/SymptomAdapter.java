/*
 * Shows each symptom as a labelled pill in a single layout, and styles its text and background by
 * whether it is selected.
 */
package com.quatatec.doudouyima.recode.adpater;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;

public class SymptomAdapter extends SingleRecyclerAdapter<SymptomEntity> {

    public SymptomAdapter(Context context) {
        super(context, R.layout.item_symptom);
    }

    @Override
    public void convert(CommonViewHolder holder, SymptomEntity itemData, int position) {
        TextView tvSymptom = holder.getTextView(R.id.tv_symptom);
        LinearLayout llContainer = (LinearLayout) holder.getView(R.id.ll_container);

        tvSymptom.setText(itemData.getName());
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // styling of the row it showed before.
        if (itemData.isSelecte()) {
            tvSymptom.setTextColor(ContextCompat.getColor(mContext, R.color.color_white));
            llContainer.setBackgroundResource(R.drawable.bg_button_six);
        } else {
            tvSymptom.setTextColor(ContextCompat.getColor(mContext, R.color.color_323232));
            llContainer.setBackgroundResource(R.drawable.bg_button_un_six);
        }
    }


}
