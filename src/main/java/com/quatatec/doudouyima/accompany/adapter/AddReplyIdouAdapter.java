/*
 * Renders each idol from the reply-setting data as a grid cell with avatar, name and a check mark,
 * and styles the cell according to the item's select flag. The base SingleRecyclerAdapter asks
 * getLayoutResId for the row layout and then calls convert once per bound row.
 */
package com.quatatec.doudouyima.accompany.adapter;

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

    private Context mContext;

    public AddReplyIdouAdapter(Context context) {
        super(context, R.layout.layout_item_role);
        mContext = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_item_add_idou;
    }

    @Override
    public void convert(CommonViewHolder holder, SetIdouReplyBean.DataBean.IdolListBean itemData, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.roundImageView);
        TextView tvRoleName = (TextView) holder.getView(R.id.text_name);
        ImageView imageView = (ImageView) holder.getView(R.id.image_true);
        tvRoleName.setText(itemData.getName());

        // Both branches load the same head image. Only the border colour, the name colour and the
        // check mark differ. Each branch sets all three, so a recycled cell never keeps the
        // previous item's selected look. INVISIBLE rather than GONE keeps the check mark's space,
        // so the cell does not shift when it is toggled.
        if (itemData.isSelect()){
            Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
            roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.color_FF7A67));
            tvRoleName.setText(itemData.getName());
            tvRoleName.setTextColor(mContext.getResources().getColor(R.color.color_FF6E79));
            imageView.setVisibility(View.VISIBLE);
        }else {
            roundedImageView.setBorderColor(mContext.getResources().getColor(R.color.color_DDE2E1));
            imageView.setVisibility(View.INVISIBLE);
            Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
            tvRoleName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
        }
    }
}
