/*
 * Banner that pages through items in a ViewPager and draws a row of dots over its bottom. setPages
 * copies the data and installs a new adapter; when looping, the adapter reports 500 times the page
 * count and the pager starts in the middle. Every adapter position is mapped back to a data index
 * by taking it modulo the count. Between start and pause, a Runnable on the main handler advances
 * one page every 3000 ms, and the page listener repaints the dots on each selection. Auto paging
 * stops when the view is detached.
 */
package com.quatatec.commonservice.widget.mzbanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.commonservice.widget.mzbanner.holder.MZHolderCreator;
import com.quatatec.commonservice.widget.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 承载页面，可循环、自动翻页，底部圆点指示器
 *
 * @param <T> 每页的数据
 */
public class MZBannerView<T> extends FrameLayout {

    /** 自动翻页间隔 */
    private static final int DELAY = 3000;
    /** 循环时页面数的倍数，首页放在中间 */
    private static final int LOOP_FACTOR = 500;

    private final ViewPager mViewPager;
    private final LinearLayout mIndicatorContainer;
    /**
     * Main-looper handler that schedules the auto-paging runnable.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<T> mData = new ArrayList<>();
    private MZHolderCreator mHolderCreator;
    private boolean mCanLoop = true;
    private boolean mIndicatorVisible = true;
    /**
     * True between start and pause when there is more than one page; the runnable checks it so a
     * post that still fires does nothing after pause.
     */
    private boolean mRunning;

    private final Runnable mLoopRunnable = new Runnable() {
        @Override
        public void run() {
            // Reposts itself after each move, so one start keeps paging until mRunning is cleared
            // or the data drops to one page.
            if (!mRunning || getRealCount() <= 1) {
                return;
            }
            int next = mViewPager.getCurrentItem() + 1;
            PagerAdapter adapter = mViewPager.getAdapter();
            // Past the last adapter position it jumps back to 0; without looping and with 3 pages,
            // from item 2 the next is 3, which wraps to 0.
            if (adapter != null && next >= adapter.getCount()) {
                next = 0;
            }
            mViewPager.setCurrentItem(next, true);
            mHandler.postDelayed(this, DELAY);
        }
    };

    public MZBannerView(@NonNull Context context) {
        this(context, null);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MZBannerView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorContainer = new LinearLayout(context);
        mIndicatorContainer.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        lp.bottomMargin = dp(8);
        addView(mIndicatorContainer, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Maps the pager position to a data index before highlighting a dot.
                updateIndicator(toRealPosition(position));
            }
        });
    }

    /**
     * 是否循环
     */
    public void setCanLoop(boolean canLoop) {
        // Read through isLooping whenever the adapter count is computed; setPages also uses it to
        // pick the starting item.
        this.mCanLoop = canLoop;
    }

    /**
     * 是否显示指示器
     */
    public void setIndicatorVisible(boolean visible) {
        this.mIndicatorVisible = visible;
        // Dots are built only in setPages, and only if this flag was true at that time.
        mIndicatorContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * 设置数据与页面创建者
     */
    public void setPages(List<T> data, MZHolderCreator holderCreator) {
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        mHolderCreator = holderCreator;
        mViewPager.setAdapter(new BannerAdapter());
        // Starts on a multiple of the page count so the first item shows with room to swipe both
        // ways: 3 pages give 3 * 500 / 2 = 750, and 750 % 3 = 0, so item 750 shows data index 0.
        if (isLooping()) {
            int middle = getRealCount() * LOOP_FACTOR / 2;
            mViewPager.setCurrentItem(middle - middle % getRealCount(), false);
        }
        buildIndicator();
        updateIndicator(toRealPosition(mViewPager.getCurrentItem()));
    }

    /**
     * 开始自动翻页
     */
    public void start() {
        // Removing first keeps repeated start calls from stacking several runnables.
        mHandler.removeCallbacks(mLoopRunnable);
        mRunning = getRealCount() > 1;
        if (mRunning) {
            mHandler.postDelayed(mLoopRunnable, DELAY);
        }
    }

    /**
     * 暂停自动翻页
     */
    public void pause() {
        mRunning = false;
        mHandler.removeCallbacks(mLoopRunnable);
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the handler from paging a view that is no longer shown.
        pause();
        super.onDetachedFromWindow();
    }

    private boolean isLooping() {
        // A single page never loops, even when looping is allowed.
        return mCanLoop && getRealCount() > 1;
    }

    private int getRealCount() {
        return mData.size();
    }

    private int toRealPosition(int position) {
        int count = getRealCount();
        // Empty data maps every position to 0 instead of dividing by zero.
        return count == 0 ? 0 : position % count;
    }

    private void buildIndicator() {
        mIndicatorContainer.removeAllViews();
        // No dots when the indicator is hidden or there is at most one page; updateIndicator then
        // has nothing to paint.
        if (!mIndicatorVisible || getRealCount() <= 1) {
            return;
        }
        for (int i = 0; i < getRealCount(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            mIndicatorContainer.addView(dot, lp);
        }
    }

    private void updateIndicator(int current) {
        for (int i = 0; i < mIndicatorContainer.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white, the others half-transparent white.
            drawable.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            mIndicatorContainer.getChildAt(i).setBackground(drawable);
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5 + 0.5, giving 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // With looping, 3 pages report 1500 positions; otherwise the real count.
            return isLooping() ? getRealCount() * LOOP_FACTOR : getRealCount();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int real = toRealPosition(position);
            // A new holder and view are created for each instantiated position and bound to its
            // data index; the view is returned as the key object, which isViewFromObject compares
            // by identity.
            MZViewHolder<T> holder = (MZViewHolder<T>) mHolderCreator.createViewHolder();
            View view = holder.createView(container.getContext());
            holder.onBind(container.getContext(), real, mData.get(real));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
