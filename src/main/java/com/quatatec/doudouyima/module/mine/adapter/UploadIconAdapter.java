/*
 * Adapter for the emoticon upload grid. Position 0 is drawn as the upload button from a local
 * icon. Every other position shows the bean's image URL through Glide, with the flag marker
 * visible.
 */
package com.quatatec.doudouyima.module.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.bean.UploadMoodIcon;

public class UploadIconAdapter extends SingleRecyclerAdapter<UploadMoodIcon.DataBean.ListBean> {


    public UploadIconAdapter(Context context) {
        super(context, R.layout.item_icon_mood);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder helper, final UploadMoodIcon.DataBean.ListBean mData, int position) {
        ImageView headView = (ImageView) helper.getView(R.id.head);
        ImageView flag = (ImageView) helper.getView(R.id.flag);

        // The choice depends only on position, not on the bean, so callers must keep a placeholder
        // bean at index 0 of the data list.
        if (position == 0) {
            Glide.with(mContext).load(R.mipmap.icon_upload).into(headView);
            flag.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row that last showed position
            // 0 would otherwise keep the flag hidden.
            flag.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(mData.getImgUrl()).into(headView);
        }
    }


}
