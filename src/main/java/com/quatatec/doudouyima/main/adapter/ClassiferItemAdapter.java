/*
 * Adapts feed entries into a recycler list of three row kinds: single-layout rows, ad rows and
 * classifier rows. The view type chosen in getItemViewType drives everything else. It picks the
 * layout in getLayoutResId and the holder class in onCreateViewHolder. convert recomputes the same
 * type so it can cast the holder to the class created for it.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.view.View;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.MultiRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.adapter.holder.AdHomeHolder;
import com.quatatec.doudouyima.main.adapter.holder.HomeHolder;
import com.quatatec.doudouyima.main.bean.FeedContent;

public class ClassiferItemAdapter extends MultiRecyclerAdapter<FeedContent.DataBeanX.DataBean> {
    public static final int VIEWTYPE_AD = 2;

    public ClassiferItemAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId(int viewType) {
        // Type 0 uses the single layout and type 2 the ad layout. Type 1, or any other value,
        // falls through to the classifier layout.
        if (viewType == 0) {
            return R.layout.layout_item_single;
        } else if (viewType == 2) {
            return R.layout.layout_item_ad;
        } else {
            return R.layout.layout_item_classsifer;
        }
    }

    @Override
    public int getItemViewType(int position, FeedContent.DataBeanX.DataBean itemData) {
        // The single-layout check runs first. An item with exactly one layout at position 3 gets
        // type 0, not the ad type.
        if (itemData.getLayouts() != null && itemData.getLayouts().size() == 1) {
            return 0;
        } else if (position == 3 || position == 8 || position == 11) {
            return 2;
        } else {
            return 1;
        }

    }

    @Override
    public void convert(CommonViewHolder holder, FeedContent.DataBeanX.DataBean itemData, int position) {
        // The type is derived again from the same position and data. The cast matches the holder
        // onCreateViewHolder built for it: type 2 gets AdHomeHolder, while types 0 and 1 get
        // HomeHolder.
        if (getItemViewType(position, itemData) == 2) {
            AdHomeHolder viewHolder = (AdHomeHolder) holder;
            viewHolder.bindData(itemData, position);
        } else {
            HomeHolder viewHolder = (HomeHolder) holder;
            viewHolder.bindData(itemData);
        }
    }

    @Override
    public CommonViewHolder onCreateViewHolder(int viewType, View itemView) {
        if (viewType == 2) {
            return new AdHomeHolder(itemView, mContext);
        } else {
            return new HomeHolder(itemView, mContext);
        }
    }

}
