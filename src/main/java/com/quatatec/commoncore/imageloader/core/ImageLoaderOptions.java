/*
 * Collects the settings of one image load through chained setters, each returning the same
 * instance, and exposes them through getters that ImageLoader.displayImage reads. By default there
 * is no placeholder or error resource (0), no rounding, no circle and no callback, and all four
 * corners are selected. The stored Context is kept for getContext and is not used by the other
 * members here.
 */
package com.quatatec.commoncore.imageloader.core;

import android.content.Context;
import android.widget.ImageView;

/**
 * 单次图片加载的参数，链式设置：
 * <pre>
 * ImageLoaderOptions.create(context)
 *         .imageUrl(url)
 *         .placeholder(R.drawable.xx)
 *         .roundImage(6)
 *         .cornerPosition(false, true, true, true)
 * </pre>
 */
public class ImageLoaderOptions {

    private final Context mContext;
    /**
     * 图片来源：url 字符串、File、Uri、资源 id 等 Glide 支持的类型
     */
    private Object mImageUrl;
    /**
     * If this stays null, ImageLoader.displayImage(options) returns without loading.
     */
    private ImageView mDisplayView;
    /**
     * 0 means none. The placeholder is also used as the error image when mError is 0.
     */
    private int mPlaceholder;
    /**
     * 0 makes ImageLoader fall back to the placeholder for failures.
     */
    private int mError;
    /**
     * 圆角半径（dp），小于等于 0 表示不切圆角
     */
    private int mRoundRadius;
    /**
     * When true, ImageLoader applies a circle crop and ignores mRoundRadius and the corner flags.
     */
    private boolean mCircle;
    /**
     * Corner flags matter only when the radius is above 0 and mCircle is false. All true yields
     * uniform rounding, and any false switches to per-corner rounding.
     */
    private boolean mTopLeft = true;
    private boolean mTopRight = true;
    private boolean mBottomLeft = true;
    private boolean mBottomRight = true;
    private ImageLoaderCallBack mCallBack;

    private ImageLoaderOptions(Context context) {
        this.mContext = context;
    }

    public static ImageLoaderOptions create(Context context) {
        return new ImageLoaderOptions(context);
    }

    /**
     * 图片来源
     */
    public ImageLoaderOptions imageUrl(Object imageUrl) {
        this.mImageUrl = imageUrl;
        return this;
    }

    /**
     * 显示图片的控件（使用 ImageLoader.displayImage(options) 时必须设置）
     */
    public ImageLoaderOptions displayView(ImageView displayView) {
        this.mDisplayView = displayView;
        return this;
    }

    /**
     * 占位图
     */
    public ImageLoaderOptions placeholder(int placeholder) {
        this.mPlaceholder = placeholder;
        return this;
    }

    /**
     * 加载失败时显示的图
     */
    public ImageLoaderOptions error(int error) {
        this.mError = error;
        return this;
    }

    /**
     * 圆角半径（dp），小于等于 0 不切圆角
     */
    public ImageLoaderOptions roundImage(int radius) {
        this.mRoundRadius = radius;
        return this;
    }

    /**
     * 是否显示为圆形
     */
    public ImageLoaderOptions circleImage(boolean circle) {
        this.mCircle = circle;
        return this;
    }

    /**
     * 哪几个角切圆角（默认四个角都切）
     */
    public ImageLoaderOptions cornerPosition(boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // The argument order is topLeft, topRight, bottomLeft, bottomRight; ImageLoader reorders
        // them for Glide. For example, (false, true, true, true) leaves the top-left corner
        // square.
        this.mTopLeft = topLeft;
        this.mTopRight = topRight;
        this.mBottomLeft = bottomLeft;
        this.mBottomRight = bottomRight;
        return this;
    }

    /**
     * 加载结果回调
     */
    public ImageLoaderOptions loaderCallback(ImageLoaderCallBack callBack) {
        // A later call replaces the earlier callback, and null removes it.
        this.mCallBack = callBack;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public Object getImageUrl() {
        return mImageUrl;
    }

    public ImageView getDisplayView() {
        return mDisplayView;
    }

    public int getPlaceholder() {
        return mPlaceholder;
    }

    public int getError() {
        return mError;
    }

    public int getRoundRadius() {
        return mRoundRadius;
    }

    public boolean isCircle() {
        return mCircle;
    }

    public boolean isTopLeft() {
        return mTopLeft;
    }

    public boolean isTopRight() {
        return mTopRight;
    }

    public boolean isBottomLeft() {
        return mBottomLeft;
    }

    public boolean isBottomRight() {
        return mBottomRight;
    }

    public ImageLoaderCallBack getCallBack() {
        return mCallBack;
    }
}
