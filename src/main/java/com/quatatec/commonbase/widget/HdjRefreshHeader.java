/*
 * Builds a pull-to-refresh header in code and lets the refresh layout's callbacks drive it. The
 * constructor lays out one centred row holding a `LoadingView` and a title. `onStateChanged`
 * switches the text and starts or stops the spinner. `onMoving` turns the spinner with the pull
 * distance while dragging. `onFinish` shows the result and returns how long it stays.
 * `setPrimaryColors` recolours the background, text and spinner from the colours the layout passes
 * in.
 */
package com.quatatec.commonbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * 全局默认的下拉刷新头部（{@link com.quatatec.commonbase.base.ApplicationDelegate} 里设置）：
 * 居中一行，左边 {@link LoadingView}，右边状态文字。
 * 主题色 setPrimaryColors(背景色, 文字色) 由刷新控件传入。
 */
public class HdjRefreshHeader extends SimpleComponent implements RefreshHeader {

    /**
     * 刷新完成的提示停留时长
     */
    private static final int FINISH_DURATION = 400;

    private final LoadingView mLoadingView;
    private final TextView mTitleView;

    public HdjRefreshHeader(Context context) {
        this(context, null);
    }

    public HdjRefreshHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        // `Translate` makes the header move down together with the content instead of being
        // revealed behind it.
        mSpinnerStyle = SpinnerStyle.Translate;
        float density = getResources().getDisplayMetrics().density;

        LinearLayout centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.HORIZONTAL);
        centerLayout.setGravity(Gravity.CENTER_VERTICAL);

        mLoadingView = new LoadingView(context);
        mLoadingView.setColor(0xFF999999);
        // Converts dp to pixels with +0.5 rounding: at density 3, 18 dp gives (int) 54.5 = 54 px.
        int loadingSize = (int) (18 * density + 0.5f);
        centerLayout.addView(mLoadingView, new LinearLayout.LayoutParams(loadingSize, loadingSize));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.setTextColor(0xFF666666);
        mTitleView.setText("下拉刷新");
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (8 * density + 0.5f);
        centerLayout.addView(mTitleView, titleParams);

        // The row box is 60 dp tall and the header's minimum height matches it, so the resting
        // header is exactly one row high.
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (60 * density + 0.5f));
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(centerLayout, centerParams);
        setMinimumHeight((int) (60 * density + 0.5f));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        // `None` and `PullDownToRefresh` reset the text and stop the spinner. `ReleaseToRefresh`
        // changes only the text, so the drag rotation set in `onMoving` stays visible.
        // `RefreshReleased` and `Refreshing` start the spinning; every other state leaves the
        // header as it is.
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleView.setText("下拉刷新");
                mLoadingView.dismissProgress();
                break;
            case ReleaseToRefresh:
                mTitleView.setText("释放立即刷新");
                break;
            case RefreshReleased:
            case Refreshing:
                mTitleView.setText("正在刷新...");
                mLoadingView.startProgress();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // 下拉时辐条随距离转动，释放前就能看出“在动”
        if (isDragging) {
            // `percent` is the pull distance relative to the header height, so a half pull (0.5)
            // turns the spinner 180 degrees. Pulling past the header height keeps turning it.
            mLoadingView.setRotation(percent * 360f);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        mLoadingView.dismissProgress();
        // `dismissProgress` stops the ticking but leaves the view shown, so the rotation is reset
        // to keep the finished spinner upright.
        mLoadingView.setRotation(0);
        mTitleView.setText(success ? "刷新完成" : "刷新失败");
        // The return value is the time in milliseconds the layout keeps the finished text visible
        // before closing the header.
        return FINISH_DURATION;
    }

    /**
     * colors[0] 为背景色，colors[1] 为文字和加载动画的颜色
     */
    @Override
    public void setPrimaryColors(int... colors) {
        // The array may be empty, so each index is guarded; an empty call changes nothing.
        if (colors.length > 0) {
            setBackgroundColor(colors[0]);
        }
        if (colors.length > 1) {
            mTitleView.setTextColor(colors[1]);
            mLoadingView.setColor(colors[1]);
        } else if (colors.length > 0) {
            // 只给了背景色时，文字按背景深浅取黑或白
            int accent = isDark(colors[0]) ? Color.WHITE : 0xFF666666;
            mTitleView.setTextColor(accent);
            mLoadingView.setColor(accent);
        }
    }

    private static boolean isDark(int color) {
        // Weights the channels with the usual luma coefficients on a 0–255 scale; alpha is
        // ignored.
        double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
        return luminance < 160;
    }
}
