/*
 * Draws a spinner whose motion comes from a repeating `ValueAnimator`. The animator counts
 * linearly from 0 to `SPOKE_COUNT` over one cycle; its listener turns the value into `mHeadIndex`
 * and redraws only when the index changes. `onDraw` rotates the canvas so the brightest spoke sits
 * at that step and paints the rest fading away from it. `mIsLoading` records whether spinning was
 * requested, so detaching cancels the animator and re-attaching restarts it.
 */
package com.quatatec.commonbase.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

/**
 * 菊花样式的加载动画：12 根辐条，亮的那一根每 80ms 顺时针移动一格，其余依次变淡。
 * startProgress 开始转动，dismissProgress 停止；离开窗口时自动停下，重新挂上后继续。
 */
public class LoadingView extends View {

    /**
     * 辐条数
     */
    private static final int SPOKE_COUNT = 12;

    /**
     * 转一圈的时长
     */
    private static final long CYCLE_DURATION = 80L * SPOKE_COUNT;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private ValueAnimator mAnimator;

    //当前最亮的辐条
    private int mHeadIndex;

    //是否处于加载中（用于重新挂上窗口后恢复动画）
    private boolean mIsLoading;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
    }

    /**
     * 设置辐条颜色（不透明度由动画控制）
     */
    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    /**
     * 开始加载动画
     */
    public void startProgress() {
        mIsLoading = true;
        // `dismissProgress` never hides the view, so the spinner stays visible with its last frame
        // until something else hides it.
        setVisibility(VISIBLE);
        // The animator is created once and reused; the `isStarted` check keeps a running animation
        // from being restarted by repeated calls.
        if (mAnimator == null) {
            mAnimator = ValueAnimator.ofInt(0, SPOKE_COUNT);
            mAnimator.setDuration(CYCLE_DURATION);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.addUpdateListener(animation -> {
                // The animated value reaches 12 at the end of each cycle, and `% SPOKE_COUNT` maps
                // it back to 0, so the same spoke is shown at the end and at the start of the
                // cycle.
                int index = (int) animation.getAnimatedValue() % SPOKE_COUNT;
                if (index != mHeadIndex) {
                    mHeadIndex = index;
                    invalidate();
                }
            });
        }
        if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    /**
     * 停止加载动画
     */
    public void dismissProgress() {
        mIsLoading = false;
        if (mAnimator != null) {
            // Cancelling keeps `mHeadIndex` unchanged, so a stopped spinner keeps drawing its last
            // position.
            mAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // wrap_content 时取 32dp 见方
        int defaultSize = (int) (32 * getResources().getDisplayMetrics().density + 0.5f);
        // With an exact size spec the given size wins; with `wrap_content` the default is capped
        // by the parent's limit. At density 2 the default is 64 px.
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius comes from the smaller inner side; when padding uses up the whole size,
        // nothing is drawn.
        float radius = Math.min(width, height) / 2f;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        // For example, a radius of 24 gives a stroke of 4, spokes from 12 to 22, and the rounded
        // cap ending at 24.
        float strokeWidth = radius / 6f;
        mPaint.setStrokeWidth(strokeWidth);
        // 辐条从半径的一半画到外缘（留出圆头的位置）
        float inner = radius / 2f;
        float outer = radius - strokeWidth / 2f;
        // `setAlpha` changes the paint's colour, so the base alpha is captured here and restored
        // after the loop; without the restore, each frame would fade from the already faded value.
        int baseAlpha = Color.alpha(mPaint.getColor());
        canvas.save();
        // Each spoke is 30 degrees, so head index 3 starts the drawing 90 degrees clockwise. Each
        // later step rotates back 30 degrees, putting spoke `i` `i` steps counter-clockwise from
        // the head.
        canvas.rotate(mHeadIndex * 360f / SPOKE_COUNT, cx, cy);
        for (int i = 0; i < SPOKE_COUNT; i++) {
            // 最亮的一根在正上方，逆时针方向逐根变淡，最淡保留 1/4
            float fraction = 1f - (float) i / SPOKE_COUNT * 0.75f;
            // Spoke 0 gets the full base alpha and spoke 6 gets 0.625 of it.
            mPaint.setAlpha((int) (baseAlpha * fraction));
            canvas.drawLine(cx, cy - inner, cx, cy - outer, mPaint);
            canvas.rotate(-360f / SPOKE_COUNT, cx, cy);
        }
        canvas.restore();
        mPaint.setAlpha(baseAlpha);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts only when spinning was requested and never dismissed, since detaching cancels
        // the animator without clearing the flag.
        if (mIsLoading) {
            startProgress();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the infinite animator so it stops updating a view that is off screen;
        // `mIsLoading` is left set so `onAttachedToWindow` can resume.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
