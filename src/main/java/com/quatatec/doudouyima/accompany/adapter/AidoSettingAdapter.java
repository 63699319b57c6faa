/*
 * Shows each selected idol on the settings screen as an avatar plus nickname, with no styling that
 * depends on position or selection.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.accompany.bean.SelectedAidou;

public class AidoSettingAdapter extends SingleRecyclerAdapter<SelectedAidou.DataBean> {

    private Context mContext;

    public AidoSettingAdapter(Context context) {
        super(context, R.layout.item_dialog_aidou);
        mContext = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_setting_aidou;
    }

    @Override
    public void convert(CommonViewHolder holder, SelectedAidou.DataBean itemData, int position) {
        // These view ids differ from those used by AidoAdapter because the layout returned by
        // getLayoutResId is item_setting_aidou.
        RoundedImageView roundedImageView = (RoundedImageView) holder.getView(R.id.roundImageView_setting);
        TextView tvRoleName = (TextView) holder.getView(R.id.tv_name);
        Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
        tvRoleName.setText(itemData.getNick());
    }
}
