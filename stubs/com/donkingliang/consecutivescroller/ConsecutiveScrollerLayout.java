/* 替身：代替未能获得的 ConsecutiveScroller，按应用的调用需要自写的小实现。 */
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 替身：代替未能获得的 ConsecutiveScroller 中的 ConsecutiveScrollerLayout。
 * <p>
 * 把子视图竖直排成一列，整体当作一个可滚动的长内容：
 * <ul>
 * <li>可滚动的子视图（实现 {@link IConsecutiveScroller} 的容器，或 RecyclerView / WebView / ScrollView /
 * NestedScrollView / AbsListView）最高不超过本布局的高度，其余子视图按自身高度；</li>
 * <li>手指上推时，先滚本布局，直到某个可滚动子视图顶端对齐本布局顶端，然后滚它的内容，
 * 它滚到底后再继续滚本布局；下拉时反过来；</li>
 * <li>竖直拖动由本布局拦截处理（子视图仍能收到点击），松手后按速度惯性滚动。</li>
 * </ul>
 * 子视图内容高度变化（如网页加载完）后调用 {@link #checkLayoutChange()} 重新排布。
 */
public class ConsecutiveScrollerLayout extends ViewGroup {

    private final OverScroller mScroller;
    private final int mTouchSlop;
    private final int mMinimumVelocity;
    private final int mMaximumVelocity;
    private VelocityTracker mVelocityTracker;

    private float mDownY;
    private float mDownX;
    private float mLastY;
    private boolean mDragging;
    private int mLastFlingY;
    /** 所有子视图排好后的总高度 */
    private int mContentHeight;

    public ConsecutiveScrollerLayout(Context context) {
        this(context, null);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        setVerticalScrollBarEnabled(false);
    }

    // ---------------------------------------------------------------- 测量与布局

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            height = getResources().getDisplayMetrics().heightPixels;
        }
        int innerWidth = width - getPaddingLeft() - getPaddingRight();
        int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidthSpec = getChildMeasureSpec(
                    MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                    lp.leftMargin + lp.rightMargin, lp.width);
            int childHeightSpec;
            int available = Math.max(0, innerHeight - lp.topMargin - lp.bottomMargin);
            if (lp.height >= 0) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
            } else if (isScrollChild(child)) {
                // 可滚动的子视图最高为本布局的高度
                childHeightSpec = MeasureSpec.makeMeasureSpec(available,
                        lp.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
            } else if (lp.height == LayoutParams.MATCH_PARENT) {
                childHeightSpec = MeasureSpec.makeMeasureSpec(available, MeasureSpec.EXACTLY);
            } else {
                childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int top = getPaddingTop();
        int left = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            top += lp.topMargin;
            int childLeft = left + lp.leftMargin;
            child.layout(childLeft, top, childLeft + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            top += child.getMeasuredHeight() + lp.bottomMargin;
        }
        mContentHeight = top + getPaddingBottom();
        // 内容变短时把自身滚动量收回到合法范围
        int max = getOwnScrollRange();
        if (getScrollY() > max) {
            scrollTo(0, max);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * Only margin attributes are read here, so the library's own child attributes such as
     * layout_isSticky and layout_isConsecutive have no effect; the library's
     * ConsecutiveScrollerLayout has its own LayoutParams and supports sticky children, which this
     * stub does not.
     */
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    /**
     * 子视图的内容高度变了（如网页加载完成）时调用：重新测量排布，并把滚动位置收回合法范围
     */
    public void checkLayoutChange() {
        requestLayout();
        post(() -> {
            int max = getOwnScrollRange();
            if (getScrollY() > max) {
                scrollTo(0, max);
            }
            invalidate();
        });
    }

    // ---------------------------------------------------------------- 滚动

    private int getOwnScrollRange() {
        return Math.max(0, mContentHeight - getHeight());
    }

    private static boolean isScrollChild(View child) {
        return child instanceof IConsecutiveScroller || isScrollingView(child);
    }

    private static boolean isScrollingView(View view) {
        return view instanceof RecyclerView || view instanceof WebView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof AbsListView;
    }

    /**
     * 子视图里真正滚动内容的视图
     */
    private static View scrolledViewOf(View child) {
        if (child instanceof IConsecutiveScroller) {
            View view = ((IConsecutiveScroller) child).getCurrentScrollerView();
            return view == null ? child : view;
        }
        return child;
    }

    /**
     * 让子视图滚动 dy，返回实际滚动的距离（RecyclerView 看滚动偏移，列表按请求量计，
     * 其他视图看 scrollY；ScrollView / WebView 等会自己把 scrollY 限制在内容范围内）
     */
    private static int scrollChildBy(View view, int dy) {
        if (view instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) view;
            int before = recyclerView.computeVerticalScrollOffset();
            recyclerView.scrollBy(0, dy);
            return recyclerView.computeVerticalScrollOffset() - before;
        }
        if (view instanceof AbsListView) {
            ((AbsListView) view).scrollListBy(dy);
            return dy;
        }
        int before = view.getScrollY();
        view.scrollBy(0, dy);
        return view.getScrollY() - before;
    }

    /**
     * 第一个底边在可见区域顶端以下的子视图（即顶端正在显示的子视图）
     */
    private View topVisibleChild() {
        int scrollY = getScrollY();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getBottom() > scrollY) {
                return child;
            }
        }
        return null;
    }

    /**
     * 整体滚动 dy（正数为内容上移），返回实际消耗的距离
     */
    private int dispatchScroll(int dy) {
        int remaining = dy;
        int guard = 0;
        while (remaining != 0 && guard++ < 64) {
            int consumed = remaining > 0 ? scrollDownOnce(remaining) : scrollUpOnce(remaining);
            if (consumed == 0) {
                break;
            }
            remaining -= consumed;
        }
        if (dy != remaining) {
            awakenScrollBars();
            invalidate();
        }
        return dy - remaining;
    }

    /**
     * 内容上移一步：顶端子视图贴齐顶端且还能往下滚时滚它，否则滚本布局（最多滚到下一个可滚动子视图贴顶）
     */
    private int scrollDownOnce(int dy) {
        int scrollY = getScrollY();
        View first = topVisibleChild();
        if (first != null && isScrollChild(first) && first.getTop() == scrollY) {
            View target = scrolledViewOf(first);
            if (target.canScrollVertically(1)) {
                int consumed = scrollChildBy(target, dy);
                if (consumed > 0) {
                    return Math.min(consumed, dy);
                }
            }
        }
        int limit = getOwnScrollRange() - scrollY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && child.getTop() > scrollY && isScrollChild(child)
                    && scrolledViewOf(child).canScrollVertically(1)) {
                limit = Math.min(limit, child.getTop() - scrollY);
                break;
            }
        }
        int step = Math.min(dy, limit);
        if (step <= 0) {
            return 0;
        }
        scrollTo(0, scrollY + step);
        return step;
    }

    /**
     * 内容下移一步（dy 为负）：顶端子视图贴齐顶端且还能往上滚时滚它，否则滚本布局（遇到能往上滚的子视图时停在它的顶端）
     */
    private int scrollUpOnce(int dy) {
        int scrollY = getScrollY();
        View first = topVisibleChild();
        if (first != null && isScrollChild(first) && first.getTop() == scrollY) {
            View target = scrolledViewOf(first);
            if (target.canScrollVertically(-1)) {
                int consumed = scrollChildBy(target, dy);
                if (consumed < 0) {
                    return Math.max(consumed, dy);
                }
            }
        }
        int limit = scrollY;
        if (first != null && first.getTop() < scrollY && isScrollChild(first)
                && scrolledViewOf(first).canScrollVertically(-1)) {
            limit = scrollY - first.getTop();
        }
        int step = Math.min(-dy, limit);
        if (step <= 0) {
            return 0;
        }
        scrollTo(0, scrollY - step);
        return -step;
    }

    @Override
    public boolean canScrollVertically(int direction) {
        if (direction > 0) {
            if (getScrollY() < getOwnScrollRange()) {
                return true;
            }
        } else if (getScrollY() > 0) {
            return true;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE && isScrollChild(child)
                    && scrolledViewOf(child).canScrollVertically(direction)) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return Math.max(mContentHeight, getHeight());
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return Math.max(0, getScrollY());
    }

    // ---------------------------------------------------------------- 触摸与惯性

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                obtainVelocityTracker().clear();
                mVelocityTracker.addMovement(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                obtainVelocityTracker().addMovement(ev);
                float dy = ev.getY() - mDownY;
                float dx = ev.getX() - mDownX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    mDragging = true;
                    mLastY = ev.getY();
                    ViewGroup parent = (ViewGroup) getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        obtainVelocityTracker().addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mLastY = mDownY;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = y;
                }
                if (mDragging) {
                    int delta = (int) (mLastY - y);
                    if (delta != 0) {
                        dispatchScroll(delta);
                        mLastY -= delta;
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int velocity = (int) -mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinimumVelocity) {
                        fling(velocity);
                    }
                }
                mDragging = false;
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    private void fling(int velocityY) {
        mLastFlingY = 0;
        mScroller.fling(0, 0, 0, velocityY, 0, 0, Integer.MIN_VALUE, Integer.MAX_VALUE);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            int y = mScroller.getCurrY();
            int delta = y - mLastFlingY;
            mLastFlingY = y;
            if (delta != 0) {
                int consumed = dispatchScroll(delta);
                if (consumed == 0) {
                    // 到头了
                    mScroller.abortAnimation();
                    return;
                }
            }
            postInvalidateOnAnimation();
        }
    }

    private VelocityTracker obtainVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        return mVelocityTracker;
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }
}
