/*
 * Binds chat messages to the rows of a multi-type recycler list. getItemViewType picks a view type
 * for each message from its date, reply, isadd and type fields, falling back to the message
 * source. getLayoutResId turns that view type into a layout, and convert fills the inflated row by
 * testing the same fields again, so each branch finds the views its layout holds. Image and video
 * rows are resized once their bitmap loads. Voice rows keep playback state on the message object
 * and a listened flag in SPUtils, and clicks are forwarded to the OnItemClickListener set on the
 * adapter.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.imageloader.core.ImageLoaderOptions;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.app.YourApplication;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.utils.PlayVoiceManager;
import com.quatatec.doudouyima.utils.SportUtils;
import com.quatatec.doudouyima.utils.StringUtil;

import java.util.ArrayList;

public class ChatRecordAdapter extends MultiRecyclerAdapter<ChatMessageBean.DataBean.Data> {

    private final String TAG = getClass().getSimpleName();
    /**
     * View-type values returned by getItemViewType and tested in getLayoutResId; text messages
     * reuse the raw source value, so TYPE_STAR and TYPE_SELF line up with source values 0 and 1.
     */
    private final int TYPE_STAR = 0;
    private final int TYPE_SELF = 1;
    private final int TYPE_IMAGE = 2;
    private final int TYPE_ANIMATION = 4;
    private final int REPLY_IDOU = 3;
    private final int TYPE_DATE = 5;
    private final int TYPE_VOICE_STAR = 6;
    private final int TYPE_TIP_STAR = 7;
    private final int TYPE_VIDEO_STAR = 8;
    /**
     * Values of the message's type field; a null type, or any value not listed here, is bound as a
     * text message.
     */
    private final int CONTENT_TYPE_TEXT = 0;
    private final int CONTENT_TYPE_IMG = 1;
    private final int CONTENT_TYPE_VOICE = 2;
    private final int CONTENT_TYPE_TOOLTIP = 3;
    private final int CONTENT_TYPE_VIDEO = 4;
    private ArrayList<ChatMessageBean.DataBean.Data> arrayList;

    public ChatRecordAdapter(Context mContext, ArrayList list) {
        super(mContext, list);
        this.arrayList = list;
    }

    @Override
    public int getItemViewType(int position, ChatMessageBean.DataBean.Data info) {
        if (!StringUtil.isEmpty(info.getDate())) {
            return TYPE_DATE;
        }
        if (!StringUtil.isEmpty(info.getReplyContent()) && !StringUtil.isEmpty(info.getContent())) {
            return REPLY_IDOU;
        }
        if (info.isIsadd()) {
            return TYPE_ANIMATION;
        }
        if (info.getType() != null && info.getType() == CONTENT_TYPE_IMG) {
            return TYPE_IMAGE;
        }
        if (info.getType() != null && info.getType() == CONTENT_TYPE_VOICE) {
            return TYPE_VOICE_STAR;
        }

        if (info.getType() != null && info.getType() == CONTENT_TYPE_TOOLTIP) {
            return TYPE_TIP_STAR;
        }

        if (info.getType() != null && info.getType() == CONTENT_TYPE_VIDEO) {
            return TYPE_VIDEO_STAR;
        }
        // Text messages return their source unchanged, so source 0 gives the star layout and 1 the
        // self layout.
        return info.getSource();
    }

    @Override
    public void convert(CommonViewHolder holder, ChatMessageBean.DataBean.Data data, int position) {
        // A null type is mapped to -1, which matches none of the content types, so such rows reach
        // the final text branch.
        int type = data.getType() == null ? -1 : data.getType();
        int source = data.getSource();
        // Animation rows are handled first and return early, so none of the date, reply or type
        // handling below runs for them.
        if (data.isIsadd()) {
            RoundedImageView image = holder.getView(R.id.roundImageView);
            LottieAnimationView lottieAnimationView = holder.getView(R.id.view_lottie);
            lottieAnimationView.setVisibility(View.VISIBLE);
            // With a null head the animation is still shown, but no avatar is loaded.
            if (data.getHead() == null) return;
            if (!StringUtil.isEmpty(data.getHead())) {
                Glide.with(YourApplication.getInstance()).load(data.getHead()).centerCrop().into(image);
            }
            return;
        }
        if (!StringUtil.isEmpty(data.getDate())) { //showdata
            holder.getTextView(R.id.tv_date).setText(data.getDate());
        } else {
            // The type chain below is not an else of this block, so it also runs for reply rows
            // after the reply text and avatar are bound.
            if (!StringUtil.isEmpty(data.getReplyContent()) && !StringUtil.isEmpty(data.getContent())) {
                RoundedImageView roundedImageView = holder.getView(R.id.roundImageView);
                ImageView emojiImage = holder.getView(R.id.image_emoji);
                LinearLayout emojiLl = holder.getView(R.id.ll_emoji);
                TextView messageTv = holder.getView(R.id.tv_message);
                holder.getTextView(R.id.tv_message).setText(data.getContent());

                if (data.getHead() != null && !StringUtil.isEmpty(data.getHead())) {
                    Glide.with(mContext).load(data.getHead()).centerCrop().into(roundedImageView);
                }
                // Both outcomes of the emoji lookup leave the emoji views hidden and the message
                // text visible with the content.
                int emojiRes = SportUtils.getEmojiRes(data.getContent());
                if (emojiRes != -1) {
                    emojiLl.setVisibility(View.GONE);
                    messageTv.setVisibility(View.GONE);
                    emojiImage.setVisibility(View.GONE);
                    messageTv.setVisibility(View.VISIBLE);
                    messageTv.setText(data.getContent());
                } else {
                    emojiLl.setVisibility(View.GONE);
                    messageTv.setVisibility(View.VISIBLE);
                    emojiImage.setVisibility(View.GONE);
                    messageTv.setText(data.getContent());
                }
            }
            // Image rows from any source are bound as images.
            if (type == CONTENT_TYPE_IMG) {
                RoundedImageView image = holder.getView(R.id.roundImageView);
                ImageView senImg = holder.getView(R.id.image);
                // The click passes only the position, so the listener looks the message up itself.
                senImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemBigImageClick(v, position);
                    }
                });
                Glide.with(mContext).load(data.getHead()).centerCrop().into(image);

                //加载聊天图片
                senImg.setTag(R.id.image, data);
                // The bitmap is loaded here only to read its size; the picture shown on screen
                // comes from ImageLoader below.
                Glide.with(mContext)
                        .asBitmap()
                        .load(data.getContent())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // If the holder was recycled for another message before the bitmap
                                // arrived, the tag no longer matches and the stale size is
                                // ignored.
                                if (senImg.getTag(R.id.image) != data) return;
                                ViewGroup.LayoutParams layoutParams = senImg.getLayoutParams();

                                //对长图有所适配
                                if (width * 1.2f < height) {
                                    layoutParams.width = DisplayUtils.dp2px(140);
                                    layoutParams.height = DisplayUtils.dp2px(190);
                                    senImg.setLayoutParams(layoutParams);
                                } else {
                                    layoutParams.width = DisplayUtils.dp2px(140);
                                    layoutParams.height = DisplayUtils.dp2px(140);
                                    senImg.setLayoutParams(layoutParams);
                                }

                                Log.d("TAG", "height " + height);
                            }


                        });

                // Shows the chat picture with a placeholder and rounded corners, into the view
                // whose size the callback above adjusts.
                ImageLoader.displayImage(senImg, ImageLoaderOptions.create(mContext)
                        .imageUrl(data.getContent())
                        .placeholder(R.drawable.bg_chat_default)
                        .roundImage(6)
                        .cornerPosition(false, true, true, true));

                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemHeadClick(v, position);
                    }
                });

                // The like bar appears only when isLike is exactly 1. isTooLike then picks the
                // filled or the outline heart.
                LinearLayout linearLayout = holder.getView(R.id.ll_container);
                ImageView imageLike = holder.getView(R.id.image_comment);
                if (data.getIsLike() != null && data.getIsLike() == 1) {
                    linearLayout.setVisibility(View.VISIBLE);
                    if (data.getIsTooLike() == 1) {
                        imageLike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_love_red));
                    } else {
                        imageLike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_hart));
                    }
                    imageLike.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemLikeClick(v, position, data);
                        }
                    });
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            } else if (type == CONTENT_TYPE_VOICE) { //语音
                RoundedImageView imageView = holder.getView(R.id.roundImageView);
                if (data.getHead() != null) {
                    Glide.with(YourApplication.getInstance()).load(data.getHead()).centerCrop().into(imageView);
                }
                LinearLayout layVoice = holder.getView(R.id.layVoice);
                TextView tvVoiceTime = holder.getView(R.id.tvVoiceTime);
                // Duration is in whole units that the ratio below treats as seconds, with 60 as
                // the full-width point.
                int fileDuration = data.getFileDuration();
                // Available width is the screen width minus 136 dp of fixed margins.
                int screenWidth = DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(136);
                int maxWidth = DisplayUtils.dp2px(90);
                // 宽度按时长占一分钟的比例计算，不超过可用宽度，不小于最小宽度
                int width = (int) (screenWidth * (fileDuration * 1f / 60 > 1 ? 1 : fileDuration * 1f / 60));
                if (width < maxWidth) {
                    width = maxWidth;
                }
                layVoice.getLayoutParams().width = width;
                tvVoiceTime.setText(fileDuration + "″");
                final View viewDot = holder.getView(R.id.viewDot);

                // The listened flag is stored per message id under the id plus "voice". The red
                // dot stays until the row is tapped once.
                Boolean temp = (Boolean) SPUtils.get(data.getMsgId() + "voice", false);
                if (temp) {
                    viewDot.setVisibility(View.GONE);
                } else {
                    viewDot.setVisibility(View.VISIBLE);
                }

                ImageView lavWave = holder.getView(R.id.lav_wave);
                // The lav_wave drawable must be an AnimationDrawable, or this cast throws; the
                // null checks below only cover a missing drawable.
                AnimationDrawable mWavAnim = (AnimationDrawable) lavWave.getDrawable();
                layVoice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Marks the message as listened before playback starts, so the dot stays
                        // hidden on later binds even if playback fails.
                        SPUtils.put(data.getMsgId() + "voice", true);

                        viewDot.setVisibility(View.GONE);

                        // isPlayVoice lives on the message, not the view. A tap while it is false
                        // starts playback; a tap while it is true asks the manager to stop.
                        if (!data.isPlayVoice) {
                            // Set before the callback fires, so a quick second tap goes to the
                            // stop path instead of starting a second playback.
                            data.isPlayVoice = true;
                            PlayVoiceManager.getInstance().play(data.getContent(), new PlayVoiceManager.OnVoiceCallback() {
                                @Override
                                public void onStart() {
                                    data.isPlayVoice = true;
                                    if (mWavAnim != null) {
                                        mWavAnim.setVisible(true, true);
                                        mWavAnim.start();
                                    }
                                }

                                @Override
                                public void onStop() {
                                    // Stop and completion both clear the flag, so the next tap
                                    // starts the clip again from the beginning.
                                    data.isPlayVoice = false;
                                    if (mWavAnim != null) {
                                        mWavAnim.stop();
                                        mWavAnim.setVisible(true, true);
                                    }
                                }

                                @Override
                                public void onCompletion() {
                                    data.isPlayVoice = false;
                                    if (mWavAnim != null) {
                                        mWavAnim.stop();
                                        mWavAnim.setVisible(true, true);
                                    }
                                }
                            });
                        } else {
                            PlayVoiceManager.getInstance().stopPlayMusic();
                        }
                    }
                });

                // Rebinding a recycled row restarts or stops the wave animation from the message's
                // flag, so the animation follows the message as the row scrolls.
                if (data.isPlayVoice) {
                    if (mWavAnim != null) {
                        mWavAnim.start();
                    }
                } else {
                    if (mWavAnim != null) {
                        mWavAnim.stop();
                    }
                }

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemHeadClick(v, position);
                    }
                });
            } else if (type == CONTENT_TYPE_TOOLTIP) { //提示
                // Tooltip rows only show the content text and have no click handling.
                TextView textView = holder.getView(R.id.tv_tooltip);
                textView.setText(data.getContent());
            } else if (type == CONTENT_TYPE_VIDEO) { //视频
                RoundedImageView image = holder.getView(R.id.roundImageView);
                if (data.getHead() != null) {
                    Glide.with(YourApplication.getInstance()).load(data.getHead()).centerCrop().into(image);
                }
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemHeadClick(v, position);
                    }
                });

                // The video cover opens the video through the listener, which receives the message
                // itself.
                ImageView image_cover = holder.getView(R.id.imageCover);
                image_cover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemVideoClick(v, position, data);
                    }
                });

                //加载视频封面
                image_cover.setTag(R.id.imageCover, data);
                // The content URL is loaded as a bitmap to size the cover; the same 1.2
                // height-to-width threshold picks between 140x190 and 140x140 dp.
                Glide.with(mContext)
                        .asBitmap()
                        .load(data.getContent())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@androidx.annotation.NonNull Bitmap resource, @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                if (image_cover.getTag(R.id.imageCover) != data) return;
                                ViewGroup.LayoutParams layoutParams = image_cover.getLayoutParams();

                                //对长图有所适配
                                if (width * 1.2f < height) {
                                    layoutParams.width = DisplayUtils.dp2px(140);
                                    layoutParams.height = DisplayUtils.dp2px(190);
                                    image_cover.setLayoutParams(layoutParams);
                                } else {
                                    layoutParams.width = DisplayUtils.dp2px(140);
                                    layoutParams.height = DisplayUtils.dp2px(140);
                                    image_cover.setLayoutParams(layoutParams);
                                }

                                Log.d("TAG", "height " + height);
                            }
                        });

                ImageLoader.displayImage(image_cover, ImageLoaderOptions.create(mContext)
                        .imageUrl(data.getContent())
                        .placeholder(R.drawable.bg_chat_default)
                        .roundImage(6)
                        .cornerPosition(false, true, true, true));
            } else {
                RoundedImageView roundedImageView = holder.getView(R.id.roundImageView);
                TextView messageTv = holder.getView(R.id.tv_message);
                // Source 1 is the user's own message. Any other source is bound with the star
                // layout's views below.
                if (data.getSource() == 1) { //mine
                    ImageView emojiImage = holder.getView(R.id.image_emoji);
                    LinearLayout emojiLl = holder.getView(R.id.ll_emoji);

                    messageTv.setText(data.getContent());

                    if (data.getHead() != null && !StringUtil.isEmpty(data.getHead())) {
                        Glide.with(YourApplication.getInstance()).load(data.getHead()).centerCrop().into(roundedImageView);
                    }
                    int emojiRes = SportUtils.getEmojiRes(data.getContent());
                    if (emojiRes == -1) {
                        messageTv.setVisibility(View.GONE);
                        messageTv.setVisibility(View.VISIBLE);
                        messageTv.setText(data.getContent());
                        emojiImage.setVisibility(View.GONE);
                    } else {
                        emojiLl.setVisibility(View.GONE);
                        emojiImage.setVisibility(View.GONE);
                        messageTv.setVisibility(View.VISIBLE);
                        messageTv.setText(data.getContent());
                    }
                    // Passes the avatar view itself rather than the clicked view, which is the
                    // same view here.
                    roundedImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onSelfHeadClick(roundedImageView, position);
                        }
                    });
                } else {//star
                    LottieAnimationView lottieAnimationView = holder.getView(R.id.view_lottie);
                    // Only reached for non-animation rows, since convert returned earlier when
                    // isadd was set.
                    if (data.isIsadd()) {
                        Glide.with(YourApplication.getInstance()).load(data.getHead()).centerCrop().into(roundedImageView);
                        lottieAnimationView.setVisibility(View.VISIBLE);
                        lottieAnimationView.setRepeatCount(1);
                        data.setIsadd(false);
                        lottieAnimationView.setVisibility(View.GONE);
                    }
                    messageTv.setText(data.getContent());
                    // With no link, the text uses the plain color and a tap calls onItemLongClick;
                    // with a link, it uses the link color and a tap calls onItemLinkClick with the
                    // message.
                    if (TextUtils.isEmpty(data.getLinkUrl())) {
                        messageTv.setTextColor(ContextUtils.getContext().getResources().getColor(R.color.color_676970));
                        messageTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener.onItemLongClick(v, position);
                            }
                        });
                    } else {
                        messageTv.setTextColor(ContextUtils.getContext().getResources().getColor(R.color.color_2D67B6));
                        messageTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener.onItemLinkClick(v, position, data);
                            }
                        });
                    }
                    // The avatar is loaded whenever head is non-null, including an empty string,
                    // unlike the self branch, which also requires non-empty text.
                    if (data.getHead() != null) {
                        Glide.with(YourApplication.getInstance()).load(data.getHead()).centerCrop().into(roundedImageView);
                    }
                    roundedImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemHeadClick(v, position);
                        }
                    });

                    LinearLayout linearLayout = holder.getView(R.id.ll_container);
                    ImageView imageLike = holder.getView(R.id.image_comment);

                    ImageView imageMessage = holder.getView(R.id.image_message);
                    // The comment icon is wired on every star text row, whether or not the like
                    // bar is visible.
                    imageMessage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemCommentClick(v, position);
                        }
                    });

                    if (data.getIsLike() != null && data.getIsLike() == 1) {
                        linearLayout.setVisibility(View.VISIBLE);
                        if (data.getIsTooLike() == 1) {
                            imageLike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_love_red));
                        } else {
                            imageLike.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_hart));
                        }
                        imageLike.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onItemClickListener.onItemLikeClick(v, position, data);
                            }
                        });
                    } else {
                        linearLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Click handlers call this listener without a null check, so it must be set before any bound
     * row can be tapped.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Callbacks for row taps. Each receives the adapter position captured at bind time, and some
     * also receive the bound message.
     */
    public interface OnItemClickListener {
        void onItemLongClick(View view, int position);

        void onSelfHeadClick(View view, int position);

        void onItemHeadClick(View view, int position);

        void onItemLikeClick(View view, int position, ChatMessageBean.DataBean.Data data);

        void onItemLinkClick(View view, int position, ChatMessageBean.DataBean.Data data);

        void onItemCommentClick(View view, int position);

        void onItemBigImageClick(View view, int position);

        void onItemVideoClick(View view, int position, ChatMessageBean.DataBean.Data data);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Maps each view type from getItemViewType to its row layout. A value not listed, including
     * any other source number, falls back to the self layout.
     */
    @Override
    public int getLayoutResId(int viewType) {
        if (viewType == TYPE_SELF) {
            return R.layout.item_chat_self;
        } else if (viewType == TYPE_STAR) {
            return R.layout.item_chat_star;
        } else if (viewType == TYPE_IMAGE) {
            return R.layout.item_chat_image;
        } else if (viewType == REPLY_IDOU) {
            return R.layout.item_chat_reply_idou;
        } else if (viewType == TYPE_DATE) {
            return R.layout.item_chat_date;
        } else if (viewType == TYPE_ANIMATION) {
            return R.layout.item_animtion;
        } else if (viewType == TYPE_VOICE_STAR) {
            return R.layout.item_chat_voice;
        } else if (viewType == TYPE_TIP_STAR) {
            return R.layout.item_chat_tooltip;
        } else if (viewType == TYPE_VIDEO_STAR) {
            return R.layout.item_chat_video;
        }
        return R.layout.item_chat_self;
    }
}
