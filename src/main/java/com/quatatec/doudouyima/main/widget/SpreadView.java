/*
 * Draws a filled circle with a radial gradient, centered in the view, whose radius steps outward
 * on each draw and wraps back, giving a pulsing ripple. onSizeChanged supplies the center and
 * onDraw advances the radius. The shouldAnim flag decides whether each draw schedules the next one
 * 100ms later.
 */
package com.quatatec.doudouyima.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.quatatec.commoncore.utils.DisplayUtils;

/**
 * 模拟水波纹扩散效果
 */

public class SpreadView extends View {

    private int width, height;
    private int colors[] = new int[]{Color.parseColor("#00FFEA78"), Color.parseColor("#33FFEA78")};
    private float stopColors[] = new float[]{0.2f, 0.8f};
    private Paint mPaint = new Paint();
    public SpreadView(Context context) {
        this(context,null);
    }

    private RadialGradient radialGradient;
    private int currentRadius;
    private int maxWidth;
    private int minWidth;

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(DisplayUtils.dp2px(2));

        maxWidth = DisplayUtils.dp2px(20);
        minWidth = DisplayUtils.dp2px(10);
        currentRadius = minWidth;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The gradient is rebuilt every frame because its radius is fixed when it is created.
        // Before onSizeChanged runs, width and height are 0, so the center is the top-left corner.
        radialGradient = new RadialGradient(width / 2, height / 2, currentRadius, colors, stopColors,
                Shader.TileMode.MIRROR);
        mPaint.setShader(radialGradient);
        canvas.drawCircle(width / 2, height / 2, currentRadius, mPaint);

        // Example where 1dp is 1px: the radii drawn are 10, 12, 14, 16 and 18. The next step
        // reaches 20, which hits the maximum and resets to 10, so one cycle is five frames.
        currentRadius = currentRadius + DisplayUtils.dp2px(2);
        if(currentRadius >= maxWidth){
            currentRadius = minWidth;
        }
        if(shouldAnim){
            this.postDelayed(this::invalidate,100);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    private boolean shouldAnim;
    /**
     * Setting true does not redraw by itself; the loop starts at the next draw. Setting false ends
     * the loop after the following draw.
     */
    public void shouldAnim(boolean shouldAim){
        this.shouldAnim = shouldAim;
    }
}
