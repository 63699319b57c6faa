/*
 * Shows the chat contact list, one item_contact_aido row per SelectedAidou.DataBean. setArrayList
 * swaps in a list and redraws everything, and onBindViewHolder turns each bean into a message
 * preview, a relative time label, an unread badge, avatar, name and relation label. Row taps go to
 * the listener registered through setOnItemClickListener, together with the position the row was
 * bound at, so the listener has to be set before a row can be tapped.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.main.utils.TimeUtil;
import com.quatatec.doudouyima.module.mine.utils.TextViewUtil;
import com.quatatec.doudouyima.utils.StringUtil;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;

public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.MyHolder> {

    private ArrayList<SelectedAidou.DataBean> mArrayList;
    private Context mContext;

    /**
     * Takes a raw list, so element types are not checked here; the list is kept by reference and
     * every row is refreshed.
     */
    public void setArrayList(ArrayList arrayList) {
        this.mArrayList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_aido, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    /**
     * The java.time classes used for the time label need API 26.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {

        SelectedAidou.DataBean itemData = mArrayList.get(position);
        if (!StringUtil.isEmpty(itemData.getLastContent())) {
            // Any content containing "http" is shown as the picture placeholder instead of the
            // text itself.
            if (itemData.getLastContent().contains("http")) {
                holder.tvMessage.setText("[图片]");
            } else {
                if (itemData.getLastContent().length() > 14) {
                    holder.tvMessage.setText(itemData.getLastContent());
                } else {
                    holder.tvMessage.setText(itemData.getLastContent());
                }
            }
        }
        if (itemData.getLastContentTime() != null) {
            // Midnight at the start of the device's current date, read at UTC+8 and turned into
            // epoch milliseconds; every time label below is measured against it.
            long zero = LocalDateTime.of(LocalDate.now(), LocalTime.MIN).toInstant(ZoneOffset.ofHours(8)).toEpochMilli();
            Log.e("ChatDebug", "zero===" + zero);
            Log.e("ChatDebug", "itemData.getLastContentTime() ===" + itemData.getLastContentTime());
            Log.e("ChatDebug", "itemData.getLastContentTime() ==相差" + (itemData.getLastContentTime() - zero));
            String result = "";
            // Zero or positive when the message is at or before that midnight.
            long times = zero - itemData.getLastContentTime();//负数，表示今天的时间戳
            // Example: with midnight at M, a message at M+9h gives times = -9h, so only its HH:mm
            // clock time is shown.
            if (times < 0) {
                //时间戳是今天的
                result = TimeUtil.getFormatTime(itemData.getLastContentTime()+"","HH:mm");
            } else if (Math.abs(itemData.getLastContentTime() - zero) < 24 * 60 * 60 * 1000) {
                result = "昨天 " + TimeUtil.getFormatTime(itemData.getLastContentTime()+"","HH:mm");
            } else if (Math.abs(Math.abs(itemData.getLastContentTime() - zero)) < 7 * 24 * 60 * 60 * 1000) {
                int week = TimeUtil.getWeek(itemData.getLastContentTime()+"");
                String[] weekDays = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};
                result = weekDays[week - 1];
            } else {
                // Anything older shows only month and day.
                result = TimeUtil.getFormatTime(itemData.getLastContentTime()+"", "MM月dd日");
            }
            holder.tvTime.setText(result);
        }
        // Counts above 9 go into tvCount and counts from 1 to 9 into tv_count2, so 12 shows in
        // tvCount and 3 in tv_count2; zero or less hides both.
        if (itemData.getCount() > 0) {
            if (itemData.getCount() > 9) {
                holder.tvCount.setVisibility(View.VISIBLE);
                holder.tvCount.setText("" + itemData.getCount());
                holder.tv_count2.setVisibility(View.GONE);
            } else {
                holder.tv_count2.setVisibility(View.VISIBLE);
                holder.tv_count2.setText("" + itemData.getCount());
                holder.tvCount.setVisibility(View.GONE);
            }
        } else {
            holder.tvCount.setVisibility(View.GONE);
            holder.tv_count2.setVisibility(View.GONE);
        }
        // Loads through the application instance, so the image request follows the application's
        // lifecycle, not the hosting screen's.
        Glide.with(YourApplication.getInstance()).load(itemData.getHead()).centerCrop().into(holder.head);
        //字体加粗
        TextViewUtil.setTextDefalutBold(holder.tvName);
        holder.tvName.setText(itemData.getCallHim());
        holder.tvLable.setText(itemData.getRelation());
        holder.ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured at bind time, not the holder's current adapter
                // position.
                onItemClickListener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so nothing is bound before setArrayList.
        return mArrayList != null ? mArrayList.size() : 0;
    }

    /**
     * Finds every row view once, when the holder is created, so binding does not search the layout
     * again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        RoundedImageView head;
        TextView tvName, tvLable, tvTime, tvMessage, tvCount, tv_count2;
        LinearLayout ll_container;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            head = (RoundedImageView) itemView.findViewById(R.id.head);
            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvLable = (TextView) itemView.findViewById(R.id.tv_lable);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_message);
            tvCount = (TextView) itemView.findViewById(R.id.tv_count);
            tv_count2 = (TextView) itemView.findViewById(R.id.tv_count2);
        }
    }

    private OnItemClickListener onItemClickListener;

    /**
     * Row tap callback; receives the tapped container view and the row's bound position.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
