package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commonbase.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commonbase.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.bean.IdolBean;

public class SearchAidouAdapter extends SingleRecyclerAdapter<IdolBean.DataBean.ListBean>{



    public SearchAidouAdapter(Context context) {
        super(context, R.layout.item_select_aidou);
    }


    /**
     * Context.getDrawable(int) needs API 21.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder holder, IdolBean.DataBean.ListBean itemData, int position) {
        TextView textView = holder.getTextView(R.id.tv_select);
        TextView tvHead = holder.getTextView(R.id.tv_head);
        RoundedImageView roundedImageView=(RoundedImageView) holder.getView(R.id.roundImageView_head);
        Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
        tvHead.setText(itemData.getName());

        // Text, background and text colour are all set in both branches so a reused holder fully
        // reflects the current selection state.
        if (itemData.isSelect()){
            textView.setText("已添加");
            textView.setBackground(mContext.getDrawable(R.drawable.bg_f5f5f5));
            textView.setTextColor(mContext.getResources().getColor(R.color.color_333333));

        }else {
            textView.setText("选TA");
            textView.setBackground(mContext.getDrawable(R.drawable.bg_button_select));
            textView.setTextColor(mContext.getResources().getColor(R.color.white));
        }


    }






}
