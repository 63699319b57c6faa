/*
 * Draws selectable text tags for three kinds of item: character labels, diminutive entries and
 * interest labels. A selected tag has a pink background with white text, and an unselected one has
 * the plain tag background with dark text.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;
import android.widget.TextView;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.DiminutiveEntity;
import com.quatatec.doudouyima.module.mine.bean.LableBean;

public class DiminutiveAdapter extends SingleRecyclerAdapter<Object> {


    public DiminutiveAdapter(Context context) {
        super(context, R.layout.item_diminutive);
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_diminutive;
    }

    @Override
    public void convert(CommonViewHolder holder, Object object, int position) {
        // mContext is not declared in this class, so it is the base adapter's field.
        TextView textView = holder.getTextView(R.id.tv_name);
        // The item's runtime class picks the getter. Character and interest labels use
        // getLabelName, and diminutive entries use getName.
        if (object instanceof LableBean.DataBean.CharacterBean) {
            LableBean.DataBean.CharacterBean characterBean = (LableBean.DataBean.CharacterBean) object;
            textView.setText(characterBean.getLabelName());
            if (!characterBean.isSelect()) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_text));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            } else {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ff6588));
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else if (object instanceof DiminutiveEntity) {
            DiminutiveEntity characterBean = (DiminutiveEntity) object;
            textView.setText(characterBean.getName());
            // Both the background and the text colour are set on each branch, so a recycled tag
            // never keeps the other state's look.
            if (!characterBean.isSelect()) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_text));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            } else {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ff6588));
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        } else {
            // Any item that is neither of the first two kinds is cast to InterestBean. A list
            // holding some other type would throw ClassCastException here.
            LableBean.DataBean.InterestBean interestBean = (LableBean.DataBean.InterestBean) object;
            textView.setText(interestBean.getLabelName());
            if (!interestBean.isSelect()) {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_text));
                textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));
            } else {
                textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_ff6588));
                textView.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }
    }
}
