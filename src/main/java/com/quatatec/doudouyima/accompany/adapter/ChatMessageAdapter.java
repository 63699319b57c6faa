/*
 * Displays a chat conversation with three row kinds: a message from the star, the user's own text
 * or emoji, and an image message. getItemViewType maps each message's type and source onto one of
 * these kinds. onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it,
 * taking the view type again from the same position. Row gestures are forwarded with their
 * position to a single OnItemClickListener, which the host sets once through
 * setOnItemClickListener. The message list is replaced wholesale by setList.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.util.SportUtils;
import com.quatatec.doudouyima.utils.StringUtil;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView
        .Adapter<ChatMessageAdapter.MyViewHolder> {

    private final String TAG = getClass().getSimpleName();

    /**
     * These constants line up with the raw source values returned by getItemViewType: source 0 is
     * the star and source 1 is the user. The value 2 is reserved for image messages.
     */
    private final int TYPE_SELF = 1;
    private final int TYPE_STAR = 0;
    private final int TYPE_IMAGE = 2;

    private OnItemClickListener onItemClickListener;

    private ArrayList<ChatMessageBean.DataBean.Data> arrayList;

    /**
     * The raw list replaces the current data without copying, and the whole list is redrawn.
     */
    public void setList(ArrayList list) {
        this.arrayList = list;
        notifyDataSetChanged();
    }

    /**
     * One holder class serves all three layouts. A view that is absent from the inflated layout
     * stays null from findViewById, so each bind case touches only the views that exist in its own
     * layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_message;
        ImageView image_comment, image_message;
        LinearLayout ll_emoji, ll_container;
        ImageView emoji;
        RoundedImageView roundImageView;
        RelativeLayout rl_container;

        ImageView image;
        LottieAnimationView view_lottie;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            ll_emoji = (LinearLayout) itemView.findViewById(R.id.ll_emoji);
            emoji = (ImageView) itemView.findViewById(R.id.image_emoji);

            ll_container = (LinearLayout) itemView.findViewById(R.id.ll_container);
            image = (ImageView) itemView.findViewById(R.id.image);

            roundImageView = (RoundedImageView) itemView.findViewById(R.id.roundImageView);
            rl_container = (RelativeLayout) itemView.findViewById(R.id.rl_container);
            image_comment = (ImageView) itemView.findViewById(R.id.image_comment);
            image_message = (ImageView) itemView.findViewById(R.id.image_message);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type outside 0 to 2, which comes from an unexpected source value, still inflates
        // the self layout here.
        if (viewType == TYPE_SELF) {
            return new MyViewHolder(
                    LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_self, parent, false));
        } else if (viewType == TYPE_STAR) {
            return new MyViewHolder(
                    LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_star, parent, false));
        } else if (viewType == TYPE_IMAGE) {
            return new MyViewHolder(
                    LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_image, parent, false));
        } else {
            return new MyViewHolder(
                    LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_self, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An entry counts as an image message only when type is 1 and source is 0. For example,
        // type 1 with source 0 gives 2. Type 0 with source 0 gives 0, type null with source 1
        // gives 1, and a null source gives 1.
        if(arrayList.get(position).getType() != null
                && arrayList.get(position).getSource() != null
                && arrayList.get(position).getType() == 1
                && arrayList.get(position).getSource() == 0){
            return 2;
        }
        // Otherwise the source itself is the view type; a null source counts as the user's own.
        Integer source = arrayList.get(position).getSource();
        return source != null ? source : TYPE_SELF;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // The type is recomputed from the same position, so it matches the layout that
        // onCreateViewHolder inflated for this holder. A value with no case below binds nothing.
        int viewType = getItemViewType(position);

        ChatMessageBean.DataBean.Data itemData = arrayList.get(position);

        switch (viewType) {
            case 0:
                holder.tv_message.setText(itemData.getContent());
                // Loading null when there is no head URL clears any avatar left from a recycled
                // row.
                if (itemData.getHead() != null) {
                    Glide.with(YourApplication.getInstance()).load(itemData.getHead()).into(holder.roundImageView);
                }else {
                    Glide.with(YourApplication.getInstance()).load((String) null).into(holder.roundImageView);
                }
                // The like bar appears only when isLike is 1. The heart inside it is red when
                // isTooLike is 1 and plain otherwise.
                if (itemData.getIsLike() != null && itemData.getIsLike() == 1) {
                    holder.ll_container.setVisibility(View.VISIBLE);
                    if (itemData.getIsTooLike() == 1) {
                        holder.image_comment.setImageDrawable(YourApplication.getInstance().getResources().getDrawable(R.mipmap.icon_love_red));
                    } else {
                        holder.image_comment.setImageDrawable(YourApplication.getInstance().getResources().getDrawable(R.mipmap.icon_hart));
                    }
                } else {
                    holder.ll_container.setVisibility(View.GONE);
                }
                // The listeners capture the position at bind time. Returning false leaves the long
                // press unconsumed, so other handlers can still see it.
                holder.tv_message.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemClickListener.onItemLongClick(v, position);
                        return false;
                    }
                });
                // Tapping the heart is forwarded through onItemLickClick. onItemLikeClick is not
                // called anywhere in this adapter.
                holder.image_comment.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemLickClick(v, position);
                    }
                });

                holder.image_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onItemClickListener.onItemCommentClick(view, position);
                    }
                });

                break;
            case 1:
                holder.tv_message.setText(itemData.getContent());
                // The user's avatar needs a non-empty head string as well as a non-null one.
                // Otherwise it is cleared.
                if (itemData.getHead() != null && !StringUtil.isEmpty(itemData.getHead())) {
                    Glide.with(YourApplication.getInstance()).load(itemData.getHead()).into(holder.roundImageView);
                }else {
                    Glide.with(YourApplication.getInstance()).load((String) null).into(holder.roundImageView);
                }
                // A content string that SportUtils maps to an emoji resource, meaning any result
                // other than -1, is shown as a picture and the text view is hidden. Both views get
                // a visibility in each branch so recycled rows stay correct.
                if(SportUtils.getEmojiRes(itemData.getContent()) != -1){
                    holder.ll_emoji.setVisibility(View.VISIBLE);
                    holder.tv_message.setVisibility(View.GONE);
                    holder.emoji.setImageDrawable(YourApplication.getInstance().getResources().getDrawable(SportUtils.getEmojiRes(itemData.getContent())));
                } else {
                    holder.ll_emoji.setVisibility(View.GONE);
                    holder.tv_message.setVisibility(View.VISIBLE);
                    holder.tv_message.setText(itemData.getContent());
                }

                break;

            case 2:
                // For image messages the content field holds the image source that Glide loads,
                // and tapping the image forwards the position for a full-size view.
                Glide.with(YourApplication.getInstance()).load(itemData.getContent()).into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemBigImageClick(v, position);
                    }
                });
                if (itemData.getHead() != null) {
                    Glide.with(YourApplication.getInstance()).load(itemData.getHead()).into(holder.roundImageView);
                }else {
                    Glide.with(YourApplication.getInstance()).load((String) null).into(holder.roundImageView);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {

        // A null list counts as empty, so the RecyclerView can be attached before setList is
        // called.
        return arrayList != null ? arrayList.size() : 0;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Callbacks the host implements to react to gestures on message rows. Each receives the tapped
     * view and the adapter position.
     */
    public interface OnItemClickListener {
        void onItemLickClick(View view, int position);

        void onItemLikeClick(View view, int position);

        void onItemLongClick(View view, int position);

        void onItemCommentClick(View view, int position);

        void onItemBigImageClick(View view, int position);
    }
}
