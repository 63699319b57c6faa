/*
 * Saves an image from a URL into the photo album. Glide first loads it as a Bitmap; once it is
 * ready, AlbumUtils writes it to the gallery, using the top Activity when one is alive. An empty
 * URL or a failed load shows a toast instead of saving.
 */
package com.quatatec.doudouyima.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quatatec.commonbase.utils.AlbumUtils;
import com.quatatec.commoncore.utils.ActivityUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.ToastUtils;

/**
 * 图片工具
 */
public class PictureUtils {

    /**
     * 保存网络（或本地）图片到相册：先用 Glide 取得图片，再申请存储权限并写入相册，
     * 成功提示"保存成功"，图片取不到时提示"保存失败"。
     *
     * @param url 图片地址
     */
    public static void saveImageToPhotos(String url) {
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort("图片地址为空");
            return;
        }
        // Glide is bound to the application context, so the load follows the application's
        // lifecycle rather than any page's and still completes if the calling page closes.
        Context appContext = ContextUtils.getContext();
        Glide.with(appContext)
                .asBitmap()
                .load(url)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // 权限申请需要界面，优先用当前页面
                        Activity top = ActivityUtils.getTopActivity();
                        // Falls back to the application context when there is no top Activity or
                        // when it has been destroyed.
                        Context context = top != null && !ActivityUtils.isDestroyed(top) ? top : appContext;
                        AlbumUtils.saveImageToGallery(context, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        ToastUtils.showShort("保存失败");
                    }

                    // Nothing to release here: the bitmap is handed off in onResourceReady and is
                    // not kept by this target.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}
