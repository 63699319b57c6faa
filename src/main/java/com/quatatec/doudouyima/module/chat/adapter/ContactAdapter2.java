/*
 * Builds the contact list from one list of ContactItemInfo rows, where each row's own type value
 * picks both its layout and its holder. For each row the base adapter takes the type from
 * getItemViewType, inflates the layout from getLayoutResId, builds a holder in onCreateViewHolder,
 * then fills it in convert. Aido, recommend and friend rows are filled by their own holder
 * classes, title and add rows are filled here, and line rows only inflate their layout.
 */
package com.quatatec.doudouyima.module.chat.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.activity.SelectAidouActivity;
import com.quatatec.doudouyima.module.chat.adapter.holder.ContactAidoViewHolder;
import com.quatatec.doudouyima.module.chat.adapter.holder.ContactFriendViewHolder;
import com.quatatec.doudouyima.module.chat.adapter.holder.ContactRecoViewHolder;
import com.quatatec.doudouyima.module.chat.bean.ContactItemInfo;
import com.quatatec.doudouyima.module.chat.fragment.ContactFragment2;

public class ContactAdapter2 extends MultiRecyclerAdapter<ContactItemInfo> {


    /**
     * These type values must match what ContactItemInfo.getType() returns; a value outside 0 to 5
     * gets a plain holder and layout id 0.
     */
    public static final int TYPE_LINE = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_ADD = 2;
    public static final int TYPE_AIDO = 3;
    public static final int TYPE_recommend = 4;
    public static final int TYPE_FRIEND = 5;
    private Activity mActivity;
    /**
     * Handed to the recommend and friend holders so their rows can call back into the contact
     * fragment.
     */
    private ContactFragment2 mFragment;

    public ContactAdapter2(Activity activity, ContactFragment2 fragment) {
        super(activity);
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    @Override
    public int getItemViewType(int position, ContactItemInfo item) {
        // The row type comes straight from the data item, so an item keeps the same layout and
        // holder class on every rebind.
        return item.getType();
    }

    @Override
    public CommonViewHolder onCreateViewHolder(int viewType, View view) {

        // Only these three types get a dedicated holder subclass, and the casts in convert rely on
        // this mapping staying in step.
        if (viewType == TYPE_AIDO) {
            return new ContactAidoViewHolder(view);
        } else if (viewType == TYPE_recommend) {
            return new ContactRecoViewHolder(view, mFragment);
        } else if (viewType == TYPE_FRIEND) {
            return new ContactFriendViewHolder(view, mFragment);
        }
        return new CommonViewHolder(view);
    }

    @Override
    public void convert(CommonViewHolder holder, ContactItemInfo item, int position) {

        // Gives the same type the holder was created for, so each cast below matches the holder
        // class built in onCreateViewHolder.
        int itemViewType = getItemViewType(position, item);
        if (itemViewType == TYPE_AIDO) {
            ContactAidoViewHolder aidoViewHolder = (ContactAidoViewHolder) holder;
            aidoViewHolder.bindData(item);
        } else if (itemViewType == TYPE_recommend) {
            ContactRecoViewHolder recoViewHolder = (ContactRecoViewHolder) holder;
            recoViewHolder.bindData(item);
        } else if (itemViewType == TYPE_FRIEND) {
            ContactFriendViewHolder friendViewHolder = (ContactFriendViewHolder) holder;
            friendViewHolder.bindData(item);
        } else if (itemViewType == TYPE_TITLE) {
            holder.setText(R.id.tvTitle, item.title);
        } else if (itemViewType == TYPE_ADD) {
            // The add row's button records a statistics event first, then opens the aidou
            // selection screen from this adapter's activity.
            holder.setOnClickListener(R.id.layMore, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击统计
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.weitianjia_tuijian_button_click);
                    mActivity.startActivity(new Intent(mActivity, SelectAidouActivity.class));
                }
            });
        }
    }

    @Override
    public int getLayoutResId(int viewType) {

        // Example: an item whose getType() is 4 inflates item_contact_recommond and is bound by
        // ContactRecoViewHolder.
        if (viewType == TYPE_LINE) {
            return R.layout.item_contact_line;
        } else if (viewType == TYPE_TITLE) {
            return R.layout.item_contact_title;
        } else if (viewType == TYPE_ADD) {
            return R.layout.item_contact_add;
        } else if (viewType == TYPE_AIDO) {
            return R.layout.item_contact_aido;
        } else if (viewType == TYPE_recommend) {
            return R.layout.item_contact_recommond;
        } else if (viewType == TYPE_FRIEND) {
            return R.layout.item_contact_friends;
        }
        // Returned for any type not listed above; 0 is not a valid layout resource id.
        return 0;
    }
}
