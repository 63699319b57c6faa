/*
 * Computes insets for linear, grid and staggered RecyclerView layouts so that rows are separated
 * by one spacing and columns share their spacing evenly, then paints those insets. getItemOffsets
 * works in an orientation-neutral frame, with "line" along the scroll direction and "column"
 * across it, and maps back to left, top, right and bottom only at the end. onDraw fills the space
 * between each child and its decorated bounds, so it paints exactly what getItemOffsets reserved.
 * Settings are fixed when the Builder creates the decoration.
 */
package com.quatatec.commonbase.widget.xrecyclerview.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 通用分割线，适用于 LinearLayoutManager（竖直 / 水平）、GridLayoutManager 和 StaggeredGridLayoutManager。
 * <p>
 * 行与行之间留 {@code gridVerticalSpacing}，列与列之间留 {@code gridHorizontalSpacing}，
 * 四周是否留边由 gridTop/Bottom/Left/RightVisible 决定；最后一行下方的间隔还受 {@code lastLineVisible} 控制。
 * 间隔区域用 {@code color} 填充（透明色时只留空白）。通过 {@link #newBuilder(Context)} 构建。
 */
public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHorizontalSpacing;
    private final int mVerticalSpacing;
    private final boolean mTopVisible;
    private final boolean mBottomVisible;
    private final boolean mLeftVisible;
    private final boolean mRightVisible;
    private final boolean mLastLineVisible;
    private final Paint mPaint;
    private final Rect mBounds = new Rect();

    private CommonItemDecoration(Builder builder) {
        mHorizontalSpacing = builder.mHorizontalSpacing;
        mVerticalSpacing = builder.mVerticalSpacing;
        mTopVisible = builder.mTopVisible;
        mBottomVisible = builder.mBottomVisible;
        mLeftVisible = builder.mLeftVisible;
        mRightVisible = builder.mRightVisible;
        mLastLineVisible = builder.mLastLineVisible;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(builder.mColor);
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Items being removed report NO_POSITION and get no insets.
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        if (position == RecyclerView.NO_POSITION || itemCount <= 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();

        // These defaults describe a single column, used for LinearLayoutManager and any other
        // manager.
        int spanCount = 1;
        int spanIndex = 0;
        int spanSize = 1;
        boolean firstLine;
        boolean lastLine;
        boolean vertical = true;

        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            spanCount = grid.getSpanCount();
            spanIndex = lookup.getSpanIndex(position, spanCount);
            spanSize = lookup.getSpanSize(position);
            // The span group is the row, or the column when horizontal; matching the last item's
            // group marks every item in the final row as last.
            int group = lookup.getSpanGroupIndex(position, spanCount);
            firstLine = group == 0;
            lastLine = group == lookup.getSpanGroupIndex(itemCount - 1, spanCount);
            vertical = grid.getOrientation() == RecyclerView.VERTICAL;
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggered = (StaggeredGridLayoutManager) layoutManager;
            spanCount = staggered.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams params =
                    (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
            // Full-span items occupy every span starting at span 0.
            if (params.isFullSpan()) {
                spanIndex = 0;
                spanSize = spanCount;
            } else {
                spanIndex = params.getSpanIndex();
                spanSize = 1;
            }
            // Lines come from positions here: with 2 spans, positions 0 and 1 count as the first
            // line and the final two as the last.
            firstLine = position < spanCount;
            lastLine = position >= itemCount - spanCount;
            vertical = staggered.getOrientation() == RecyclerView.VERTICAL;
        } else {
            firstLine = position == 0;
            lastLine = position == itemCount - 1;
            if (layoutManager instanceof LinearLayoutManager) {
                vertical = ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
            }
        }

        // 行方向（竖直列表中为上下）和列方向（左右）的间隔
        int lineSpacing = vertical ? mVerticalSpacing : mHorizontalSpacing;
        int columnSpacing = vertical ? mHorizontalSpacing : mVerticalSpacing;
        boolean lineStartEdge = vertical ? mTopVisible : mLeftVisible;
        // lastLineVisible false removes the trailing edge even when the bottom or right edge is
        // enabled.
        boolean lineEndEdge = (vertical ? mBottomVisible : mRightVisible) && mLastLineVisible;
        boolean columnStartEdge = vertical ? mLeftVisible : mTopVisible;
        boolean columnEndEdge = vertical ? mRightVisible : mBottomVisible;

        // Only the first line gets the leading edge; between lines each item carries the gap on
        // its end side, so adjacent rows are one spacing apart, not two.
        int lineStart = firstLine && lineStartEdge ? lineSpacing : 0;
        int lineEnd;
        if (lastLine) {
            lineEnd = lineEndEdge ? lineSpacing : 0;
        } else {
            lineEnd = lineSpacing;
        }

        // 列间隔平均分摊到每一列，保证各列宽度一致
        int columnStart;
        int columnEnd;
        // An item covering several spans takes its start inset from its first span and its end
        // inset from its last.
        int lastSpan = spanIndex + spanSize - 1;
        if (columnStartEdge && columnEndEdge) {
            // Spreads spanCount + 1 gaps over the columns. With 3 spans and 30 px, spans get
            // 30/10, 20/20 and 10/30, so each column loses 40 px and every gap and edge is 30 px.
            columnStart = columnSpacing - spanIndex * columnSpacing / spanCount;
            columnEnd = (lastSpan + 1) * columnSpacing / spanCount;
        } else if (!columnStartEdge && !columnEndEdge) {
            // Spreads spanCount - 1 gaps. With 3 spans and 30 px, spans get 0/20, 10/10 and 20/0,
            // so each column loses 20 px and gaps stay 30 px.
            columnStart = spanIndex * columnSpacing / spanCount;
            columnEnd = columnSpacing - (lastSpan + 1) * columnSpacing / spanCount;
        } else if (columnStartEdge) {
            // 只留起始边：每列起始侧留一份间隔，各列宽度相同
            columnStart = columnSpacing;
            columnEnd = 0;
        } else {
            // Mirror of the start-only case: each column gives one spacing on its end side.
            columnStart = 0;
            columnEnd = columnSpacing;
        }

        // In a horizontal list lines run left to right, so line insets go to left and right and
        // column insets to top and bottom.
        if (vertical) {
            outRect.set(columnStart, lineStart, columnEnd, lineEnd);
        } else {
            outRect.set(lineStart, columnStart, lineEnd, columnEnd);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // With a fully transparent colour the offsets stay blank and nothing is drawn.
        if (Color.alpha(mPaint.getColor()) == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // 填充每个条目四周由 getItemOffsets 留出的区域
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Decorated bounds include offsets and margins, so the strips between them and the
            // child's edges are the reserved gaps.
            layoutManager.getDecoratedBoundsWithMargins(child, mBounds);
            // Translation is added to both rectangles so the fill moves with items during item
            // animations.
            int left = child.getLeft() + Math.round(child.getTranslationX());
            int top = child.getTop() + Math.round(child.getTranslationY());
            int right = child.getRight() + Math.round(child.getTranslationX());
            int bottom = child.getBottom() + Math.round(child.getTranslationY());
            int boundsLeft = mBounds.left + Math.round(child.getTranslationX());
            int boundsTop = mBounds.top + Math.round(child.getTranslationY());
            int boundsRight = mBounds.right + Math.round(child.getTranslationX());
            int boundsBottom = mBounds.bottom + Math.round(child.getTranslationY());
            // Top and bottom strips span the full decorated width, covering the corners; side
            // strips span only the child's height so they don't overlap them.
            if (top > boundsTop) {
                canvas.drawRect(boundsLeft, boundsTop, boundsRight, top, mPaint);
            }
            if (bottom < boundsBottom) {
                canvas.drawRect(boundsLeft, bottom, boundsRight, boundsBottom, mPaint);
            }
            if (left > boundsLeft) {
                canvas.drawRect(boundsLeft, top, left, bottom, mPaint);
            }
            if (right < boundsRight) {
                canvas.drawRect(right, top, boundsRight, bottom, mPaint);
            }
        }
    }

    /**
     * {@link CommonItemDecoration} 的构建器
     */
    public static class Builder {
        /**
         * Transparent unless color is called, so only spacing is reserved.
         */
        private int mColor = Color.TRANSPARENT;
        private int mHorizontalSpacing;
        private int mVerticalSpacing;
        private boolean mTopVisible;
        private boolean mBottomVisible;
        private boolean mLeftVisible;
        private boolean mRightVisible;
        /**
         * On by default, but the trailing edge also needs gridBottomVisible, or gridRightVisible
         * when horizontal.
         */
        private boolean mLastLineVisible = true;

        private Builder(Context context) {
        }

        /**
         * 间隔区域的颜色，默认透明
         */
        public Builder color(int color) {
            mColor = color;
            return this;
        }

        /**
         * 第一行上方是否留间隔，默认否
         */
        public Builder gridTopVisible(boolean visible) {
            mTopVisible = visible;
            return this;
        }

        /**
         * 最后一行下方是否留间隔，默认否
         */
        public Builder gridBottomVisible(boolean visible) {
            mBottomVisible = visible;
            return this;
        }

        /**
         * 第一列左侧是否留间隔，默认否
         */
        public Builder gridLeftVisible(boolean visible) {
            mLeftVisible = visible;
            return this;
        }

        /**
         * 最后一列右侧是否留间隔，默认否
         */
        public Builder gridRightVisible(boolean visible) {
            mRightVisible = visible;
            return this;
        }

        /**
         * 最后一行之后是否显示分割线，默认是；为 false 时即使 gridBottomVisible 也不留
         */
        public Builder lastLineVisible(boolean visible) {
            mLastLineVisible = visible;
            return this;
        }

        /**
         * 列与列之间的间隔（px）
         */
        public Builder gridHorizontalSpacing(int spacing) {
            mHorizontalSpacing = spacing;
            return this;
        }

        /**
         * 行与行之间的间隔（px）
         */
        public Builder gridVerticalSpacing(int spacing) {
            mVerticalSpacing = spacing;
            return this;
        }

        /**
         * Each call builds a new decoration from the builder's current values, so one builder can
         * yield several variants.
         */
        public CommonItemDecoration create() {
            return new CommonItemDecoration(this);
        }
    }
}
