/*
 * Binds each UserListEntity to an adapter_item_my_star row: a circular avatar from the head URL
 * resized to 150, the star name, and a select button. Tapping the button passes that row's entity
 * to the listener registered through setOnSelectClickListener. If no listener is registered, the
 * tap does nothing.
 */
package com.quatatec.doudouyima.main.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commonbase.widget.radius.RadiusTextView;
import com.quatatec.commoncore.widget.xrecyclerview.CommonViewHolder;
import com.quatatec.commoncore.widget.xrecyclerview.SingleRecyclerAdapter;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.UserListEntity;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;

public class MyStarAdapter extends SingleRecyclerAdapter<UserListEntity> {

    /**
     * The listener is read when the button is tapped, not when the row is bound, so a listener set
     * after binding still receives taps. It stays null until setOnSelectClickListener is called.
     */
    private OnSelectClickListener mOnSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        mOnSelectClickListener = onSelectClickListener;
    }

    public MyStarAdapter(Context context) {
        super(context, R.layout.adapter_item_my_star);
    }

    @Override
    public void convert(CommonViewHolder holder, final UserListEntity itemData, int position) {
        ImageView starAvatarIv = (ImageView) holder.getView(R.id.star_avatar_iv);
        ImageLoader.displayCircleImage(ImageUtils.resizeImageUrl(itemData.getHeadUrl(), 150), starAvatarIv);
        holder.setText(R.id.star_nick_name_tv, itemData.getStarName());
        RadiusTextView selectTv = (RadiusTextView) holder.getView(R.id.select_tv);
        // Each call to convert replaces this button's listener, so a tap always reports the entity
        // most recently bound to this row.
        selectTv.setOnClickListener(v -> {
            if (mOnSelectClickListener != null) {
                mOnSelectClickListener.onSelect(itemData);
            }
        });

    }

    public interface OnSelectClickListener {
        void onSelect(UserListEntity item);
    }
}
