/*
 * A RecyclerView that changes what nested scroll dispatch reports: if nothing was consumed and the
 * window offset did not change, it returns false even if the parent accepted. A reusable zeroed
 * array replaces a null offset, so the offset can always be checked.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;

public class ForestRecycleView extends XRecyclerView {

    /**
     * Reused on each call: index 0 is the x offset, index 1 the y offset.
     */
    int[] mOffsetInWindow = new int[2];

    public ForestRecycleView(Context context) {
        super(context);
    }

    public ForestRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {

        // offsetInWindow 为空时，改用内部数组
        if (offsetInWindow == null) {
            offsetInWindow = mOffsetInWindow;
            offsetInWindow[1] = 0;
            offsetInWindow[0] = 0;
        }
        boolean result = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);

        if (result) {
            // Only a dispatch that consumed something or shifted the view counts as handled.
            if (dxConsumed == 0 && offsetInWindow[0] == 0 && dyConsumed == 0 && offsetInWindow[1] == 0) {
                return false;
            }
        }
        return result;
    }
}
