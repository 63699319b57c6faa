/*
 * Draws a filled circle with a radial gradient at the view's center and, while animation is on,
 * redraws it every 100 ms with a radius that grows and wraps around. onSizeChanged supplies the
 * size used for the center. onDraw both paints the circle and advances currentRadius. shouldAnim
 * only sets the flag that decides whether onDraw schedules the next frame.
 */
package com.quatatec.doudouyima.module.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quatatec.commoncore.utils.DisplayUtils;

public class SpreadView extends View {

    private Paint mPaint;
    private int currentRadius;
    private RadialGradient radialGradient;
    private int[] colors = new int[]{Color.parseColor("#00FFEA78"), Color.parseColor("#33FFEA78")};
    private float[] stopColors = {0.2f, 0.8f};
    private int maxWidth;
    private int minWidth;
    private boolean shouldAnim;
    private int width;
    private int height;

    public SpreadView(Context context) {
        this(context, null);
    }

    public SpreadView(Context context, AttributeSet set) {
        super(context, set);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(DisplayUtils.dp2px(2f));
        maxWidth = DisplayUtils.dp2px(20);
        minWidth = DisplayUtils.dp2px(10);
        // Starting at the minimum keeps the first frame inside the range that onDraw wraps within.
        currentRadius = minWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //1.渐变色
        radialGradient = new RadialGradient(width / 2, height / 2, currentRadius, colors,
                stopColors, Shader.TileMode.MIRROR);
        //2.填充颜色
        mPaint.setShader(radialGradient);
        //3.绘制圆
        canvas.drawCircle(width / 2, height / 2, currentRadius, mPaint);
        //4.设置扩散的圆的属性
        currentRadius += DisplayUtils.dp2px(2f);
        // At a density of 1 the radius runs 10, 12, 14, 16, 18, then reaches 20 and is reset, so
        // the next frame draws 10 again.
        if (currentRadius >= maxWidth) {
            currentRadius = minWidth;
        }
        // The radius advances on every draw even with animation off. Turning the flag on does not
        // invalidate, so the loop only starts at the next draw. Turning it off still lets one
        // pending redraw run before the loop stops.
        if (shouldAnim) {
            //5.延迟调用invalidate() 方法进行屏幕的重绘
            postDelayed(this::invalidate, 100);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void shouldAnim(boolean shouldAnim) {
        this.shouldAnim = shouldAnim;
    }
}
