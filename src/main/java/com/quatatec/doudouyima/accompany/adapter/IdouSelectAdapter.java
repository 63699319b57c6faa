/*
 * Shows each chosen idol as a bordered avatar, with no name and no selection state.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SetIdouReplyBean;

public class IdouSelectAdapter extends SingleRecyclerAdapter<SetIdouReplyBean.DataBean.IdolListBean> {

    private Context mContext;

    public IdouSelectAdapter(Context context) {
        super(context, R.layout.layout_item_select_idou);
        mContext = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_item_select_idou;
    }

    @Override
    public void convert(CommonViewHolder holder, SetIdouReplyBean.DataBean.IdolListBean itemData, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.roundImageView);
        // Every cell gets the same highlight border, whatever the item's select flag is. Only the
        // head image varies from row to row.
        Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
        roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.color_FF7A67));
    }
}
