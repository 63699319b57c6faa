/*
 * Adds equal top and bottom spacing around each RecyclerView item. Builder-style setters can
 * remove the spacing from the first or the last item.
 */
package com.quatatec.doudouyima.module.mine.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.commoncore.utils.DisplayUtils;

public class RecyclerViewItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * The default is one raw pixel; only setSpaceHeight converts from dp.
     */
    private int mSpaceHeight = 1;
    private boolean mIsAddFirst = true;
    private boolean mIsAddLast = true;


    public RecyclerViewItemDecoration setSpaceHeight(int dp) {
        mSpaceHeight = DisplayUtils.dp2px(dp);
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
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildLayoutPosition(view);
        //第一个是否隐藏
        if(itemPosition == 0 && !mIsAddFirst){
            outRect.top = outRect.bottom = 0;
            return;
        }
        //最后一个是否隐藏
        if(itemPosition == (state.getItemCount() - 1) && !mIsAddLast){
            outRect.top = outRect.bottom = 0;
            return;
        }
        // Both sides get the space, so neighbouring items end up twice the height apart: if dp2px
        // returns 10, adjacent items sit 20 pixels apart.
        outRect.top = outRect.bottom = mSpaceHeight;
    }
}
