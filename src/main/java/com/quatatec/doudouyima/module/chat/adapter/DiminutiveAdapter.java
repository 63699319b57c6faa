/*
 * Shows selectable label chips from a mixed list of three bean kinds, told apart with instanceof.
 * Character labels and interest labels show just a name, while DiminutiveEntity items also show a
 * heat text, and the first position gets a heat icon as well. Every kind switches between a light
 * background with dark text and a pink background with white text according to its isSelect flag.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.mine.bean.LableBean;

public class DiminutiveAdapter extends SingleRecyclerAdapter<Object> {


    public DiminutiveAdapter(Context mContext) {
        super(mContext, R.layout.item_diminutive);
    }

    @Override
    public void convert(CommonViewHolder holder, Object item, int position) {

        // tvHeat and viewHeat exist in every row, so each branch sets their visibility explicitly
        // to undo what a recycled row showed before.
        TextView textView = holder.getTextView(R.id.tv_name);
        TextView textView1 = holder.getTextView(R.id.tvHeat);
        View view = holder.getView(R.id.viewHeat);
        // Character labels hide the heat text and icon and show only the label name.
        if (item instanceof LableBean.DataBean.CharacterBean) {
            textView1.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            LableBean.DataBean.CharacterBean characterBean = (LableBean.DataBean.CharacterBean) item;
            textView.setText(characterBean.getLabelName());
            if (!characterBean.isSelect()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_8_f5f6f9);
                // mContext is not declared here, so it comes from the SingleRecyclerAdapter base
                // class.
                textView.setTextColor(mContext.getResources().getColor(R.color.color_262A33));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_8_ff6588);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else if (item instanceof DiminutiveEntity) {
            DiminutiveEntity characterBean = (DiminutiveEntity) item;
            textView1.setVisibility(View.VISIBLE);
            // Only the chip at position 0 shows the heat icon, in white when it is selected so it
            // stands out on the pink background; every other position hides it.
            if (position == 0) {
                if (characterBean.isSelect()) {
                    view.setBackgroundResource(R.drawable.icon_aidou_heat_white);
                } else {
                    view.setBackgroundResource(R.drawable.icon_aidou_heat);
                }
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
            textView.setText(characterBean.roleName);
            textView1.setText(characterBean.heatStr);
            if (!characterBean.isSelect()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_8_f5f6f9);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_262A33));
                // The heat text gets its own grey, or half-transparent white when selected, so it
                // reads as secondary to the name.
                textView1.setTextColor(mContext.getResources().getColor(R.color.color_A5A9B3));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_8_ff6588);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
                textView1.setTextColor(mContext.getResources().getColor(R.color.white_50));
            }
        } else {
            textView1.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            LableBean.DataBean.InterestBean characterBean = (LableBean.DataBean.InterestBean) item;
            textView.setText(characterBean.getLabelName());
            if (!characterBean.isSelect()) {
                holder.itemView.setBackgroundResource(R.drawable.bg_8_f5f6f9);
                textView.setTextColor(mContext.getResources().getColor(R.color.color_262A33));
            } else {
                holder.itemView.setBackgroundResource(R.drawable.bg_8_ff6588);
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

    }

    @Override
    public int getLayoutResId(int viewType) {

        return R.layout.item_diminutive;
    }

}
