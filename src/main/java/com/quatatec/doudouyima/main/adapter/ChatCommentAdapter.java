/*
 * Shows a chat's comments as one list with three row kinds, chosen by each bean's own item type: a
 * header with a comment total, ordinary comments, and an empty placeholder. getItemViewType
 * returns the stored type, getLayoutResId maps it to a layout, and convert fills the header and
 * comment rows while leaving the empty row's layout as inflated. Like and reply taps are passed by
 * position to an optional OnChatCommentListener, and a long press on a comment opens a report
 * menu.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatCommentListener;
import com.quatatec.doudouyima.main.bean.ChatCommentEntity;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.quatatec.doudouyima.main.widget.ReportDialogUtils;

import java.util.List;

public class ChatCommentAdapter extends MultiRecyclerAdapter<ChatCommentEntity.CommentsBean> {

	public static final int TYPE_HEADER = 0;
	public static final int TYPE_NORMAL = 1;
	public static final int TYPE_EMPTY = 2;


	private OnChatCommentListener onChatCommentListener;

	/**
	 * The header shows this value, not the list size. setCount does not redraw, so the header
	 * changes only on the next bind.
	 */
	private int count = 0;

	public void setCount(int count) {
		this.count = count;
	}

	public void setOnChatCommentListener(OnChatCommentListener onChatCommentListener) {
		this.onChatCommentListener = onChatCommentListener;
	}


	public ChatCommentAdapter(Context context, List<ChatCommentEntity.CommentsBean> lists) {
		super(context, lists);
	}

	@Override
	public int getLayoutResId(int viewType) {
		// Any type other than 0 or 2 gets the normal comment layout, though convert fills that
		// layout only for type 1.
		if (viewType == TYPE_HEADER) {
			return R.layout.layout_comment_header_number;
		}else if (viewType == TYPE_EMPTY) {
			return R.layout.layout_comment_empty;
		} else {
			return R.layout.layout_item_chat_comment;
		}
	}

	@Override
	public int getItemViewType(int position, ChatCommentEntity.CommentsBean itemData) {
		return itemData.getItemType();
	}

	@Override
	public void convert(CommonViewHolder holder, ChatCommentEntity.CommentsBean itemData, int position) {
		switch (getItemViewType(position, itemData)) {
			case TYPE_HEADER:
				holder.setText(R.id.text_comment_number, String.valueOf(count));
				break;
			case TYPE_NORMAL:
				ImageLoader.displayImage(ImageUtils.resizeImageUrl(itemData.getAvatarUrl(),50), holder.getImageView(R.id.icon_portrait));
				holder.setText(R.id.text_name, itemData.getUserNickName());
				int likeNumber = itemData.getDoLikeNum();
				// The like count is hidden at zero. A comment the user already liked shows its
				// count as selected and disables the like icon.
				holder.getView(R.id.text_like_number).setVisibility(likeNumber > 0 ? View.VISIBLE : View.GONE);
				holder.setText(R.id.text_like_number, String.valueOf(likeNumber));
				holder.getView(R.id.text_like_number).setSelected(itemData.getIsPraise());
				holder.getView(R.id.icon_like).setEnabled(!itemData.getIsPraise());
				setCommentContent(holder.getTextView(R.id.text_content), itemData);
				holder.setOnClickListener(R.id.layout_like, v -> {
					// A repeat like is refused here with a toast, so the listener only hears about
					// comments that are not yet liked.
					if (itemData.getIsPraise()) {
						ToastUtils.showShort("已经点过赞了哦~");
						return;
					}
					if (onChatCommentListener != null) {
						onChatCommentListener.onLikeClick(position);
					}
				});
				holder.setOnClickListener(R.id.text_reply, v -> {
					if (onChatCommentListener != null) {
						onChatCommentListener.onReplyClick(position);
					}
				});

				holder.getView(R.id.chat_comment_content_layout).setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						// Returning false leaves the long press unconsumed. Fast repeats return
						// early and skip the menu.
						if (DoubleClickUtils.isFastClick()) return false;
						ReportDialogUtils dialogUtils = new ReportDialogUtils();
						dialogUtils.showReportMenuDialog(v.getContext());
						return false;
					}
				});
		}
	}


	public void setCommentContent(TextView textContent, ChatCommentEntity.CommentsBean itemData) {
		// A reply comment quotes the replied-to user and text after "//@". The comment content and
		// the replied-to name must both be non-null, because their lengths are read below.
		if (itemData.isReplyComment()) {
			String content = itemData.getCommentContent() + "//@" + itemData.getBeRepliedUserName() + "：" + itemData.getBeRepliedContent();
			// Colour the "@name：" part of the quoted reply
			int start = itemData.getCommentContent().length() + 2;
			// Worked example: content "hi" and name "Bo" give "hi//@Bo：…". start is 2 + 2 = 4,
			// which is past the "//", and end is 4 + 2 + 2 = 8. The span covers indices 4 to 7,
			// which hold "@Bo：".
			int end = start + itemData.getBeRepliedUserName().length() + 2;
			SpannableString spannableString = new SpannableString(content);
			ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#99000000"));
			spannableString.setSpan(foregroundColorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			textContent.setText(spannableString);
		} else {
			textContent.setText(itemData.getCommentContent());
		}

	}
}
