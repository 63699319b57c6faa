/*
 * Adds vertical spacing around RecyclerView items, with chainable setters that can drop the
 * spacing for the first or last item.
 */
package com.quatatec.doudouyima.mine.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.commoncore.utils.DisplayUtils;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Defaults to 1 pixel; setSpaceHeight converts its argument from dp, so setSpaceHeight(1)
     * yields dp2px(1) instead.
     */
    private int mSpaceHeight = 1;
    private boolean mIsAddFirst = true;
    private boolean mIsAddLast = true;

    public RecyclerViewItemDecoration setSpaceHeight(int spaceHeight) {
        mSpaceHeight = DisplayUtils.dp2px(spaceHeight);
        return this;
    }

    public RecyclerViewItemDecoration setIsAddFirst(boolean isAddFirst) {
        mIsAddFirst = isAddFirst;
        return this;
    }

    public RecyclerViewItemDecoration setIsAddLast(boolean isAddLast) {
        mIsAddLast = isAddLast;
        return this;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int layoutPosition = parent.getChildLayoutPosition(view);
        if (layoutPosition == 0 && !mIsAddFirst) {
            outRect.top = 0;
            outRect.bottom = 0;
        } else if (layoutPosition == state.getItemCount() - 1 && !mIsAddLast) {
            outRect.top = 0;
            outRect.bottom = 0;
        } else {
            // Both top and bottom get the space, so two neighbouring items end up 2 × mSpaceHeight
            // apart, e.g. 16dp after setSpaceHeight(8).
            outRect.top = outRect.bottom = mSpaceHeight;
        }
    }
}
