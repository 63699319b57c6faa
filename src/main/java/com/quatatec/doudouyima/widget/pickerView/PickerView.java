/*
 * Draws a vertical wheel of text rows in which the row at the center of the view is the selected
 * one, each row scaled and faded by its distance from that center. All movement goes through
 * mScrollOffset: a drag changes it directly, while flings, taps and release snapping run it
 * through a Scroller that computeScroll copies back frame by frame. mSelectedPosition follows the
 * nearest row during motion, but the listener is called only once motion ends, through
 * notifySelected, which skips a position already reported. setItems resets the selection to the
 * first item, so setSelectedItemPosition has to come after it.
 */
package com.quatatec.doudouyima.widget.pickerView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直滚动，居中一项为选中项（上下有分割线，字号最大、颜色最深），支持快速滑动。
 * 停稳后选中项变化时回调 OnItemSelectListener。
 *
 * @param <T> 选项类型，显示 {@link PickerItem#getText()}
 */
public class PickerView<T extends PickerView.PickerItem> extends View {

    /**
     * 选项
     */
    public interface PickerItem {
        String getText();
    }

    /**
     * 选中回调
     */
    public interface OnItemSelectListener<T extends PickerItem> {
        void onItemSelect(T item);
    }

    /**
     * 默认可见行数（奇数）
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;
    private static final int DEFAULT_TEXT_SIZE_SP = 18;

    private final List<T> mItems = new ArrayList<>();
    private OnItemSelectListener<T> mListener;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mSelectedColor = Color.parseColor("#333333");
    private final int mNormalColor = Color.parseColor("#AAAAAA");
    private final float mTextSize;
    private final int mItemHeight;
    private final int mVisibleItems = DEFAULT_VISIBLE_ITEMS;

    /**
     * 滚动距离：第 i 项居中时为 i * mItemHeight
     */
    private int mScrollOffset;
    /**
     * Kept equal to mScrollOffset rounded to the nearest row, and within the item indices whenever
     * the list is not empty.
     */
    private int mSelectedPosition;
    /**
     * 上次回调时的位置，避免重复回调
     */
    private int mNotifiedPosition = -1;

    private final Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    private float mLastY;
    private float mDownY;
    /**
     * Becomes true only after the finger has moved more than the touch slop from where it went
     * down; until then the gesture is treated as a tap.
     */
    private boolean mDragging;

    public PickerView(Context context) {
        this(context, null);
    }

    public PickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mItemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_HEIGHT_DP,
                getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TEXT_SIZE_SP,
                getResources().getDisplayMetrics());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(Color.parseColor("#EEEEEE"));
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        mScroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * 设置选项与选中回调，默认选中第一项
     */
    public void setItems(List<? extends T> items, OnItemSelectListener<T> listener) {
        // Scroll and selection are reset to the first item, and that position is marked as already
        // reported, so replacing the items never triggers the listener.
        mListener = listener;
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
        mScroller.forceFinished(true);
        mSelectedPosition = 0;
        mScrollOffset = 0;
        mNotifiedPosition = mItems.isEmpty() ? -1 : 0;
        requestLayout();
        invalidate();
    }

    /**
     * 选中第 position 项（越界取最近一项），不回调
     */
    public void setSelectedItemPosition(int position) {
        if (mItems.isEmpty()) {
            return;
        }
        mScroller.forceFinished(true);
        // The offset jumps straight to the row with no animation; e.g. position 12 on a list of 10
        // selects index 9.
        mSelectedPosition = clamp(position);
        mScrollOffset = mSelectedPosition * mItemHeight;
        mNotifiedPosition = mSelectedPosition;
        invalidate();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    /**
     * @return 当前选中项；没有选项时为 null
     */
    public T getSelectedItem() {
        if (mItems.isEmpty()) {
            return null;
        }
        return mItems.get(mSelectedPosition);
    }

    /**
     * @param cls 选项类型
     * @return 当前选中项；没有选项或类型不符时为 null
     */
    public T getSelectedItem(Class<T> cls) {
        T item = getSelectedItem();
        if (item == null || (cls != null && !cls.isInstance(item))) {
            return null;
        }
        return item;
    }

    /**
     * On an empty list size() - 1 is -1 and the result is 0, which is why callers check for
     * emptiness before indexing.
     */
    private int clamp(int position) {
        return Math.max(0, Math.min(position, mItems.size() - 1));
    }

    /**
     * Offset at which the last item is centered; 0 when there are zero or one items.
     */
    private int maxOffset() {
        return Math.max(0, (mItems.size() - 1) * mItemHeight);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height asks for five rows plus padding, which resolveSize shrinks under an AT_MOST spec
        // or replaces under an EXACTLY spec; width takes the size the parent offers.
        int height = resolveSize(mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentTop = getPaddingTop();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerY = contentTop + contentHeight / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // 选中区域的上下分割线
        canvas.drawLine(getPaddingLeft(), centerY - mItemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - mItemHeight / 2f, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + mItemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + mItemHeight / 2f, mLinePaint);

        // The divider lines come before this check so an empty wheel still shows the selection
        // band.
        if (mItems.isEmpty()) {
            return;
        }
        // Rows are drawn for half the content height each way plus one more row, so partly visible
        // edge rows appear; e.g. 200 px of content and 40 px rows give half = 3, drawing rows
        // center-3 to center+3.
        int half = contentHeight / 2 / mItemHeight + 1;
        int center = Math.round(mScrollOffset / (float) mItemHeight);
        for (int i = center - half; i <= center + half; i++) {
            if (i < 0 || i >= mItems.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight - mScrollOffset;
            float distance = Math.abs(y - centerY);
            // ratio falls from 1 at the center to 0 at half the content plus half a row away; e.g.
            // with 200 px content and 40 px rows a row 40 px off gets ratio 0.67, text at 0.93 of
            // full size and alpha 199.
            float ratio = Math.max(0f, 1f - distance / (contentHeight / 2f + mItemHeight / 2f));
            mTextPaint.setTextSize(mTextSize * (0.8f + 0.2f * ratio));
            mTextPaint.setColor(distance < mItemHeight / 2f ? mSelectedColor : mNormalColor);
            mTextPaint.setAlpha((int) (255 * (0.35f + 0.65f * ratio)));
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            // ascent is negative, so subtracting the mean of ascent and descent centers the glyphs
            // vertically on y.
            float baseline = y - (fm.ascent + fm.descent) / 2f;
            T item = mItems.get(i);
            String text = item == null || item.getText() == null ? "" : item.getText();
            canvas.drawText(text, centerX, baseline, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Empty or disabled wheels hand the event to the default View handling instead of
        // consuming it here.
        if (mItems.isEmpty() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching stops a running fling where it is, and the parent is asked not to
                // intercept so a scrolling container cannot take the vertical drag.
                mScroller.forceFinished(true);
                mLastY = mDownY = event.getY();
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger up gives a positive difference, which raises the offset
                    // and brings later items toward the center.
                    scrollByOffset((int) (mLastY - y));
                }
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    int velocity = (int) mVelocityTracker.getYVelocity();
                    if (Math.abs(velocity) > mMinFlingVelocity) {
                        // The velocity is negated because the offset grows as the finger moves up;
                        // the fling starts at the current offset and is bounded by 0 and
                        // maxOffset.
                        mScroller.fling(0, mScrollOffset, 0, -velocity, 0, 0, 0, maxOffset());
                        // 把终点对齐到整行
                        int finalY = Math.round(mScroller.getFinalY() / (float) mItemHeight) * mItemHeight;
                        // e.g. with 40 px rows a fling ending at 130 rounds to 3 rows, that is
                        // 120, and the result is clamped again to the scroll range.
                        mScroller.setFinalY(Math.max(0, Math.min(finalY, maxOffset())));
                        postInvalidateOnAnimation();
                    } else {
                        settle();
                    }
                } else {
                    // 点击上下的项：滚到该项
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    // The tap's distance from the center in whole rows picks the target; e.g. a
                    // tap 80 px below the center with 40 px rows moves two items down.
                    int delta = Math.round((event.getY() - centerY) / mItemHeight);
                    smoothScrollToPosition(mSelectedPosition + delta);
                    performClick();
                }
                releaseTracker();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                settle();
                releaseTracker();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private void scrollByOffset(int dy) {
        mScrollOffset = Math.max(0, Math.min(mScrollOffset + dy, maxOffset()));
        // The selection tracks the nearest row while dragging, but nothing is reported until
        // settle or a fling finishes.
        mSelectedPosition = clamp(Math.round(mScrollOffset / (float) mItemHeight));
        invalidate();
    }

    private void settle() {
        smoothScrollToPosition(Math.round(mScrollOffset / (float) mItemHeight));
    }

    /**
     * When the target row is already centered the Scroller never starts, so computeScroll would
     * not report; notifying here covers that case, and otherwise a 200 ms scroll reports when it
     * ends.
     */
    private void smoothScrollToPosition(int position) {
        int target = clamp(position) * mItemHeight;
        if (target == mScrollOffset) {
            mSelectedPosition = clamp(position);
            notifySelected();
            invalidate();
            return;
        }
        mScroller.startScroll(0, mScrollOffset, 0, target - mScrollOffset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        // Called during drawing; each frame copies the Scroller's position and posts another
        // frame, and the listener is called on the frame where the scroll has finished.
        if (mScroller.computeScrollOffset()) {
            mScrollOffset = mScroller.getCurrY();
            mSelectedPosition = clamp(Math.round(mScrollOffset / (float) mItemHeight));
            if (mScroller.isFinished()) {
                notifySelected();
            }
            postInvalidateOnAnimation();
        }
    }

    private void notifySelected() {
        // A fling or snap that lands back on the last reported row calls nothing.
        if (mItems.isEmpty() || mNotifiedPosition == mSelectedPosition) {
            return;
        }
        mNotifiedPosition = mSelectedPosition;
        if (mListener != null) {
            mListener.onItemSelect(mItems.get(mSelectedPosition));
        }
    }
}
