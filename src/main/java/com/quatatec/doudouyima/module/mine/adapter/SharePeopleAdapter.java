/*
 * Adapter that shows each ShareBean as an icon, taken from its drawable resource id, and a text
 * label, both in the item_share_three layout. convert fills one row's views from one bean.
 */
package com.quatatec.doudouyima.module.mine.adapter;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.bean.ShareBean;

public class SharePeopleAdapter extends SingleRecyclerAdapter<ShareBean> {

    public SharePeopleAdapter(Context context) {
        super(context, R.layout.item_share_three);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void convert(CommonViewHolder helper, final ShareBean mData, int position) {

        ImageView headView = helper.getImageView(R.id.image_icon);
        TextView textView = helper.getTextView(R.id.tv_label);


        // getResId must be a valid drawable resource id, since it is passed straight to
        // setImageResource.
        headView.setImageResource(mData.getResId());
        textView.setText(mData.getLabelName());



    }


}
