/*
 * Nested-scrolling list whose nested scroll dispatch reports false when dispatch succeeded but
 * nothing was consumed and the view did not move in its window, so callers treat such a pass as
 * unhandled.
 */
package com.quatatec.doudouyima.module.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;

public class ForestRecycleView extends XRecyclerView {

    /**
     * Scratch array standing in for a null offsetInWindow so the offset can still be checked after
     * dispatch.
     */
    int[] mOffsetInWindow = new int[2];

    public ForestRecycleView(Context context) {
        super(context);
    }

    public ForestRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    //没有任何消耗和偏移时视为未分发嵌套滚动
    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed,
                                        int dyUnconsumed, int[] offsetInWindow, int type) {
        if (offsetInWindow == null) {
            offsetInWindow = mOffsetInWindow;
            offsetInWindow[0] = 0;
            offsetInWindow[1] = 0;
        }

        final boolean result = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed,
                offsetInWindow, type);
        if (result && (dxConsumed == 0 && offsetInWindow[0] == 0 && dyConsumed == 0 && offsetInWindow[1] == 0)) {
            return false;
        }
        return result;
    }
}
