/*
 * Fixes every item to view type 0 and returns the single layout id given at construction for any
 * view type, so subclasses only implement convert.
 */
package com.quatatec.commoncore.widget.xrecyclerview;

import android.content.Context;

import java.util.List;

/**
 * 只有一种条目布局的适配器，子类只需实现 {@link #convert(CommonViewHolder, Object, int)}。
 */
public abstract class SingleRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * 条目布局
     */
    private final int mLayoutResId;

    public SingleRecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public SingleRecyclerAdapter(Context context, int layoutResId, List<T> datas) {
        super(context, datas);
        mLayoutResId = layoutResId;
    }

    @Override
    public int getLayoutResId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public int getItemViewType(int position, T itemData) {
        return 0;
    }
}
