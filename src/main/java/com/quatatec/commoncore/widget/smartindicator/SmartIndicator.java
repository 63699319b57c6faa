/*
 * A horizontal tab strip kept in step with a ViewPager. setAdapter builds the tabs: each ITabView
 * creates a view in mTabContainer, every click goes to onTabClick, and the adapter supplies the
 * IScrollBar. After bindViewPager registers mPageChangeListener, page scrolling runs through
 * onPagerScrolled, which records mScrollPosition and mScrollOffset, reports progress to the tab
 * views, scrolls the strip and redraws. Page selection runs through selectTab and changeSelection.
 * dispatchDraw then has drawScrollBar interpolate a rect between the current and next tab and pass
 * it to the bar.
 */
package com.quatatec.commoncore.widget.smartindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.commoncore.widget.smartindicator.adapter.IndicatorAdapter;
import com.quatatec.commoncore.widget.smartindicator.scrollbar.IScrollBar;
import com.quatatec.commoncore.widget.smartindicator.tabview.ITabView;

import java.util.ArrayList;
import java.util.List;

/**
 * 与 ViewPager 联动的标签指示器。
 * <p>
 * 标签和滚动条由 {@link IndicatorAdapter} 提供；{@link #bindViewPager(ViewPager)} 之后，
 * 页面滑动时滚动条跟随移动，页面切换时标签切换选中状态，点击标签切换页面。
 * 标签多于可见宽度时可横向滑动，选中的标签自动滚到中间；
 * {@link #setFixEnable(boolean)} 为 true 时各标签平分宽度。
 */
public class SmartIndicator extends HorizontalScrollView {

    /**
     * Child i of this container and element i of mTabViews are the same tab; setAdapter fills both
     * together so indexes stay aligned.
     */
    private final LinearLayout mTabContainer;
    private final List<ITabView> mTabViews = new ArrayList<>();
    /**
     * Reused rects for layout and draw work; the tab callbacks get new RectF copies, so a tab view
     * may keep what it receives.
     */
    private final RectF mTabRect = new RectF();
    private final RectF mNextRect = new RectF();
    private final RectF mBarRect = new RectF();

    private IndicatorAdapter mAdapter;
    private IScrollBar mScrollBar;
    private ViewPager mViewPager;

    private OnTabSelectedListener mOnTabSelectedListener;
    private OnTabClickListener mOnTabClickListener;

    /**
     * 标签是否平分宽度
     */
    private boolean mFixEnable;
    /**
     * 滚动条是否画在标签上层
     */
    private boolean mScrollBarFront;
    /**
     * 点击标签切换页面时是否平滑滚动
     */
    private boolean mSmoothScrollEnable = true;

    /**
     * -1 means no tab is selected; setAdapter resets to this before choosing the initial tab.
     */
    private int mSelectedIndex = -1;
    /**
     * 滑动中的页面位置和偏移，用于绘制滚动条
     */
    private int mScrollPosition;
    /**
     * Fraction from 0 to 1 of the way toward tab mScrollPosition + 1; 0 means the bar rests on a
     * tab.
     */
    private float mScrollOffset;

    /**
     * Held in a field so bindViewPager can remove this same instance from the previously bound
     * pager.
     */
    private final ViewPager.OnPageChangeListener mPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            onPagerScrolled(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            selectTab(position, true);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    public SmartIndicator(Context context) {
        this(context, null);
    }

    public SmartIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setWillNotDraw(false);
        mTabContainer = new LinearLayout(context);
        mTabContainer.setOrientation(LinearLayout.HORIZONTAL);
        // The container wraps its tabs and matches the strip height, so tabs fill the height and
        // the scroll range is the total tab width.
        addView(mTabContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ------------------------------------------------------------------ 设置

    /**
     * 设置标签平分宽度（适合标签较少时）
     */
    public void setFixEnable(boolean fixEnable) {
        // Fix mode sets fillViewport and a match_parent container so the container spans the
        // visible width. Existing tabs are given width 0 and weight 1, so 4 tabs on a 400px strip
        // get 100px each; scrollToTab does nothing in this mode.
        mFixEnable = fixEnable;
        setFillViewport(fixEnable);
        ViewGroup.LayoutParams params = mTabContainer.getLayoutParams();
        params.width = fixEnable ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        mTabContainer.setLayoutParams(params);
        for (int i = 0; i < mTabContainer.getChildCount(); i++) {
            mTabContainer.getChildAt(i).setLayoutParams(createTabLayoutParams());
        }
    }

    /**
     * 设置滚动条画在标签上层（默认在下层）
     */
    public void setScrollBarFront(boolean scrollBarFront) {
        mScrollBarFront = scrollBarFront;
        invalidate();
    }

    /**
     * 点击标签切换页面时是否平滑滚动
     */
    public void setSmoothScrollEnable(boolean smoothScrollEnable) {
        mSmoothScrollEnable = smoothScrollEnable;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * 设置适配器，按适配器创建全部标签和滚动条
     */
    public void setAdapter(IndicatorAdapter adapter) {
        // Clears every tab, the bar and the selection before rebuilding; a null adapter leaves an
        // empty strip.
        mAdapter = adapter;
        mTabContainer.removeAllViews();
        mTabViews.clear();
        mScrollBar = null;
        mSelectedIndex = -1;
        if (adapter == null) {
            invalidate();
            return;
        }
        Context context = getContext();
        int count = adapter.getTabCount();
        for (int i = 0; i < count; i++) {
            ITabView tabView = adapter.getTabView(context, i, mTabContainer);
            View view = tabView.createTabView(context, i, mTabContainer);
            final int index = i;
            // index is copied to a final local so each click listener keeps its own tab position.
            view.setOnClickListener(v -> onTabClick(v, index));
            mTabViews.add(tabView);
            mTabContainer.addView(view, createTabLayoutParams());
        }
        // A null bar is allowed; drawScrollBar then draws nothing.
        mScrollBar = adapter.getScrollBar(context);
        adapter.onAttachToIndicator(context, this);

        int current = mViewPager != null ? mViewPager.getCurrentItem() : 0;
        if (count > 0) {
            // The initial tab follows the pager's current item, clamped to the last tab. Example:
            // pager at page 5 with 3 tabs selects tab 2, without notifying listeners.
            mScrollPosition = Math.min(current, count - 1);
            mScrollOffset = 0;
            selectTab(mScrollPosition, false);
        }
        invalidate();
    }

    /**
     * 绑定 ViewPager：页面与标签双向联动
     */
    public void bindViewPager(ViewPager viewPager) {
        // The listener is removed from the old pager first, so two pagers never drive the strip;
        // passing null only unbinds.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(mPageChangeListener);
        }
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(mPageChangeListener);
        int current = viewPager.getCurrentItem();
        // A current page with no matching tab leaves the selection unchanged.
        if (current >= 0 && current < mTabViews.size()) {
            mScrollPosition = current;
            mScrollOffset = 0;
            if (current != mSelectedIndex) {
                // 绑定时的初始选中只更新标签样式，不算一次切换
                changeSelection(current, false);
            }
            // Moves the strip so the selected tab is centred as far as possible.
            scrollToTab(current, 0);
        }
        invalidate();
    }

    private LinearLayout.LayoutParams createTabLayoutParams() {
        if (mFixEnable) {
            return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        }
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    // ------------------------------------------------------------------ 选中与点击

    private void onTabClick(View view, int index) {
        // With a pager, the click only asks it to change page, and only for an index below the
        // pager's page count; the selection change then comes back through onPageSelected with
        // notification.
        if (mOnTabClickListener != null && !mOnTabClickListener.onClick(view, index)) {
            // 返回 false 表示拦截，不切换
            return;
        }
        if (mViewPager != null) {
            PagerAdapter pagerAdapter = mViewPager.getAdapter();
            if (pagerAdapter != null && index < pagerAdapter.getCount()) {
                mViewPager.setCurrentItem(index, mSmoothScrollEnable);
                // Without smooth scrolling the bar position is set here directly, so the bar lands
                // on the tab at once.
                if (!mSmoothScrollEnable) {
                    mScrollPosition = index;
                    mScrollOffset = 0;
                    invalidate();
                }
            }
        } else {
            // Without a pager the click selects the tab itself and notifies listeners.
            mScrollPosition = index;
            mScrollOffset = 0;
            selectTab(index, true);
            invalidate();
        }
    }

    /**
     * 选中某个标签
     *
     * @param notify 是否回调 {@link OnTabSelectedListener}
     */
    private void selectTab(int index, boolean notify) {
        // Out-of-range indexes are ignored. Selection callbacks fire only when the index changes,
        // so reselecting the same tab does not repeat them.
        if (index < 0 || index >= mTabViews.size()) {
            return;
        }
        if (index != mSelectedIndex) {
            changeSelection(index, notify);
        }
        // During a drag onPagerScrolled already positions the strip, so scrolling here only
        // happens at rest or without a pager.
        if (mViewPager == null || mScrollOffset == 0) {
            scrollToTab(index, 0);
        }
    }

    /**
     * The old tab, if any, is deselected before the new one is selected, first on its ITabView and
     * then on the listener when notify is set; -1 as the old index skips this.
     */
    private void changeSelection(int index, boolean notify) {
        int old = mSelectedIndex;
        mSelectedIndex = index;
        if (old >= 0 && old < mTabViews.size()) {
            View oldView = mTabContainer.getChildAt(old);
            mTabViews.get(old).onDeselected(oldView, old);
            if (notify && mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onDeselected(oldView, old);
            }
        }
        View view = mTabContainer.getChildAt(index);
        getTabRect(index, mTabRect);
        mTabViews.get(index).onSelected(view, index, new RectF(mTabRect));
        // 先更新标签自身样式，再通知外部，外部可以在回调中覆盖样式
        if (notify && mOnTabSelectedListener != null) {
            mOnTabSelectedListener.onSelected(view, index);
        }
    }

    // ------------------------------------------------------------------ 滑动与绘制

    private void onPagerScrolled(int position, float offset) {
        // Pages with no matching tab are ignored, since the pager may have more pages than tabs.
        if (position < 0 || position >= mTabViews.size()) {
            return;
        }
        mScrollPosition = position;
        mScrollOffset = offset;
        View current = mTabContainer.getChildAt(position);
        getTabRect(position, mTabRect);
        // The current tab is reported as 1 - offset selected and the next as offset. Example:
        // offset 0.25 gives 0.75 and 0.25; at offset 0 only the current tab is told.
        mTabViews.get(position).onScroll(current, position, 1f - offset, new RectF(mTabRect));
        if (offset > 0 && position + 1 < mTabViews.size()) {
            View next = mTabContainer.getChildAt(position + 1);
            getTabRect(position + 1, mNextRect);
            mTabViews.get(position + 1).onScroll(next, position + 1, offset, new RectF(mNextRect));
        }
        scrollToTab(position, offset);
        invalidate();
    }

    /**
     * 让当前（滑动中为插值位置的）标签尽量居中
     */
    private void scrollToTab(int position, float offset) {
        // Centres the point between the current and next tab centres at the given offset. Example:
        // centres 150 and 350 with offset 0.5 give 250; on a 300px strip with the container at
        // left 0 the target is 100. Negative targets are clamped to 0.
        if (mFixEnable || position < 0 || position >= mTabContainer.getChildCount()) {
            return;
        }
        View tab = mTabContainer.getChildAt(position);
        float center = tab.getLeft() + tab.getWidth() / 2f;
        if (offset > 0 && position + 1 < mTabContainer.getChildCount()) {
            View next = mTabContainer.getChildAt(position + 1);
            float nextCenter = next.getLeft() + next.getWidth() / 2f;
            center += (nextCenter - center) * offset;
        }
        int target = (int) (center + mTabContainer.getLeft() - getWidth() / 2f);
        scrollTo(Math.max(0, target), 0);
    }

    /**
     * Adds the container's own offset so the rect is in the strip's content coordinates, the same
     * space dispatchDraw's canvas uses. A missing child yields an empty rect.
     */
    private void getTabRect(int index, RectF out) {
        View tab = mTabContainer.getChildAt(index);
        if (tab == null) {
            out.setEmpty();
            return;
        }
        float left = mTabContainer.getLeft() + tab.getLeft();
        float top = mTabContainer.getTop() + tab.getTop();
        out.set(left, top, left + tab.getWidth(), top + tab.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // 布局完成后标签位置才确定，把选中标签滚到可见处
        if (changed && (mViewPager == null || mScrollOffset == 0)) {
            scrollToTab(mSelectedIndex, 0);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn before the children when it should sit under the tabs, and after them
        // when mScrollBarFront asks for it on top.
        if (!mScrollBarFront) {
            drawScrollBar(canvas);
        }
        super.dispatchDraw(canvas);
        if (mScrollBarFront) {
            drawScrollBar(canvas);
        }
    }

    /**
     * The position is clamped to the last tab, and an empty tab rect skips drawing.
     */
    private void drawScrollBar(Canvas canvas) {
        if (mScrollBar == null || mTabViews.isEmpty()) {
            return;
        }
        int position = Math.min(mScrollPosition, mTabViews.size() - 1);
        getTabRect(position, mTabRect);
        if (mTabRect.isEmpty()) {
            return;
        }
        mBarRect.set(mTabRect);
        if (mScrollOffset > 0 && position + 1 < mTabViews.size()) {
            getTabRect(position + 1, mNextRect);
            float f = mScrollOffset;
            // Each edge moves linearly toward the next tab. Example: tab 0 to 100 and next tab 100
            // to 300 at offset 0.5 give a bar area from 50 to 200.
            mBarRect.set(mTabRect.left + (mNextRect.left - mTabRect.left) * f,
                    mTabRect.top + (mNextRect.top - mTabRect.top) * f,
                    mTabRect.right + (mNextRect.right - mTabRect.right) * f,
                    mTabRect.bottom + (mNextRect.bottom - mTabRect.bottom) * f);
        }
        // The strip height is passed so the bar can place itself from the bottom edge.
        mScrollBar.onDraw(canvas, mBarRect, getHeight());
    }

    // ------------------------------------------------------------------ 监听接口

    /**
     * 标签选中状态变化监听（页面切换或点击标签时回调，绑定时的初始选中不回调）
     */
    public interface OnTabSelectedListener {

        void onSelected(View tabView, int position);

        void onDeselected(View tabView, int position);
    }

    /**
     * 标签点击监听
     */
    public interface OnTabClickListener {

        /**
         * @return true 继续切换到该标签，false 拦截本次切换
         */
        boolean onClick(View tabView, int position);
    }
}
