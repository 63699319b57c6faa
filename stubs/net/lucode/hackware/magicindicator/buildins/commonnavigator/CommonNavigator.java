/* 替身：代替未能获得的 MagicIndicator，按应用的调用需要自写的小实现。 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import net.lucode.hackware.magicindicator.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 替身：代替未能获得的 MagicIndicator 中的 CommonNavigator。
 * <p>
 * 一行标题（由 {@link CommonNavigatorAdapter} 提供），指示器画在标题层下面。
 * 非自适应模式（默认）下标题按自身宽度排开、可横向滚动，当前标题滚到中间；
 * 自适应模式（{@link #setAdjustMode(boolean) setAdjustMode(true)}）下标题平分宽度。
 * 跟随 ViewPager：滑动时给离开/进入的标题发 onLeave/onEnter，翻页停下后发 onSelected/onDeselected。
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {

    private HorizontalScrollView mScrollView;
    private FrameLayout mContentLayout;
    private LinearLayout mTitleContainer;
    private FrameLayout mIndicatorContainer;
    private IPagerIndicator mIndicator;

    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private int mTotalCount;
    private int mCurrentIndex;
    private int mScrollState = ViewPager.SCROLL_STATE_IDLE;
    private float mLastPositionOffsetSum = -1f;
    /** 每个标题最近一次通知出去的"选中程度"（1 = 完全进入，0 = 完全离开），用来避免重复通知 */
    private float[] mEnterFractions = new float[0];
    private static final int STATE_UNKNOWN = 0;
    private static final int STATE_SELECTED = 1;
    private static final int STATE_DESELECTED = 2;
    /** 每个标题最近一次通知的选中状态 */
    private int[] mSelectedStates = new int[0];
    private boolean mAttached;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }

        @Override
        public void onInvalidated() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            try {
                mAdapter.unregisterDataSetObserver(mObserver);
            } catch (IllegalStateException ignored) {
                // 未注册过
            }
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        if (mAttached) {
            init();
        }
    }

    /**
     * true：标题平分宽度、不滚动；false：标题按自身宽度排开，可横向滚动
     */
    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
        if (mAttached) {
            init();
        }
    }

    // ---------------------------------------------------------------- 构建

    private void init() {
        removeAllViews();
        mPositionDataList.clear();
        mIndicator = null;
        mTotalCount = mAdapter == null ? 0 : mAdapter.getCount();
        if (mTotalCount > 0 && mCurrentIndex >= mTotalCount) {
            mCurrentIndex = mTotalCount - 1;
        }
        mEnterFractions = new float[mTotalCount];
        Arrays.fill(mEnterFractions, -1f);
        mSelectedStates = new int[mTotalCount];
        Arrays.fill(mSelectedStates, STATE_UNKNOWN);
        mLastPositionOffsetSum = -1f;

        mContentLayout = new FrameLayout(getContext());
        mIndicatorContainer = new FrameLayout(getContext());
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        mContentLayout.addView(mIndicatorContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mContentLayout.addView(mTitleContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (mAdjustMode) {
            mScrollView = null;
            addView(mContentLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
            mScrollView.addView(mContentLayout, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        if (mAdapter == null) {
            return;
        }
        for (int i = 0; i < mTotalCount; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (!(titleView instanceof View)) {
                continue;
            }
            View view = (View) titleView;
            LinearLayout.LayoutParams lp;
            if (mAdjustMode) {
                // Each title gets weight 1 here, whereas the library asks the adapter's
                // getTitleWeight for each index.
                lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
            } else {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTitleContainer.addView(view, lp);
        }
        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // 初始状态：当前标题选中，其余未选中
        settle(mCurrentIndex);
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null || mTitleContainer == null) {
            return;
        }
        preparePositionData();
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            if (mIndicator != null) {
                // 让指示器按当前页画一次
                mIndicator.onPageScrolled(mCurrentIndex, 0f, 0);
            }
            scrollToIndex(mCurrentIndex, false);
        }
    }

    private void preparePositionData() {
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            // The library reads content bounds from titles implementing IMeasurablePagerTitleView;
            // this stub instead measures a TextView's text or takes a group's first child.
            if (v instanceof TextView) {
                TextView textView = (TextView) v;
                CharSequence text = textView.getText();
                int textWidth = text == null ? 0 : (int) textView.getPaint().measureText(text, 0, text.length());
                int textHeight = (int) (textView.getPaint().getFontMetrics().descent - textView.getPaint().getFontMetrics().ascent);
                int innerLeft = v.getLeft() + textView.getPaddingLeft();
                int innerWidth = v.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
                data.mContentLeft = innerLeft + (innerWidth - textWidth) / 2;
                data.mContentRight = data.mContentLeft + textWidth;
                data.mContentTop = v.getTop() + (v.getHeight() - textHeight) / 2;
                data.mContentBottom = data.mContentTop + textHeight;
            } else if (v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
                View content = ((ViewGroup) v).getChildAt(0);
                data.mContentLeft = v.getLeft() + content.getLeft();
                data.mContentTop = v.getTop() + content.getTop();
                data.mContentRight = v.getLeft() + content.getRight();
                data.mContentBottom = v.getTop() + content.getBottom();
            } else {
                data.mContentLeft = data.mLeft;
                data.mContentTop = data.mTop;
                data.mContentRight = data.mRight;
                data.mContentBottom = data.mBottom;
            }
            mPositionDataList.add(data);
        }
    }

    private void scrollToIndex(int index, boolean smooth) {
        if (mScrollView == null || index < 0 || index >= mPositionDataList.size()) {
            return;
        }
        PositionData data = mPositionDataList.get(index);
        int target = data.horizontalCenter() - mScrollView.getWidth() / 2;
        if (smooth) {
            mScrollView.smoothScrollTo(target, 0);
        } else {
            mScrollView.scrollTo(target, 0);
        }
    }

    // ---------------------------------------------------------------- 标题状态

    private IPagerTitleView titleAt(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View child = mTitleContainer.getChildAt(index);
        return child instanceof IPagerTitleView ? (IPagerTitleView) child : null;
    }

    /**
     * 通知标题 index 的进入程度 fraction（1 完全进入 = onEnter(1)，0 完全离开 = onLeave(1)），
     * 与上次相同时不重复通知
     */
    private void dispatchFraction(int index, float fraction, boolean entering, boolean leftToRight) {
        if (index < 0 || index >= mTotalCount) {
            return;
        }
        if (mEnterFractions[index] == fraction) {
            return;
        }
        mEnterFractions[index] = fraction;
        IPagerTitleView title = titleAt(index);
        if (title == null) {
            return;
        }
        if (entering) {
            title.onEnter(index, mTotalCount, fraction, leftToRight);
        } else {
            title.onLeave(index, mTotalCount, 1f - fraction, leftToRight);
        }
    }

    /**
     * 停在 index：它选中并完全进入，其余取消选中并完全离开（状态没变的标题不重复通知）
     */
    private void settle(int index) {
        for (int i = 0; i < mTotalCount; i++) {
            boolean selected = i == index;
            dispatchFraction(i, selected ? 1f : 0f, selected, true);
            int state = selected ? STATE_SELECTED : STATE_DESELECTED;
            IPagerTitleView title = titleAt(i);
            if (title != null && mSelectedStates[i] != state) {
                mSelectedStates[i] = state;
                if (selected) {
                    title.onSelected(i, mTotalCount);
                } else {
                    title.onDeselected(i, mTotalCount);
                }
            }
        }
    }

    // ---------------------------------------------------------------- IPagerNavigator

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mAdapter == null || mTotalCount == 0) {
            return;
        }
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        float sum = position + positionOffset;
        boolean leftToRight = mLastPositionOffsetSum < 0 || sum >= mLastPositionOffsetSum;
        mLastPositionOffsetSum = sum;
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        if (positionOffset == 0f) {
            return;
        }
        int next = position + 1;
        for (int i = 0; i < mTotalCount; i++) {
            if (i == position || i == next) {
                continue;
            }
            dispatchFraction(i, 0f, false, leftToRight);
        }
        if (leftToRight) {
            // 从 position 往 next 走
            dispatchFraction(position, 1f - positionOffset, false, true);
            dispatchFraction(next, positionOffset, true, true);
        } else {
            // 从 next 往 position 走
            dispatchFraction(next, positionOffset, false, false);
            dispatchFraction(position, 1f - positionOffset, true, false);
        }
        if (mScrollView != null && position < mPositionDataList.size()) {
            PositionData current = mPositionDataList.get(position);
            PositionData target = next < mPositionDataList.size() ? mPositionDataList.get(next) : current;
            float center = current.horizontalCenter() + (target.horizontalCenter() - current.horizontalCenter()) * positionOffset;
            mScrollView.scrollTo((int) (center - mScrollView.getWidth() / 2f), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentIndex = position;
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            settle(position);
            scrollToIndex(position, true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        mScrollState = state;
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            mLastPositionOffsetSum = -1f;
            settle(mCurrentIndex);
        } else if (mLastPositionOffsetSum < 0) {
            // 开始滚动：以当前页为起点判断方向
            mLastPositionOffsetSum = mCurrentIndex;
        }
    }

    @Override
    public void onAttachToMagicIndicator(int selectedPosition) {
        mAttached = true;
        // The library's onAttachToMagicIndicator takes no argument; here the indicator's kept
        // position sets the start index.
        mCurrentIndex = Math.max(0, selectedPosition);
        init();
    }

    @Override
    public void onDetachFromMagicIndicator() {
        mAttached = false;
    }

    @Override
    public void notifyDataSetChanged() {
        init();
    }
}
