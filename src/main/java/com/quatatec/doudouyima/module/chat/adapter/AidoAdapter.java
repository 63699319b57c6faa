/*
 * Shows an idol picker strip in which each index plays a fixed role. Index 0 is an add button
 * whatever its item holds, index 1 is drawn as the current selection on a check background, and
 * later indexes show an unread badge. Because the role comes from the index rather than the item,
 * the list handed in is expected to hold a placeholder at 0 and the selected idol at 1.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;

public class AidoAdapter extends SingleRecyclerAdapter<SelectedAidou.DataBean> {
    private Context mContext;

    public AidoAdapter(Context context) {
        super(context, R.layout.item_dialog_aidou);
        mContext = context;
    }

    /**
     * Each branch sets the badge and check visibility and the container background, since holders
     * are recycled across positions.
     */
    @Override
    public void convert(CommonViewHolder holder, final SelectedAidou.DataBean item, final int position) {
        RoundedImageView roundImageView = holder.getView(R.id.roundImageView);
        TextView tvName = holder.getView(R.id.text_name);
        TextView tv_unredCount = holder.getView(R.id.tv_unredCount);
        RelativeLayout rl_container = holder.getView(R.id.rl_container);
        ImageView image_true = holder.getView(R.id.image);
        if (position == 0) {
            rl_container.setBackground(null);
            tv_unredCount.setVisibility(View.GONE);
            // Index 0 ignores the item's data and loads a bundled add icon with a fixed label.
            Glide.with(mContext).load(R.mipmap.icon_add_circle).into(roundImageView);
            tvName.setText("添加");
            image_true.setVisibility(View.GONE);
        } else if(position == 1){
            image_true.setVisibility(View.VISIBLE);
            tv_unredCount.setVisibility(View.GONE);
            Glide.with(mContext).load(item.getHead()).into(roundImageView);
            rl_container.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_gou));

            tvName.setText(item.getNick());
        }else {
            // The badge appears only for a positive count: a count of 3 shows 3, while 0 or a
            // negative value hides it.
            if(item.getCount()>0){
                // Concatenating with an empty string turns the int into text, which avoids
                // setText(int); that overload would treat the number as a string resource id.
                tv_unredCount.setText(""+item.getCount());
                tv_unredCount.setVisibility(View.VISIBLE);
            }else {
                tv_unredCount.setVisibility(View.GONE);
            }
            image_true.setVisibility(View.GONE);
            rl_container.setBackground(null);
            Glide.with(mContext).load(item.getHead()).into(roundImageView);
            tvName.setText(item.getNick());
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_dialog_aidou;
    }
}
