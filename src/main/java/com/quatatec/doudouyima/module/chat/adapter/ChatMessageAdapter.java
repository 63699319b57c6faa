/*
 * Renders a chat conversation in a RecyclerView with four row kinds: the user's own messages, the
 * star's messages, image messages and messages that quote an idol reply. getItemViewType
 * classifies each message from its replyContent, content, type and source fields.
 * onCreateViewHolder inflates the layout for that kind, and onBindViewHolder fills it and routes
 * taps to the single OnItemClickListener. Layouts are inflated with the application context, and
 * setList replaces the backing list and redraws every row.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.utils.SportUtils;
import com.quatatec.doudouyima.utils.StringUtil;

import java.util.ArrayList;

public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.MyViewHolder> {
    private final String TAG = getClass().getSimpleName();
    /**
     * These are the row kind ids. TYPE_STAR and TYPE_SELF equal 0 and 1, so a message's source
     * value doubles as its view type in getItemViewType.
     */
    private final int TYPE_STAR = 0;
    private final int TYPE_SELF = 1;
    private final int TYPE_IMAGE = 2;
    private final int REPLY_IDOU = 3;

    /**
     * Holds the rows in display order; it is null until setList is called, and getItemCount treats
     * null as empty.
     */
    private ArrayList<ChatMessageBean.DataBean.Data> arrayList;

    /**
     * Swaps in the new list by reference and refreshes all rows. The raw parameter type accepts
     * any ArrayList, and its elements are read as ChatMessageBean.DataBean.Data when rows are
     * bound.
     */
    public void setList(ArrayList arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 3 maps to the reply layout, and any type outside 0 to 3 falls through to the self
        // layout.
        if (viewType == TYPE_SELF) {
            return new MyViewHolder(LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_self, parent, false));
        } else if (viewType == TYPE_STAR) {
            return new MyViewHolder(LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_star, parent, false));
        } else if(viewType == TYPE_IMAGE){
            return new MyViewHolder(LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_image, parent, false));
        } else if(viewType == REPLY_IDOU){
            return new MyViewHolder(LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_reply_idou, parent, false));
        }else {
            return new MyViewHolder(LayoutInflater.from(YourApplication.getInstance()).inflate(R.layout.item_chat_self, parent, false));
        }
    }

    /**
     * The checks run in a fixed order, so a message with non-empty replyContent and content is a
     * reply row even when its type and source would make it an image. For example, replyContent hi
     * with content ok gives 3; no reply with type 1 and source 0 gives 2; other source 0 messages
     * give 0; a null source gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (!StringUtil.isEmpty(arrayList.get(position).getReplyContent()) && !StringUtil.isEmpty(arrayList.get(position).getContent())) {
            return REPLY_IDOU;
        } else if(arrayList.get(position).getType() != null && arrayList.get(position).getSource() != null && arrayList.get(position).getType() == 1 && arrayList.get(position).getSource() == 0){
            return TYPE_IMAGE;
        }else {
            // Otherwise the source value itself is the view type, and a null source falls back to
            // the user's layout. Any other source value is returned unchanged: it gets the self
            // layout from onCreateViewHolder and matches no case in onBindViewHolder.
            Integer source = arrayList.get(position).getSource();
            return source != null ? source : TYPE_SELF;
        }
    }

    /**
     * Recomputes the view type for the position and binds only the views of that kind. Click
     * listeners are set on every bind, so a recycled holder reports the position it was last bound
     * to. The listener is called without a null check, so setOnItemClickListener has to be called
     * before any row can be tapped.
     */
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        int itemViewType = getItemViewType(position);
        ChatMessageBean.DataBean.Data data = arrayList.get(position);
        switch (itemViewType) {
            case TYPE_SELF:
                holder.tv_message.setText(data.getContent());
                // A non-empty head is loaded. Otherwise a load with a null string is still issued,
                // so the view gets a fresh Glide request instead of keeping the one from its
                // previous row.
                if(data.getHead() != null && !StringUtil.isEmpty(data.getHead())){
                    Glide.with(YourApplication.getInstance()).load(data.getHead()).into(holder.roundImageView);
                }else {
                    Glide.with(YourApplication.getInstance()).load((String) null).into(holder.roundImageView);
                }
                // getEmojiRes returns -1 when the content is not an emoji code; any other value is
                // a drawable id, and the message is then shown as that image with the text hidden.
                // Both visibilities are set in each branch because the holder may come from an
                // emoji row.
                if (SportUtils.getEmojiRes(data.getContent()) != -1) {
                    holder.ll_emoji.setVisibility(View.VISIBLE);
                    holder.tv_message.setVisibility(View.GONE);
                    holder.emoji.setImageDrawable(YourApplication.getInstance().getResources().getDrawable(SportUtils.getEmojiRes(data.getContent())));
                } else {
                    holder.ll_emoji.setVisibility(View.GONE);
                    holder.tv_message.setVisibility(View.VISIBLE);
                    holder.tv_message.setText(data.getContent());
                }
                holder.roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemHeadClick(v, position);
                    }
                });
                // For the user's own messages a plain tap on the text goes to onItemLongSelfClick,
                // while star messages use a long press routed to onItemLongClick.
                holder.tv_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemLongSelfClick(v, position);
                    }
                });
                break;
            case TYPE_STAR:
                holder.tv_message.setText(data.getContent());
                if(data.getHead() != null){
                    Glide.with(YourApplication.getInstance()).load(data.getHead()).into(holder.roundImageView);
                }else {
                    Glide.with(YourApplication.getInstance()).load((String) null).into(holder.roundImageView);
                }
                // The like bar appears only when isLike is 1. Inside it, an isTooLike of 1 shows
                // the filled red heart, and any other value shows the outline heart.
                if (data.getIsLike() != null && data.getIsLike() == 1) {
                    holder.ll_container.setVisibility(View.VISIBLE);
                    if (data.getIsTooLike() == 1) {
                        holder.image_comment.setImageDrawable(YourApplication.getInstance().getResources().getDrawable(R.mipmap.icon_love_red));
                    } else {
                        holder.image_comment.setImageDrawable(YourApplication.getInstance().getResources().getDrawable(R.mipmap.icon_hart));
                    }
                } else {
                    holder.ll_container.setVisibility(View.GONE);
                }

                holder.tv_message.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onItemClickListener.onItemLongClick(v, position);
                        // Returning false leaves the long press unconsumed, so the view's own
                        // long-press handling still runs.
                        return false;
                    }
                });

                // The heart icon reports to onItemLickClick and the message icon to
                // onItemCommentClick.
                holder.image_comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemLickClick(v, position);
                    }
                });
                holder.image_message.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemCommentClick(v, position);
                    }
                });
                holder.roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemHeadClick(v, position);
                    }
                });
                break;
            case TYPE_IMAGE:
                // For image rows the content field is what Glide loads as the picture, and tapping
                // the picture reports to onItemBigImageClick.
                Glide.with(YourApplication.getInstance()).load(data.getContent()).into(holder.image);
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemBigImageClick(v,position);
                    }
                });
                if(data.getHead() != null){
                    Glide.with(YourApplication.getInstance()).load(data.getHead()).into(holder.roundImageView);
                }else {
                    Glide.with(YourApplication.getInstance()).load((String) null).into(holder.roundImageView);
                }
                holder.roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemHeadClick(v, position);
                    }
                });
                break;
            // Reply rows bind the message the same way as a self row and then add the quoted reply
            // text in tv_reply; only the avatar tap is wired here.
            case REPLY_IDOU:
                holder.tv_message.setText(data.getContent());
                if(data.getHead() != null && !StringUtil.isEmpty(data.getHead())){
                    Glide.with(YourApplication.getInstance()).load(data.getHead()).into(holder.roundImageView);
                }else {
                    Glide.with(YourApplication.getInstance()).load((String) null).into(holder.roundImageView);
                }
                if (SportUtils.getEmojiRes(data.getContent()) != -1) {
                    holder.ll_emoji.setVisibility(View.VISIBLE);
                    holder.tv_message.setVisibility(View.GONE);
                    holder.emoji.setImageDrawable(YourApplication.getInstance().getResources().getDrawable(SportUtils.getEmojiRes(data.getContent())));
                } else {
                    holder.ll_emoji.setVisibility(View.GONE);
                    holder.tv_message.setVisibility(View.VISIBLE);
                    holder.tv_message.setText(data.getContent());
                }
                holder.tv_reply.setText(data.getReplyContent());
                holder.roundImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemHeadClick(v, position);
                    }
                });
                break;
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView asks for no rows before setList is
        // called.
        return arrayList != null ? arrayList.size() : 0;
    }

    /**
     * Looks up every view id used by any row kind in whichever layout was inflated. findViewById
     * returns null for ids absent from that layout, so which fields are set depends on the row
     * kind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_message;
        LinearLayout ll_emoji;
        ImageView emoji;
        LinearLayout ll_container;
        ImageView image;
        RoundedImageView roundImageView;
        RelativeLayout rl_container;
        ImageView image_comment;
        ImageView image_message;
        TextView tv_reply;
        LottieAnimationView view_lottie;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_message = itemView.findViewById(R.id.tv_message);
            ll_emoji = itemView.findViewById(R.id.ll_emoji);
            emoji = itemView.findViewById(R.id.image_emoji);
            //点赞
            ll_container = itemView.findViewById(R.id.ll_container);
            image = itemView.findViewById(R.id.image);
            roundImageView = itemView.findViewById(R.id.roundImageView);
            rl_container = itemView.findViewById(R.id.rl_container);
            image_comment = itemView.findViewById(R.id.image_comment);
            image_message = itemView.findViewById(R.id.image_message);
            tv_reply = itemView.findViewById(R.id.tv_reply);
        }
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Each callback receives the tapped view and the position captured at bind time, which indexes
     * the list given to setList.
     */
    public interface OnItemClickListener {
        void onItemLikeClick(View view, int pos);

        void onItemLickClick(View view, int pos);

        void onItemCommentClick(View view, int pos);

        void onItemLongClick(View view, int pos);

        void onItemLongSelfClick(View view, int pos);

        void onItemHeadClick(View view, int pos);

        void onItemBigImageClick(View view, int pos);
    }


}
