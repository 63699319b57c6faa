/*
 * Overlays loading, empty and error views on a FrameLayout body and switches which one is shown.
 * Each state view is inflated on first request, added to the body hidden and recorded in
 * mStateViews; show then makes at most one of them visible. While a state shows, content children
 * that were VISIBLE are made INVISIBLE and remembered in mHiddenContent, so showContent restores
 * exactly those and leaves children the page hid itself alone. The retry listener and background
 * color may be set before the views exist; they are read when the views are created or clicked.
 */
package com.quatatec.commonbase.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatatec.commonbase.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面基类共用的状态视图：加载中、空数据、加载失败叠在页面内容上方，显示内容时全部隐藏。
 * 状态视图第一次用到时才创建。
 */
final class BaseStateLayout {

    /**
     * 自定义空视图；返回 null 时用默认空视图
     */
    interface EmptyViewCreator {
        View createEmptyView();
    }

    private final FrameLayout mBody;
    private final EmptyViewCreator mEmptyViewCreator;
    /**
     * Every state view created so far; show uses this list to tell state views apart from content
     * children.
     */
    private final List<View> mStateViews = new ArrayList<>();
    /**
     * 显示状态视图时被隐藏的内容视图
     */
    private final List<View> mHiddenContent = new ArrayList<>();
    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    /**
     * Read at click time, so setting it after the error view exists still takes effect.
     */
    private View.OnClickListener mRetryListener;
    /**
     * 空视图、错误视图的背景色；null 为布局自带的背景
     */
    private Integer mBackgroundColor;

    BaseStateLayout(FrameLayout body, EmptyViewCreator emptyViewCreator) {
        mBody = body;
        mEmptyViewCreator = emptyViewCreator;
    }

    void showContent() {
        show(null);
    }

    void showLoading() {
        show(getLoadingView());
    }

    void showEmpty() {
        show(getEmptyView());
    }

    void showError() {
        show(getErrorView());
    }

    void setRetryListener(View.OnClickListener listener) {
        mRetryListener = listener;
    }

    /**
     * 设置默认空视图的图标和文字
     *
     * @param iconRes 图标，小于等于 0 时不显示图标
     * @param text    文字，为 null 时保持原文字
     */
    void setEmpty(int iconRes, String text) {
        // Calling this creates and adds the empty view if it does not exist yet; findViewById
        // returns null when the view lacks an id, and that part is then skipped.
        View empty = getEmptyView();
        ImageView icon = empty.findViewById(R.id.cb_base_empty_icon);
        if (icon != null) {
            if (iconRes > 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }
        }
        TextView textView = empty.findViewById(R.id.cb_base_empty_text);
        if (textView != null && text != null) {
            textView.setText(text);
        }
    }

    View getErrorView() {
        if (mErrorView == null) {
            mErrorView = addState(inflate(R.layout.cb_base_state_error));
            // The listener covers the whole error view and delegates to whatever mRetryListener
            // holds at click time, doing nothing while it is null.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mRetryListener != null) {
                        mRetryListener.onClick(v);
                    }
                }
            });
        }
        return mErrorView;
    }

    View getEmptyView() {
        if (mEmptyView == null) {
            // No creator, or a creator that returns null, falls back to the default empty layout.
            View custom = mEmptyViewCreator != null ? mEmptyViewCreator.createEmptyView() : null;
            mEmptyView = addState(custom != null ? custom : inflate(R.layout.cb_base_state_empty));
        }
        return mEmptyView;
    }

    private View getLoadingView() {
        if (mLoadingView == null) {
            mLoadingView = inflate(R.layout.cb_base_state_loading);
            // mLoadingView is assigned before addState so the background check in addState
            // recognizes it and skips it.
            addState(mLoadingView);
        }
        return mLoadingView;
    }

    private View inflate(int layoutRes) {
        // Inflating against mBody without attaching gives the XML root FrameLayout params;
        // addState then adds it with match_parent params.
        return LayoutInflater.from(mBody.getContext()).inflate(layoutRes, mBody, false);
    }

    /**
     * 空视图、错误视图的背景色（已建好的和以后建的）
     */
    void setBackgroundColor(int color) {
        mBackgroundColor = color;
        if (mEmptyView != null) {
            mEmptyView.setBackgroundColor(color);
        }
        if (mErrorView != null) {
            mErrorView.setBackgroundColor(color);
        }
    }

    private View addState(View view) {
        // The loading view keeps its own background; only the empty and error views take the
        // shared color.
        if (mBackgroundColor != null && view != mLoadingView) {
            view.setBackgroundColor(mBackgroundColor);
        }
        // A view that already has a parent is not added again, since ViewGroup.addView throws for
        // a child that has one.
        if (view.getParent() == null) {
            mBody.addView(view, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.GONE);
        mStateViews.add(view);
        return view;
    }

    /**
     * 只显示 state（为 null 时显示页面内容）；内容只隐藏原本可见的，显示内容时原样恢复
     */
    private void show(View state) {
        for (View stateView : mStateViews) {
            // Passing null hides every state view.
            stateView.setVisibility(stateView == state ? View.VISIBLE : View.GONE);
        }
        if (state == null) {
            for (View content : mHiddenContent) {
                // Only children still INVISIBLE are restored, so content the page set to GONE or
                // VISIBLE in the meantime keeps that setting.
                if (content.getVisibility() == View.INVISIBLE) {
                    content.setVisibility(View.VISIBLE);
                }
            }
            mHiddenContent.clear();
            return;
        }
        // Only children that are VISIBLE now are hidden and recorded, so switching from loading to
        // error does not record the same content twice.
        for (int i = 0; i < mBody.getChildCount(); i++) {
            View child = mBody.getChildAt(i);
            if (!mStateViews.contains(child) && child.getVisibility() == View.VISIBLE) {
                child.setVisibility(View.INVISIBLE);
                mHiddenContent.add(child);
            }
        }
        // bringToFront moves the state view to the end of the child order, so it draws above the
        // content.
        state.bringToFront();
    }
}
