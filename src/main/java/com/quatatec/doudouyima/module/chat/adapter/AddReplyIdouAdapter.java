/*
 * Binds a list of idol entries into avatar tiles that each show a head image, a name and a check
 * mark. The look of a tile depends only on the item's isSelect flag, so moving the highlight means
 * changing that flag and re-notifying the adapter. convert is the per-row binding hook overridden
 * from SingleRecyclerAdapter.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SetIdouReplyBean;

public class AddReplyIdouAdapter extends SingleRecyclerAdapter<SetIdouReplyBean.DataBean.IdolListBean> {

    /**
     * Used by convert for Glide loads and color resource lookups.
     */
    private Context mContext;

    public AddReplyIdouAdapter(Context context) {
        super(context, R.layout.layout_item_role);
        this.mContext = context;
    }

    /**
     * Every branch sets the border color, the name color and the check visibility, because a
     * recycled holder keeps whatever the previous item set. A selected item gets the accent
     * border, the accent name color and a visible check; any other item gets neutral colors.
     */
    @Override
    public void convert(CommonViewHolder holder, final SetIdouReplyBean.DataBean.IdolListBean item, int position) {
        RoundedImageView roundImageView = holder.getView(R.id.roundImageView);
        TextView tvName = holder.getView(R.id.text_name);
        ImageView selectTrue = holder.getView(R.id.image_true);
        // The name is set before the branch, so both states show it.
        tvName.setText(item.getName());
        if (item.isSelect()) {
            Glide.with(mContext).load(item.getHead()).into(roundImageView);
            roundImageView.setBorderColor(mContext.getResources().getColor(R.color.color_FF7A67));
            tvName.setText(item.getName());
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_FF6E79));
            selectTrue.setVisibility(View.VISIBLE);
        } else {
            roundImageView.setBorderColor(mContext.getResources().getColor(R.color.color_DDE2E1));
            // INVISIBLE rather than GONE keeps the check's space, so the tile does not change size
            // when its selection flips.
            selectTrue.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(item.getHead()).into(roundImageView);
            tvName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_item_add_idou;
    }
}
