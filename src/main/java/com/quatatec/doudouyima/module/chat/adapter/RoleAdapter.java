/*
 * Lays out the selected aidou roles as avatar tiles with a name, picking one of three looks by
 * position. The first tile has the check image and a marked background. The sixth tile becomes a
 * "more" tile when its item reports more than six roles, and every other tile shows an unread
 * badge when its count is positive.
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

public class RoleAdapter extends SingleRecyclerAdapter<SelectedAidou.DataBean> {

    private Context mContext;

    public RoleAdapter(Context mContext) {
        super(mContext, R.layout.layout_item_role);
        this.mContext = mContext;
    }

    @Override
    public void convert(CommonViewHolder holder, SelectedAidou.DataBean roleItemEntity, int position) {
        RoundedImageView roundImageView = holder.getView(R.id.roundImageView);
        TextView textView = holder.getView(R.id.text_name);
        TextView tvUnredCount = holder.getView(R.id.tv_unredCount);
        RelativeLayout rlContainer = holder.getView(R.id.rl_container);
        ImageView imageView = holder.getView(R.id.image);
        textView.setText(roleItemEntity.getNick());
        // Position 0 is drawn as the current pick: check image shown, unread badge hidden, marked
        // background, avatar loaded.
        if (position==0){
            imageView.setVisibility(View.VISIBLE);
            tvUnredCount.setVisibility(View.GONE);
            rlContainer.setBackground(mContext.getResources().getDrawable(R.mipmap.icon_gou));
            Glide.with(mContext).load(roleItemEntity.getHead()).into(roundImageView);
        }else if (position==5&&roleItemEntity.isMoreSix()){
            rlContainer.setBackground(null);
            imageView.setVisibility(View.GONE);
            tvUnredCount.setVisibility(View.GONE);
            roundImageView.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_more_dot));
            textView.setText("更多");
        }else {
            // Example: a count of 3 shows "3" in the badge, and a count of 0 hides it.
            if (roleItemEntity.getCount()>0){
                tvUnredCount.setVisibility(View.VISIBLE);
                tvUnredCount.setText(""+roleItemEntity.getCount());
            }else {
                tvUnredCount.setVisibility(View.GONE);
            }
            imageView.setVisibility(View.GONE);
            rlContainer.setBackground(null);
            Glide.with(mContext).load(roleItemEntity.getHead()).into(roundImageView);
        }
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.layout_item_role;
    }
}
