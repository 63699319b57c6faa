/*
 * Adapts a caller-owned list to RecyclerView. The framework's getItemViewType, onCreateViewHolder
 * and onBindViewHolder each look up the item by position and hand it to the abstract hooks
 * getItemViewType(position, item), getLayoutResId(viewType) and convert. The layout for a view
 * type is inflated against the parent without attaching, then wrapped by the overridable
 * two-argument onCreateViewHolder. The list is held by reference, so addData and clear change the
 * caller's own list and each sends the matching notify call.
 */
package com.quatatec.commoncore.widget.xrecyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 适配器基类。
 * <p>
 * 子类只需给出：每种 viewType 的布局 {@link #getLayoutResId(int)}、每条数据的类型
 * {@link #getItemViewType(int, Object)} 和绑定逻辑 {@link #convert(CommonViewHolder, Object, int)}；
 * 需要自定义 ViewHolder 时覆写 {@link #onCreateViewHolder(int, View)}。
 * <p>
 * 构造时传入的列表和 {@link #setData(List)} 设置的列表直接作为数据源（不复制），
 * 调用方改动该列表后调用 notifyDataSetChanged 即可刷新。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;

    public BaseRecyclerAdapter(Context context) {
        this(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        // A null list becomes a fresh empty ArrayList, so after construction mDatas is non-null
        // for the add methods.
        mDatas = datas != null ? datas : new ArrayList<T>();
    }

    /**
     * 根据 viewType 返回条目布局
     */
    public abstract int getLayoutResId(int viewType);

    /**
     * 根据位置和数据返回条目类型
     */
    public abstract int getItemViewType(int position, T itemData);

    /**
     * 绑定数据
     *
     * @param holder   ViewHolder
     * @param itemData 当前位置的数据
     * @param position 数据位置
     */
    public abstract void convert(CommonViewHolder holder, T itemData, int position);

    /**
     * 创建 ViewHolder，子类可覆写返回自定义的 {@link CommonViewHolder} 子类
     *
     * @param viewType 条目类型
     * @param itemView 已经填充好的条目视图
     */
    public CommonViewHolder onCreateViewHolder(int viewType, View itemView) {
        return new CommonViewHolder(itemView);
    }

    @Override
    public int getItemViewType(int position) {
        // getItemData returns null for out-of-range positions, so subclasses may receive a null
        // item in their type and bind hooks.
        return getItemViewType(position, getItemData(position));
    }

    @NonNull
    @Override
    public CommonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false for attachToRoot gives the view the parent's layout params while leaving
        // the attaching to RecyclerView.
        View itemView = mInflater.inflate(getLayoutResId(viewType), parent, false);
        return onCreateViewHolder(viewType, itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonViewHolder holder, int position) {
        convert(holder, getItemData(position), position);
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 获取数据源
     */
    public List<T> getData() {
        return mDatas;
    }

    /**
     * 获取某个位置的数据，越界时返回 null
     */
    public T getItemData(int position) {
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position);
    }

    /**
     * 替换数据源并刷新
     * <p>
     * 可以传元素为 T 子类的列表（如 Object 适配器传 ArrayList&lt;CharacterBean&gt;），列表本身仍直接作为数据源
     */
    @SuppressWarnings("unchecked")
    public void setData(List<? extends T> datas) {
        // The cast only changes the static type and the same list object becomes the source, so
        // items later appended through addData(T) land in the caller's list of the subtype.
        mDatas = datas != null ? (List<T>) datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /**
     * 在末尾追加数据
     */
    public void addData(List<T> datas) {
        if (datas == null || datas.isEmpty()) {
            return;
        }
        // Appending a list to itself would make addAll read the list it is growing; copying first
        // means a 3-item source becomes 6 items, notified as inserted at 3 with count 3.
        if (datas == mDatas) {
            datas = new ArrayList<>(datas);
        }
        // start is read before addAll so the notification covers exactly the new tail.
        int start = mDatas.size();
        mDatas.addAll(datas);
        notifyItemRangeInserted(start, datas.size());
    }

    /**
     * 在末尾追加一条数据
     */
    public void addData(T data) {
        int start = mDatas.size();
        mDatas.add(data);
        notifyItemInserted(start);
    }

    /**
     * 清空数据并刷新
     */
    public void clear() {
        // Cleared in place, which also empties the list the caller passed in.
        if (mDatas != null) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }
}
