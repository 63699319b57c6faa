package com.quatatec.doudouyima.main.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.commoncore.utils.DisplayUtils;

/**
 * 横向列表的间隔：除第一项外，每项左边留 10dp
 */
public class CustomerDivider extends RecyclerView.ItemDecoration {

    private final int mSpace = DisplayUtils.dp2px(10);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position > 0 ? mSpace : 0;
    }
}
