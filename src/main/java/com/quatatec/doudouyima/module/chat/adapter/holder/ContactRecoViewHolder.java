/*
 * Fills a recommended-aido row from ContactItemInfo.recommond and forwards two actions to
 * ContactFragment2. The select button, or the whole row when the layout has no tv_select, calls
 * agreeRecommend; the close button calls closeRecommend. Both listeners are set once in the
 * constructor, act on mData at click time, and do nothing when no item is bound or the fragment is
 * null.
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
 * 聊天列表里“推荐爱豆”一行（item_contact_recommond）：头像、名字、热度。
 * “选TA”（tv_select，没有时点整行）添加这个爱豆，关闭（iv_close）不再推荐它，交给 ContactFragment2 处理。
 */
public class ContactRecoViewHolder extends CommonViewHolder {

    private final ContactFragment2 mFragment;
    private final ImageView head;
    private final TextView tvName, tvLable, tvSelect;
    private final View ivClose;
    /**
     * Shared by both listeners; rebinding changes which item either button acts on.
     */
    private RecommendAidoInfo.AidoItemInfo mData;

    public ContactRecoViewHolder(@NonNull View itemView, ContactFragment2 fragment) {
        super(itemView);
        mFragment = fragment;
        head = itemView.findViewById(R.id.head);
        tvName = itemView.findViewById(R.id.tv_name);
        tvLable = itemView.findViewById(R.id.tv_lable);
        tvSelect = itemView.findViewById(R.id.tv_select);
        ivClose = itemView.findViewById(R.id.iv_close);
        // Without tv_select, a tap anywhere on the row accepts the recommendation.
        View add = tvSelect != null ? tvSelect : itemView;
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mData != null && mFragment != null) {
                    mFragment.agreeRecommend(mData);
                }
            }
        });
        // The close button is optional; a layout without iv_close offers no way to dismiss the
        // item from this row.
        if (ivClose != null) {
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mData != null && mFragment != null) {
                        mFragment.closeRecommend(mData);
                    }
                }
            });
        }
    }

    public void bindData(ContactItemInfo item) {
        // A null item or recommond returns early, so the previous item's text and image stay
        // visible.
        mData = item == null ? null : item.recommond;
        if (mData == null) {
            return;
        }
        if (head != null) {
            Glide.with(itemView.getContext()).load(mData.head).centerCrop().into(head);
        }
        if (tvName != null) {
            // An empty or null nick falls back to name.
            tvName.setText(!StringUtil.isEmpty(mData.nick) ? mData.nick : mData.name);
        }
        if (tvLable != null) {
            // An empty or null heatStr falls back to relation.
            tvLable.setText(!StringUtil.isEmpty(mData.heatStr) ? mData.heatStr : mData.relation);
        }
        if (tvSelect != null) {
            // The label is set again on each bind, so any other text a recycled view showed is
            // overwritten.
            tvSelect.setText("选TA");
        }
    }
}
