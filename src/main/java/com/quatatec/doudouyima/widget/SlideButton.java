/*
 * Draws a pill-shaped on/off switch whose thumb position and track color both follow mProgress,
 * which runs from 0 (off) to 1 (on). A click goes through performClick to toggle, which flips
 * isChecked at once, notifies the listener and animates mProgress toward the new end over 200 ms.
 * setChecked sets both values directly, with no animation and no callback. At most one animator
 * runs, since each new animation, and each setChecked, cancels the previous one.
 */
package com.quatatec.doudouyima.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击切换开/关，切换时滑块平移、底色渐变，并回调 SlideButtonOnCheckedListener。
 * setChecked 只改变状态，不回调。
 */
public class SlideButton extends View {

    private static final int DEFAULT_WIDTH_DP = 46;
    private static final int DEFAULT_HEIGHT_DP = 26;

    /**
     * 打开时的底色
     */
    private static final int COLOR_ON = Color.parseColor("#FF898A");
    /**
     * 关闭时的底色
     */
    private static final int COLOR_OFF = Color.parseColor("#E5E5E5");
    private static final int COLOR_THUMB = Color.WHITE;

    /**
     * Shared by track and thumb; its color is set again before each fill.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    private boolean isChecked;
    /**
     * 滑块位置：0 在左（关），1 在右（开）
     */
    private float mProgress;
    private ValueAnimator mAnimator;
    private SlideButtonOnCheckedListener mListener;

    public SlideButton(Context context) {
        this(context, null);
    }

    public SlideButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Clickable, so the default View touch handling turns a tap into performClick.
        setClickable(true);
    }

    /**
     * 开关状态变化的回调
     */
    public interface SlideButtonOnCheckedListener {
        void onCheckedChangeListener(boolean isChecked);
    }

    public void setOnCheckedListener(SlideButtonOnCheckedListener listener) {
        mListener = listener;
    }

    /**
     * 设置开关状态（不回调监听）
     */
    public void setChecked(boolean checked) {
        cancelAnimator();
        isChecked = checked;
        mProgress = checked ? 1f : 0f;
        invalidate();
    }

    /**
     * @return 是否打开
     */
    public boolean isCheck() {
        return isChecked;
    }

    @Override
    public boolean performClick() {
        // Toggles before super.performClick, so click listeners already see the new state.
        toggle();
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            // When disabled, touches are not consumed, so no click or toggle happens.
            return false;
        }
        return super.onTouchEvent(event);
    }

    private void toggle() {
        isChecked = !isChecked;
        // The listener fires immediately with the new state, before the animation finishes.
        animateTo(isChecked ? 1f : 0f);
        if (mListener != null) {
            mListener.onCheckedChangeListener(isChecked);
        }
    }

    private void animateTo(float target) {
        cancelAnimator();
        // Starts from the current mProgress, so toggling mid-animation reverses smoothly from
        // where the thumb is.
        mAnimator = ValueAnimator.ofFloat(mProgress, target);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(animation -> {
            mProgress = (float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.start();
    }

    private void cancelAnimator() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defaults to 46 × 26 dp, capped by AT_MOST specs and replaced by EXACTLY specs.
        int width = resolveSize(dp(DEFAULT_WIDTH_DP), widthMeasureSpec);
        int height = resolveSize(dp(DEFAULT_HEIGHT_DP), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // When the padding leaves no room, nothing is drawn.
        if (height <= 0 || right - left <= 0) {
            return;
        }
        float radius = height / 2f;

        // 底
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(blend(COLOR_OFF, COLOR_ON, mProgress));
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // 滑块
        float gap = Math.max(2f, height / 13f);
        // The thumb is inset by a gap of at least 2 px, about 1/13 of the height: at a height of
        // 26 px the track radius is 13, the gap 2 and the thumb radius 11.
        float thumbRadius = radius - gap;
        float startX = left + radius;
        float endX = right - radius;
        // The thumb centre travels between the two end-cap centres, so at mProgress 0.5 it sits in
        // the middle of the track.
        float cx = startX + (endX - startX) * mProgress;
        mPaint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }

    private static int blend(int from, int to, float ratio) {
        float inverse = 1 - ratio;
        // Linear interpolation per channel, truncated: ratio 0.25 between channel values 100 and
        // 200 gives 125.
        int a = (int) (Color.alpha(from) * inverse + Color.alpha(to) * ratio);
        int r = (int) (Color.red(from) * inverse + Color.red(to) * ratio);
        int g = (int) (Color.green(from) * inverse + Color.green(to) * ratio);
        int b = (int) (Color.blue(from) * inverse + Color.blue(to) * ratio);
        return Color.argb(a, r, g, b);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelAnimator();
        // Jumps to the end position for the current state, because the cancelled animation would
        // otherwise leave the thumb midway if the view is attached again.
        mProgress = isChecked ? 1f : 0f;
        super.onDetachedFromWindow();
    }
}
