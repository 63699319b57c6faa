/*
 * Wraps a RecyclerView so that, once a nested StickyFrameLayout scrolls up to topDistance, the
 * list locks and stops scrolling itself. While locked, every touch event goes to that sticky
 * layout. The sticky layout is found by a depth-first search when the view is attached or on the
 * first unlocked dispatch. Scroll callbacks set the lock, and setSticky or scrollToTop releases
 * it; scrollToTop scrolls back by the accumulated dy in mScrolledValue.
 */
package com.quatatec.doudouyima.module.news;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class StickyRecycleView extends RecyclerView {

    private int topDistance;
    private StickyFrameLayout stickyLayout;

    private int mState;
    private boolean isLock;

    private int mScrolledValue;

    public StickyRecycleView(@NonNull Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
    }

    public StickyRecycleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("123","onAttachedToWindow:"+this.isLock);
        findStickView(this);
    }

    /**
     * Depth-first search; the early return makes the first StickyFrameLayout found stick, so later
     * recursive calls do nothing.
     */
    private void findStickView(ViewGroup viewGroup) {
        if (stickyLayout != null) return;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = viewGroup.getChildAt(i);
            if (childView instanceof StickyFrameLayout) {
                this.stickyLayout = (StickyFrameLayout) childView;
                Log.i("123","StickyFrameLayout:"+this.stickyLayout);
                break;
            } else if (childView instanceof ViewGroup) {
                findStickView((ViewGroup) childView);
            }
        }
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        //返回false，父类不拦截事件，由子类处理
        return !isLock;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Log.i("123","dispatchTouchEvent:"+this.isLock);
        // When locked, stickyLayout must already have been found, because events are forwarded to
        // it without a null check, and the list never handles them itself.
        if(this.isLock){
            stickyLayout.dispatchTouchEvent(ev);
            return true;
        }
        if (stickyLayout == null)
            findStickView(this);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean b) {
        // While unlocked, children's requests to stop interception are dropped, so the list keeps
        // taking gestures.
        if(this.isLock){
            super.requestDisallowInterceptTouchEvent(b);
        }

    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        this.mState = state;
        Log.i("123","onScrollStateChanged:"+state);
        //判断滚动停止
        if (state == SCROLL_STATE_IDLE) {
            if (stickyLayout != null) {
                if (stickyLayout != null && stickyLayout.getTop() <= topDistance) {
                    isLock = true;
                }
            }
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Running total of vertical scroll, used by scrollToTop to go back to the start.
        mScrolledValue += dy;
        if (stickyLayout != null) {
            Log.i("123","getTop:"+stickyLayout.getTop()+"state:"+this.mState);
            if (stickyLayout.getTop() <= topDistance) {
                // 到顶了
                if(this.mState == SCROLL_STATE_DRAGGING){
                    //手指触摸拖动
                    isLock = true;
                }else if(this.mState == SCROLL_STATE_SETTLING){
                    //自由滚动
                    int scrollValue = stickyLayout.getTop() - topDistance;
                    // During a fling that carries the sticky layout past its limit, the list
                    // scrolls back by the overshoot; for example, top -30 with topDistance 0 gives
                    // scrollBy(0, -30).
                    scrollBy(0, scrollValue);
                }
            }
        }
    }

    /**
     * 重写该方法，拦截RecycleView对滑动事件的处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isLock) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setSticky(boolean isLock){
        this.isLock = isLock;
    }

    public void scrollToTop(boolean isAnim) {
        isLock = false;
        if (isAnim) {
            // For example, after scrolling a total of 500 px down, this scrolls 500 px up, with or
            // without animation.
            smoothScrollBy(0, -mScrolledValue);
        } else {
            scrollBy(0, -mScrolledValue);
        }
    }

    /**
     * 设置置顶时距离顶部高度
     */
    public void setTopDistance(int distance) {
        this.topDistance = distance;
        Log.i("123","topDistance:"+distance);
    }


}
