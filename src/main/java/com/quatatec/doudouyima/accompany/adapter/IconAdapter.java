/*
 * Shows a grid of local icons, each overlaid with a check mark that is visible only for the
 * selected entry.
 */
package com.quatatec.doudouyima.accompany.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.IconEntity;

public class IconAdapter extends SingleRecyclerAdapter<IconEntity> {

    private Context mContext;

    public IconAdapter(Context context) {
        super(context, R.layout.item_icon);
        mContext = context;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return R.layout.item_icon;
    }

    @Override
    public void convert(CommonViewHolder holder, IconEntity itemData, int position) {
        ImageView imageView = (ImageView) holder.getView(R.id.icon_image);
        ImageView image_true = (ImageView) holder.getView(R.id.image_true);
        // The icon is drawn as the view's background from a resource id, not as its image source.
        imageView.setBackgroundResource(itemData.getResId());

        // INVISIBLE rather than GONE keeps the check mark's space, so the cells do not change size
        // when the selection moves.
        if (itemData.isSelect()){
            image_true.setVisibility(View.VISIBLE);
        }else {
            image_true.setVisibility(View.INVISIBLE);
        }
    }
}
