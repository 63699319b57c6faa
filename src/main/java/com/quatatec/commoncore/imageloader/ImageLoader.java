/*
 * Loads images through Glide, either into an ImageView or only into cache, with optional
 * placeholders, circle or rounded-corner crops and result callbacks. Each display method first
 * asks canLoad, which walks the view's Context wrappers to find its Activity and skips the load
 * when that Activity is destroyed. It then passes the source through model, so an empty string
 * becomes null. init stores a config whose Application also initializes ContextUtils, and
 * loadImage uses that Application as its Glide context. The options-based path reads every setting
 * from ImageLoaderOptions and converts its dp radius to pixels.
 */
package com.quatatec.commoncore.imageloader;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.quatatec.commoncore.imageloader.core.ImageLoaderCallBack;
import com.quatatec.commoncore.imageloader.core.ImageLoaderConfig;
import com.quatatec.commoncore.imageloader.core.ImageLoaderOptions;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.DisplayUtils;

/**
 * 图片加载门面（基于 Glide）
 * <p>
 * 圆角半径的单位均为 dp。所在 Activity 已销毁时不发起加载。
 */
public final class ImageLoader {

    /**
     * Set only by init and may stay null; loadImage then takes its Context from ContextUtils.
     */
    private static ImageLoaderConfig sConfig;

    private ImageLoader() {
        // Only the static methods are meant to be used; creating an instance throws.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 初始化，在 Application 中调用
     */
    public static void init(ImageLoaderConfig config) {
        sConfig = config;
        // A null config, or one without an Application, still replaces sConfig but leaves
        // ContextUtils untouched.
        if (config != null && config.getApplication() != null) {
            ContextUtils.init(config.getApplication());
        }
    }

    /**
     * 加载图片
     */
    public static void displayImage(String url, ImageView imageView) {
        // A placeholder of 0 means no resource is set.
        displayImage(url, imageView, 0);
    }

    /**
     * 加载图片，带占位图（同时作为失败图）
     */
    public static void displayImage(String url, ImageView imageView, int placeholder) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(model(url));
        if (placeholder != 0) {
            // The same resource is shown while loading and after a failure.
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }

    /**
     * 按 options 加载到 imageView
     */
    public static void displayImage(ImageView imageView, ImageLoaderOptions options) {
        if (options == null) {
            return;
        }
        // Writes the view into the options object itself, so the options keep this ImageView for
        // any later call.
        options.displayView(imageView);
        displayImage(options);
    }

    /**
     * 按 options 加载到 options.displayView 指定的控件
     */
    public static void displayImage(ImageLoaderOptions options) {
        if (options == null) {
            return;
        }
        ImageView imageView = options.getDisplayView();
        if (!canLoad(imageView)) {
            return;
        }
        // With no display view, canLoad has already returned false and nothing is requested.
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(model(options.getImageUrl()));
        if (options.getPlaceholder() != 0) {
            builder = builder.placeholder(options.getPlaceholder());
        }
        // An explicit error resource wins. Otherwise the placeholder doubles as the error image,
        // and with neither set no error image is configured.
        if (options.getError() != 0) {
            builder = builder.error(options.getError());
        } else if (options.getPlaceholder() != 0) {
            builder = builder.error(options.getPlaceholder());
        }
        // Circle takes precedence over roundRadius. A radius of 0 or less leaves the image without
        // any transform on this path.
        if (options.isCircle()) {
            builder = builder.transform(new CircleCrop());
        } else if (options.getRoundRadius() > 0) {
            // The dp radius is converted to pixels by DisplayUtils before being handed to Glide.
            float radius = DisplayUtils.dp2px(options.getRoundRadius());
            // With all four corners selected, the simpler RoundedCorners is used with the radius
            // cast to int. Any unselected corner switches to per-corner rounding, where that
            // corner gets radius 0. For example, cornerPosition(false, true, true, true) leaves
            // only the top-left corner square.
            if (options.isTopLeft() && options.isTopRight() && options.isBottomLeft() && options.isBottomRight()) {
                builder = builder.transform(new CenterCrop(), new RoundedCorners((int) radius));
            } else {
                // GranularRoundedCorners takes topLeft, topRight, bottomRight, bottomLeft in that
                // order, which is why the two bottom flags appear swapped relative to
                // cornerPosition.
                builder = builder.transform(new CenterCrop(), new GranularRoundedCorners(
                        options.isTopLeft() ? radius : 0,
                        options.isTopRight() ? radius : 0,
                        options.isBottomRight() ? radius : 0,
                        options.isBottomLeft() ? radius : 0));
            }
        }
        final ImageLoaderCallBack callBack = options.getCallBack();
        if (callBack != null) {
            // Both methods return false so Glide still sets the result or error drawable on the
            // view; the callback only observes.
            builder = builder.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    callBack.onLoadFailed(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    callBack.onLoadSuccess(resource);
                    return false;
                }
            });
        }
        builder.into(imageView);
    }

    /**
     * 加载圆形图片
     */
    public static void displayCircleImage(String url, ImageView imageView) {
        displayCircleImage(url, imageView, 0);
    }

    /**
     * 加载圆形图片，带占位图（同时作为失败图）
     */
    public static void displayCircleImage(String url, ImageView imageView, int placeholder) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(model(url)).transform(new CircleCrop());
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }

    /**
     * 加载圆角图片
     *
     * @param radius 圆角半径（dp）
     */
    public static void displayRoundImage(String url, ImageView imageView, int radius) {
        displayRoundImage(url, imageView, radius, 0);
    }

    /**
     * 加载圆角图片，带占位图（同时作为失败图）
     *
     * @param radius 圆角半径（dp）
     */
    public static void displayRoundImage(String url, ImageView imageView, int radius, int placeholder) {
        if (!canLoad(imageView)) {
            return;
        }
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(model(url));
        // A radius of 0 or less still center-crops, but without corners.
        if (radius > 0) {
            builder = builder.transform(new CenterCrop(), new RoundedCorners(DisplayUtils.dp2px(radius)));
        } else {
            builder = builder.transform(new CenterCrop());
        }
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder).error(placeholder);
        }
        builder.into(imageView);
    }

    /**
     * 只下载图片（进内存与磁盘缓存），不显示；callBack 可为 null
     */
    public static void loadImage(String url, final ImageLoaderCallBack callBack) {
        // Prefers the configured Application, so the request is not tied to any Activity
        // lifecycle.
        Context context = sConfig != null && sConfig.getApplication() != null
                ? sConfig.getApplication() : ContextUtils.getContext();
        // Without a callback, preload only fills the cache and needs no target.
        if (callBack == null) {
            Glide.with(context).load(model(url)).preload();
            return;
        }
        Glide.with(context).load(model(url)).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                callBack.onLoadFailed(e);
                // Returning true marks the failure as handled, so the target is not told; this
                // callback is the only failure notification.
                return true;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false lets the resource reach the CustomTarget, which reports success.
                return false;
            }
        }).into(new CustomTarget<Drawable>() {
            // Success is reported from the target rather than the listener. The default
            // CustomTarget asks Glide for the image at its original size.
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                callBack.onLoadSuccess(resource);
            }

            // Nothing keeps the delivered drawable here, so there is nothing to release when Glide
            // clears the target.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * 空字符串按 null 处理，让 Glide 直接显示占位/失败图
     */
    private static Object model(Object url) {
        // Only CharSequence sources are checked. File, Uri or resource id sources pass through
        // unchanged, and null stays null.
        if (url instanceof CharSequence && TextUtils.isEmpty((CharSequence) url)) {
            return null;
        }
        return url;
    }

    /**
     * 控件不为 null 且所在 Activity 未销毁时才能加载
     */
    private static boolean canLoad(ImageView imageView) {
        if (imageView == null) {
            return false;
        }
        Activity activity = findActivity(imageView.getContext());
        // A view whose Context chain contains no Activity, such as one built on the application
        // context, is still loaded.
        return activity == null || !activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers, such as a themed wrapper, until an Activity is found. A
        // Context that is not a wrapper ends the loop with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
