/*
 * Builds the row for a dialog that lists idols, where the row is chosen by its position and not by
 * the item's data. Position 0 is an add tile and position 1 is marked with a check background. The
 * other positions show a plain avatar and nickname.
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

public class AidoAdapter extends SingleRecyclerAdapter<SelectedAidou.DataBean> {

    private Context mContext;

    public AidoAdapter(Context context) {
        super(context, R.layout.item_dialog_aidou);
        mContext = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_dialog_aidou;
    }

    @Override
    public void convert(CommonViewHolder holder, SelectedAidou.DataBean itemData, int position) {
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.roundImageView);
        TextView tvRoleName = (TextView) holder.getView(R.id.text_name);
        RelativeLayout rl_container = (RelativeLayout) holder.getView(R.id.rl_container);

        // Position 0 ignores itemData, so the list must hold a placeholder entry there. For
        // example, a list of three entries shows "添加", then the first real idol with the check
        // background, then a plain idol. Each branch sets the background explicitly, so recycled
        // rows do not keep the check.
        if (position == 0) {
            rl_container.setBackground(null);
            Glide.with(mContext).load(R.mipmap.icon_add_circle).into(roundedImageView);
            tvRoleName.setText("添加");
        } else if (position == 1) {
            Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
            rl_container.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_gou));
            tvRoleName.setText(itemData.getNick());
        } else {
            rl_container.setBackground(null);
            Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
            tvRoleName.setText(itemData.getNick());
        }
    }
}
