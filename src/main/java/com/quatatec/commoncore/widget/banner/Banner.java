/*
 * Shows a horizontally paged carousel of image pages that loops and turns itself, with a row of
 * dots and an optional caption that follow the real page. setData copies the models into mModels,
 * rebuilds the dots, installs a fresh BannerPagerAdapter and jumps to a page in the middle of the
 * virtual range. The pager adapter maps each virtual position back to a real index with a modulo
 * and asks the Adapter to fill a newly made ImageView. Auto-play is a single Runnable reposted on
 * this view's handler. startAutoPlay arms it only while the view is attached and visible and has
 * more than one model; touch, detach and window-visibility callbacks stop or restart it.
 */
package com.quatatec.commoncore.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：ViewPager 实现，多于一页时无限循环并自动翻页，底部居中显示页码圆点，可选左下角提示文字。
 * <p>
 * 每一页的视图默认是铺满的 ImageView（即 V 为 ImageView），
 * 内容由 {@link Adapter#fillBannerItem(Banner, View, Object, int)} 填充；数据由 {@link #setData(List, List)} 设置。
 * 手指按住时暂停自动翻页，不可见或离开窗口时停止。
 *
 * @param <V> 每页的视图类型
 * @param <M> 每页的数据类型
 */
public class Banner<V extends View, M> extends RelativeLayout {

    /**
     * 自动翻页间隔（毫秒）
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;
    /**
     * 循环时虚拟页数相对真实页数的倍数
     */
    private static final int LOOP_MULTIPLE = 1000;

    /**
     * All three children are created once in the constructor and are never replaced; only their
     * contents and visibility change.
     */
    private final ViewPager mViewPager;
    private final LinearLayout mPointContainer;
    private final TextView mTipTextView;

    /**
     * May stay null; instantiateItem then leaves each page empty instead of failing.
     */
    private Adapter<V, M> mAdapter;
    /**
     * Owned by the banner: setData copies the caller's elements in, so later changes to the
     * caller's list do not change the page count.
     */
    private final List<M> mModels = new ArrayList<>();
    /**
     * Kept as given and may be null or shorter than mModels; updateIndicator hides the caption for
     * any index it does not cover.
     */
    private List<String> mTips;

    /**
     * Set only by the attach and detach callbacks; startAutoPlay refuses to arm while it is false.
     */
    private boolean mAttached;
    private boolean mPlaying;

    /**
     * Each run advances one virtual page with animation and reposts itself, so there is one chain
     * at a time; if playing was cleared or fewer than two models remain, the chain ends without
     * reposting.
     */
    private final Runnable mAutoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (!mPlaying || getRealCount() <= 1) {
                return;
            }
            // Example with 3 models: from virtual page 1500 (real 0) it moves to 1501, which
            // toRealPosition turns into real 1 for the dots.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            postDelayed(this, AUTO_PLAY_INTERVAL);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Children are added in order pager, dots, caption, so the later two draw on top of the pages;
     * the dots sit bottom-centred 8dp up and the caption bottom-left.
     */
    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setOverScrollMode(OVER_SCROLL_NEVER);
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mPointContainer = new LinearLayout(context);
        mPointContainer.setOrientation(LinearLayout.HORIZONTAL);
        mPointContainer.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams pointParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pointParams.addRule(ALIGN_PARENT_BOTTOM);
        pointParams.addRule(CENTER_HORIZONTAL);
        pointParams.bottomMargin = dp(8);
        addView(mPointContainer, pointParams);

        mTipTextView = new TextView(context);
        mTipTextView.setTextColor(Color.WHITE);
        mTipTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mTipTextView.setSingleLine(true);
        mTipTextView.setVisibility(GONE);
        LayoutParams tipParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tipParams.addRule(ALIGN_PARENT_BOTTOM);
        tipParams.addRule(ALIGN_PARENT_LEFT);
        tipParams.leftMargin = dp(10);
        tipParams.bottomMargin = dp(6);
        addView(mTipTextView, tipParams);

        // The pager reports virtual positions, so each selection is reduced to a real index before
        // the dots and caption are restyled.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(toRealPosition(position));
            }
        });
    }

    /**
     * 设置填充每页内容的适配器
     */
    public void setAdapter(Adapter<V, M> adapter) {
        // Only an installed pager adapter is refreshed; its getItemPosition returns POSITION_NONE,
        // so every live page is rebuilt and filled by the new adapter. Before the first setData
        // there is nothing to refresh and the adapter is first used there.
        mAdapter = adapter;
        if (mViewPager.getAdapter() != null) {
            mViewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * 设置数据
     *
     * @param models 每页的数据
     * @param tips   每页的提示文字，为 null 时不显示
     */
    public void setData(List<M> models, List<String> tips) {
        // Stopping first keeps the old chain from turning pages while the data and pager adapter
        // are swapped; a null list leaves an empty banner with no dots and no auto-play.
        stopAutoPlay();
        mModels.clear();
        if (models != null) {
            mModels.addAll(models);
        }
        mTips = tips;
        initPoints();
        // A new pager adapter on every call resets the pager to the new page count instead of
        // reusing old page views.
        mViewPager.setAdapter(new BannerPagerAdapter());
        int count = getRealCount();
        if (count > 1) {
            // 从中间开始，两个方向都能循环滑动
            int middle = count * LOOP_MULTIPLE / 2;
            // Rounds down to a multiple of count so the start page maps to real index 0, matching
            // updateIndicator(0) below. Example: 3 models give 3 * 1000 / 2 = 1500, and 1500 % 3 =
            // 0, so the pager starts at 1500 with 1500 pages on each side.
            mViewPager.setCurrentItem(middle - middle % count, false);
        }
        // Called directly because with zero or one model there is no setCurrentItem call, and the
        // caption still needs setting for page 0.
        updateIndicator(0);
        startAutoPlay();
    }

    private int getRealCount() {
        return mModels.size();
    }

    /**
     * Zero models return 0 instead of dividing by zero. Example: virtual 1502 with 3 models gives
     * real 2.
     */
    private int toRealPosition(int position) {
        int count = getRealCount();
        return count == 0 ? 0 : position % count;
    }

    /**
     * Builds one 6dp dot per model with 3dp on each side. With zero or one model the row is
     * emptied and hidden, so updateIndicator's loop then has nothing to style.
     */
    private void initPoints() {
        mPointContainer.removeAllViews();
        int count = getRealCount();
        mPointContainer.setVisibility(count > 1 ? VISIBLE : GONE);
        if (count <= 1) {
            return;
        }
        int size = dp(6);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            mPointContainer.addView(point, params);
        }
    }

    /**
     * A new oval drawable is made for every dot on every call, with only the dot at realPosition
     * white. The caption shows only when tips exist and cover this index.
     */
    private void updateIndicator(int realPosition) {
        for (int i = 0; i < mPointContainer.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(i == realPosition ? Color.WHITE : 0x80FFFFFF);
            mPointContainer.getChildAt(i).setBackground(drawable);
        }
        if (mTips != null && realPosition < mTips.size()) {
            mTipTextView.setText(mTips.get(realPosition));
            mTipTextView.setVisibility(VISIBLE);
        } else {
            mTipTextView.setVisibility(GONE);
        }
    }

    // ------------------------------------------------------------------ 自动翻页

    private void startAutoPlay() {
        // Stops first so two chains are never queued. It rechecks attachment, model count and
        // window visibility, because touch release and the visibility callback both call it
        // without checking.
        stopAutoPlay();
        if (mAttached && getRealCount() > 1 && getWindowVisibility() == VISIBLE) {
            mPlaying = true;
            postDelayed(mAutoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        mPlaying = false;
        removeCallbacks(mAutoPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs before the pager handles the event, so a press pauses auto-play even when the pager
        // consumes the gesture. Release or cancel restarts it with a full interval before the next
        // turn.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag must be set before startAutoPlay, which refuses to arm while detached.
        mAttached = true;
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the flag and removing the callback before the super call leaves no pending turn
        // after detachment.
        mAttached = false;
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // startAutoPlay also reads getWindowVisibility, so it only arms when the window is shown.
        if (visibility == VISIBLE) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Truncates toward zero. Example: 6dp at density 2.0 gives 12px; at 1.5 it gives 9px.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    // ------------------------------------------------------------------ 适配器

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            int count = getRealCount();
            // More than one model gives count * 1000 virtual pages, for example 3000 for 3 models.
            // Zero or one model uses the real count, so a single page neither loops nor swipes.
            return count > 1 ? count * LOOP_MULTIPLE : count;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            int realPosition = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Every page is an ImageView, so V must be ImageView or one of its supertypes for this
            // unchecked cast to hold.
            V itemView = (V) imageView;
            container.addView(itemView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Skips filling when no adapter is set; the page is still added so the pager keeps one
            // view per position.
            if (mAdapter != null && realPosition < mModels.size()) {
                mAdapter.fillBannerItem(Banner.this, itemView, mModels.get(realPosition), realPosition);
            }
            return itemView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The page object is the view itself, as isViewFromObject expects, so removing it is
            // the whole cleanup.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // 适配器或数据变化时重新创建各页
            return POSITION_NONE;
        }
    }

    /**
     * 填充每一页内容
     *
     * @param <V> 每页的视图类型
     * @param <M> 每页的数据类型
     */
    public interface Adapter<V extends View, M> {

        /**
         * @param banner   所在的轮播图
         * @param itemView 该页的视图
         * @param model    该页的数据
         * @param position 该页在数据中的位置
         */
        void fillBannerItem(Banner banner, V itemView, M model, int position);
    }
}
