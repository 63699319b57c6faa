/*
 * Reserves mSpace before every item except those on the first line, on top in vertical layouts and
 * on the left in horizontal ones, then fills that leading strip with the paint. getItemOffsets and
 * onDraw both use isVertical, so the strip drawn matches the side reserved.
 */
package com.quatatec.commonbase.widget.xrecyclerview.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 线性分割线：在相邻两行（水平列表中为相邻两列）之间留出固定间隔，并用指定颜色填充。
 * 网格布局按行计算，同一行的条目上方间隔相同；第一行之前不留间隔。
 */
public class LinearItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;
    private final Paint mPaint;

    /**
     * @param space 相邻两行之间的间隔（px）
     * @param color 间隔的颜色，0 为透明（只留空白）
     */
    public LinearItemDecoration(int space, int color) {
        mSpace = space;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Resetting first makes every early return leave an empty inset.
        outRect.set(0, 0, 0, 0);
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean firstLine;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            // In a grid every item of row 0 is on the first line: positions 0 to 2 of a 3-span
            // grid get no gap.
            firstLine = grid.getSpanSizeLookup().getSpanGroupIndex(position, grid.getSpanCount()) == 0;
        } else {
            // For other managers only position 0, already handled above, is first.
            firstLine = false;
        }
        if (firstLine) {
            return;
        }
        if (isVertical(layoutManager)) {
            outRect.top = mSpace;
        } else {
            outRect.left = mSpace;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Nothing to paint when the colour is transparent or there is no gap.
        if (Color.alpha(mPaint.getColor()) == 0 || mSpace <= 0) {
            return;
        }
        boolean vertical = isVertical(parent.getLayoutManager());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            Rect insets = new Rect();
            parent.getDecoratedBoundsWithMargins(child, insets);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (vertical) {
                // The strip runs from the decorated top to the child's top minus its margin,
                // covering just the reserved space.
                int bottom = child.getTop() - params.topMargin;
                if (bottom - insets.top > 0) {
                    // Drawn only as wide as the child and shifted by its translation, so it
                    // follows item animations.
                    canvas.drawRect(child.getLeft() + tx, insets.top + ty, child.getRight() + tx, bottom + ty, mPaint);
                }
            } else {
                int right = child.getLeft() - params.leftMargin;
                if (right - insets.left > 0) {
                    canvas.drawRect(insets.left + tx, child.getTop() + ty, right + tx, child.getBottom() + ty, mPaint);
                }
            }
        }
    }

    private static boolean isVertical(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL;
        }
        // Managers other than LinearLayoutManager fall back to whether they scroll vertically;
        // with no manager the list counts as vertical.
        return layoutManager == null || layoutManager.canScrollVertically();
    }
}
