/*
 * Fills recycler cells for mood icons. The first cell always shows the local upload icon with the
 * flag hidden, and every later cell shows its item's image URL with the flag visible.
 */
package com.quatatec.doudouyima.mine.adapter;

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
    public void convert(CommonViewHolder holder, UploadMoodIcon.DataBean.ListBean itemData, int position) {
        ImageView head = (ImageView) holder.getView(R.id.head);
        ImageView flag = (ImageView) holder.getView(R.id.flag);

        // Position 0 ignores itemData, so whatever entry sits at index 0 of the data is never
        // displayed. Both branches set the flag's visibility because a recycled view keeps
        // whatever state it had last.
        if (position == 0){//上传图片
            Glide.with(mContext).load(R.mipmap.icon_upload).into(head);
            flag.setVisibility(View.GONE);
        }else {

            flag.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(itemData.getImgUrl()).into(head);
        }
    }
}
