/*
 * Wraps one item view and caches child lookups by id in a SparseArray, so repeated binding of a
 * recycled holder calls findViewById at most once per found id. Each setter fetches its child
 * through getView, does nothing when the id is absent, and returns this so calls can be chained.
 */
package com.quatatec.commoncore.widget.xrecyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 通用 ViewHolder：按 id 查找并缓存子视图，提供常用的设值方法。
 * 子类（如资讯列表的各种 Holder）可以在此基础上加自己的 bindData。
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {

    /**
     * 已查找过的子视图，key 为 view id
     */
    private final SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * 根据 id 获取子视图（带缓存）
     *
     * @param viewId 子视图 id
     * @return 找到的视图，找不到时为 null
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // Only found views are cached; an id with no matching child is searched again on every
        // call.
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view != null) {
                mViews.put(viewId, view);
            }
        }
        // The cast is unchecked: asking for a type that does not match the real view fails with
        // ClassCastException where the caller assigns the result, not inside this method.
        return (T) view;
    }

    /**
     * 获取 ImageView
     */
    public ImageView getImageView(int viewId) {
        // The generic type is inferred from the return type, so this is getView with T bound to
        // ImageView.
        return getView(viewId);
    }

    /**
     * 获取 TextView
     */
    public TextView getTextView(int viewId) {
        return getView(viewId);
    }

    /**
     * 设置文字
     */
    public CommonViewHolder setText(int viewId, CharSequence text) {
        // Going through getTextView means a non-TextView under this id throws rather than being
        // skipped.
        TextView textView = getTextView(viewId);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    /**
     * 设置图片资源
     */
    public CommonViewHolder setImageResource(int viewId, int resId) {
        ImageView imageView = getImageView(viewId);
        if (imageView != null) {
            imageView.setImageResource(resId);
        }
        return this;
    }

    /**
     * 设置背景资源
     */
    public CommonViewHolder setBackgroundResource(int viewId, int resId) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * 设置背景颜色
     */
    public CommonViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        if (view != null) {
            view.setBackgroundColor(color);
        }
        return this;
    }

    /**
     * 设置子视图点击事件
     */
    public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return this;
    }
}
