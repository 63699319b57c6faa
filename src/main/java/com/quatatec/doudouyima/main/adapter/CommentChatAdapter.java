/*
 * Renders a chat conversation as a recycler list in which each message's customer message type
 * selects both its row layout and how it is bound. Text rows get their content and an avatar.
 * Image rows load the message content as an image URL through Glide, with a shared rounded-corner
 * request option. Once the image is ready, the image view is resized to the drawable's aspect
 * ratio, scaled up by 1.3 and capped in width.
 */
package com.quatatec.doudouyima.main.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.ChatCommentEntity;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import java.util.List;

/***
 *
 * 聊天列表 Adapter
 */

public class CommentChatAdapter extends MultiRecyclerAdapter<ChatCommentEntity.MessageInfosBean> {

    /**
     * Stored separately from the base class context, but the methods shown load images through
     * mContext rather than this field.
     */
    private final FragmentActivity context;

    //图片 圆角 Options
    private RequestOptions mOptions;

    /**
     * Hands the initial message list straight to the base adapter.
     */
    public CommentChatAdapter(FragmentActivity context, List<ChatCommentEntity.MessageInfosBean> dataList) {
        super(context, dataList);
        this.context = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Each customer message type maps to a layout. Types 1212 and 1214 are right-side rows,
        // 1213 and 1216 left-side, 1217 and 1218 use their own layouts.
        switch (viewType) {
            case 1212: //右侧图片
                return R.layout.item_right_msg_image;
            case 1213: //左侧图片
                return R.layout.item_left_msg_image;
            case 1214: //右侧文字
                return R.layout.item_right_msg_text;
            case 1216:  //左侧语音
                return R.layout.item_left_msg_voice;
            case 1217:
                return R.layout.item_msg_pb;
            case 1218:
                return R.layout.item_msg_system;
        }

        // Any type not listed above, including 1215, uses the left text layout. That is why case
        // 1215 below binds left_conversation_content.
        return R.layout.item_left_msg_text;

    }

    @Override
    public int getItemViewType(int position, ChatCommentEntity.MessageInfosBean itemData) {
        // The message's own type code is the view type, so getLayoutResId and convert switch on
        // the same numbers.
        return itemData.getCustomerMessageType();
    }

    @Override
    public void convert(CommonViewHolder holder, ChatCommentEntity.MessageInfosBean itemData, int position) {
        // Only types 1212 to 1215 and 1217 are bound here. Any other type is shown with whatever
        // its inflated layout holds.
        switch (itemData.getCustomerMessageType()) {
            case 1212:
                loadImageView(holder.getImageView(R.id.image_msg_right), itemData.getMessageContent());
                // A right-side image row shows the signed-in user's avatar from UserManager, not
                // the avatar stored on the message.
                ImageLoader.displayImage(UserManager.getInstance().getAvatar(), holder.getImageView(R.id.main_iv_conversation_avatar));
                break;
            case 1213:
                // Left-side avatars are requested at size 150 and fall back to the app logo.
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(itemData.getAvatarUrl(), 150), holder.getImageView(R.id.main_iv_conversation_avatar), R.mipmap.logo);
                loadImageView(holder.getImageView(R.id.image_msg_left), itemData.getMessageContent());
                // Hiding the loading icon and showing the image container is done on every bind.
                // This matters because recycled rows may still have the other state.
                holder.getView(R.id.icon_loading).setVisibility(View.GONE);
                holder.getView(R.id.layout_image).setVisibility(View.VISIBLE);

                break;
            case 1217:
                holder.setText(R.id.main_tv_conversation_content, itemData.getMessageContent());
                break;
            case 1215:
                holder.setText(R.id.left_conversation_content, itemData.getMessageContent());
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(itemData.getAvatarUrl(),150), holder.getImageView(R.id.main_iv_conversation_avatar), R.mipmap.logo);
                break;
            case 1214:
                holder.setText(R.id.main_tv_conversation_content, itemData.getMessageContent());
                // The right text row takes its avatar from the message and passes no fallback
                // image, unlike the left rows.
                ImageLoader.displayImage(ImageUtils.resizeImageUrl(itemData.getAvatarUrl(),150), holder.getImageView(R.id.main_iv_conversation_avatar));
                break;

        }
    }

    /**
     * 加载网络照片
     */
    private void loadImageView(ImageView imageView, String url) {

        // The options are built lazily on the first image load and reused for every later row.
        // They give 10dp rounded corners, full-size decoding and one chat placeholder that is also
        // used on error.
        if (mOptions == null) {
            int size = DisplayUtils.dp2px(10);
            mOptions = new RequestOptions()
                    .transform(new RoundedCorners(size))
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .placeholder(R.mipmap.image_chat_default)
                    .error(R.mipmap.image_chat_default);
        }

        // The URL is resized to 360 before loading. The result is delivered to a custom target so
        // the view can be resized once the real image size is known.
        Glide.with(mContext)
                .asDrawable()
                .apply(mOptions)
                .load(ImageUtils.resizeImageUrl(url, 360))
                .into(new DrawableImageViewTarget(imageView) {
                    @Override
                    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        // Returns before the drawable is set when the view or resource is null,
                        // leaving the placeholder in place.
                        if (imageView == null || resource == null) {
                            return;
                        }
                        // The superclass call puts the drawable into the image view. An animated
                        // GIF is then started explicitly so it plays.
                        super.onResourceReady(resource, transition);
                        if (resource instanceof GifDrawable) {
                            ((GifDrawable) resource).start();
                        }

                        // Worked example: a 200×100 image becomes 260×130, ratio 0.5. With the cap
                        // at 180dp (540px on a 3x screen), the width stays 260 and the height
                        // becomes 130. A 500×1000 image becomes 650×1300, is capped to 540 wide
                        // and gets a height of 1080.
                        int w = (int) (resource.getIntrinsicWidth() * 1.3f);
                        int h = (int) (resource.getIntrinsicHeight() * 1.3f);
                        float sy = (float) h / w;
                        int maxWidth = DisplayUtils.dp2px(180);
                        if (w > maxWidth) {
                            w = maxWidth;
                        }
                        int imageViewHeight = (int) (w * sy);
                        // The computed size is written into the view's existing layout params.
                        ViewGroup.LayoutParams params = imageView.getLayoutParams();
                        params.height = imageViewHeight;
                        params.width = w;

                    }
                });
    }
}
