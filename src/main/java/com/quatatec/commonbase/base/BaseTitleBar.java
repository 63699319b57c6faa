/*
 * Wraps the views of the shared title bar layout, found once by id under the given root, and
 * offers setters that fill them and make them visible. The three title setters go through setText,
 * which always reveals the view but applies a color only for a real resource id. Right-side
 * buttons are appended to the right container in call order. setRightTitleType reads the right
 * title's current text color, so a color set afterwards does not change the outline.
 */
package com.quatatec.commonbase.base;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quatatec.commonbase.R;

/**
 * 页面基类共用的标题栏（布局 cb_base_title_bar）：左按钮、左标题、居中标题、右标题和右侧按钮区
 */
final class BaseTitleBar {

    private final Context mContext;
    private final FrameLayout mTitleBar;
    private final ImageView mLeftButton;
    private final TextView mLeftTitle;
    private final TextView mCenterTitle;
    private final TextView mRightTitle;
    private final LinearLayout mRightContainer;

    /**
     * root must contain every id looked up here, because the methods below use these fields
     * without null checks.
     */
    BaseTitleBar(View root) {
        mContext = root.getContext();
        mTitleBar = root.findViewById(R.id.cb_base_title_bar);
        mLeftButton = root.findViewById(R.id.cb_base_left_btn);
        mLeftTitle = root.findViewById(R.id.cb_base_left_title);
        mCenterTitle = root.findViewById(R.id.cb_base_center_title);
        mRightTitle = root.findViewById(R.id.cb_base_right_title);
        mRightContainer = root.findViewById(R.id.cb_base_right_container);
    }

    FrameLayout getTitleBar() {
        return mTitleBar;
    }

    void setVisible(boolean visible) {
        mTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * @param resId 图标（drawable、mipmap 或颜色资源）
     */
    ImageView setLeftButton(int resId, View.OnClickListener listener) {
        mLeftButton.setImageResource(resId);
        mLeftButton.setOnClickListener(listener);
        mLeftButton.setVisibility(View.VISIBLE);
        return mLeftButton;
    }

    void hideLeftButton() {
        mLeftButton.setVisibility(View.GONE);
    }

    TextView setLeftTitle(String text, int colorRes) {
        return setText(mLeftTitle, text, colorRes);
    }

    TextView setCenterTitle(String text, int colorRes) {
        return setText(mCenterTitle, text, colorRes);
    }

    TextView setRightTitle(String text, int colorRes) {
        return setText(mRightTitle, text, colorRes);
    }

    TextView getRightTitle() {
        return mRightTitle;
    }

    /**
     * 把右标题变成圆角描边的小按钮（描边色同文字色），如“跳过”
     */
    void setRightTitleType() {
        // Sizes are dp values scaled by density. On a 3.0 screen the corner radius is 36 px, the
        // stroke 3 px, the horizontal padding 30 px and the vertical padding 9 px.
        float density = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.RECTANGLE);
        bg.setCornerRadius(12 * density);
        // The stroke rounds density to whole pixels with a floor of 1, so low-density screens
        // still draw an outline.
        bg.setStroke(Math.max(1, (int) (density + 0.5f)), mRightTitle.getCurrentTextColor());
        mRightTitle.setBackground(bg);
        int h = (int) (10 * density + 0.5f);
        int v = (int) (3 * density + 0.5f);
        mRightTitle.setPadding(h, v, h, v);
    }

    /**
     * 右侧加一个图标按钮
     */
    ImageView addRightButton(int iconRes, View.OnClickListener listener) {
        // Each button is a square the width of a title button, padded by a quarter of that on
        // every side; a 48 px size leaves a 24 px icon area.
        int size = mContext.getResources().getDimensionPixelSize(R.dimen.cb_base_title_button_width);
        int padding = size / 4;
        ImageView button = new ImageView(mContext);
        button.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        button.setPadding(padding, padding, padding, padding);
        button.setImageResource(iconRes);
        button.setOnClickListener(listener);
        mRightContainer.addView(button, new LinearLayout.LayoutParams(size, size));
        return button;
    }

    /**
     * 右侧加一个自定义布局，返回布局根视图
     */
    View addRightButton(int layoutRes) {
        View view = LayoutInflater.from(mContext).inflate(layoutRes, mRightContainer, false);
        mRightContainer.addView(view);
        return view;
    }

    /**
     * 右侧加一个视图
     */
    View addRightButton(View view, ViewGroup.LayoutParams params) {
        // With null params, the container generates default layout params for the child.
        if (params != null) {
            mRightContainer.addView(view, params);
        } else {
            mRightContainer.addView(view);
        }
        return view;
    }

    /**
     * @param resId 颜色、drawable 或 mipmap 资源
     */
    void setBackground(int resId) {
        mTitleBar.setBackgroundResource(resId);
    }

    static TextView setBold(TextView textView) {
        if (textView != null) {
            // Typeface.create derives a bold variant of the current family; null input is returned
            // unchanged.
            textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.BOLD));
        }
        return textView;
    }

    private TextView setText(TextView textView, String text, int colorRes) {
        textView.setText(text);
        // Both 0 and -1 keep the current text color; any other value is resolved as a color
        // resource, and ContextCompat.getColor throws if it is not one.
        if (colorRes != 0 && colorRes != -1) {
            textView.setTextColor(ContextCompat.getColor(mContext, colorRes));
        }
        textView.setVisibility(View.VISIBLE);
        return textView;
    }
}
