/*
 * Binds notice messages into rows of a single-layout recycler list and shows their read state
 * through the rows' colours. The host calls updateReadState after one message or all of them are
 * marked read. That call sets messageStatus to "1" on the held beans and redraws. convert then
 * picks the faded colour set for any status other than "0". Tapping a row opens its msgAppUrl
 * through SchemeProxy when one exists, then passes the message id to the registered click
 * listener.
 */
package com.quatatec.doudouyima.mine.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.bean.NoticeMessageBean;

import java.util.List;

public class NoticeMessageAdapter extends SingleRecyclerAdapter<NoticeMessageBean> {

    /**
     * Optional. It is read at click time, so a listener set after rows are bound still receives
     * taps, and a null listener just skips the callback.
     */
    private OnNoticeMessageItemClickListener mOnNoticeMessageItemClickListener;

    public void setOnNoticeMessageItemClickListener(OnNoticeMessageItemClickListener onNoticeMessageItemClickListener) {
        mOnNoticeMessageItemClickListener = onNoticeMessageItemClickListener;
    }

    public NoticeMessageAdapter(Context context) {
        super(context, R.layout.adapter_item_notice_message);
    }

    /**
     * With allRead true, every held bean gets status "1". Otherwise only the first bean whose id
     * equals id is changed, and an id that matches nothing changes no bean but still redraws. A
     * null or empty list returns without notifying.
     */
    public void updateReadState(boolean allRead, String id) {
        List<NoticeMessageBean> noticeMessageBeanList = getData();
        if (noticeMessageBeanList != null && noticeMessageBeanList.size() > 0) {
            if (!allRead) {
                for (NoticeMessageBean noticeMessageBean : noticeMessageBeanList) {
                    if (TextUtils.equals(id, noticeMessageBean.id)) {
                        noticeMessageBean.messageStatus = "1";
                        break;
                    }
                }
                notifyDataSetChanged();
            } else {
                for (NoticeMessageBean noticeMessageBean : noticeMessageBeanList) {
                    noticeMessageBean.messageStatus = "1";
                }
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void convert(CommonViewHolder holder, NoticeMessageBean itemData, int position) {
        TextView noticeTitleTv = holder.getTextView(R.id.notice_title_tv);
        noticeTitleTv.setText(itemData.title);

        TextView noticeTimeTv = holder.getTextView(R.id.notice_time_tv);
        // createTime is parsed, then shown again as month, day, AM/PM marker, 12-hour hour and
        // minute.
        String time = TimeUtils.formatDate(TimeUtils.string2Date(itemData.createTime), "MM月dd日 ahh:mm");
        noticeTimeTv.setText(time);

        TextView noticeContentTv = holder.getTextView(R.id.notice_content_tv);
        noticeContentTv.setText(itemData.msgContent);

        // Hides the divider under the last row only. With 5 items, position 4 gives false and
        // positions 0 to 3 give true.
        boolean needShowBottomSplitLine = !(position == mDatas.size() - 1);
        View bottomSplitLine = holder.getView(R.id.bottom_split_line_view);
        bottomSplitLine.setVisibility(needShowBottomSplitLine ? View.VISIBLE : View.GONE);
        Context context = noticeTitleTv.getContext();

        TextView lookDetailTv = holder.getTextView(R.id.look_detail_tv);
        // The look-detail text is shown only when the row has a link to open, matching the click
        // handler, which also opens nothing when msgAppUrl is empty.
        if (TextUtils.isEmpty(itemData.msgAppUrl)) {
            holder.getTextView(R.id.look_detail_tv).setVisibility(View.GONE);
        }else{
            holder.getTextView(R.id.look_detail_tv).setVisibility(View.VISIBLE);
        }
        holder.getView(R.id.layout_root).setOnClickListener(view -> {
            if (!TextUtils.isEmpty(itemData.msgAppUrl)) {
                SchemeProxy.openScheme(context, itemData.msgAppUrl);
            }
            if (mOnNoticeMessageItemClickListener != null) {
                mOnNoticeMessageItemClickListener.onItemClick(itemData.id);
            }
        });
        // Status "0" takes the darker colour set. Any other value, including null, takes the
        // lighter one, so rows changed by updateReadState turn faded on the next bind.
        if (TextUtils.equals("0", itemData.messageStatus)) {
            noticeTitleTv.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_90));
            noticeContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_80));
            noticeTimeTv.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_20));
            lookDetailTv.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_30));
        } else {
            noticeTitleTv.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_18));
            noticeContentTv.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_16));
            noticeTimeTv.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_5));
            lookDetailTv.setTextColor(ContextCompat.getColor(context, R.color.color_black_alpha_6));
        }
    }

    public interface OnNoticeMessageItemClickListener {
        void onItemClick(String newsId);
    }
}
