/*
 * A Glide bitmap target that shows the loaded bitmap and then resizes its ImageView height to keep
 * the bitmap's aspect ratio at the view's current width, capped at 220dp.
 */
package com.quatatec.doudouyima.module.news;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.quatatec.commoncore.utils.DisplayUtils;

/**
 *  图片缩放
 */
public class TransformationUtils extends BitmapImageViewTarget {
    private ImageView target;

    public TransformationUtils(ImageView target) {
        super(target);
        this.target = target;
    }

    /**
     * 按控件宽度等比缩放图片高度，高度最大220dp
     */
    @Override
    protected void setResource(Bitmap resource) {
        if (resource == null) return;
        view.setImageBitmap(resource);
        //获得当前图片的宽高比
        int resourceWidth = resource.getWidth();
        int resourceHeight = resource.getHeight();
        // The 0.1 factors cancel, so the ratio is view width over bitmap width; for example, a
        // 1080 px wide view and a 540x400 bitmap give a ratio of 2 and a height of 800 px, then
        // capped at dp2px(220).
        float ratio = (float) (0.1 * target.getWidth()) / (float) (0.1 * resourceWidth);
        int height = (int) (resourceHeight * ratio);

        ViewGroup.LayoutParams layoutParams = target.getLayoutParams();
        layoutParams.height = height > DisplayUtils.dp2px(220) ? DisplayUtils.dp2px(220) : height;
        target.setLayoutParams(layoutParams);

    }
}
