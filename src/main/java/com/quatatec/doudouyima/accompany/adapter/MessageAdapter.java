/*
 * Binds chat messages to three row layouts in a multi-type list. getItemViewType works out a view
 * type from each message's source and type, getLayoutResId maps that type to a layout, and convert
 * works out the same type again to decide which views to fill. Text rows can swap to an emoji
 * picture, image rows load the message content as a picture, and head pictures load through Glide
 * using the inherited context.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.utils.SportUtils;

public class MessageAdapter extends MultiRecyclerAdapter<ChatMessageBean.DataBean.Data> {

    /**
     * Values 0 and 1 must match the message source codes, because getItemViewType returns the
     * source unchanged and convert switches on these constants.
     */
    private final int TYPE_SELF = 1;
    private final int TYPE_STAR = 0;//主播
    private final int TYPE_IMAGE=2;


    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        if (viewType == (TYPE_SELF)) {
            return R.layout.item_chat_self;
        } else if (viewType == TYPE_STAR) {
            return R.layout.item_chat_star;
        }else if (viewType == TYPE_IMAGE) {
            return R.layout.item_chat_image;
        }  else {
            return R.layout.item_chat_self;
        }
    }


    @Override
    public int getItemViewType(int position, ChatMessageBean.DataBean.Data itemData) {

         if (itemData.getType()!=null&&itemData.getSource()!=null&&itemData.getType()==1
                 &&itemData.getSource()==0 ){
            return TYPE_IMAGE;
        }

        // A null source gives TYPE_SELF. Other sources pass through unchanged: source 1 gives
        // TYPE_SELF, and source 0 gives TYPE_STAR.
        return itemData.getSource() != null ? itemData.getSource() : TYPE_SELF;


    }

    @Override
    public void convert(CommonViewHolder holder, ChatMessageBean.DataBean.Data itemData, int position) {

        switch (getItemViewType(position, itemData)) {

            case TYPE_STAR:

                holder.getTextView(R.id.tv_message).setText(itemData.getContent());
                RoundedImageView roundedImageView=(RoundedImageView) holder.getView(R.id.roundImageView);
                // The head image is loaded when a head value is present, and cleared otherwise.
                if (itemData.getHead()!=null){
                    Glide.with(mContext).load(itemData.getHead()).into(roundedImageView);
                }else {
                    Glide.with(mContext).load((String) null).into(roundedImageView);
                }
                // The like container shows only when isLike is exactly 1. Every path sets its
                // visibility, so a recycled row does not keep an earlier state.
                if (itemData.getIsLike()!=null){
                    if(itemData.getIsLike()==1){
                        holder.getView(R.id.ll_container).setVisibility(View.VISIBLE);
                    }else {
                        holder.getView(R.id.ll_container).setVisibility(View.GONE);
                    }

                }else {
                    holder.getView(R.id.ll_container).setVisibility(View.GONE);

                }



                break;
            case TYPE_SELF:
                holder.getTextView(R.id.tv_message).setText(itemData.getContent());
                ImageView emoji=(ImageView) holder.getView(R.id.image_emoji);
                // getEmojiRes returns -1 when the content has no emoji. Otherwise its drawable id
                // replaces the text. Both branches set both visibilities, so a recycled row can
                // switch between emoji and text.
                if (SportUtils.getEmojiRes(itemData.getContent())!=-1){
                    holder.getView(R.id.ll_emoji).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_message).setVisibility(View.GONE);
                    emoji.setImageDrawable(mContext.getResources().getDrawable(SportUtils.getEmojiRes(itemData.getContent())));
                }else {
                    holder.getView(R.id.ll_emoji).setVisibility(View.GONE);
                    holder.getTextView(R.id.tv_message).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.tv_message).setText(itemData.getContent());
                }
                break;
            case TYPE_IMAGE:
                // For image rows, the message content is the source handed to Glide.
                ImageView imageView = holder.getImageView(R.id.image);
                Glide.with(mContext).load(itemData.getContent()).into(imageView);
                RoundedImageView headImage=(RoundedImageView) holder.getView(R.id.roundImageView);
                if (itemData.getHead()!=null){
                    Glide.with(mContext).load(itemData.getHead()).into(headImage);
                }else {
                    Glide.with(mContext).load((String) null).into(headImage);
                }





                break;
        }


    }
}
