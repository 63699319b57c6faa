/*
 * Lists chat users as portraits and add entries, and keeps one selected position that is drawn
 * larger and marked with an icon. Rows of item type 0 are user portraits and rows of type 1 are
 * add buttons. Tapping an unselected portrait moves the selection, tells the optional
 * OnChatChangeListener and redraws the whole list. Tapping the selected portrait reports
 * onCurrentPortraitClick instead.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commonbase.widget.radius.RadiusImageView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnChatChangeListener;
import com.quatatec.doudouyima.main.bean.UserListEntity;

import java.util.List;

public class ChatUserAdapter extends MultiRecyclerAdapter<UserListEntity> {

	/**
	 * An index into the list that starts at 0. It is not range-checked, so a value past the end
	 * leaves no row drawn as selected.
	 */
	private int selectItem;
	private OnChatChangeListener onChatChangeListener;

	public void setOnChatChangeListener(OnChatChangeListener onChatChangeListener) {
		this.onChatChangeListener = onChatChangeListener;
	}

	public ChatUserAdapter(Context context, List<UserListEntity> lists) {
		super(context, lists);
		selectItem = 0;
	}

	public void setSelectItem(int selectItem) {
		this.selectItem = selectItem;
		notifyDataSetChanged();
	}

	@Override
	public int getLayoutResId(int viewType) {
		// Any type other than 0 gets the add layout, but convert binds only types 0 and 1.
		if (viewType == 0) {
			return R.layout.layout_item_user_normal;
		} else {
			return R.layout.layout_item_user_add;
		}


	}

	@Override
	public int getItemViewType(int position, UserListEntity itemData) {
		return itemData.getItemType();
	}

	@Override
	public void convert(CommonViewHolder holder, UserListEntity itemData, int position) {
		switch (itemData.getItemType()) {
			case 0:
				RadiusImageView iconPortrait = (RadiusImageView) holder.getView(R.id.icon_portrait);

				RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iconPortrait.getLayoutParams();
				// The selected portrait is 44dp with the select icon shown, and every other
				// portrait is 34dp with the icon hidden. The params object is changed in place and
				// then set again so the new size is applied.
				if (position == selectItem) {
					layoutParams.width = DisplayUtils.dp2px(44);
					layoutParams.height = DisplayUtils.dp2px(44);
					iconPortrait.setSelected(true);
					holder.getView(R.id.icon_select).setVisibility(View.VISIBLE);
				} else {
					layoutParams.width = DisplayUtils.dp2px(34);
					layoutParams.height = DisplayUtils.dp2px(34);
					iconPortrait.setSelected(false);
					holder.getView(R.id.icon_select).setVisibility(View.GONE);
				}
				iconPortrait.setLayoutParams(layoutParams);
				ImageLoader.displayImage(itemData.getHeadUrl(), iconPortrait);
				// The position is captured at bind time. After a selection change,
				// notifyDataSetChanged rebinds every row, so the captured positions stay current.
				holder.getView(R.id.layout_root).setOnClickListener(v -> {
					if (selectItem != position) {
						selectItem = position;
						if (onChatChangeListener != null) {
							onChatChangeListener.onChatChange(position, itemData);
						}
						notifyDataSetChanged();
					} else {
						if (onChatChangeListener != null) {
							onChatChangeListener.onCurrentPortraitClick(itemData);
						}
					}

				});
				break;
			case 1:

				// The add row only forwards the tap to onChatAdd and never changes the selection.
				holder.getView(R.id.layout_root).setOnClickListener(v -> {
					if (onChatChangeListener != null) {
						onChatChangeListener.onChatAdd();
					}
				});
				break;
		}
	}
}
