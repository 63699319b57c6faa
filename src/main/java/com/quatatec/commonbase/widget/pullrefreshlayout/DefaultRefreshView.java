/*
 * Builds the default pull-to-refresh header: a vertical container whose bottom-aligned row holds a
 * spinner and a status label, with the row as tall as the refresh-trigger distance.
 * PullRefreshLayout calls onStart when a pull or auto refresh begins, onPull with the pull ratio
 * while dragging, onRefresh once refreshing starts and onComplete when finishRefresh runs. During
 * the pull the spinner is only rotated by hand; it animates on its own only after startProgress.
 */
package com.quatatec.commonbase.widget.pullrefreshlayout;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.LoadingView;

/**
 * {@link PullRefreshLayout}默认的刷新头部：与控件等高，内容（加载动画+状态文字）贴在底部，
 * 下拉时从内容上方露出来，露出的部分都显示头部背景。
 */
class DefaultRefreshView extends LinearLayout implements IRefreshView {

    private final LoadingView mLoadingView;
    private final TextView mTitleView;
    private final int mRefreshDistance;

    DefaultRefreshView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // 60 dp in pixels, rounded, so density 2.0 gives 120 px. The layout uses it as the offset
        // a release must reach to refresh, and as the offset where it holds the header while
        // refreshing.
        mRefreshDistance = (int) (60 * density + 0.5f);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);

        mLoadingView = new LoadingView(context);
        mLoadingView.setColor(0xFF999999);
        int loadingSize = (int) (18 * density + 0.5f);
        row.addView(mLoadingView, new LayoutParams(loadingSize, loadingSize));

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.setTextColor(0xFF666666);
        mTitleView.setText("下拉刷新");
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftMargin = (int) (8 * density + 0.5f);
        row.addView(mTitleView, titleParams);

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, mRefreshDistance));
    }

    /**
     * 白色样式：用于深色背景的页面
     */
    void setWhiteStyle() {
        mTitleView.setTextColor(Color.WHITE);
        mLoadingView.setColor(Color.WHITE);
    }

    @Override
    public View getRefreshView() {
        return this;
    }

    @Override
    public void onStart(PullRefreshLayout state) {
        // Stops any spinner animation left from an earlier refresh, so a new pull starts with a
        // still spinner that onPull can rotate.
        mLoadingView.dismissProgress();
        mTitleView.setText("下拉刷新");
    }

    @Override
    public void onComplete(PullRefreshLayout state, boolean result) {
        mLoadingView.dismissProgress();
        // Clears the rotation left by onPull, so the next pull starts from an upright spinner.
        mLoadingView.setRotation(0);
        mTitleView.setText(result ? "刷新完成" : "刷新失败");
    }

    @Override
    public void onPull(PullRefreshLayout state, float percent) {
        // 辐条随下拉距离转动
        mLoadingView.setRotation(percent * 360f);
        // At percent 1 or more, a release would start refreshing, so the label switches to the
        // release prompt.
        mTitleView.setText(percent >= 1f ? "释放立即刷新" : "下拉刷新");
    }

    @Override
    public int getStartRefreshDistance() {
        return mRefreshDistance;
    }

    @Override
    public void onRefresh(PullRefreshLayout state) {
        mTitleView.setText("正在刷新...");
        mLoadingView.startProgress();
    }
}
