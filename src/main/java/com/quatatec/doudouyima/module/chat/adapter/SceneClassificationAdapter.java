/*
 * Binds each scene bean into chat_item_scene_classification, taking the icon and text colour from
 * its selected flag and the name from the bean. When the list holds 1 to 5 items, each item's
 * width is set to the screen width divided by the count, so a short list fills exactly one row.
 * Longer lists keep the width from the layout.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.SceneClassificationBean;

/**
 * 聊天页底部的场景分类（心情、发我照片、饮食、运动、奶茶）：
 * 选中的一项显示选中图标（srcSelectId）并加深文字，其余显示普通图标（srcId）。
 * 不超过 5 项时平分一行的宽度。
 */
public class SceneClassificationAdapter extends SingleRecyclerAdapter<SceneClassificationBean> {

    /**
     * 一行最多平分的项数
     */
    private static final int MAX_EQUAL_ITEMS = 5;

    public SceneClassificationAdapter(Context context) {
        super(context, R.layout.chat_item_scene_classification);
    }

    @Override
    public void convert(CommonViewHolder holder, SceneClassificationBean itemData, int position) {
        ImageView icon = holder.getImageView(R.id.chat_iv_scene_icon);
        TextView name = holder.getTextView(R.id.chat_tv_scene_name);
        // Selection is read from the bean on every bind, so changing the selection only shows
        // after the adapter rebinds the items.
        icon.setImageResource(itemData.isSelected() ? itemData.getSrcSelectId() : itemData.getSrcId());
        name.setText(itemData.getSceneName());
        // Both colours are fully opaque ARGB values; the darker one marks the selected item.
        name.setTextColor(itemData.isSelected() ? 0xFF262A33 : 0xFF9196A1);

        int count = getItemCount();
        // count > 0 avoids a division by zero. For example, a 1080px screen with 5 items gives
        // 216px each; with 6 items this block is skipped.
        if (count > 0 && count <= MAX_EQUAL_ITEMS) {
            ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
            // Skipped when the item view has no layout params yet, leaving its width unchanged.
            if (params != null) {
                params.width = mContext.getResources().getDisplayMetrics().widthPixels / count;
                holder.itemView.setLayoutParams(params);
            }
        }
    }
}
