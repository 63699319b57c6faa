/*
 * Fills one "my aido" contact row from the DataBean inside a ContactItemInfo: head image, name
 * (callHim, else nick), relation label, last message with http links shown as a picture
 * placeholder, a friendly time, and the unread count split across two badges. The bound bean is
 * kept in mData, so the click listener set once in the constructor opens ChatActvity with it and
 * zeroes its unread count locally. Each view lookup may come back null, and a missing view only
 * skips that part. friendlyTime is a static formatter that also works on its own.
 */
package com.quatatec.doudouyima.module.chat.adapter.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.chat.bean.ContactItemInfo;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.main.utils.TimeUtil;
import com.quatatec.doudouyima.module.mine.utils.TextViewUtil;
import com.quatatec.doudouyima.utils.StringUtil;

import java.util.Calendar;

/**
 * 聊天列表里“我的爱豆”一行（item_contact_aido）：头像、称呼、关系、最后一条消息、时间和未读数。
 * 点击进入与该爱豆的聊天页，并清掉本地的未读数。
 */
public class ContactAidoViewHolder extends CommonViewHolder {

    private final ImageView head;
    private final TextView tvName, tvLable, tvTime, tvMessage, tvCount, tvCount2;
    private final View llContainer;
    /**
     * Replaced by every bindData call; the click listener reads it at click time, so a recycled
     * holder opens whatever item was bound last.
     */
    private SelectedAidou.DataBean mData;

    public ContactAidoViewHolder(@NonNull View itemView) {
        super(itemView);
        head = itemView.findViewById(R.id.head);
        tvName = itemView.findViewById(R.id.tv_name);
        tvLable = itemView.findViewById(R.id.tv_lable);
        tvTime = itemView.findViewById(R.id.tv_time);
        tvMessage = itemView.findViewById(R.id.tv_message);
        tvCount = itemView.findViewById(R.id.tv_count);
        tvCount2 = itemView.findViewById(R.id.tv_count2);
        View container = itemView.findViewById(R.id.ll_container);
        // Layouts without ll_container make the whole row clickable.
        llContainer = container != null ? container : itemView;
        llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openChat(v.getContext());
            }
        });
    }

    public void bindData(ContactItemInfo item) {
        // With a null item or a null dataBean, the method returns without clearing the views, so
        // they keep the previous binding's content while clicks do nothing.
        mData = item == null ? null : item.dataBean;
        if (mData == null) {
            return;
        }
        Context context = itemView.getContext();
        if (head != null) {
            Glide.with(context).load(mData.getHead()).centerCrop().into(head);
        }
        if (tvName != null) {
            TextViewUtil.setTextDefalutBold(tvName);
            // An empty or null callHim falls back to nick.
            tvName.setText(!StringUtil.isEmpty(mData.getCallHim()) ? mData.getCallHim() : mData.getNick());
        }
        if (tvLable != null) {
            tvLable.setText(mData.getRelation());
        }
        if (tvMessage != null) {
            String last = mData.getLastContent();
            // 图片消息的内容是图片地址
            tvMessage.setText(last != null && last.startsWith("http") ? "[图片]" : last);
        }
        if (tvTime != null) {
            // A null time shows as empty text; otherwise the millisecond value goes through
            // friendlyTime.
            tvTime.setText(mData.getLastContentTime() == null ? "" : friendlyTime(mData.getLastContentTime()));
        }
        // 大于 9 用 tv_count，1 到 9 用 tv_count2，没有未读时都隐藏
        int count = mData.getCount();
        // For example, count 12 shows "12" in tvCount and hides tvCount2; count 3 hides tvCount
        // and shows "3" in tvCount2; 0 or a negative count hides both.
        setCount(tvCount, count > 9 ? count : 0);
        setCount(tvCount2, count > 0 && count <= 9 ? count : 0);
    }

    /**
     * Tolerates a layout without this badge; any count of 0 or below hides the view instead of
     * showing "0".
     */
    private static void setCount(TextView view, int count) {
        if (view == null) {
            return;
        }
        if (count > 0) {
            view.setVisibility(View.VISIBLE);
            view.setText(String.valueOf(count));
        } else {
            view.setVisibility(View.GONE);
        }
    }

    private void openChat(Context context) {
        if (mData == null) {
            return;
        }
        // The unread count is cleared on the shared bean before the chat opens, so the row shows
        // no badge when the user comes back; no request is made from here.
        mData.setCount(0);
        setCount(tvCount, 0);
        setCount(tvCount2, 0);
        Intent intent = new Intent(context, ChatActvity.class);
        // The whole bean is passed to ChatActvity under the key "data".
        intent.putExtra("data", mData);
        context.startActivity(intent);
    }

    /**
     * 今天的显示 "HH:mm"，昨天的 "昨天 HH:mm"，一周内的显示星期，更早的显示 "MM月dd日"
     */
    public static String friendlyTime(long time) {
        // zero is the start-of-today reference from TimeUtils; times at or after it show as HH:mm
        // only.
        long zero = TimeUtils.getZeroOfToday();
        if (time >= zero) {
            // The millisecond value is passed to TimeUtil.getFormatTime as a decimal string.
            return TimeUtil.getFormatTime(time + "", "HH:mm");
        }
        long diff = zero - time;
        // One day is 86,400,000 ms. For example, a time 3 hours before zero falls here and shows
        // as "昨天 HH:mm".
        if (diff < 24 * 60 * 60 * 1000L) {
            return "昨天 " + TimeUtil.getFormatTime(time + "", "HH:mm");
        }
        // From one day up to six days before zero, the weekday is shown; for example, 2.5 days
        // before zero gives a weekday name, and 6 days or more falls through to month and day.
        if (diff < 6 * 24 * 60 * 60 * 1000L) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(time);
            // Calendar 的星期从星期日（1）数起
            String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            // DAY_OF_WEEK runs 1..7, so subtracting 1 gives the array index; for example,
            // Wednesday (4) selects index 3, "星期三".
            return weekDays[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
        return TimeUtil.getFormatTime(time + "", "MM月dd日");
    }
}
