/*
 * Draws an ImageView with its image clipped to the delegate's corner radii and a stroke drawn over
 * the image, because the delegate leaves strokes out of image backgrounds. onDraw asks the
 * delegate for radii clamped to the current size and for the stroke colour that matches the
 * drawable state. drawableStateChanged forces a redraw, so selection changes recolour the border.
 */
package com.quatatec.commonbase.widget.radius;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角 ImageView：图片按 rv_* 圆角裁剪（rv_radiusHalfHeightEnable 为圆形），边框画在图片上面；
 * 选中（setSelected）时边框可用 rv_strokeSelectedColor。
 */
public class RadiusImageView extends ImageView {

    private final RadiusViewDelegate mDelegate;
    /**
     * The clip and the border share this path and rectangle, which are reused on every frame
     * instead of allocated in onDraw.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mDelegate = new RadiusViewDelegate(this, context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public RadiusViewDelegate getDelegate() {
        return mDelegate;
    }

    /**
     * @param borderWidth 边框宽度，单位 dp
     */
    public void setBorderWidth(float borderWidth) {
        // Converts dp to pixels with rounding, so 1.5 dp at density 2 gives 3 px; the delegate
        // then rebuilds.
        mDelegate.setStrokeWidth((int) (borderWidth * getResources().getDisplayMetrics().density + 0.5f));
    }

    public void setBorderColor(int borderColor) {
        mDelegate.setStrokeColor(borderColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float[] radii = mDelegate.getCornerRadii(width, height);
        boolean hasRadius = false;
        // Any nonzero corner turns clipping on; when all corners are zero, the image draws
        // unclipped.
        for (float r : radii) {
            hasRadius |= r > 0;
        }
        if (hasRadius) {
            mRect.set(0, 0, width, height);
            mPath.reset();
            mPath.addRoundRect(mRect, radii, Path.Direction.CW);
            // save and restore limit the clip to the image, so it does not apply to the border
            // drawn afterwards.
            canvas.save();
            canvas.clipPath(mPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }

        int strokeWidth = mDelegate.getStrokeWidth();
        int strokeColor = mDelegate.getStrokeColor(getDrawableState());
        if (strokeWidth > 0 && Color.alpha(strokeColor) > 0) {
            // 边框整个落在控件内：沿内缩半个边框宽的路径描边，圆角相应减小
            float half = strokeWidth / 2f;
            // getCornerRadii returns a new array, so shrinking it in place leaves the delegate
            // untouched. With a stroke of 4 and a radius of 20, the path is inset by 2 with radius
            // 18, so the stroke covers 0..4 px and its outer edge follows the 20 px corner.
            for (int i = 0; i < radii.length; i++) {
                radii[i] = Math.max(0f, radii[i] - half);
            }
            mRect.set(half, half, width - half, height - half);
            mPath.reset();
            mPath.addRoundRect(mRect, radii, Path.Direction.CW);
            mBorderPaint.setStrokeWidth(strokeWidth);
            mBorderPaint.setColor(strokeColor);
            canvas.drawPath(mPath, mBorderPaint);
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // 选中、按下时边框颜色可能变化
        invalidate();
    }
}
