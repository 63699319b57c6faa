/*
 * Frame container for the ConsecutiveScroller library. Once attached, it searches its descendants
 * for a RecyclerView, WebView or ScrollView and reports that view as the one to scroll. When none
 * is found it reports itself.
 */
package com.quatatec.doudouyima.module.news;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.donkingliang.consecutivescroller.IConsecutiveScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Consecutive container
 */
public class ConsecutiveFrameLayout extends FrameLayout implements IConsecutiveScroller {

    private View mScrollView;

    public ConsecutiveFrameLayout(@NonNull Context context) {
        super(context);
    }

    public ConsecutiveFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The search runs on attach, so children added before then are included; the result is
        // kept for later calls.
        findScrollView(this);
    }

    /**
     * Searches depth-first in child order. break ends only the current level, so a match found
     * later in an enclosing loop overwrites an earlier nested one; children of a matched view are
     * not searched.
     */
    private void findScrollView(ViewGroup parent){
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if(view instanceof RecyclerView || view instanceof WebView
                    || view instanceof ScrollView){
                mScrollView = view;
                break;
            } else if(view instanceof ViewGroup){
                findScrollView((ViewGroup) view);
            }
        }
    }

    @Override
    public View getCurrentScrollerView() {
        return mScrollView == null ? this : mScrollView;
    }

    @Override
    public List<View> getScrolledViews() {
        List<View> list = new ArrayList<>();
        if (mScrollView != null){
            list.add(mScrollView);
        } else {
            list.add(this);
        }
        return list;
    }
}
