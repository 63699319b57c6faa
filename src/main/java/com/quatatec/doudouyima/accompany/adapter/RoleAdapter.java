/*
 * Binds SelectedAidou.DataBean items to the role row layout, with looks chosen by position. Row 0
 * gets a marking background, row 5 becomes a fixed "more" entry, and every other row shows the
 * item's nick and head image with no background.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;

public class RoleAdapter extends SingleRecyclerAdapter<SelectedAidou.DataBean> {

    private Context mContext;

    public RoleAdapter(Context context) {
        super(context, R.layout.layout_item_role);
        mContext = context;
    }


    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_item_role;
    }


    @Override
    public void convert(CommonViewHolder holder, SelectedAidou.DataBean itemData, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.roundImageView);
        TextView tvRoleName =(TextView) holder.getView(R.id.text_name);
        RelativeLayout rl_container = (RelativeLayout) holder.getView(R.id.rl_container);

        tvRoleName.setText(itemData.getNick());
       // At position 5, a dot icon and fixed text replace the item's own head and nick, so that
       // item's data is never shown.
       if (position==0){
            rl_container.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_gou));
           Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
        } else if (position == 5) {
            rl_container.setBackground(null);
            roundedImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_more_dot));
            tvRoleName.setText("更多");

        }else {
           // The background is cleared here and at position 5, so a recycled view first bound at
           // position 0 does not carry its mark.
           rl_container.setBackground(null);
           Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);

       }
    }
}
