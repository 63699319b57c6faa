/*
 * One TextView tab whose look switches between a normal and a selected set of color, size,
 * typeface and background. Setters store values and, once createTabView has made the view, reapply
 * them through applyState, which reads mSelected. onSelected and onDeselected flip that flag and
 * reapply. onScroll is empty, so styles change only on selection, not gradually during a drag.
 * Calling createTabView again replaces mTabView, so later setters reach only the newest view.
 */
package com.quatatec.commoncore.widget.smartindicator.tabview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 纯文字标签：常态 / 选中态分别有文字颜色、字号（sp）、字体和背景。
 * 各 setter 可以在 {@link #createTabView(Context, int, LinearLayout)} 之前调用。
 */
public class TextTabView implements ITabView {

    private TextView mTabView;
    private CharSequence mText;

    private int mNormalTextColor = 0xFF9196A1;
    private int mSelectedTextColor = 0xFF262A33;
    private float mNormalTextSize = 14;
    private float mSelectedTextSize = 14;
    private Typeface mNormalTypeface = Typeface.DEFAULT;
    private Typeface mSelectedTypeface = Typeface.DEFAULT;
    private int mNormalBgResource;
    private int mSelectedBgResource;

    private int mPaddingLeft;
    private int mPaddingTop;
    private int mPaddingRight;
    private int mPaddingBottom;

    /**
     * Starts false, so a newly created view shows the normal style until the indicator selects it.
     */
    private boolean mSelected;

    public TextTabView() {
    }

    @Override
    public View createTabView(Context context, int index, LinearLayout container) {
        mTabView = new TextView(context);
        mTabView.setGravity(Gravity.CENTER);
        mTabView.setSingleLine(true);
        mTabView.setEllipsize(TextUtils.TruncateAt.END);
        mTabView.setText(mText);
        mTabView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        // Applies any styles set before the view existed.
        applyState();
        return mTabView;
    }

    @Override
    public void onSelected(View view, int index, RectF rect) {
        mSelected = true;
        applyState();
    }

    @Override
    public void onDeselected(View view, int index) {
        mSelected = false;
        applyState();
    }

    @Override
    public void onScroll(View view, int index, float percentage, RectF viewRect) {
    }

    /**
     * 按当前选中状态设置文字样式和背景
     */
    private void applyState() {
        // Before createTabView there is no view; the stored values are applied when it is created.
        if (mTabView == null) {
            return;
        }
        mTabView.setTextColor(mSelected ? mSelectedTextColor : mNormalTextColor);
        mTabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mSelected ? mSelectedTextSize : mNormalTextSize);
        mTabView.setTypeface(mSelected ? mSelectedTypeface : mNormalTypeface);
        int bgResource = mSelected ? mSelectedBgResource : mNormalBgResource;
        // Backgrounds are touched only when at least one resource is set. If only the selected one
        // is set, deselecting passes 0 to setBackgroundResource, which removes the background.
        if (mSelectedBgResource != 0 || mNormalBgResource != 0) {
            mTabView.setBackgroundResource(bgResource);
            // 带内边距的背景会改掉 padding，这里恢复
            mTabView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }

    /**
     * 获取标签的 TextView，createTabView 之前为 null
     */
    public TextView getTabView() {
        return mTabView;
    }

    public void setText(CharSequence text) {
        // Stored so a text set before createTabView still appears on the view.
        mText = text;
        if (mTabView != null) {
            mTabView.setText(text);
        }
    }

    public void setNormalTextColor(int color) {
        mNormalTextColor = color;
        applyState();
    }

    public void setSelectedTextColor(int color) {
        mSelectedTextColor = color;
        applyState();
    }

    /**
     * 常态字号（sp）
     */
    public void setNormalTextSize(float size) {
        mNormalTextSize = size;
        applyState();
    }

    /**
     * 选中态字号（sp）
     */
    public void setSelectedTextSize(float size) {
        mSelectedTextSize = size;
        applyState();
    }

    /**
     * 常态和选中态使用同一字号（sp）
     */
    public void setTextSize(float size) {
        mNormalTextSize = size;
        mSelectedTextSize = size;
        applyState();
    }

    public void setNormalTypeface(Typeface typeface) {
        mNormalTypeface = typeface;
        applyState();
    }

    public void setSelectedTypeface(Typeface typeface) {
        mSelectedTypeface = typeface;
        applyState();
    }

    /**
     * 常态背景资源（可以是颜色或 drawable）
     */
    public void setNormalBgResource(int resId) {
        mNormalBgResource = resId;
        applyState();
    }

    /**
     * 选中态背景资源（可以是颜色或 drawable）
     */
    public void setSelectedBgResource(int resId) {
        mSelectedBgResource = resId;
        applyState();
    }

    /**
     * 文字内边距（px）
     */
    public void setPadding(int left, int top, int right, int bottom) {
        // Stored so applyState can restore the padding after a background change.
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
        if (mTabView != null) {
            mTabView.setPadding(left, top, right, bottom);
        }
    }
}
