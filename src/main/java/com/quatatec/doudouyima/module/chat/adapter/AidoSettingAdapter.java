/*
 * Binds selected idols into a settings list with only an avatar and a nickname per row, and no
 * styling that depends on position or state.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;

public class AidoSettingAdapter extends SingleRecyclerAdapter<SelectedAidou.DataBean> {
    private Context mContext;

    public AidoSettingAdapter(Context context) {
        super(context, R.layout.item_dialog_aidou);
        mContext = context;
    }

    /**
     * Uses the settings-specific ids roundImageView_setting and tv_name, and every row binds the
     * same way whatever its position.
     */
    @Override
    public void convert(CommonViewHolder holder, final SelectedAidou.DataBean item, final int position) {
        RoundedImageView roundImageView = holder.getView(R.id.roundImageView_setting);
        TextView tvName = holder.getView(R.id.tv_name);
        Glide.with(mContext).load(item.getHead()).into(roundImageView);

        tvName.setText(item.getNick());
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_setting_aidou;
    }
}
