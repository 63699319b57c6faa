/*
 * Hosts one content view between a full-height header above it and a footer below it, and moves
 * all three together by giving them the same translationY. Pulling down reveals the header and
 * pulling up reveals the footer. tryStartDrag decides whether a vertical move at a scroll edge
 * starts a drag; onDrag turns finger travel into a clamped offset, and onRelease either starts
 * refreshing or loading or animates back. mState is shared by touch handling, animations and the
 * public finish calls: a drag can begin only from idle, and RESETTING blocks new drags until the
 * spring-back ends.
 */
package com.quatatec.commonbase.widget.pullrefreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

/**
 * 下拉刷新、上拉加载更多的容器，只放一个内容子视图。
 * 内容（或手指下方的可滚动子视图）已到顶时下拉出现刷新头部，到底时上拉出现加载更多底部；
 * 头部和底部与控件等高，放在内容的上方和下方，拖动时三者一起平移。
 * 刷新/加载的结果由调用方通过{@link #finishRefresh()}、{@link #finishLoadMore(boolean)}告知。
 */
public class PullRefreshLayout extends ViewGroup {

    //拖动距离与手指移动距离之比
    private static final float DRAG_RATE = 0.5f;
    //最大拖动距离是触发距离的倍数
    private static final float MAX_DRAG_MULTIPLE = 2.5f;
    /**
     * Every offset animation uses this duration, both the move to the trigger distance and the
     * move back to zero.
     */
    private static final long ANIM_DURATION = 250L;
    //完成提示停留的时长
    private static final long COMPLETE_DELAY = 400L;

    /**
     * A drag can begin only in STATE_IDLE. The DRAG states are active drags. REFRESHING and
     * LOADING hold the offset at the trigger distance until the finish calls. RESETTING lasts
     * until an animation's end action sets the next state.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DRAG_REFRESH = 1;
    private static final int STATE_REFRESHING = 2;
    private static final int STATE_DRAG_LOAD = 3;
    private static final int STATE_LOADING = 4;
    //完成后回弹中，不接受新的拖动
    private static final int STATE_RESETTING = 5;

    private final IRefreshView mRefreshView;
    private final DefaultLoadMoreView mFooterView;
    private View mTarget;

    private OnRefreshListener mOnRefreshListener;
    private boolean mRefreshEnable = true;
    private boolean mLoadMoreEnable = true;
    private boolean mNoMoreData;

    private int mState = STATE_IDLE;
    //当前平移距离：正数为下拉，负数为上拉
    private float mOffset;
    /**
     * Only one animator is kept; animateOffsetTo cancels the previous one before starting another.
     */
    private ValueAnimator mAnimator;

    private final int mTouchSlop;
    private int mActivePointerId = MotionEvent.INVALID_POINTER_ID;
    private float mInitialDownX;
    private float mInitialDownY;
    //开始拖动时手指的位置减去当时平移距离对应的手指距离
    private float mDragStartY;
    /**
     * Once this is true, onInterceptTouchEvent returns true, so the child receives a cancel and
     * this view handles the rest of the gesture.
     */
    private boolean mIsBeingDragged;

    /**
     * Posted by autoRefresh, this checks the state when it runs rather than when it was posted, so
     * it does nothing if a drag, refresh or load is under way by then. It calls onStart first so
     * the header label resets just as it does for a real pull.
     */
    private final Runnable mAutoRefreshAction = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_IDLE) {
                mRefreshView.onStart(PullRefreshLayout.this);
                startRefreshing();
            }
        }
    };

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mRefreshView = new DefaultRefreshView(context);
        mFooterView = new DefaultLoadMoreView(context);
        // The header and footer are added in the constructor, before any inflated content, and
        // ensureTarget treats the first child that is neither of them as the content.
        addView(mRefreshView.getRefreshView());
        addView(mFooterView);
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface OnRefreshListener {

        /**
         * 下拉刷新（或{@link #autoRefresh(long)}）触发
         */
        void onRefresh(PullRefreshLayout pullRefreshLayout);

        /**
         * 上拉加载更多触发
         */
        void onLoadMore(PullRefreshLayout pullRefreshLayout);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        mOnRefreshListener = onRefreshListener;
    }

    /**
     * 是否允许下拉刷新；关闭不影响正在进行的刷新
     */
    public void setRefreshEnable(boolean refreshEnable) {
        mRefreshEnable = refreshEnable;
    }

    /**
     * 是否允许上拉加载更多；打开时清除“没有更多数据”，关闭时收起正在显示的底部
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        mLoadMoreEnable = loadMoreEnable;
        if (loadMoreEnable) {
            mNoMoreData = false;
        } else if (mState == STATE_DRAG_LOAD || mState == STATE_LOADING) {
            // Clears the drag flag so the rest of the current gesture is no longer applied as a
            // pull, then springs back. A later finishLoadMore finds the state is not LOADING and
            // only records hasMore.
            mIsBeingDragged = false;
            resetTo(STATE_IDLE);
        }
    }

    /**
     * 刷新头部改为白色文字和白色加载动画，用于深色背景
     */
    public void setHeadViewWhiteStyle() {
        if (mRefreshView instanceof DefaultRefreshView) {
            ((DefaultRefreshView) mRefreshView).setWhiteStyle();
        }
    }

    /**
     * 默认的加载更多底部
     */
    public DefaultLoadMoreView getDefaultFooterView() {
        return mFooterView;
    }

    /**
     * 刷新头部视图
     */
    protected View getHeaderView() {
        return mRefreshView.getRefreshView();
    }

    /**
     * 延迟 delayMillis 后展开头部并回调{@link OnRefreshListener#onRefresh}，已在刷新或加载时不做任何事
     */
    public void autoRefresh(long delayMillis) {
        // Removing the pending action first means repeated calls keep only the latest delay; a
        // negative delay is treated as 0.
        removeCallbacks(mAutoRefreshAction);
        postDelayed(mAutoRefreshAction, Math.max(0L, delayMillis));
    }

    /**
     * 结束刷新：头部显示“刷新完成”，稍后收起。未在刷新时不做任何事
     */
    public void finishRefresh() {
        // Also cancels a pending autoRefresh, so calling this before the delay runs out stops that
        // refresh from starting.
        removeCallbacks(mAutoRefreshAction);
        if (mState != STATE_REFRESHING) {
            return;
        }
        mRefreshView.onComplete(this, true);
        // The state becomes RESETTING at once, so no drag can start while the completion text is
        // shown. After COMPLETE_DELAY (400 ms), resetTo animates back over 250 ms and only then
        // returns the state to IDLE.
        mState = STATE_RESETTING;
        postDelayed(() -> resetTo(STATE_IDLE), COMPLETE_DELAY);
    }

    /**
     * 结束加载更多并收起底部
     *
     * @param hasMore 是否还有更多数据；false 时之后的上拉只显示没有更多数据，直到下次刷新或重新打开加载更多
     */
    public void finishLoadMore(boolean hasMore) {
        // This is recorded even when no load is running, so calling it while idle still switches
        // later pull-ups to the no-data text.
        mNoMoreData = !hasMore;
        if (mState != STATE_LOADING) {
            return;
        }
        // The footer shows its result text, but resetTo starts sliding it away at once; unlike
        // refresh, there is no pause.
        mFooterView.onComplete(hasMore);
        resetTo(STATE_IDLE);
    }

    private void startRefreshing() {
        mState = STATE_REFRESHING;
        // A new refresh clears the no-more-data flag, so the next pull-up can load again.
        mNoMoreData = false;
        mRefreshView.onRefresh(this);
        // The state is set and the header told before the listener is called, so a listener that
        // calls finishRefresh synchronously sees REFRESHING. The animation runs from wherever the
        // drag ended, up to 2.5 times the distance, to exactly the trigger distance.
        animateOffsetTo(mRefreshView.getStartRefreshDistance(), null);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        }
    }

    private void startLoading() {
        mState = STATE_LOADING;
        mFooterView.onLoading();
        // The offset is negative because the footer is revealed by moving everything up.
        animateOffsetTo(-mFooterView.getLoadDistance(), null);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onLoadMore(this);
        }
    }

    /**
     * 回弹到原位，结束后进入 endState
     */
    private void resetTo(int endState) {
        mState = STATE_RESETTING;
        // The state stays RESETTING for the whole animation and becomes endState only when the
        // animation ends. If a newer animateOffsetTo cancels this one, it removes the listeners
        // first, so this end action never runs.
        animateOffsetTo(0, () -> mState = endState);
    }

    private void animateOffsetTo(float target, Runnable endAction) {
        if (mAnimator != null) {
            // The listeners must go before cancel, because cancel also delivers onAnimationEnd,
            // and that would run the old end action and overwrite the state.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
        }
        // Starting from the current offset lets an interrupted animation, or one that follows a
        // drag, carry on without a jump.
        mAnimator = ValueAnimator.ofFloat(mOffset, target);
        mAnimator.setDuration(ANIM_DURATION);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        // Each frame goes through setOffset, so mOffset stays in step with the views for the next
        // drag or animation.
        mAnimator.addUpdateListener(animation -> setOffset((float) animation.getAnimatedValue()));
        if (endAction != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    endAction.run();
                }
            });
        }
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        // Only translationY changes, so layout positions stay fixed. The header's bottom edge sits
        // at the top of the content, so an offset of 150 reveals the bottom 150 px of the header.
        getHeaderView().setTranslationY(offset);
        mFooterView.setTranslationY(offset);
        if (mTarget != null) {
            mTarget.setTranslationY(offset);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ensureTarget();
    }

    private void ensureTarget() {
        // The cached target is kept while it is still a child of this view; otherwise the children
        // are scanned again, for example after the content is replaced.
        if (mTarget != null && mTarget.getParent() == this) {
            return;
        }
        mTarget = null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != getHeaderView() && child != mFooterView) {
                mTarget = child;
                // New content gets the current offset so it lines up with the header and footer
                // even in the middle of a pull.
                mTarget.setTranslationY(mOffset);
                return;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ensureTarget();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // When either spec is not EXACTLY, such as wrap_content, the content is measured with the
        // parent's specs. This view's size is then its content size plus padding, resolved against
        // those specs.
        if (mTarget != null && (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY
                || MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY)) {
            // 非固定尺寸时按内容自身大小
            measureChild(mTarget, widthMeasureSpec, heightMeasureSpec);
            width = resolveSize(mTarget.getMeasuredWidth() + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
            height = resolveSize(mTarget.getMeasuredHeight() + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        // All three children are then measured exactly at the padded content size, so the header
        // and footer are always as tall as the content area. The size is clamped to 0 when padding
        // is larger than the view.
        int contentWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        int contentHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        int exactWidth = MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY);
        int exactHeight = MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY);
        if (mTarget != null) {
            mTarget.measure(exactWidth, exactHeight);
        }
        getHeaderView().measure(exactWidth, exactHeight);
        mFooterView.measure(exactWidth, exactHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = left + getHeaderView().getMeasuredWidth();
        // The header's measured height equals the content-area height. With top padding 0 and
        // height 800, the header spans -800..0 and the footer spans 800..1600.
        int contentHeight = getHeaderView().getMeasuredHeight();
        // 头部在内容上方、底部在内容下方，平时都在控件范围之外
        getHeaderView().layout(left, top - contentHeight, right, top);
        mFooterView.layout(left, top + contentHeight, right, top + 2 * contentHeight);
        if (mTarget != null) {
            // The content sits at the padding origin at its measured size; any visible shift comes
            // only from translationY.
            mTarget.layout(left, top, left + mTarget.getMeasuredWidth(), top + mTarget.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // Without content there is nothing to pull, so events pass to the children untouched.
        if (!isEnabled() || mTarget == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture records its start point here; tryStartDrag measures slop and
                // direction from it.
                mActivePointerId = ev.getPointerId(0);
                mInitialDownX = ev.getX();
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                tryStartDrag(ev);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            default:
                break;
        }
        // Returning true once a drag has begun takes the rest of the gesture from the child.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mTarget == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 没有子视图消费按下事件（比如空白处），由这里接着判断是否拖动
                mActivePointerId = ev.getPointerId(0);
                mInitialDownX = ev.getX();
                mInitialDownY = ev.getY();
                mIsBeingDragged = false;
                // Returning true here is what lets this view receive the following MOVE events.
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (!mIsBeingDragged) {
                    tryStartDrag(ev);
                }
                int index = ev.findPointerIndex(mActivePointerId);
                if (mIsBeingDragged && index >= 0) {
                    // The offset is finger travel from mDragStartY times DRAG_RATE. For example, a
                    // refresh drag that starts at y 100 with a slop of 16 gives mDragStartY 116,
                    // and a finger at 316 then gives an offset of 100.
                    onDrag((ev.getY(index) - mDragStartY) * DRAG_RATE);
                }
                return true;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // 新按下的手指接管拖动，保持当前平移距离不跳变
                int index = ev.getActionIndex();
                mActivePointerId = ev.getPointerId(index);
                // This inverts the drag formula. With an offset of 100 and a rate of 0.5,
                // mDragStartY becomes y minus 200, so the new finger at its current position still
                // computes an offset of 100.
                mDragStartY = ev.getY(index) - mOffset / DRAG_RATE;
                mInitialDownX = ev.getX(index);
                mInitialDownY = ev.getY(index);
                return true;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                }
                mActivePointerId = MotionEvent.INVALID_POINTER_ID;
                // Returning false after UP or CANCEL ends this view's handling of the gesture.
                return false;
            default:
                return true;
        }
    }

    /**
     * 竖直移动超过 touchSlop 且内容已到边界时开始拖动
     */
    private void tryStartDrag(MotionEvent ev) {
        int index = ev.findPointerIndex(mActivePointerId);
        // A drag can start only from IDLE, so none starts while refreshing, loading or springing
        // back.
        if (mIsBeingDragged || index < 0 || mState != STATE_IDLE) {
            return;
        }
        float dx = ev.getX(index) - mInitialDownX;
        float dy = ev.getY(index) - mInitialDownY;
        // The move must exceed the touch slop and be more vertical than horizontal; when dx and dy
        // are equal, no drag starts.
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return;
        }
        // canChildScroll(-1) returning false means nothing under the finger can scroll further up,
        // so the content is at its top.
        if (dy > 0 && mRefreshEnable && !canChildScroll(-1)) {
            mIsBeingDragged = true;
            mState = STATE_DRAG_REFRESH;
            // The start point is moved by the slop so the offset begins at 0 rather than jumping
            // by the slop distance.
            mDragStartY = mInitialDownY + mTouchSlop;
            // Only the refresh path gets a start callback; the footer's label is first set by
            // onPull.
            mRefreshView.onStart(this);
        } else if (dy < 0 && mLoadMoreEnable && !canChildScroll(1)) {
            mIsBeingDragged = true;
            mState = STATE_DRAG_LOAD;
            mDragStartY = mInitialDownY - mTouchSlop;
        }
        if (mIsBeingDragged && getParent() != null) {
            // Stops ancestors such as an outer scroller from taking the gesture away mid-pull.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void onDrag(float distance) {
        if (mState == STATE_DRAG_REFRESH) {
            int refreshDistance = mRefreshView.getStartRefreshDistance();
            // The offset is clamped to 0..2.5 times the distance, so with 180 px the header stops
            // at 450 px. Moving the finger back past the start pins the offset at 0 instead of
            // turning the gesture into a pull-up.
            float offset = Math.max(0f, Math.min(distance, refreshDistance * MAX_DRAG_MULTIPLE));
            setOffset(offset);
            // A zero distance from a custom header is reported as fully pulled rather than divided
            // by.
            mRefreshView.onPull(this, refreshDistance > 0 ? offset / refreshDistance : 1f);
        } else if (mState == STATE_DRAG_LOAD) {
            int loadDistance = mFooterView.getLoadDistance();
            // This mirrors the refresh case: the offset lies between -2.5 times the distance and
            // 0, and the percent passed on is positive.
            float offset = Math.min(0f, Math.max(distance, -loadDistance * MAX_DRAG_MULTIPLE));
            setOffset(offset);
            mFooterView.onPull(-offset / loadDistance, mNoMoreData);
        }
    }

    private void onRelease() {
        if (mState == STATE_DRAG_REFRESH) {
            // The release is compared with the trigger distance. With 180 px, an offset of 200
            // starts a refresh, while 150 springs back.
            if (mOffset >= mRefreshView.getStartRefreshDistance()) {
                startRefreshing();
            } else {
                resetTo(STATE_IDLE);
            }
        } else if (mState == STATE_DRAG_LOAD) {
            // With no more data, even a full pull only shows the no-data text and then springs
            // back.
            if (-mOffset >= mFooterView.getLoadDistance() && !mNoMoreData) {
                startLoading();
            } else {
                resetTo(STATE_IDLE);
            }
        }
    }

    private void onSecondaryPointerUp(MotionEvent ev) {
        int pointerIndex = ev.getActionIndex();
        if (ev.getPointerId(pointerIndex) == mActivePointerId) {
            // When the active finger lifts, pointer index 0 or 1 takes over. The start point is
            // recomputed from the current offset, so the content does not jump.
            int newIndex = pointerIndex == 0 ? 1 : 0;
            mActivePointerId = ev.getPointerId(newIndex);
            mDragStartY = ev.getY(newIndex) - mOffset / DRAG_RATE;
            mInitialDownX = ev.getX(newIndex);
            mInitialDownY = ev.getY(newIndex);
        }
    }

    /**
     * 按下位置处的视图链中是否有能沿 direction 继续滚动的（-1 向上，1 向下）
     */
    private boolean canChildScroll(int direction) {
        // Converts the down point from this view's coordinates into the content's own coordinates
        // by removing its position and translation.
        return canViewScroll(mTarget, direction,
                mInitialDownX - mTarget.getLeft() - mTarget.getTranslationX(),
                mInitialDownY - mTarget.getTop() - mTarget.getTranslationY());
    }

    private static boolean canViewScroll(View view, int direction, float x, float y) {
        // The view counts if it can scroll itself. Otherwise the check descends into the topmost
        // visible child under the point, so a nested list, such as one inside a tab page, blocks
        // the pull until it reaches its edge.
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (!(view instanceof ViewGroup)) {
            return false;
        }
        ViewGroup group = (ViewGroup) view;
        // Adding the group's scroll converts the point into the coordinates its children are laid
        // out in.
        float localX = x + group.getScrollX();
        float localY = y + group.getScrollY();
        // 只看手指下最上层的那个子视图
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != VISIBLE) {
                continue;
            }
            float childX = localX - child.getLeft() - child.getTranslationX();
            float childY = localY - child.getTop() - child.getTranslationY();
            if (childX >= 0 && childY >= 0 && childX < child.getWidth() && childY < child.getHeight()) {
                return canViewScroll(child, direction, childX, childY);
            }
        }
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // A pending auto refresh is dropped so it cannot run after detaching.
        removeCallbacks(mAutoRefreshAction);
        if (mAnimator != null) {
            // 直接跳到动画终点，避免停在半路
            mAnimator.end();
        }
        super.onDetachedFromWindow();
    }
}
