/* 替身：代替未能获得的 danmuku 弹幕库，按应用的调用需要自写的小实现。 */
package com.anbetter.danmuku;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.anbetter.danmuku.model.DanMuModel;
import com.anbetter.danmuku.view.IDanMuParent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 替身：代替未能获得的 danmuku 库中的 DanMuView。
 * <p>
 * 弹幕视图：把视图高度分成若干行，待显示队列里的弹幕依次从右边进入空出来的行，
 * 以 80dp/s 向左匀速滚过，完全移出左边后丢弃。用 Canvas 自绘：每个动画帧（postOnAnimation）
 * 推进位置后用 postInvalidateOnAnimation 重画；没有弹幕时停下。
 * 调用 {@link #prepare()} 后才开始滚动。待显示队列和屏幕上的弹幕都用完时回调一次
 * {@link OnDanmuConsumerListener}（之后再加入弹幕会重新计数）。
 */
public class DanMuView extends View implements IDanMuParent {

    /**
     * 弹幕全部显示完（队列空、屏幕上也没有）时回调，在主线程
     */
    public interface OnDanmuConsumerListener {
        void onDanmuConsumed();
    }

    private static final float SPEED_DP_PER_SECOND = 80f;
    private static final float LANE_GAP_DP = 8f;
    private static final long MAX_FRAME_MS = 100;

    private final LinkedList<DanMuModel> pending = new LinkedList<>();
    private final List<DanMuModel> showing = new ArrayList<>();

    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint avatarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private OnDanmuConsumerListener consumerListener;
    private boolean prepared;
    private boolean released;
    private boolean running;
    private boolean consumedNotified = true;
    private long lastFrameTime;
    private int laneHeight;
    private final Runnable frameRunnable = this::onFrame;

    public DanMuView(Context context) {
        this(context, null);
    }

    public DanMuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanMuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        avatarPaint.setColor(Color.parseColor("#DDDDDD"));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(dp(1));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /**
     * 开始滚动（可在加入弹幕前后调用）
     */
    public void prepare() {
        released = false;
        prepared = true;
        startLoop();
    }

    public void setOnDanmuConsumerListener(OnDanmuConsumerListener listener) {
        consumerListener = listener;
    }

    @Override
    public void add(DanMuModel danMuModel) {
        if (released || danMuModel == null) {
            return;
        }
        // 按优先级插入：排在所有优先级不低于它的弹幕之后
        ListIterator<DanMuModel> it = pending.listIterator(pending.size());
        while (it.hasPrevious()) {
            if (it.previous().getPriority() >= danMuModel.getPriority()) {
                it.next();
                break;
            }
        }
        it.add(danMuModel);
        onAdded();
    }

    @Override
    public void add(int index, DanMuModel danMuModel) {
        if (released || danMuModel == null) {
            return;
        }
        pending.add(Math.max(0, Math.min(index, pending.size())), danMuModel);
        onAdded();
    }

    private void onAdded() {
        consumedNotified = false;
        startLoop();
    }

    @Override
    public void clear() {
        pending.clear();
        showing.clear();
        invalidate();
    }

    @Override
    public void release() {
        released = true;
        prepared = false;
        running = false;
        removeCallbacks(frameRunnable);
        consumerListener = null;
        clear();
    }

    private void startLoop() {
        if (!prepared || released || running) {
            return;
        }
        running = true;
        lastFrameTime = 0;
        postOnAnimation(frameRunnable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        running = false;
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        running = false;
        removeCallbacks(frameRunnable);
        super.onDetachedFromWindow();
    }

    // ---------------------------------------------------------------- 帧

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DanMuModel model : showing) {
            drawDanMu(canvas, model);
        }
    }

    /**
     * 一帧：按经过的时间移动弹幕、放入新弹幕、重画；都用完时停下并回调
     */
    private void onFrame() {
        if (!running) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        long dt = lastFrameTime == 0 ? 0 : Math.min(MAX_FRAME_MS, now - lastFrameTime);
        lastFrameTime = now;
        step(dt);
        postInvalidateOnAnimation();
        if (pending.isEmpty() && showing.isEmpty()) {
            running = false;
            if (!consumedNotified) {
                consumedNotified = true;
                if (consumerListener != null) {
                    consumerListener.onDanmuConsumed();
                }
            }
        } else {
            postOnAnimation(frameRunnable);
        }
    }

    private void step(long dt) {
        float distance = dp(SPEED_DP_PER_SECOND) * dt / 1000f;
        Iterator<DanMuModel> it = showing.iterator();
        while (it.hasNext()) {
            DanMuModel model = it.next();
            model.setX(model.getX() - distance);
            if (model.getX() + model.getWidth() < 0) {
                it.remove();
            }
        }
        launchPending();
    }

    /**
     * 把队首弹幕放进右侧有空位的行（空位最大的优先），直到没有空行或队列空
     */
    private void launchPending() {
        int width = getWidth();
        if (width <= 0 || getHeight() <= 0) {
            return;
        }
        while (!pending.isEmpty()) {
            DanMuModel model = pending.getFirst();
            measure(model);
            laneHeight = Math.max(laneHeight, model.getHeight());
            int gap = (int) dp(LANE_GAP_DP);
            int usable = getHeight() - getPaddingTop() - getPaddingBottom();
            int laneCount = Math.max(1, (usable + gap) / (laneHeight + gap));
            int bestLane = -1;
            float bestSpace = -1;
            for (int lane = 0; lane < laneCount; lane++) {
                float rightmost = Float.NEGATIVE_INFINITY;
                for (DanMuModel s : showing) {
                    if (s.getLane() == lane) {
                        rightmost = Math.max(rightmost, s.getX() + s.getWidth());
                    }
                }
                float space = rightmost == Float.NEGATIVE_INFINITY ? Float.MAX_VALUE : width - rightmost;
                if (space >= model.marginLeft && space > bestSpace) {
                    bestSpace = space;
                    bestLane = lane;
                }
            }
            if (bestLane < 0) {
                return;
            }
            pending.removeFirst();
            model.setLane(bestLane);
            model.setX(width);
            showing.add(model);
        }
    }

    private void applyTextPaint(DanMuModel model) {
        textPaint.setTextSize(model.textSize > 0 ? model.textSize : dp(13));
        textPaint.setColor(model.textColor);
    }

    private void measure(DanMuModel model) {
        applyTextPaint(model);
        CharSequence text = model.text == null ? "" : model.text;
        float textWidth = textPaint.measureText(text, 0, text.length());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float textRight = model.avatarWidth + model.textMarginLeft + textWidth;
        float width = Math.max(model.avatarWidth, textRight + model.textBackgroundPaddingRight);
        float height = Math.max(model.avatarHeight,
                textHeight + model.textBackgroundPaddingTop + model.textBackgroundPaddingBottom);
        model.setWidth((int) Math.ceil(width));
        model.setHeight((int) Math.ceil(height));
    }

    private void drawDanMu(Canvas canvas, DanMuModel model) {
        int gap = (int) dp(LANE_GAP_DP);
        float top = getPaddingTop() + model.getLane() * (laneHeight + gap);
        float centerY = top + laneHeight / 2f;
        float x = model.getX();
        applyTextPaint(model);
        CharSequence text = model.text == null ? "" : model.text;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        float textLeft = x + model.avatarWidth + model.textMarginLeft;
        float textWidth = textPaint.measureText(text, 0, text.length());

        Drawable background = model.textBackground;
        if (background != null) {
            int left = (int) (x + model.textBackgroundMarginLeft);
            int right = (int) (textLeft + textWidth + model.textBackgroundPaddingRight);
            int bgTop = (int) (centerY - textHeight / 2f - model.textBackgroundPaddingTop);
            int bgBottom = (int) (centerY + textHeight / 2f + model.textBackgroundPaddingBottom);
            background.setBounds(left, bgTop, right, bgBottom);
            background.draw(canvas);
        }

        if (model.avatarWidth > 0 && model.avatarHeight > 0) {
            float radius = Math.min(model.avatarWidth, model.avatarHeight) / 2f;
            float cx = x + model.avatarWidth / 2f;
            Bitmap avatar = model.avatar;
            if (avatar != null && !avatar.isRecycled()) {
                rect.set(cx - radius, centerY - radius, cx + radius, centerY + radius);
                canvas.drawBitmap(avatar, null, rect, bitmapPaint);
            } else {
                canvas.drawCircle(cx, centerY, radius, avatarPaint);
            }
            if (model.avatarStrokeColor != 0) {
                strokePaint.setColor(model.avatarStrokeColor);
                canvas.drawCircle(cx, centerY, radius - strokePaint.getStrokeWidth() / 2f, strokePaint);
            }
        }

        float baseline = centerY - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, 0, text.length(), textLeft, baseline, textPaint);
    }
}
