package com.quatatec.commoncore.widget.xrecyclerview;

import android.content.Context;

import java.util.List;

/**
 * 多种条目布局的适配器：子类通过 {@link #getItemViewType(int, Object)} 区分类型，
 * 通过 {@link #getLayoutResId(int)} 给出各类型的布局，在
 * {@link #convert(CommonViewHolder, Object, int)} 中按类型绑定。
 */
public abstract class MultiRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    public MultiRecyclerAdapter(Context context) {
        super(context);
    }

    public MultiRecyclerAdapter(Context context, List<T> datas) {
        super(context, datas);
    }
}
