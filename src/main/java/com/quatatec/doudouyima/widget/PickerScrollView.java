/*
 * Draws a vertical wheel of PickerEntity labels centred on mCurrentSelected. Dragging adds to
 * mMoveLen, and doMove turns each half line of offset into a one-step change of the selected
 * index, keeping the offset within half a line. On release, settle animates the offset back to
 * zero and then reports the selection, unless a new touch or a data change cancels it first.
 * onSizeChanged derives font sizes and line spacing from the height, and onDraw uses them to size
 * and fade each row.
 */
package com.quatatec.doudouyima.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.quatatec.doudouyima.module.chat.bean.PickerEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：上下拖动选择一项 PickerEntity，居中的一项字号最大、颜色最深。
 * <p>
 * 选中位置 getmCurrentSelected() 是 setData 传入列表中的下标（列表不会被改动），
 * 松手后停稳时回调 onSelectListener。
 */
public class PickerScrollView extends View {

    /**
     * 行距与最小字号之比
     */
    private static final float MARGIN_ALPHA = 2.8f;
    /**
     * 未设置高度（wrap_content）时的默认高度，dp
     */
    private static final int DEFAULT_HEIGHT_DP = 180;

    /**
     * A private copy of the list given to setData, so later changes to the caller's list do not
     * affect the wheel. Null entries draw as empty text.
     */
    private final List<PickerEntity> mDataList = new ArrayList<>();
    /**
     * 当前选中项的下标
     */
    private int mCurrentSelected;
    private Paint mPaint;

    private float mMaxTextSize;
    private float mMinTextSize;
    /**
     * Rows fade from alpha 255 at the centre down to 110 at and beyond a quarter of the height
     * away.
     */
    private static final float MAX_TEXT_ALPHA = 255;
    private static final float MIN_TEXT_ALPHA = 110;
    private final int mColorText = Color.parseColor("#333333");

    /**
     * Set in onSizeChanged. Zero until the first layout, and onDraw draws nothing while the height
     * is zero.
     */
    private int mViewHeight;
    private int mViewWidth;

    /**
     * The Y of the previous touch event, not of the down event: each ACTION_MOVE updates it, so
     * doMove receives only the step since the last event.
     */
    private float mLastDownY;
    /**
     * 拖动的偏移量：正数向下，负数向上
     */
    private float mMoveLen = 0;
    private ValueAnimator mSettleAnimator;
    private onSelectListener mSelectListener;

    public PickerScrollView(Context context) {
        this(context, null);
    }

    public PickerScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickerScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setColor(mColorText);
    }

    /**
     * 选中回调
     */
    public interface onSelectListener {
        void onSelect(PickerEntity pickerData);
    }

    public void setOnSelectListener(onSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * 设置数据，默认选中中间一项
     */
    public void setData(List<PickerEntity> datas) {
        stopSettle();
        mDataList.clear();
        if (datas != null) {
            mDataList.addAll(datas);
        }
        // Example: 5 items select index 2, 4 items also select index 2, and an empty list selects
        // 0. The listener is not called.
        mCurrentSelected = mDataList.isEmpty() ? 0 : mDataList.size() / 2;
        mMoveLen = 0;
        invalidate();
    }

    /**
     * 选中第 selected 项（越界时取最近的一项），不回调监听
     */
    public void setSelected(int selected) {
        stopSettle();
        if (mDataList.isEmpty()) {
            mCurrentSelected = 0;
        } else {
            mCurrentSelected = Math.max(0, Math.min(selected, mDataList.size() - 1));
        }
        mMoveLen = 0;
        invalidate();
    }

    /**
     * @return 当前选中项在列表中的下标
     */
    public int getmCurrentSelected() {
        return mCurrentSelected;
    }

    /**
     * @return 当前选中项；没有数据时为 null
     */
    public PickerEntity getPickerEntity() {
        if (mCurrentSelected >= 0 && mCurrentSelected < mDataList.size()) {
            return mDataList.get(mCurrentSelected);
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the spec, with the suggested minimum as a fallback. Height defaults to 180
        // dp, is capped by an AT_MOST limit and is replaced by an EXACTLY size.
        int defaultHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_HEIGHT_DP,
                getResources().getDisplayMetrics());
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = resolveSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mViewHeight = h;
        mViewWidth = w;
        // 一屏约显示 5 行
        mMaxTextSize = mViewHeight / 7.5f;
        // Example: a height of 300 px gives a maximum font of 40 px and a minimum of about 22.2
        // px. The line spacing is then 2.8 × 22.2 ≈ 62.2 px, so about 4.8 rows fit.
        mMinTextSize = mMaxTextSize / 1.8f;
    }

    private float lineSpace() {
        return MARGIN_ALPHA * mMinTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDataList.isEmpty() || mViewHeight == 0) {
            return;
        }
        // 选中项
        drawItem(canvas, mCurrentSelected, 0);
        // 上方与下方各项，超出控件即停止
        for (int i = 1; mCurrentSelected - i >= 0; i++) {
            // Rows are drawn outward from the selection. Each loop stops at the first row drawItem
            // places outside the view, because rows further out are further still.
            if (!drawItem(canvas, mCurrentSelected - i, -i)) {
                break;
            }
        }
        for (int i = 1; mCurrentSelected + i < mDataList.size(); i++) {
            if (!drawItem(canvas, mCurrentSelected + i, i)) {
                break;
            }
        }
    }

    /**
     * @param position 数据下标
     * @param line     相对中间的行数，负数在上
     * @return 是否还在控件之内
     */
    private boolean drawItem(Canvas canvas, int position, int line) {
        // d is the row's offset from the vertical centre. Rows more than half the height plus one
        // large font size away are skipped; the margin keeps rows that are partly visible.
        float d = lineSpace() * line + mMoveLen;
        if (Math.abs(d) > mViewHeight / 2f + mMaxTextSize) {
            return false;
        }
        // Size and alpha share one parabola that reaches zero a quarter of the height from the
        // centre. Example: height 300 and d = 37.5 give scale 1 − (37.5/75)² = 0.75, so the size
        // is about 22.2 + 17.8 × 0.75 ≈ 35.6 px and the alpha is (int)(145 × 0.75 + 110) = 218.
        float scale = parabola(mViewHeight / 4.0f, d);
        float size = (mMaxTextSize - mMinTextSize) * scale + mMinTextSize;
        mPaint.setTextSize(size);
        // setColor also sets the alpha from the color itself, so setAlpha has to come after it.
        mPaint.setColor(mColorText);
        mPaint.setAlpha((int) ((MAX_TEXT_ALPHA - MIN_TEXT_ALPHA) * scale + MIN_TEXT_ALPHA));
        float x = mViewWidth / 2.0f;
        float y = mViewHeight / 2.0f + d;
        Paint.FontMetricsInt fmi = mPaint.getFontMetricsInt();
        // Shifts the baseline so the middle of the font box, halfway between top and bottom, sits
        // on y.
        float baseline = y - (fmi.bottom / 2.0f + fmi.top / 2.0f);
        PickerEntity entity = mDataList.get(position);
        String text = entity == null || entity.getStr() == null ? "" : entity.getStr();
        canvas.drawText(text, x, baseline, mPaint);
        return true;
    }

    /**
     * 抛物线：离中心越远越小
     *
     * @param zero 零点坐标
     * @param x    偏移量
     * @return 0 ~ 1
     */
    private float parabola(float zero, float x) {
        // Beyond the zero point the square exceeds 1, so the result is clamped to 0 instead of
        // going negative.
        float f = (float) (1 - Math.pow(x / zero, 2));
        return f < 0 ? 0 : f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDataList.isEmpty() || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch cancels an unfinished settle, and that settle then reports no
                // selection.
                stopSettle();
                mLastDownY = event.getY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                doMove(event.getY() - mLastDownY);
                mLastDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                settle();
                break;
            default:
                break;
        }
        return true;
    }

    private void doMove(float dy) {
        float space = lineSpace();
        // Example with line spacing 60: dragging 70 px down from index 3 moves to index 2 with
        // mMoveLen 10. At index 0, further downward dragging only holds mMoveLen at 30.
        mMoveLen += dy;
        // 向下拖过半行：选中上一项
        while (mMoveLen > space / 2 && mCurrentSelected > 0) {
            mCurrentSelected--;
            mMoveLen -= space;
        }
        // 向上拖过半行：选中下一项
        while (mMoveLen < -space / 2 && mCurrentSelected < mDataList.size() - 1) {
            mCurrentSelected++;
            mMoveLen += space;
        }
        // 到头后最多再拖半行
        if (mMoveLen > space / 2) {
            mMoveLen = space / 2;
        } else if (mMoveLen < -space / 2) {
            mMoveLen = -space / 2;
        }
        invalidate();
    }

    /**
     * 松手后回到整行位置，再回调选中项
     */
    private void settle() {
        stopSettle();
        // Already on a whole row, so the selection is reported at once without animating.
        if (mMoveLen == 0) {
            performSelect();
            return;
        }
        mSettleAnimator = ValueAnimator.ofFloat(mMoveLen, 0);
        mSettleAnimator.setDuration(150);
        mSettleAnimator.setInterpolator(new DecelerateInterpolator());
        mSettleAnimator.addUpdateListener(animation -> {
            mMoveLen = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSettleAnimator.addListener(new AnimatorListenerAdapter() {
            // Set by cancel. ValueAnimator still calls onAnimationEnd after onAnimationCancel, so
            // this flag is what suppresses the callback for cancelled settles.
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to the row even when cancelled, so the next drag starts from a whole-row
                // position.
                mMoveLen = 0;
                invalidate();
                if (!canceled) {
                    performSelect();
                }
            }
        });
        mSettleAnimator.start();
    }

    private void stopSettle() {
        if (mSettleAnimator != null) {
            mSettleAnimator.cancel();
            mSettleAnimator = null;
        }
    }

    private void performSelect() {
        if (mSelectListener != null) {
            PickerEntity entity = getPickerEntity();
            if (entity != null) {
                mSelectListener.onSelect(entity);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops a running settle so it no longer updates the detached view; its selection callback
        // is then skipped.
        stopSettle();
        super.onDetachedFromWindow();
    }
}
