/*
 * Switches a RelativeLayout between its declared children and one of three overlay states:
 * loading, empty and no network. Each state view is built on first request, added at full size on
 * top, and recorded in mStatusViews. showOnly then sets every child's visibility by checking
 * membership in that list, so declared children and state views are never shown together.
 */
package com.quatatec.doudouyima.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 多状态布局：内容 / 加载中 / 空数据 / 无网络。
 * <p>
 * 布局里写在本控件内的子 View 即"内容"；其余状态的 View 在第一次显示时创建，铺满本控件。
 * 无网络页点击后回到内容（可再下拉刷新）。
 */
public class MultipleStatusView extends RelativeLayout {

    private static final String TEXT_EMPTY = "暂无数据";
    private static final String TEXT_NO_NETWORK = "网络不给力，点击重试";

    private View mLoadingView;
    private View mEmptyView;
    private View mNoNetworkView;
    /**
     * 状态 View 之外的子 View（内容）
     */
    private final List<View> mStatusViews = new ArrayList<>();

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示内容
     */
    public void showContent() {
        showOnly(null);
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // The null check makes creation happen once; later calls only change visibility.
        if (mLoadingView == null) {
            ProgressBar progressBar = new ProgressBar(getContext());
            LinearLayout layout = centerContainer();
            layout.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            mLoadingView = addStatusView(layout);
        }
        showOnly(mLoadingView);
    }

    /**
     * 显示空数据
     */
    public void showEmpty() {
        if (mEmptyView == null) {
            mEmptyView = addStatusView(textContainer(TEXT_EMPTY));
        }
        showOnly(mEmptyView);
    }

    /**
     * 显示无网络
     */
    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            mNoNetworkView = addStatusView(textContainer(TEXT_NO_NETWORK));
            // The listener is attached once, when the view is created.
            mNoNetworkView.setOnClickListener(v -> showContent());
        }
        showOnly(mNoNetworkView);
    }

    private View addStatusView(View view) {
        // Added after the declared children, so it is drawn above them and fills the whole
        // control.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mStatusViews.add(view);
        return view;
    }

    /**
     * 只显示 statusView；为 null 时显示内容、隐藏所有状态 View
     */
    private void showOnly(View statusView) {
        // Visibility is decided per child at call time, so children added or removed later are
        // covered too.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mStatusViews.contains(child)) {
                child.setVisibility(child == statusView ? VISIBLE : GONE);
            } else {
                // Example: after showEmpty the empty view is VISIBLE, the loading and no-network
                // views are GONE, and all declared children are GONE. showContent shows the
                // children again and hides all three state views.
                child.setVisibility(statusView == null ? VISIBLE : GONE);
            }
        }
    }

    private LinearLayout centerContainer() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Clickable, so the state screen consumes the taps that land on it.
        layout.setClickable(true);
        return layout;
    }

    private LinearLayout textContainer(String text) {
        LinearLayout layout = centerContainer();
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    private int dp(int value) {
        // Truncates toward zero, so 40 dp at density 1.5 is exactly 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
