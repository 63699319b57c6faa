/*
 * Adapter for the idol list. Each IdolBean list entry becomes an item_aidou row showing the idol's
 * name and a rounded head image that Glide loads from getHead().
 */
package com.quatatec.doudouyima.module.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;

public class UploadAidouAdapter extends SingleRecyclerAdapter<IdolBean.DataBean.ListBean> {


    public UploadAidouAdapter(Context context) {
        super(context, R.layout.item_aidou);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder helper, final IdolBean.DataBean.ListBean mData, int position) {

        TextView textView = helper.getTextView(R.id.tv_head);
        // The view is cast to RoundedImageView, so the layout's roundImageView_head must be that
        // type or the cast fails.
        RoundedImageView headView = (RoundedImageView) helper.getView(R.id.roundImageView_head);
        Glide.with(mContext).load(mData.getHead()).into(headView);
        textView.setText(mData.getName());



    }


}
