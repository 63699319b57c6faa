/*
 * Lays out one equal-width child per adapter tab in a horizontal row and draws the adapter's
 * scroll bar under the tab it points at, sliding it between neighbours as a bound ViewPager
 * scrolls. Page callbacks write mScrollPosition and mScrollOffset and invalidate. dispatchDraw
 * reads those two fields to interpolate the bar rectangle. selectTab snaps the bar, marks the
 * selected child and sends exact 1 or 0 percents to the adapter, while updateSelected only marks
 * the child. Tabs exist only after setIndicatorAdapter; bindViewPager may be called before or
 * after it.
 */
package com.quatatec.commonbase.widget.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * 固定 tab 的 ViewPager 指示器：tab 等分宽度、不滚动，滑动条随翻页在 tab 之间移动。
 * tab 和滑动条由{@link IndicatorAdapter}提供；可以不绑定 ViewPager，只靠{@link #setCurrentTab(int)}和点击切换。
 */
public class FixPagerIndicator extends LinearLayout {

    /**
     * Supplies tab views, the bar and per-tab selection percentages; when null there are no tabs
     * and no bar.
     */
    private IndicatorAdapter mAdapter;
    /**
     * Taken from the adapter on each refresh and cleared first, so the bar always belongs to the
     * current adapter.
     */
    private IScrollBar mScrollBar;
    private ViewPager mViewPager;
    private OnTabViewClickListener mOnTabViewClickListener;

    //点击 tab 切换 ViewPager 时是否带滑动动画
    private boolean mSmoothScrollEnable = true;
    /**
     * Last selected index; refreshIndicatorView falls back to it when no ViewPager is bound.
     */
    private int mCurrentTab;
    //滑动条所在的 tab 及向下一个 tab 移动的比例
    private int mScrollPosition;
    /**
     * Fraction from 0 to 1 of the way from mScrollPosition to the next tab; selectTab resets it to
     * 0.
     */
    private float mScrollOffset;
    /**
     * Lets onPageSelected tell an instant jump (still IDLE) from a swipe or an animated change.
     */
    private int mPagerScrollState = ViewPager.SCROLL_STATE_IDLE;

    /**
     * Reused on every draw so dispatchDraw allocates nothing.
     */
    private final RectF mBarRect = new RectF();

    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // A pager with more pages than tabs leaves the bar where it was.
            if (position >= getChildCount()) {
                return;
            }
            mScrollPosition = position;
            mScrollOffset = positionOffset;
            // Only between two existing tabs: position 1 with offset 0.3 tells tab 1 it is 0.7
            // selected and tab 2 it is 0.3 selected. At offset 0 nothing is sent; the idle
            // callback snaps instead.
            if (mAdapter != null && positionOffset > 0 && position + 1 < getChildCount()) {
                mAdapter.onTabChange(getChildAt(position), position, 1f - positionOffset);
                mAdapter.onTabChange(getChildAt(position + 1), position + 1, positionOffset);
            }
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // IDLE here means setCurrentItem without animation, so no later scroll callback would
            // settle the bar.
            if (mPagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
                // 无动画切换：直接到位
                selectTab(position);
            } else {
                // During a swipe only the selected flags change; the bar keeps following
                // onPageScrolled and snaps once the state returns to IDLE.
                updateSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            mPagerScrollState = state;
            // Settling on the pager's final item resets the offset and replaces fractional
            // percentages left by the drag with exact 1 or 0.
            if (state == ViewPager.SCROLL_STATE_IDLE && mViewPager != null) {
                selectTab(mViewPager.getCurrentItem());
            }
        }
    };

    public FixPagerIndicator(Context context) {
        this(context, null);
    }

    public FixPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    /**
     * tab 点击监听
     */
    public interface OnTabViewClickListener {
        void onTabViewClick(View tabView, int position);
    }

    public void setOnTabViewClickListener(OnTabViewClickListener onTabViewClickListener) {
        mOnTabViewClickListener = onTabViewClickListener;
    }

    public void setSmoothScrollEnable(boolean smoothScrollEnable) {
        mSmoothScrollEnable = smoothScrollEnable;
    }

    /**
     * 绑定 ViewPager：翻页时同步选中 tab 和滑动条，点击 tab 时切换页面
     */
    public void bindViewPager(ViewPager viewPager) {
        // Detaches from the previous pager so its page changes no longer move this bar.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(mPageChangeListener);
            // Without an adapter there are no tabs yet; refreshIndicatorView selects the pager's
            // item later.
            if (mAdapter != null) {
                selectTab(viewPager.getCurrentItem());
            }
        }
    }

    public void setIndicatorAdapter(IndicatorAdapter adapter) {
        mAdapter = adapter;
        refreshIndicatorView();
    }

    /**
     * 按适配器当前数据重新生成所有 tab，保持当前选中位置
     */
    public void refreshIndicatorView() {
        // Rebuilds from scratch; width 0 with weight 1 splits the row evenly among tabs.
        removeAllViews();
        mScrollBar = null;
        if (mAdapter == null) {
            invalidate();
            return;
        }
        mScrollBar = mAdapter.getScrollBar(getContext());
        int count = mAdapter.getTabCount();
        for (int i = 0; i < count; i++) {
            View tabView = mAdapter.getTabView(getContext(), i);
            final int position = i;
            // The final local gives each listener its own index.
            tabView.setOnClickListener(v -> onTabClick(v, position));
            addView(tabView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        int current = mViewPager != null ? mViewPager.getCurrentItem() : mCurrentTab;
        // Clamps to the new range: current item 5 with 3 tabs selects tab 2. With zero tabs it
        // passes 0, which selectTab ignores.
        selectTab(Math.max(0, Math.min(current, count - 1)));
    }

    public int getTabCount() {
        return getChildCount();
    }

    /**
     * 选中第 position 个 tab，绑定了 ViewPager 时同时切换页面
     */
    public void setCurrentTab(int position) {
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        // With no pager, or the pager already on that page, the selection is applied directly
        // below.
        if (mViewPager != null && mViewPager.getCurrentItem() != position) {
            mViewPager.setCurrentItem(position, mSmoothScrollEnable);
            // Without animation, selectTab also runs here so the bar snaps at once.
            if (mSmoothScrollEnable) {
                // 页面滑动结束后由翻页回调定位滑动条
                return;
            }
        }
        selectTab(position);
    }

    private void onTabClick(View tabView, int position) {
        // Selection happens before the listener runs, so the listener sees the new state.
        setCurrentTab(position);
        if (mOnTabViewClickListener != null) {
            mOnTabViewClickListener.onTabViewClick(tabView, position);
        }
    }

    /**
     * 选中 tab 并把滑动条放到它下面
     */
    private void selectTab(int position) {
        // Out-of-range indices, including every index when there are no tabs, are ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        mScrollPosition = position;
        mScrollOffset = 0f;
        updateSelected(position);
        if (mAdapter != null) {
            for (int i = 0; i < getChildCount(); i++) {
                mAdapter.onTabChange(getChildAt(i), i, i == position ? 1f : 0f);
            }
        }
        invalidate();
    }

    /**
     * Leaves the bar position and the adapter percentages unchanged.
     */
    private void updateSelected(int position) {
        mCurrentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first so the bar sits on top of the tabs.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // The bound check covers a mScrollPosition left over from a larger tab count.
        if (mScrollBar == null || count == 0 || mScrollPosition >= count) {
            return;
        }
        View tab = getChildAt(mScrollPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        if (mScrollOffset > 0 && mScrollPosition + 1 < count) {
            View next = getChildAt(mScrollPosition + 1);
            // Linear interpolation: tab 0 at 0..100 and tab 1 at 100..200 with offset 0.25 give
            // left 25 and right 125.
            left += (next.getLeft() - left) * mScrollOffset;
            right += (next.getRight() - right) * mScrollOffset;
        }
        float barWidth = mScrollBar.getWidth((int) (right - left));
        // A non-positive width from the bar falls back to the interpolated tab span.
        if (barWidth <= 0) {
            barWidth = right - left;
        }
        int barHeight = mScrollBar.getHeight();
        float top;
        // Only the vertical part of gravity counts; anything other than TOP or CENTER_VERTICAL
        // puts the bar at the bottom, inside the bottom padding.
        switch (mScrollBar.getGravity() & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                top = getPaddingTop();
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - barHeight) / 2f;
                break;
            default:
                top = getHeight() - getPaddingBottom() - barHeight;
                break;
        }
        // Centring on the interpolated span keeps a narrower bar centred while it slides.
        float centerX = (left + right) / 2f;
        mBarRect.set(centerX - barWidth / 2f, top, centerX + barWidth / 2f, top + barHeight);
        mScrollBar.onDraw(canvas, mBarRect);
    }
}
