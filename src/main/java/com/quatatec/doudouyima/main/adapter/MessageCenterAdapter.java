/*
 * Binds one message-centre row for each reply, like or emoji reaction to a comment. The left side
 * shows the replier's avatar, name and time. It then shows a non-compliance tag or, chosen by
 * newsType, the reply text, a like icon or an emoji icon. The right side shows the original
 * comment. Text and PB content appear in a label-prefixed text layout, and BQ content appears as
 * an image. Every visibility is set explicitly on the paths that run, because row views are
 * recycled.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.commonbase.widget.radius.RadiusViewDelegate;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.MessageCenterBean;

public class MessageCenterAdapter extends SingleRecyclerAdapter<MessageCenterBean> {
    public MessageCenterAdapter(Context context) {
        super(context, R.layout.adapter_item_message_center);
    }

    @Override
    public void convert(CommonViewHolder holder, MessageCenterBean itemData, int position) {
        //头像
        ImageView userAvatarIv = holder.getImageView(R.id.user_avatar_iv);
        // The reply avatar is shown as a circle from its URL.
        ImageLoader.displayCircleImage(itemData.replyImageUrl, userAvatarIv);

        //昵称
        TextView nickNameTv = holder.getTextView(R.id.nick_name_tv);
        nickNameTv.setText(itemData.replyUserName);

        //最后一项不显示分割线
        boolean needShowBottomSplitLine = (position != (mDatas.size() - 1));
        View bottomSplitLine = holder.getView(R.id.bottom_split_line_view);
        bottomSplitLine.setVisibility(needShowBottomSplitLine ? View.VISIBLE : View.GONE);

        //时间
        TextView timeTv = holder.getTextView(R.id.time_tv);
        // The pattern uses "a" for the AM/PM marker and "hh" for 12-hour hours.
        String time = TimeUtils.formatDate(itemData.timeStamp, "MM月dd日 ahh:mm");
        timeTv.setText(time);

        //回复内容
        TextView replayContentTv = holder.getTextView(R.id.replay_content_tv);
        ImageView likeIv = holder.getImageView(R.id.like_iv);
        ImageView emotionIv = holder.getImageView(R.id.emotion_iv);

        RadiusTextView nonComplianceRtv = (RadiusTextView) holder.getView(R.id.non_compliance_rtv);
        //状态为0，直接显示不合规
        boolean isNoCompliance = TextUtils.equals("0", itemData.replyCommentContentState);
        // A non-compliant reply hides all three content views and shows only the tag, whatever its
        // newsType is.
        if (isNoCompliance) {
            //隐藏文本 表情 赞
            replayContentTv.setVisibility(View.GONE);
            likeIv.setVisibility(View.GONE);
            emotionIv.setVisibility(View.GONE);
            nonComplianceRtv.setVisibility(View.VISIBLE);
        } else {
            nonComplianceRtv.setVisibility(View.GONE);
            int newsType = itemData.newsType;
            // For a newsType outside 1 to 4, the content views keep the visibility left by the
            // row's previous binding.
            switch (newsType) {
                case 1://点赞
                    replayContentTv.setVisibility(View.GONE);
                    likeIv.setVisibility(View.VISIBLE);
                    emotionIv.setVisibility(View.GONE);
                    break;
                case 2://评论
                case 3://回复
                    replayContentTv.setVisibility(View.VISIBLE);
                    likeIv.setVisibility(View.GONE);
                    emotionIv.setVisibility(View.GONE);
                    replayContentTv.setText(itemData.replyCommentContent);
                    break;
                case 4://表情
                    replayContentTv.setVisibility(View.GONE);
                    likeIv.setVisibility(View.GONE);
                    emotionIv.setVisibility(View.VISIBLE);
                    // Only the four known names get an icon. Any other string leaves the emoji
                    // view with the previous image.
                    if (TextUtils.equals("love", itemData.replyCommentContent)) {
                        emotionIv.setImageResource(R.mipmap.icon_comment_like);
                    } else if (TextUtils.equals("laugh", itemData.replyCommentContent)) {
                        emotionIv.setImageResource(R.mipmap.icon_comment_normal);
                    } else if (TextUtils.equals("ooc", itemData.replyCommentContent)) {
                        emotionIv.setImageResource(R.mipmap.icon_comment_ooc);
                    } else if (TextUtils.equals("hate", itemData.replyCommentContent)) {
                        emotionIv.setImageResource(R.mipmap.icon_comment_dislike);
                    }
                    break;
                default:
                    break;
            }
        }

        //我的评论tv
        RelativeLayout rightCommentLayout = (RelativeLayout) holder.getView(R.id.right_comment_layout);
        TextView commentTv = holder.getTextView(R.id.right_comment_tv);
        RadiusTextView rightCommentLabelTv = (RadiusTextView) holder.getView(R.id.right_comment_label_tv);
        //我的评论ImageView
        ImageView rightImageIv = holder.getImageView(R.id.right_image_iv);

        // TXT and PB comments use the text layout, and the image view is hidden.
        if (TextUtils.equals("TXT", itemData.commentContentType) || TextUtils.equals("PB", itemData.commentContentType)) {
            rightCommentLayout.setVisibility(View.VISIBLE);
            rightImageIv.setVisibility(View.GONE);
            //评论TYPE
            int newsType = itemData.newsType;
            commentTv.setText(itemData.commentContent);
            RadiusViewDelegate delegate = rightCommentLabelTv.getDelegate();

            SpannableString spannableString = new SpannableString(itemData.commentContent);
            int labelWidth = DisplayUtils.dp2px(29);
            int labelMargin = DisplayUtils.dp2px(3);
            // The first line of the comment is indented by the label width plus its gap, 29dp +
            // 3dp = 32dp. The label drawn over that space then sits before the text, and later
            // lines get no indent.
            LeadingMarginSpan.Standard what = new LeadingMarginSpan.Standard(labelWidth + labelMargin, 0);
            // The span covers the whole string, so the indent applies from the first character.
            spannableString.setSpan(what, 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            commentTv.setText(spannableString);

            // newsType 1 and 2 get the first label text and colour. Types 3 and 4 get the second,
            // used for both its text and its stroke. Other values keep the label from the previous
            // binding.
            switch (newsType) {
                case 1://点赞
                case 2:
                    rightCommentLabelTv.setText("条评");
                    delegate.setTextColor(Color.parseColor("#FFB47FE3"));
                    delegate.setStrokeColor(Color.parseColor("#FFB47FE3"));
                    break;
                //回复默认也是语料
                case 3://回复
                case 4://表情
                    rightCommentLabelTv.setText("语料");
                    delegate.setTextColor(Color.parseColor("#FF6399FE"));
                    delegate.setStrokeColor(Color.parseColor("#FF6399FE"));
                    break;
                default:
                    break;
            }
        } else if (TextUtils.equals("BQ", itemData.commentContentType)) {
            //表情
            rightCommentLayout.setVisibility(View.GONE);
            rightImageIv.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(itemData.commentContent, rightImageIv);
        }
    }
}
