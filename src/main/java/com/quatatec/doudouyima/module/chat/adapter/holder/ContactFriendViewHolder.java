/*
 * Fills a friend row from ContactItemInfo.friend and forwards a tap to
 * ContactFragment2.openFriendChat with the bound item. The listener is set once in the constructor
 * and reads mData at click time. Taps do nothing when nothing is bound or the fragment is null.
 */
package com.quatatec.doudouyima.module.chat.adapter.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.ContactItemInfo;
import com.quatatec.doudouyima.module.chat.bean.RecommendAidoInfo;
import com.quatatec.doudouyima.module.chat.fragment.ContactFragment2;
import com.quatatec.doudouyima.utils.StringUtil;

/**
 * 聊天列表里“好友”一行（item_contact_friends）：头像、称呼和关系，点击交给 ContactFragment2 打开聊天。
 */
public class ContactFriendViewHolder extends CommonViewHolder {

    private final ContactFragment2 mFragment;
    private final ImageView head;
    private final TextView tvName, tvLable;
    /**
     * The last bound friend; stays null if the holder was only ever bound with a null item.
     */
    private RecommendAidoInfo.AidoItemInfo mData;

    public ContactFriendViewHolder(@NonNull View itemView, ContactFragment2 fragment) {
        super(itemView);
        mFragment = fragment;
        head = itemView.findViewById(R.id.head);
        tvName = itemView.findViewById(R.id.tv_name);
        tvLable = itemView.findViewById(R.id.tv_lable);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && mFragment != null) {
                    mFragment.openFriendChat(mData);
                }
            }
        });
    }

    public void bindData(ContactItemInfo item) {
        // A null item or friend returns early and leaves the previous content in the views.
        mData = item == null ? null : item.friend;
        if (mData == null) {
            return;
        }
        if (head != null) {
            Glide.with(itemView.getContext()).load(mData.head).centerCrop().into(head);
        }
        if (tvName != null) {
            // Fallback chain: callHim, then nick, then name, which is shown even if it is empty.
            // For example, callHim "" and nick "A" display "A".
            tvName.setText(!StringUtil.isEmpty(mData.callHim) ? mData.callHim
                    : (!StringUtil.isEmpty(mData.nick) ? mData.nick : mData.name));
        }
        if (tvLable != null) {
            tvLable.setText(mData.relation);
        }
    }
}
