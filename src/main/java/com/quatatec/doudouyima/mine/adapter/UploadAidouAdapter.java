/*
 * Shows each idol list entry as a row: its head image is loaded through Glide into a rounded image
 * view and its name goes into a text view, using the shared single-layout adapter base.
 */
package com.quatatec.doudouyima.mine.adapter;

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

    /**
     * The image load runs on every bind, so a recycled row's old picture is replaced by the one
     * for the entry now bound.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder holder, IdolBean.DataBean.ListBean itemData, int position) {
        TextView tvHead = holder.getTextView(R.id.tv_head);
        RoundedImageView roundImageView_head = (RoundedImageView) holder.getView(R.id.roundImageView_head);
        Glide.with(mContext).load(itemData.getHead()).into(roundImageView_head);

        tvHead.setText(itemData.getName());
    }


}
