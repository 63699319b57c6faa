/*
 * Builds the footer that PullRefreshLayout slides into view during a pull-up. It is a vertical
 * container whose top-aligned row holds a small spinner and a status label, and the row is as tall
 * as the load-trigger distance. The layout calls onPull while dragging, onLoading once a release
 * passes the threshold, and onComplete from finishLoadMore. Each call sets the spinner's
 * visibility and the label's text, so the footer shows the right state whichever call comes last.
 */
package com.quatatec.commonbase.widget.pullrefreshlayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commonbase.widget.LoadingView;

/**
 * {@link PullRefreshLayout}默认的加载更多底部：与控件等高，内容贴在顶部，上拉时从内容下方露出来。
 * 没有更多数据时只显示{@link #setNoDataText(String)}设置的文字。
 */
public class DefaultLoadMoreView extends LinearLayout {

    private final LoadingView mLoadingView;
    private final TextView mTitleView;
    private final int mLoadDistance;
    private String mNoDataText = "没有更多数据了";

    DefaultLoadMoreView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        float density = getResources().getDisplayMetrics().density;
        // This is 50 dp rounded to pixels, so at density 3.0 it is (int)(150 + 0.5) = 150 px. It
        // is both the row height and the pull distance at which a release starts loading, so at
        // the threshold the row exactly fills the revealed gap.
        mLoadDistance = (int) (50 * density + 0.5f);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER);

        mLoadingView = new LoadingView(context);
        mLoadingView.setColor(0xFF999999);
        int loadingSize = (int) (16 * density + 0.5f);
        LayoutParams loadingParams = new LayoutParams(loadingSize, loadingSize);
        loadingParams.rightMargin = (int) (8 * density + 0.5f);
        row.addView(mLoadingView, loadingParams);
        // The spinner stays hidden until onLoading. While it is GONE its slot and right margin
        // collapse, so the label is centred on its own.
        mLoadingView.setVisibility(GONE);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTitleView.setTextColor(0xFF999999);
        row.addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadDistance));
    }

    /**
     * 设置没有更多数据时的提示文字，传空串则什么都不显示
     */
    public void setNoDataText(String noDataText) {
        // Takes effect on the next onPull or onComplete that reports no more data. Null or empty
        // text hides the label, because showText checks the text with TextUtils.isEmpty.
        mNoDataText = noDataText;
    }

    /**
     * 触发加载更多的上拉距离
     */
    int getLoadDistance() {
        return mLoadDistance;
    }

    /**
     * percent is the revealed distance divided by getLoadDistance, so 1 or more means a release
     * would start loading. When noMoreData is set, the threshold prompts are never shown and only
     * the no-data text appears.
     */
    void onPull(float percent, boolean noMoreData) {
        hideLoading();
        if (noMoreData) {
            showText(mNoDataText);
        } else {
            showText(percent >= 1f ? "释放加载更多" : "上拉加载更多");
        }
    }

    void onLoading() {
        mLoadingView.setVisibility(VISIBLE);
        mLoadingView.startProgress();
        showText("正在加载...");
    }

    void onComplete(boolean hasMore) {
        hideLoading();
        showText(hasMore ? "加载完成" : mNoDataText);
    }

    private void hideLoading() {
        mLoadingView.dismissProgress();
        mLoadingView.setVisibility(GONE);
    }

    private void showText(String text) {
        mTitleView.setText(text);
        // An empty text hides the label, so it does not keep an empty TextView in the row.
        mTitleView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
