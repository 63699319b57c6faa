/*
 * RecyclerView that wraps any adapter set on it in a WrapAdapter laying out an optional header
 * slot, the inner items, an optional footer slot, and a load-more slot present whenever an
 * OnLoadListener is set. Slot positions are recomputed on each call from mHeaderView, mFooterView
 * and mOnLoadListener, so every change to them is paired with a wrapper notification. Inner change
 * events are forwarded with positions shifted by the header count, and click callbacks shift them
 * back. Loading more runs on mAutoLoadEnabled, mHasMore, mLoading and mLoadFailed: reaching the
 * last wrapper position starts a load, and the caller ends it with onLoadSuccess or onLoadFailed,
 * which refresh the bottom label.
 */
package com.quatatec.commoncore.widget.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.quatatec.commoncore.widget.xrecyclerview.loadmore.OnLoadListener;

import java.util.List;

/**
 * 扩展的 RecyclerView：
 * <ul>
 * <li>一个头部视图 {@link #setHeaderView(View)} 和一个尾部视图 {@link #setFooterView(View)}；</li>
 * <li>条目点击 / 长按 {@link #setOnItemClickListener(OnItemClickListener)}，回调的 position 是数据位置（不含头部）；</li>
 * <li>滑到底部自动加载更多 {@link #setOnLoadListener(OnLoadListener)}，由 {@link #setAutoLoadEnabled(boolean)} 开关，
 * 每次加载结束调用 {@link #onLoadSuccess(boolean)} 或 {@link #onLoadFailed()}。</li>
 * </ul>
 * 设置进来的适配器会被包一层，头部、尾部和加载更多视图作为额外条目排在数据前后；
 * 网格布局中它们占满整行。未指定 LayoutManager（代码或 app:layoutManager）时默认使用竖直的 LinearLayoutManager。
 */
public class XRecyclerView extends RecyclerView {

    /**
     * Inner view types pass through unchanged, so these values sit next to Integer.MIN_VALUE where
     * inner types are unlikely to reach; an inner type equal to one of them would be treated as a
     * slot.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 2;
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE + 3;

    private View mHeaderView;
    private View mFooterView;
    private LoadMoreView mLoadMoreView;

    private WrapAdapter mWrapAdapter;
    private OnItemClickListener mOnItemClickListener;
    private OnLoadListener mOnLoadListener;

    /**
     * 是否滑到底部时自动加载
     */
    private boolean mAutoLoadEnabled;
    /**
     * 是否显示底部的加载更多视图
     */
    private boolean mShowLoadView;
    /**
     * 是否还有下一页，由 {@link #onLoadSuccess(boolean)} 给出
     */
    private boolean mHasMore = true;
    /**
     * 是否正在加载
     */
    private boolean mLoading;
    /**
     * 上次加载是否失败（失败后点击底部视图重试）
     */
    private boolean mLoadFailed;

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The default is installed only when the super constructor did not already apply a layout
        // manager from XML attributes.
        if (getLayoutManager() == null) {
            setLayoutManager(new LinearLayoutManager(context));
        }
        mLoadMoreView = new LoadMoreView(context);
        // After a failure a tap always retries; otherwise a tap loads only when auto-load is on,
        // more pages exist and no load is running.
        mLoadMoreView.setOnClickListener(v -> {
            // 失败或空闲时点击底部视图手动加载
            if (mLoadFailed) {
                mLoadFailed = false;
                startLoad();
            } else if (!mLoading && mAutoLoadEnabled && mHasMore) {
                startLoad();
            }
        });
        // mShowLoadView is still false here, so the load view starts hidden until
        // setAutoLoadEnabled is called.
        updateLoadView();
    }

    // ------------------------------------------------------------------ 适配器与布局

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        // Unregistering stops the inner adapter's events from reaching a wrapper that is no longer
        // shown.
        if (mWrapAdapter != null) {
            mWrapAdapter.release();
            mWrapAdapter = null;
        }
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        mWrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        // Called after super.setAdapter; it returns early when the grid already holds a
        // WrapSpanSizeLookup, so repeated calls never stack wrappers.
        updateSpanSizeLookup();
        updateLoadView();
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // updateSpanSizeLookup reads only the layout manager, and the lookup it creates reads
        // mWrapAdapter lazily at span time, so running before this class's fields are set does no
        // harm.
        super.setLayoutManager(layout);
        // 父类构造中也会调用本方法，此时本类字段尚未初始化
        updateSpanSizeLookup();
    }

    /**
     * 网格布局时让头部、尾部和加载更多视图占满一行
     */
    private void updateSpanSizeLookup() {
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        // The existing lookup is kept and still decides spans for inner items; a lookup set on the
        // manager after this replaces the wrapper and the slots lose their full row until
        // setLayoutManager or setAdapter runs again.
        GridLayoutManager.SpanSizeLookup current = gridLayoutManager.getSpanSizeLookup();
        if (current instanceof WrapSpanSizeLookup) {
            return;
        }
        gridLayoutManager.setSpanSizeLookup(new WrapSpanSizeLookup(gridLayoutManager, current));
    }

    private class WrapSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        private final GridLayoutManager mLayoutManager;
        private final GridLayoutManager.SpanSizeLookup mOrigin;

        WrapSpanSizeLookup(GridLayoutManager layoutManager, GridLayoutManager.SpanSizeLookup origin) {
            mLayoutManager = layoutManager;
            mOrigin = origin;
        }

        @Override
        public int getSpanSize(int position) {
            // Without a wrapper, adapter positions are already inner positions.
            if (mWrapAdapter == null) {
                return mOrigin.getSpanSize(position);
            }
            // Special positions are the header and everything after the inner items, so footer and
            // load-more slots take the full spanCount.
            if (mWrapAdapter.isSpecialPosition(position)) {
                return mLayoutManager.getSpanCount();
            }
            // Positions are translated back to inner ones: with a header, wrapper position 5 asks
            // the original lookup about position 4.
            return mOrigin.getSpanSize(position - getHeaderCount());
        }
    }

    // ------------------------------------------------------------------ 头部与尾部

    /**
     * 设置头部视图（只有一个，再次设置会替换）
     */
    public void setHeaderView(View headerView) {
        if (headerView == null) {
            removeHeaderView();
            return;
        }
        View old = mHeaderView;
        if (old == headerView) {
            return;
        }
        // The replaced view is pulled out of its slot container; the new view is detached from any
        // earlier parent later, in onBindViewHolder, before it is added.
        detachFromParent(old);
        mHeaderView = headerView;
        if (mWrapAdapter != null) {
            // Inserting at 0 shifts every inner position by one, matching getHeaderCount now
            // returning 1; a replacement keeps the count and only rebinds slot 0.
            if (old == null) {
                notifyWrapper(() -> mWrapAdapter.notifyItemInserted(0));
            } else {
                notifyWrapper(() -> mWrapAdapter.notifyItemChanged(0));
            }
        }
    }

    /**
     * 获取头部视图，没有时返回 null
     */
    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * 移除头部视图
     */
    public void removeHeaderView() {
        if (mHeaderView == null) {
            return;
        }
        detachFromParent(mHeaderView);
        mHeaderView = null;
        if (mWrapAdapter != null) {
            notifyWrapper(() -> mWrapAdapter.notifyItemRemoved(0));
        }
    }

    /**
     * 设置尾部视图（只有一个，再次设置会替换），排在数据之后、加载更多视图之前
     */
    public void setFooterView(View footerView) {
        if (footerView == null) {
            removeFooterView();
            return;
        }
        View old = mFooterView;
        if (old == footerView) {
            return;
        }
        detachFromParent(old);
        mFooterView = footerView;
        if (mWrapAdapter != null) {
            // The footer follows the inner items: with a header and 10 items it is at position 11.
            final int position = getHeaderCount() + mWrapAdapter.getInnerCount();
            if (old == null) {
                notifyWrapper(() -> mWrapAdapter.notifyItemInserted(position));
            } else {
                notifyWrapper(() -> mWrapAdapter.notifyItemChanged(position));
            }
        }
    }

    /**
     * 移除尾部视图
     */
    public void removeFooterView() {
        if (mFooterView == null) {
            return;
        }
        detachFromParent(mFooterView);
        mFooterView = null;
        if (mWrapAdapter != null) {
            // Read after mFooterView is cleared, but header plus inner count does not involve the
            // footer, so it still names the old footer slot.
            final int position = getHeaderCount() + mWrapAdapter.getInnerCount();
            notifyWrapper(() -> mWrapAdapter.notifyItemRemoved(position));
        }
    }

    private int getHeaderCount() {
        return mHeaderView != null ? 1 : 0;
    }

    private int getFooterCount() {
        return mFooterView != null ? 1 : 0;
    }

    /**
     * The slot exists whenever a listener is set, even while the load view inside it is GONE.
     */
    private int getLoadMoreCount() {
        return mOnLoadListener != null ? 1 : 0;
    }

    private static void detachFromParent(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent has removeView; a view under any other ViewParent is left in
        // place.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * 布局计算中不能通知适配器变化，此时延后执行
     */
    private void notifyWrapper(Runnable action) {
        // The posted refresh ignores the given action and calls notifyDataSetChanged instead,
        // which rebinds every item and drops item animations for that change.
        if (isComputingLayout()) {
            post(() -> {
                if (mWrapAdapter != null) {
                    mWrapAdapter.notifyDataSetChanged();
                }
            });
        } else {
            action.run();
        }
    }

    // ------------------------------------------------------------------ 点击

    /**
     * 设置条目点击 / 长按监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Holders bound later pick up the stored listener in WrapAdapter.onBindViewHolder; setting
        // null leaves existing click handlers attached, but they read the field and then do
        // nothing.
        mOnItemClickListener = listener;
        if (listener == null) {
            return;
        }
        // 已经显示的条目补上监听
        for (int i = 0; i < getChildCount(); i++) {
            ViewHolder holder = getChildViewHolder(getChildAt(i));
            // Slot holders are skipped so the header, footer and load-more containers never report
            // item clicks.
            if (holder != null && !isSpecialViewType(holder.getItemViewType())) {
                bindItemClick(holder);
            }
        }
    }

    private void bindItemClick(final ViewHolder holder) {
        // The position is resolved at click time rather than captured at bind, so inserts and
        // removals since binding are reflected.
        holder.itemView.setOnClickListener(v -> {
            int position = getDataPosition(holder);
            if (mOnItemClickListener != null && position != NO_POSITION) {
                mOnItemClickListener.onItemClick(v, position);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int position = getDataPosition(holder);
            if (mOnItemClickListener != null && position != NO_POSITION) {
                return mOnItemClickListener.onItemLongClick(v, position);
            }
            return false;
        });
    }

    private int getDataPosition(ViewHolder holder) {
        // The absolute position is in wrapper coordinates and still counts the header.
        int position = holder.getAbsoluteAdapterPosition();
        if (position == NO_POSITION || mWrapAdapter == null) {
            return NO_POSITION;
        }
        position -= getHeaderCount();
        // A result outside the inner range means the holder is a slot or stale, for example an
        // item removed while its view is still animating out.
        if (position < 0 || position >= mWrapAdapter.getInnerCount()) {
            return NO_POSITION;
        }
        return position;
    }

    private static boolean isSpecialViewType(int viewType) {
        return viewType == TYPE_HEADER || viewType == TYPE_FOOTER || viewType == TYPE_LOAD_MORE;
    }

    // ------------------------------------------------------------------ 加载更多

    /**
     * 设置加载更多监听，加载更多视图随之加入列表末尾
     */
    public void setOnLoadListener(OnLoadListener listener) {
        // A full refresh is sent only when the load-more slot appears or disappears, as
        // getLoadMoreCount depends only on whether a listener is set.
        boolean hadListener = mOnLoadListener != null;
        mOnLoadListener = listener;
        if (mWrapAdapter != null && hadListener != (listener != null)) {
            notifyWrapper(() -> mWrapAdapter.notifyDataSetChanged());
        }
        updateLoadView();
    }

    /**
     * 开关自动加载，同时决定是否显示底部的加载更多视图
     *
     * @param enabled 是否滑到底部时自动加载
     */
    public void setAutoLoadEnabled(boolean enabled) {
        // Passing enabled twice ties the bottom label's visibility to auto-loading.
        setAutoLoadEnabled(enabled, enabled);
    }

    /**
     * 开关自动加载
     *
     * @param enabled      是否滑到底部时自动加载
     * @param showLoadView 是否显示底部的加载更多视图（关闭自动加载时显示为“没有更多了”）
     */
    public void setAutoLoadEnabled(boolean enabled, boolean showLoadView) {
        mAutoLoadEnabled = enabled;
        mShowLoadView = showLoadView;
        // Clearing mLoading means the next check can start a new load even if an earlier onLoad
        // has not reported back yet.
        mLoading = false;
        mLoadFailed = false;
        updateLoadView();
        // Needed when the content does not fill the screen: the bottom is already visible, so no
        // scroll would arrive to start loading.
        postCheckLoad();
    }

    /**
     * 本次加载成功
     *
     * @param hasMore 是否还有下一页；false 时不再自动加载，底部显示“没有更多了”
     */
    public void onLoadSuccess(boolean hasMore) {
        mLoading = false;
        mLoadFailed = false;
        // mHasMore changes only here, so after false only a later onLoadSuccess(true) brings back
        // auto-loading and idle taps.
        mHasMore = hasMore;
        updateLoadView();
        // Checks again for a short page: if the new items still leave the bottom visible, the next
        // page is requested without any scrolling.
        postCheckLoad();
    }

    /**
     * 本次加载失败，底部显示“加载失败，点击重试”
     */
    public void onLoadFailed() {
        mLoading = false;
        mLoadFailed = true;
        // No check is posted because canLoad refuses while mLoadFailed is set; a tap on the load
        // view or setAutoLoadEnabled clears it.
        updateLoadView();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // 滑动和布局后可见范围变化时都会回调到这里
        checkLoad();
    }

    private void postCheckLoad() {
        post(() -> {
            // Skipped while a layout or adapter update is pending, since child positions would be
            // stale; the onScrolled call that follows that layout does the check instead.
            if (!isLayoutRequested() && !hasPendingAdapterUpdates()) {
                checkLoad();
            }
        });
    }

    private boolean canLoad() {
        // An empty inner list never starts a load by itself, so the caller has to load the first
        // page.
        return mOnLoadListener != null && mWrapAdapter != null && mAutoLoadEnabled && mHasMore
                && !mLoading && !mLoadFailed && mWrapAdapter.getInnerCount() > 0;
    }

    private void checkLoad() {
        if (!canLoad()) {
            return;
        }
        // The last wrapper position is the load-more slot: with a header, 20 items, a footer and
        // the load slot there are 23 items, so position 22 must be in view.
        if (getLastVisiblePosition() >= mWrapAdapter.getItemCount() - 1) {
            startLoad();
        }
    }

    private void startLoad() {
        if (mOnLoadListener == null) {
            return;
        }
        // mLoading is set synchronously, so scroll callbacks arriving before the posted onLoad see
        // canLoad false and cannot start a second load.
        mLoading = true;
        updateLoadView();
        // 回调里可能会改动适配器，不在滑动 / 布局过程中直接调用
        post(() -> {
            if (mOnLoadListener != null) {
                // The listener is read again inside the posted task, so clearing it before the
                // task runs cancels the call.
                mOnLoadListener.onLoad(XRecyclerView.this);
            }
        });
    }

    /**
     * 当前可见的最后一个条目在包装适配器中的位置
     */
    private int getLastVisiblePosition() {
        // With no visible child the result stays NO_POSITION (-1), which is below itemCount - 1
        // for any wrapper that passed canLoad.
        int last = NO_POSITION;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // 只看布局位置落在可见区域内的条目（动画中移出屏幕的条目仍是子视图，但布局在屏幕外）
            if (child.getRight() < 0 || child.getLeft() > getWidth()
                    || child.getBottom() < 0 || child.getTop() > getHeight()
                    || (child.getWidth() > 0 && (child.getRight() == 0 || child.getLeft() == getWidth()))
                    || (child.getHeight() > 0 && (child.getBottom() == 0 || child.getTop() == getHeight()))) {
                continue;
            }
            // A child being removed can report NO_POSITION, which never raises last.
            int position = getChildAdapterPosition(child);
            if (position > last) {
                last = position;
            }
        }
        return last;
    }

    private void updateLoadView() {
        if (mLoadMoreView == null) {
            return;
        }
        // Hidden while the inner list is empty, so an empty list shows only the header and footer.
        boolean hasData = mWrapAdapter != null && mWrapAdapter.getInnerCount() > 0;
        if (!mShowLoadView || !hasData) {
            mLoadMoreView.setVisibility(View.GONE);
            return;
        }
        mLoadMoreView.setVisibility(View.VISIBLE);
        // The order sets precedence: a running load shows progress even right after a retry from a
        // failed state.
        if (mLoading) {
            mLoadMoreView.show(true, "正在加载...");
        } else if (mLoadFailed) {
            mLoadMoreView.show(false, "加载失败，点击重试");
        } else if (mAutoLoadEnabled && mHasMore) {
            mLoadMoreView.show(false, "上拉加载更多");
        } else {
            mLoadMoreView.show(false, "没有更多了");
        }
    }

    // ------------------------------------------------------------------ 监听接口

    /**
     * 条目点击 / 长按监听，position 为数据位置（不含头部）
     */
    public interface OnItemClickListener {

        void onItemClick(View itemView, int position);

        /**
         * @return 是否消费了长按事件
         */
        boolean onItemLongClick(View itemView, int position);
    }

    // ------------------------------------------------------------------ 内部类

    /**
     * 底部加载更多视图：进度圈 + 提示文字
     */
    private static class LoadMoreView extends LinearLayout {
        private final ProgressBar mProgressBar;
        private final TextView mTextView;

        /**
         * Built in code so the widget needs no layout resource; every size is converted from dp
         * through the display density.
         */
        LoadMoreView(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER);
            int padding = dp(context, 12);
            setPadding(0, padding, 0, padding);
            setMinimumHeight(dp(context, 44));

            mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            int size = dp(context, 16);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(size, size);
            progressParams.rightMargin = dp(context, 8);
            addView(mProgressBar, progressParams);

            mTextView = new TextView(context);
            mTextView.setTextColor(Color.parseColor("#9196A1"));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            addView(mTextView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        void show(boolean loading, String text) {
            // The progress circle is shown only while loading; every other state shows text alone.
            mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
            mTextView.setText(text);
        }

        private static int dp(Context context, float dp) {
            // applyDimension returns a float which the cast truncates, for example 12dp at density
            // 2.625 gives 31.5 and becomes 31.
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    context.getResources().getDisplayMetrics());
        }
    }

    /**
     * 头部、尾部、加载更多视图所在条目的 ViewHolder，itemView 是一个容器，绑定时把对应视图放进去
     */
    private static class SlotViewHolder extends ViewHolder {
        SlotViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 包装适配器：头部 + 数据 + 尾部 + 加载更多
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter mInner;
        // Each inner event is sent again with positions shifted by the header count; events that
        // change the inner count also refresh the load view, whose visibility depends on the list
        // being non-empty.
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full inner change becomes a full wrapper change, since slot positions may have
                // moved as well.
                notifyDataSetChanged();
                updateLoadView();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                notifyItemRangeChanged(positionStart + getHeaderCount(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + getHeaderCount(), itemCount);
                updateLoadView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + getHeaderCount(), itemCount);
                updateLoadView();
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                int header = getHeaderCount();
                for (int i = 0; i < itemCount; i++) {
                    // Adapter has no range move, so each item is moved on its own with both
                    // positions shifted by the header.
                    notifyItemMoved(fromPosition + header + i, toPosition + header + i);
                }
            }
        };

        WrapAdapter(Adapter inner) {
            mInner = inner;
            // Stable ids follow the inner adapter; this has to happen before the wrapper gets
            // observers, as setHasStableIds throws once any are registered.
            super.setHasStableIds(inner.hasStableIds());
            // Stays registered until release, which setAdapter calls when the wrapper is replaced.
            mInner.registerAdapterDataObserver(mObserver);
        }

        void release() {
            mInner.unregisterAdapterDataObserver(mObserver);
        }

        int getInnerCount() {
            return mInner.getItemCount();
        }

        boolean isSpecialPosition(int position) {
            int header = getHeaderCount();
            return position < header || position >= header + getInnerCount();
        }

        @Override
        public int getItemCount() {
            return getHeaderCount() + getInnerCount() + getFooterCount() + getLoadMoreCount();
        }

        @Override
        public int getItemViewType(int position) {
            int header = getHeaderCount();
            if (position < header) {
                return TYPE_HEADER;
            }
            int inner = getInnerCount();
            if (position < header + inner) {
                // Inner view types are returned unchanged, so the inner adapter receives its own
                // types back in onCreateViewHolder.
                return mInner.getItemViewType(position - header);
            }
            if (position < header + inner + getFooterCount()) {
                return TYPE_FOOTER;
            }
            return TYPE_LOAD_MORE;
        }

        @Override
        public long getItemId(int position) {
            if (isSpecialPosition(position)) {
                // Slots use their view type as their id, values near Integer.MIN_VALUE that differ
                // from each other.
                return getItemViewType(position);
            }
            return mInner.getItemId(position - getHeaderCount());
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (isSpecialViewType(viewType)) {
                // Each slot gets an empty FrameLayout; the real header, footer or load view is
                // moved into it at bind time, so a recycled container can end up holding a
                // different view.
                FrameLayout container = new FrameLayout(parent.getContext());
                container.setLayoutParams(createSlotLayoutParams());
                return new SlotViewHolder(container);
            }
            return mInner.onCreateViewHolder(parent, viewType);
        }

        private ViewGroup.LayoutParams createSlotLayoutParams() {
            LayoutManager layoutManager = getLayoutManager();
            // A slot counts as horizontal only when the manager scrolls horizontally and not
            // vertically; it then fills the height instead of the width.
            boolean horizontal = layoutManager != null && layoutManager.canScrollHorizontally()
                    && !layoutManager.canScrollVertically();
            int width = horizontal ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
            int height = horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
            if (layoutManager instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(width, height);
                // Full span makes the slot cover every column of a staggered grid.
                params.setFullSpan(true);
                return params;
            }
            return new RecyclerView.LayoutParams(width, height);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Sent through the payload overload with an empty list so both bind entry points share
            // one path.
            onBindViewHolder(holder, position, java.util.Collections.emptyList());
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            int viewType = holder.getItemViewType();
            if (isSpecialViewType(viewType)) {
                View content;
                if (viewType == TYPE_HEADER) {
                    content = mHeaderView;
                } else if (viewType == TYPE_FOOTER) {
                    content = mFooterView;
                } else {
                    content = mLoadMoreView;
                }
                FrameLayout container = (FrameLayout) holder.itemView;
                // A view can have only one parent: if it is already in this container nothing is
                // re-added, otherwise the container is emptied and the view moved out of whatever
                // slot held it before.
                if (content != null && content.getParent() != container) {
                    container.removeAllViews();
                    detachFromParent(content);
                    container.addView(content);
                }
                ViewGroup.LayoutParams params = container.getLayoutParams();
                // Full span is applied again on each bind and attach so the slot stays full-width
                // with whatever params the container holds at that time.
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
                return;
            }
            // 先设置条目点击，适配器在 convert 中给 itemView 设的监听优先
            if (mOnItemClickListener != null) {
                bindItemClick(holder);
            }
            // The inner adapter works in its own positions: with a header, wrapper position 3
            // binds inner item 2.
            mInner.onBindViewHolder(holder, position - getHeaderCount(), payloads);
        }

        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            // Slot holders were created by the wrapper, not the inner adapter, so they are kept
            // out of the inner lifecycle callbacks.
            if (!(holder instanceof SlotViewHolder)) {
                mInner.onViewRecycled(holder);
            }
        }

        @Override
        public boolean onFailedToRecycleView(@NonNull ViewHolder holder) {
            if (!(holder instanceof SlotViewHolder)) {
                return mInner.onFailedToRecycleView(holder);
            }
            // Returning false tells RecyclerView not to recycle a slot holder whose view is in a
            // transient state.
            return false;
        }

        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder instanceof SlotViewHolder) {
                ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
                if (params instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) params).setFullSpan(true);
                }
            } else {
                mInner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            if (!(holder instanceof SlotViewHolder)) {
                mInner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // The inner adapter is given this same RecyclerView, so code inspecting it sees the
            // wrapping view.
            mInner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            mInner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
