package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.main.utils.TimeUtil;

/**
 * Contact list row: avatar, name, relation, last message, time and unread count.
 */
public class ContactAdapter extends SingleRecyclerAdapter<SelectedAidou.DataBean> {

    private Context mContext;

    public ContactAdapter(Context context) {
        super(context, R.layout.item_contact_aido);
        mContext = context;
    }

    @Override
    public void convert(CommonViewHolder holder, SelectedAidou.DataBean data, int position) {

        RoundedImageView roundedImageView = holder.getView(R.id.head);
        TextView name = holder.getView(R.id.tv_name);
        TextView lable = holder.getView(R.id.tv_lable);
        TextView time = holder.getView(R.id.tv_time);
        TextView message = holder.getView(R.id.tv_message);
        TextView tvCount = holder.getView(R.id.tv_count);
        TextView tvCount2 = holder.getView(R.id.tv_count2);

        // Any last message containing "https" is shown as the image placeholder, even a plain text
        // link. getLastContent must not be null here.
        if (data.getLastContent().contains("https")){
            message.setText("[图片]");
        } else {
            message.setText(data.getLastContent());
        }
        time.setText(TimeUtil.getFormatTime(data.getLastContentTime() + "", "MM月dd日 hh:mm"));
        // Counts above 9 use tvCount and counts from 1 to 9 use tvCount2. Zero or less hides both.
        // Both views are set on every bind because rows are recycled.
        if (data.getCount() > 0) {
            if (data.getCount() > 9) {
                tvCount.setVisibility(View.VISIBLE);
                tvCount.setText(data.getCount() + "");
                tvCount2.setVisibility(View.GONE);
            } else {
                tvCount2.setVisibility(View.VISIBLE);
                tvCount2.setText(data.getCount() + "");
                tvCount.setVisibility(View.GONE);
            }
        } else {
            tvCount.setVisibility(View.GONE);
            tvCount2.setVisibility(View.GONE);
        }
        Glide.with(mContext).load(data.getHead()).into(roundedImageView);
        name.setText(data.getNick());
        lable.setText(data.getRelation());
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_contact_aido;
    }
}
