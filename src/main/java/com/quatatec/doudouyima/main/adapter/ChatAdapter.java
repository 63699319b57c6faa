/*
 * Binds chat messages to rows of a RecyclerView, choosing a layout and a binding branch from each
 * message's custom type code. convert is the centre: for each bound position it may first ask the
 * listener to load older messages, then fills text, avatars, images, timestamps, share and comment
 * badges, and click handlers for that row type. Image rows go through loadImageView. It tracks
 * pending image URLs in loadImageList so that a scroll-to-bottom requested through
 * needScrollToBottom runs only after the last pending image has finished. Click and share actions
 * go to the two listener interfaces set from outside.
 */
package com.quatatec.doudouyima.main.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatPortraitClickListener;
import com.quatatec.doudouyima.listener.OnCommentClickListener;
import com.quatatec.doudouyima.listener.UpFetchListener;
import com.quatatec.doudouyima.module.main.bean.MessageEntity;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.main.widget.cutomerView.MsgView;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天界面适配器
 */

public class ChatAdapter extends MultiRecyclerAdapter<MessageEntity> {

    /**
     * Receives comment and share taps from setShareAndCommentShow; null means taps are ignored.
     */
    private OnCommentClickListener onCommentClickListener;

    /**
     * Receives avatar, image, long-press, upload, create and plant-tree actions from convert;
     * every callback checks it for null first.
     */
    private OnChatPortraitClickListener onChatPortraitClickListener;

    private final FragmentActivity context;

    private UpFetchListener upFetchListener;

    /**
     * Neither flag is changed by this class except through its setters, so the caller must set
     * mUpFetching to true while a fetch runs and reset it afterwards, or onUpFetch fires again on
     * every rebind near the top.
     */
    private boolean mUpFetchEnable;

    private boolean mUpFetching;

    /**
     * Read and cleared only in finishLoad, so a request made while no image load is pending waits
     * until some later image load finishes.
     */
    private boolean isNeedScrollToBottom;//是否需要滚动到底部

    /**
     * Three animation frames cycled by showImageLoadingView; the index is taken modulo 3.
     */
    int[] loadIcon = new int[]{R.mipmap.icon_dot_one,R.mipmap.icon_dot_two,R.mipmap.icon_dot_three};

    /**
     * Binding any position at or below this value (0 or 1) triggers an up-fetch.
     */
    private int mStartUpFetchPosition = 1;

    private String starName;

    private String headUrl;

    /**
     * Compared with "1" in setTreeInfo; "1" picks the male left body and any other value,
     * including null, picks the female one.
     */
    private String gender = "1";

    /**
     * Built lazily on the first loadImageView call and shared as the base for every later image
     * request.
     */
    private RequestOptions mOptions = null;

    private RecyclerView recyclerView;//列表

    /**
     * Holds only the most recent animatable image drawable started by maybeUpdateAnimatable.
     */
    private Animatable animatable;

    /**
     * One entry per started image load, removed once when that load succeeds, fails or is cleared;
     * duplicate URLs appear once per load, and List.remove takes out a single occurrence.
     */
    private List<String> loadImageList = new ArrayList<>();//加载中图片list

    /**
     * Leaves recyclerView and headUrl null, so headUrl must come from setHeadUrl, and scrolling
     * needs the other constructor's RecyclerView.
     */
    public ChatAdapter(FragmentActivity context) {
        super(context);
        this.context = context;
    }

    /**
     * Stores the RecyclerView used for scrolling after animations and image loads, and the other
     * side's avatar URL used for left-hand rows.
     */
    public ChatAdapter(FragmentActivity context,RecyclerView recyclerView,List<MessageEntity> dataList,String headUrl) {
        super(context, dataList);
        this.context = context;
        this.recyclerView = recyclerView;
        this.headUrl = headUrl;
    }

    public void setUpFetchListener(UpFetchListener upFetchListener) {
        this.upFetchListener = upFetchListener;
    }

    public boolean isUpFetching() {
        return mUpFetching;
    }

    public void setUpFetching(boolean upFetching) {
        mUpFetching = upFetching;
    }

    public void setUpFetchEnable(boolean upFetch) {
        mUpFetchEnable = upFetch;
    }

    public boolean isUpFetchEnable() {
        return mUpFetchEnable;
    }

    public void setStarName(String starName) {
        this.starName = starName;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setOnCommentClickListener(OnCommentClickListener onCommentClickListener) {
        this.onCommentClickListener = onCommentClickListener;
    }

    public void setOnChatPortraitClickListener(OnChatPortraitClickListener onChatPortraitClickListener) {
        this.onChatPortraitClickListener = onChatPortraitClickListener;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // getItemViewType returns the message's custom type, and this maps it to a row layout; any
        // unlisted type falls back to the left text layout, which convert's default branch then
        // leaves unbound.
        switch (viewType) {
            //视图类型
            case 1212:
                return R.layout.item_right_msg_image;
            case 1213:
                return R.layout.item_left_msg_image;
            case 1214:
                return R.layout.item_right_msg_text;
            case 1215:
                return R.layout.item_left_msg_text;
            case 1216:
                return R.layout.item_left_msg_voice;
            case 1217:
                return R.layout.item_msg_pb;
            case 1219:
                return R.layout.item_left_msg_tree;
            case 1218:
                return R.layout.item_msg_system;
            default:
                return R.layout.item_left_msg_text;
        }
    }

    @Override
    public int getItemViewType(int position, MessageEntity itemData) {
        // Must return the same code that convert switches on, so each row's layout and binding
        // branch agree.
        return itemData.getCustomerMessageType();
    }

    /**
     * Runs on every bind, so it fires whenever row 0 or 1 is bound while up-fetch is enabled and
     * not already in progress; for example binding position 1 with mStartUpFetchPosition 1 calls
     * onUpFetch.
     */
    private void autoUpFetch(int positions) {
        if (!isUpFetchEnable() || isUpFetching()) {
            return;
        }

        if (positions <= mStartUpFetchPosition) {
            if (upFetchListener != null) {
                upFetchListener.onUpFetch();
            }
        }
    }

    @Override
    public void convert(final CommonViewHolder holder, MessageEntity itemData, int position) {
        // 自动上拉加载回调
        autoUpFetch(position);

        // Holders are recycled across messages of the same type, so each branch sets visibility
        // and listeners in both directions rather than only when a feature is present.
        switch (itemData.getCustomerMessageType()) {
            //自动提示
            case 1217:
                holder.setText(R.id.main_tv_conversation_content, itemData.getContent());
                break;

            //系统消息
            case 1218:
                //提示类型(1是普通提示，其他是第一次进创作机器人)
                if(itemData.getMessageTips() == 1){
                    // The two tip layouts share one row; exactly one is made visible so a recycled
                    // row never shows both.
                    holder.getView(R.id.layout_tips_normal).setVisibility(View.VISIBLE);
                    holder.getView(R.id.layout_first_robot_tips).setVisibility(View.GONE);
                    holder.setText(R.id.main_tv_conversation_content, itemData.getContent());
                }else{
                    //第一次进创作机器人
                    holder.getView(R.id.layout_tips_normal).setVisibility(View.GONE);
                    holder.getView(R.id.layout_first_robot_tips).setVisibility(View.VISIBLE);
                    // Fills the string resource with starName; if setStarName was never called,
                    // String.format writes "null" in its place.
                    holder.setText(R.id.robot_tips_content,String.format(context.getResources().getString(R.string.text_chat_tips_robot),starName));
                    // The create button reports through onLongClick with the item and its
                    // position, the same callback used for long presses.
                    holder.setOnClickListener(R.id.text_create,view -> {
                        if (onChatPortraitClickListener != null) {
                            onChatPortraitClickListener.onLongClick(itemData,position);
                        }
                    });
                }
                break;

            //左边图片消息
            case 1213:
                // 加载loading
                showImageLoadingView(holder.getImageView(R.id.icon_loading),
                        (RelativeLayout) holder.getView(R.id.layout_image),itemData);
                // 加载头像
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(headUrl, 150),
                        holder.getImageView(R.id.main_iv_conversation_avatar),R.mipmap.logo);
                // 加载图片
                holder.getImageView(R.id.image_msg_left).setImageResource(R.mipmap.image_chat_default);
                // The default image is set first so a recycled row does not show the previous
                // message's picture while the new one loads; left images are always rounded.
                loadImageView(holder.getImageView(R.id.image_msg_left),itemData.getContent(),true);

                // 加载评论和分享
                final MsgView mImageComment = (MsgView) holder.getView(R.id.text_comment_number);
                final ImageView mImageShare = (ImageView) holder.getView(R.id.icon_share);
                FrameLayout mLayoutImageComment = (FrameLayout) holder.getView(R.id.layout_comment_number);
                FrameLayout mLayoutImageShare = (FrameLayout) holder.getView(R.id.layout_share);
                // false selects the image anchor (image_msg_left) when the share button sits next
                // to the content.
                setShareAndCommentShow(mImageComment,mImageShare,mLayoutImageComment,mLayoutImageShare,itemData,position,false);

                holder.setOnClickListener(R.id.image_msg_left,view -> {
                    if(onChatPortraitClickListener != null){
                        onChatPortraitClickListener.onChatImageClick(itemData.getContent(),true,itemData.getComposerUserId());
                    }
                });

                //头像点击
                holder.setOnClickListener(R.id.rl_avatar,view -> {
                    if(onChatPortraitClickListener != null){
                        onChatPortraitClickListener.onLeftPortraitClick();
                    }
                });

                //长按
                holder.getView(R.id.image_msg_left).setOnLongClickListener(view -> {
                    if (onChatPortraitClickListener != null) {
                        onChatPortraitClickListener.onLongClick(itemData,position);
                        return true;
                    }else{
                        return false;
                    }
                });

                // 加载时间
                if (TextUtils.isEmpty(itemData.getShowTime())) {
                    holder.getView(R.id.main_tv_conversation_time).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.main_tv_conversation_time).setVisibility(View.VISIBLE);
                    holder.setText(R.id.main_tv_conversation_time, itemData.getShowTime());
                }
                break;

            //右边图片消息
            case 1212:
                // For the two listed message types the image view is emptied instead of given the
                // default picture, and the loaded image keeps square corners.
                boolean isNeedRadius = true;
                if("1000102".equals(itemData.getMessageType()) || "1000103".equals(itemData.getMessageType())){
                    holder.getImageView(R.id.image_msg_right).setImageDrawable(null);
                    isNeedRadius = false;
                }else{
                    holder.getImageView(R.id.image_msg_right).setImageResource(R.mipmap.image_chat_default);
                }
                // 加载图片
                loadImageView(holder.getImageView(R.id.image_msg_right),itemData.getContent(),isNeedRadius);
                // 加载头像
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(UserManager.getInstance().getAvatar(), 150),
                        holder.getImageView(R.id.main_iv_conversation_avatar));

                //头像点击
                holder.setOnClickListener(R.id.rl_avatar,view -> {
                    if(onChatPortraitClickListener != null){
                        onChatPortraitClickListener.onRightPortraitClick();
                    }
                });

                //查看图片
                if(itemData.isCanPreview()){
                    holder.setOnClickListener(R.id.image_msg_right,view -> {
                        if(onChatPortraitClickListener != null){
                            onChatPortraitClickListener.onChatImageClick(itemData.getContent(),false,"");
                        }
                    });
                }else {
                    // Clearing the listener matters because a recycled holder would otherwise keep
                    // a preview click from an earlier previewable message.
                    holder.setOnClickListener(R.id.image_msg_right,null);
                }

                // 加载时间
                if (TextUtils.isEmpty(itemData.getShowTime())) {
                    holder.getView(R.id.main_tv_conversation_time).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.main_tv_conversation_time).setVisibility(View.VISIBLE);
                    holder.setText(R.id.main_tv_conversation_time, itemData.getShowTime());
                }
                break;

            //左边文字消息
            case 1215:
                TextView textView = holder.getTextView(R.id.left_conversation_content);
                //是否显示分享&评论
                if(itemData.isShowComment() || itemData.isShowShare()){
                    // A different bubble background is used whenever a share or comment button
                    // will be attached beside the text.
                    textView.setBackgroundResource(R.drawable.bg_chat_item_comment_single);
                }else{
                    textView.setBackgroundResource(R.drawable.bg_chat_content_left);
                }

                // 加载文字
                holder.setText(R.id.left_conversation_content,itemData.getContent());

                //加载头像
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(headUrl, 150),
                        holder.getImageView(R.id.main_iv_conversation_avatar),R.mipmap.logo);

                // 加载loading
                showImageLoadingView(holder.getImageView(R.id.icon_loading),
                        (RelativeLayout) holder.getView(R.id.layout_text_container),itemData);

                // 加载评论和分享
                final MsgView mCommentView = (MsgView) holder.getView(R.id.text_comment_number);
                FrameLayout mLayoutComment = (FrameLayout) holder.getView(R.id.layout_comment_number);
                FrameLayout mLayoutShare = (FrameLayout) holder.getView(R.id.layout_share);
                ImageView mIconShare = (ImageView) holder.getView(R.id.icon_share);
                //是否显示上传图片按钮 是否显示创作按钮
                if(TextUtils.equals(context.getResources().getString(R.string.item_chat_no_check_photo),itemData.getContent())){
                    holder.getView(R.id.text_upload_photo).setVisibility(View.VISIBLE);
                    holder.setText(R.id.text_upload_photo,"上传图片");
                    holder.setOnClickListener(R.id.text_upload_photo,view -> {
                        if (onChatPortraitClickListener != null) {
                            onChatPortraitClickListener.onLongClick(itemData,position);
                        }
                    });
                }else{
                    //创作语料按钮
                    if(!TextUtils.isEmpty(itemData.getThirdRobot())){
                        holder.getView(R.id.text_upload_photo).setVisibility(View.VISIBLE);
                        holder.setText(R.id.text_upload_photo,"创作语料");
                        holder.setOnClickListener(R.id.text_upload_photo,view -> {
                            if (onChatPortraitClickListener != null) {
                                onChatPortraitClickListener.onLongClick(itemData,position);
                            }
                        });
                    }else{
                        // Hidden explicitly so a recycled row does not keep a button from a
                        // previous message.
                        holder.getView(R.id.text_upload_photo).setVisibility(View.GONE);
                    }
                }
                // true selects the text anchor for the share button; with a third-party robot
                // present it is instead anchored to the upload button and hidden.
                setShareAndCommentShow(mCommentView,mIconShare,mLayoutComment,mLayoutShare,itemData,position,true);

                //头像点击
                holder.setOnClickListener(R.id.rl_avatar,view -> {
                    if(onChatPortraitClickListener != null){
                        onChatPortraitClickListener.onLeftPortraitClick();
                    }
                });

                //长按
                holder.getView(R.id.left_conversation_content).setOnLongClickListener(view -> {
                    if (onChatPortraitClickListener != null) {
                        onChatPortraitClickListener.onLongClick(itemData,position);
                        return true;
                    }else{
                        return false;
                    }
                });

                // 加载时间
                if (TextUtils.isEmpty(itemData.getShowTime())) {
                    holder.getView(R.id.main_tv_conversation_time).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.main_tv_conversation_time).setVisibility(View.VISIBLE);
                    holder.setText(R.id.main_tv_conversation_time, itemData.getShowTime());
                }
                break;

            //右边文字消息
            case 1214:
                String content = itemData.getContent();
                holder.setText(R.id.main_tv_conversation_content, content);
                // 加载头像
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(UserManager.getInstance().getAvatar(), 150),
                        holder.getImageView(R.id.main_iv_conversation_avatar));

                //头像点击
                holder.setOnClickListener(R.id.main_iv_conversation_avatar,view -> {
                    if(onChatPortraitClickListener != null){
                        onChatPortraitClickListener.onRightPortraitClick();
                    }
                });
                holder.setOnClickListener(R.id.rl_avatar,view -> {
                    if(onChatPortraitClickListener != null){
                        onChatPortraitClickListener.onRightPortraitClick();
                    }
                });
                // 加载时间
                if (TextUtils.isEmpty(itemData.getShowTime())) {
                    holder.getView(R.id.main_tv_conversation_time).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.main_tv_conversation_time).setVisibility(View.VISIBLE);
                    holder.setText(R.id.main_tv_conversation_time, itemData.getShowTime());
                }
                break;

            //种树
            case 1219:
                holder.setText(R.id.text_conversation_content,itemData.getContent());
                // 加载头像
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(headUrl, 150),
                        holder.getImageView(R.id.main_iv_conversation_avatar),R.mipmap.logo);
                //获取右边头像（用户）
                String rightHead = UserManager.getInstance().getAvatar();
                ImageLoader.displayCircleImage(headUrl,holder.getImageView(R.id.image_left_portrait),R.mipmap.logo);
                ImageLoader.displayCircleImage(rightHead,holder.getImageView(R.id.image_right_portrait),R.mipmap.logo);
                //种树人物背景
                setTreeInfo(holder.getImageView(R.id.image_left_body),holder.getImageView(R.id.image_right_body));
                //点击种树
                holder.setOnClickListener(R.id.text_plant,view -> {
                    if(onChatPortraitClickListener != null){
                        onChatPortraitClickListener.onPlantTreeClick(itemData);
                    }
                });
                //头像点击
                holder.setOnClickListener(R.id.rl_avatar,view -> {
                    if(onChatPortraitClickListener != null){
                        onChatPortraitClickListener.onLeftPortraitClick();
                    }
                });
                break;
            default:
                break;
        }

    }

    /**
     * Picks body images for both sides of the tree scene: the left side from the stored gender
     * string, the right side from the current user's gender.
     */
    public void setTreeInfo(ImageView imgLeft,ImageView imgRight){
        boolean starIsMale = "1".equals(gender);
        if(starIsMale){
            imgLeft.setImageResource(R.mipmap.image_left_body_male);
        }else{
            imgLeft.setImageResource(R.mipmap.image_left_body_female);
        }
        boolean male = UserManager.getInstance().isMale();
        if(male){
            imgRight.setImageResource(R.mipmap.image_right_body_male);
        }else{
            imgRight.setImageResource(R.mipmap.image_right_body_female);
        }
    }

    /**
     * 设置显示是否需要分享评论的view
     * @param layoutComment     评论数量view
     * @param layoutShare       分享图标
     * @param mLayoutComment    整个评论布局
     * @param mLayoutShare      整个分享布局
     * @param itemData          数据源
     * @param isTextView        文字左边消息还是图片  因为分享按钮挨着内容 所以需要leftId不同
     */
    private void setShareAndCommentShow(final MsgView layoutComment,final ImageView layoutShare,final FrameLayout mLayoutComment,final FrameLayout mLayoutShare,
                                        final MessageEntity itemData,final  int position,boolean isTextView){
        //是否显示评论
        if(itemData.isShowComment()){
            // Shown before the count is set so the badge is visible whenever comments are enabled.
            mLayoutComment.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(itemData.getCommentNums())){
                // Comment count must be a decimal integer string. An empty value clears the badge.
                layoutComment.setNumber(Integer.valueOf(itemData.getCommentNums()));
            }else{
                layoutComment.setNumber(0);
            }
            //评论按钮点击
            mLayoutComment.setOnClickListener(view -> {
                if(onCommentClickListener != null){
                    onCommentClickListener.onCommentClick(itemData);
                }
            });
        }else{
            mLayoutComment.setVisibility(View.GONE);
        }

        //是否显示分享
        if(itemData.isShowShare()){
            //是否存在第三方机器人
            if(!TextUtils.isEmpty(itemData.getThirdRobot())){
                // addRule replaces any earlier RIGHT_OF anchor on these shared layout params, so
                // each branch re-anchors the share layout and resets its margin.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutShare.getLayoutParams();
                layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.text_upload_photo);
                layoutParams.leftMargin = DisplayUtils.dp2px(1);
                // With a third-party robot the share layout is anchored to the upload button but
                // kept hidden; its click listener is still attached below.
                mLayoutShare.setVisibility(View.GONE);
            }else{
                //是否显示评论
                if(!itemData.isShowComment() ){
                    //重置布局margin
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutShare.getLayoutParams();
                    //添加到内容右边
                    if(isTextView){
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_conversation_content);
                    }else{
                        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.image_msg_left);
                    }
                    // A negative margin pulls the share button 8dp back over the content's edge
                    // when no comment badge sits between them.
                    layoutParams.leftMargin = DisplayUtils.dp2px(-8);
                    mLayoutShare.setVisibility(View.VISIBLE);
                }else{
                    //重置布局margin
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutShare.getLayoutParams();
                    //添加到评论右边
                    layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.layout_comment_number);
                    // When the comment badge is visible, the share button follows it with a 1dp
                    // gap.
                    layoutParams.leftMargin = DisplayUtils.dp2px(1);
                    mLayoutShare.setVisibility(View.VISIBLE);
                }
            }
            //分享按钮点击
            mLayoutShare.setOnClickListener(view -> {
                if(onCommentClickListener != null){
                    onCommentClickListener.onShareClick(itemData,position);
                }
            });
        }else{
            // Hiding it covers recycled rows that showed a share button for an earlier message.
            mLayoutShare.setVisibility(View.GONE);
        }

    }

    /**
     * 加载图片moudle
     * @param isNeedRadius  是否需要圆角 （true:需要 false:不需要）
     */
    private void loadImageView(final ImageView imageView,final String url,final boolean isNeedRadius) {

        // Base options are built on the first call and reused; rounding is chosen per call. The
        // timeout is 10 * 1000 ms = 10 s, and the corner radius is 10dp.
        if (mOptions == null) {
            // Timeout 10 * 1000 ms (10 s); the default chat picture serves both as placeholder and
            // as error image.
            mOptions = new RequestOptions()
                    .timeout(10 * 1000)
                    .placeholder(R.mipmap.image_chat_default)
                    .error(R.mipmap.image_chat_default);
        }
        RequestOptions options = mOptions;
        //是否需要圆角
        if(isNeedRadius){
            // clone() keeps the shared base options unchanged, so rounded corners apply to this
            // request only.
            options = mOptions.clone().transform(new RoundedCorners(DisplayUtils.dp2px(10)));
        }
        // Recorded before the load starts so finishLoad can tell when no images remain pending.
        loadImageList.add(url);
        SimpleTarget<Drawable> imageTarget = new SimpleTarget<Drawable>() {
            // Guards finishLoad so a target that first succeeds and is later cleared removes its
            // URL only once.
            private boolean finished;

            // After the last pending URL is removed, a pending scroll request is consumed and the
            // list scrolls to the bottom once.
            private void finishLoad() {
                if (finished) {
                    return;
                }
                finished = true;
                loadImageList.remove(url);
                if(isNeedScrollToBottom && loadImageList.size() == 0){
                    isNeedScrollToBottom = false;
                    scrollToBottom();
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                finishLoad();
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                // Reached when a recycled view starts a new load and the previous target is
                // cleared below, so its URL still leaves the pending list.
                finishLoad();
            }
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // The drawable is set directly because a custom target replaces Glide's own view
                // handling.
                imageView.setImageDrawable(resource);
                maybeUpdateAnimatable(resource);

                int imageViewWidth;  // 显示宽
                int imageViewHeight;  // 显示高
                // Example: a 200x100 image becomes 260x130; with a 180dp cap of 360 px on a 2x
                // screen, width stays 260 and height is 260 * 0.5 = 130.
                int dyWidth = (int) (resource.getIntrinsicWidth() * 1.3f); //图片宽度放大1.3倍
                int dyHeight = (int) (resource.getIntrinsicHeight() * 1.3f); //图片高度放大1.3倍

                // 缩放比例
                float scaleY = (float) dyHeight/dyWidth;

                int maxWidth = DisplayUtils.dp2px(180);

                // 是否超出最大宽度
                if(dyWidth > maxWidth){
                    imageViewWidth = maxWidth;
                }else{
                    imageViewWidth = dyWidth;
                }

                imageViewHeight = (int) (imageViewWidth * scaleY);

                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = imageViewHeight;
                params.width = imageViewWidth;
                finishLoad();
            }
        };

        // The previous target is stored on the view under a tag key; clearing it stops an old
        // request from writing into a recycled view. Right-hand image views use the same key.
        Object previousTarget = imageView.getTag(R.id.image_msg_left);
        if (previousTarget instanceof SimpleTarget) {
            Glide.with(context).clear((SimpleTarget<?>) previousTarget);
        }
        imageView.setTag(R.id.image_msg_left, imageTarget);

        // Requests a 360-size variant of the URL from ImageUtils rather than the original.
        Glide.with(context).asDrawable()
                .load(ImageUtils.resizeImageUrl(url, 360))
                .apply(options)
                .into(imageTarget);



    }

    /**
     * Starts animated drawables as soon as they arrive; a non-animated image drops the reference
     * to the last one.
     */
    private void maybeUpdateAnimatable(@Nullable Drawable resource) {
        if (resource instanceof Animatable) {
            animatable = (Animatable) resource;
            animatable.start();
        } else {
            animatable = null;
        }
    }

    /**
     * 刷新是显示加载中
     * @param imageView 加载loading view
     * @param layoutImage 图片内容
     * @param dataBean 数据源
     */
    private void showImageLoadingView(final ImageView imageView,final RelativeLayout layoutImage,final MessageEntity dataBean){
        // The flag is cleared first so rebinding the same message shows the content directly
        // instead of replaying the animation.
        if(dataBean.isShowAnimation()){
            dataBean.setShowAnimation(false);
            layoutImage.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            //开始加载创建中动画效果
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0,3).setDuration(500);
            valueAnimator.setRepeatCount(2);
            valueAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                int resId = loadIcon[value % 3];
                imageView.setImageResource(resId);
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The row may have grown when the content appeared, so the list is scrolled to
                    // the last item again.
                    imageView.setVisibility(View.GONE);
                    layoutImage.setVisibility(View.VISIBLE);
                    //动画结束后在刷新一次，防止未滚动到底部
                    if (recyclerView != null && getItemCount() > 0) {
                        recyclerView.scrollToPosition(getItemCount() - 1);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();
        }else{
            imageView.setVisibility(View.GONE);
            layoutImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 需要滚动到底部
     */
    public void needScrollToBottom(){
        // Consumed by finishLoad only when loadImageList becomes empty.
        this.isNeedScrollToBottom = true;
    }

    /**
     * 不需要滚到底部
     */
    public void removeScrollToBottom(){
        this.isNeedScrollToBottom = false;
    }

    /**
     * 滚动到底部
     */
    public void scrollToBottom(){
        // Depends on the RecyclerView from the four-argument constructor and casts its layout
        // manager to LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int lastPosition = getItemCount() - 1;
        // With a single item lastPosition is 0 and no scroll happens; an empty list gives -1 and
        // is skipped too.
        if (lastPosition > 0) {
            layoutManager.scrollToPositionWithOffset(lastPosition, 0);
        }
    }

}
