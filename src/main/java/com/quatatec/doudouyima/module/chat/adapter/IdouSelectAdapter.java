/*
 * Shows each idol from a SetIdouReplyBean idol list as a round avatar in the
 * layout_item_select_idou row, with the head image loaded by Glide.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SetIdouReplyBean;

public class IdouSelectAdapter extends SingleRecyclerAdapter<SetIdouReplyBean.DataBean.IdolListBean> {

    
    private Context mContext;

    public IdouSelectAdapter(Context mContext) {
        super(mContext, R.layout.layout_item_select_idou);
        this.mContext = mContext;
    }

    @Override
    public void convert(CommonViewHolder holder, SetIdouReplyBean.DataBean.IdolListBean roleItemEntity, int position) {
        RoundedImageView roundImageView = holder.getView(R.id.roundImageView);
        // Glide is tied to the context given to the constructor, and each rebind starts a new load
        // into the recycled image view.
        Glide.with(mContext).load(roleItemEntity.getHead()).into(roundImageView);
        // The border color is set again on every bind, so all rows share the same border
        // regardless of position.
        roundImageView.setBorderColor(mContext.getResources().getColor(R.color.color_FF7A67));
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_item_select_idou;
    }
}
