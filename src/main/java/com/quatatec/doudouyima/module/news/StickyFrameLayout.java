/*
 * Marks the layout that StickyRecycleView searches for among its descendants and sends touch
 * events to while it is locked.
 */
package com.quatatec.doudouyima.module.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class StickyFrameLayout extends FrameLayout {

    public StickyFrameLayout(@NonNull Context context) {
        super(context);
    }

    public StickyFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
