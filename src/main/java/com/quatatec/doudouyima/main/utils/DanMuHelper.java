/*
 * Keeps an ordered list of weak references to IDanMuParent containers and builds DanMuModel items
 * from StarForestDanmuEntity.ListBean entries to push into them. Callers register containers with
 * add, feed entries through addDanMu or addDanMuAtFirst, and call release when done. After release
 * the list is null, so every add call does nothing. createDanMuView builds each item and starts an
 * asynchronous Glide load for the round avatar, so the avatar bitmap is filled in after the model
 * may already be in a container.
 */
package com.quatatec.doudouyima.main.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.anbetter.danmuku.model.DanMuModel;
import com.anbetter.danmuku.model.utils.DimensionUtil;
import com.anbetter.danmuku.view.IDanMuParent;
import com.bumptech.glide.Glide;
import com.quatatec.doudouyima.module.main.utils.ImageUtils;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.StarForestDanmuEntity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class DanMuHelper {

    /**
     * Application context, so the helper does not keep an Activity alive; set to null in release.
     */
    private Context mContext;

    /**
     * Order matters: index 0 receives broadcast and addDanMuAtFirst items, and index 1 receives
     * non-broadcast items. Weak references let a container be garbage-collected even if release is
     * never called.
     */
    private ArrayList<WeakReference<IDanMuParent>> mDanMuViewParents;

    public DanMuHelper(Context context) {
        this.mContext = context.getApplicationContext();
        mDanMuViewParents = new ArrayList<>();
    }

    /**
     * Calls release on each container that is still reachable, then drops the list and the
     * context; containers that were already collected are skipped.
     */
    public void release() {
        if (mDanMuViewParents != null) {
            for (WeakReference<IDanMuParent> danMuViewParentsRef : mDanMuViewParents) {
                if (danMuViewParentsRef != null) {
                    IDanMuParent danMuParent = danMuViewParentsRef.get();
                    if (danMuParent != null) {
                        danMuParent.release();
                    }
                }
            }
            mDanMuViewParents.clear();
            // Setting the list to null is what makes later add and addDanMu calls do nothing.
            mDanMuViewParents = null;
        }
        mContext = null;
    }

    /**
     * Clears the container before registering it, so it starts empty. A null argument is still
     * appended as a reference to null, and the add methods skip it because get returns null.
     */
    public void add(IDanMuParent danMuViewParent) {
        if (danMuViewParent != null) {
            danMuViewParent.clear();
        }
        if (mDanMuViewParents != null) {
            mDanMuViewParents.add(new WeakReference<>(danMuViewParent));
        }
    }

    /**
     * Uses index 0 when broadcast is true and index 1 otherwise, so non-broadcast calls need at
     * least two registered containers; with fewer, ArrayList.get throws IndexOutOfBoundsException.
     * The item is dropped silently if the chosen container has been collected.
     */
    public void addDanMu(StarForestDanmuEntity.ListBean danmakuEntity, boolean broadcast) {
        if (mDanMuViewParents != null) {
            WeakReference<IDanMuParent> danMuViewParent = mDanMuViewParents.get(0);
            if (!broadcast) {
                danMuViewParent = mDanMuViewParents.get(1);
            }
            DanMuModel danMuView = createDanMuView(danmakuEntity);
            if (danMuViewParent != null
                && danMuView != null
                && danMuViewParent.get() != null) {
                danMuViewParent.get().add(danMuView);
            }
        }
    }

    /**
     * Inserts at position 0 of the first container and raises priority from the default 50 to 100.
     */
    public void addDanMuAtFirst(StarForestDanmuEntity.ListBean danmakuEntity) {
        if (mDanMuViewParents != null) {
            WeakReference<IDanMuParent> danMuViewParent = mDanMuViewParents.get(0);
            DanMuModel danMuView = createDanMuView(danmakuEntity);
            if (danMuViewParent != null
                && danMuView != null
                && danMuViewParent.get() != null) {
                //防止被淹没
                danMuView.setPriority(100);
                danMuViewParent.get().add(0, danMuView);
            }
        }
    }

    /**
     * Always targets the first container and stamps currentTime with the wall clock before adding;
     * the other two add methods leave currentTime at whatever the model defaults to.
     */
    public void addDanMu(StarForestDanmuEntity.ListBean danmakuEntity) {
        if (mDanMuViewParents != null) {
            WeakReference<IDanMuParent> danMuViewParent = mDanMuViewParents.get(0);
            DanMuModel danMuView = createDanMuView(danmakuEntity);
            if (danMuViewParent != null
                && danMuView != null
                && danMuViewParent.get() != null) {
                danMuView.currentTime = System.currentTimeMillis();
                danMuViewParent.get().add(danMuView);
            }
        }
    }

    /**
     * Builds one model with display type 1, priority 50, a 30dp left margin and a 28dp square
     * avatar area. Type 1 entries get the R.color.color_FFA93D avatar stroke and the user
     * background drawable; every other type gets a white stroke and the normal background. Text
     * size, color, margins, padding and disabled touch are the same in both branches.
     */
    private DanMuModel createDanMuView(StarForestDanmuEntity.ListBean entity) {
        DanMuModel danMuView = new DanMuModel();
        danMuView.setDisplayType(1);
        danMuView.setPriority(50);
        danMuView.marginLeft = DimensionUtil.dpToPx(mContext, 30);

        final int avatarSize = DimensionUtil.dpToPx(mContext, 28);
        danMuView.avatarWidth = avatarSize;
        danMuView.avatarHeight = avatarSize;

        // Requests an 80px-wide variant of the avatar URL through ImageUtils.resizeImageUrl; a
        // null or empty URL becomes "".
        String avatarImageUrl = ImageUtils.resizeImageUrl(entity.getUserUrl(), 80);
        RequestOptions mOptions = new RequestOptions().transform(new CircleCrop());
        // The bitmap is circle-cropped and requested at avatarSize by avatarSize. Until
        // onResourceReady runs, avatar stays unset, and if the load fails this target never sets
        // it.
        Glide.with(mContext).asBitmap().load(avatarImageUrl)
            .apply(mOptions)
            .into(new SimpleTarget<Bitmap>(avatarSize, avatarSize) {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    danMuView.avatar = resource;
                }
            });

        if (entity.getType() == 1) {
            danMuView.avatarStrokeColor = ContextCompat.getColor(mContext, R.color.color_FFA93D);
            danMuView.text = entity.getCommentDesc();
            danMuView.textSize = DimensionUtil.spToPx(mContext, 13);
            danMuView.textColor = ContextCompat.getColor(mContext, R.color.white);
            danMuView.textMarginLeft = DimensionUtil.dpToPx(mContext, 5);
            danMuView.textBackground = ContextCompat.getDrawable(mContext, R.drawable.bg_star_forest_danmu_user);
            danMuView.textBackgroundMarginLeft = DimensionUtil.dpToPx(mContext, 15);
            danMuView.textBackgroundPaddingTop = DimensionUtil.dpToPx(mContext, 4);
            danMuView.textBackgroundPaddingBottom = DimensionUtil.dpToPx(mContext, 4);
            danMuView.textBackgroundPaddingRight = DimensionUtil.dpToPx(mContext, 9);
            danMuView.enableTouch(false);
        }else {
            danMuView.text = entity.getCommentDesc();
            danMuView.avatarStrokeColor = Color.WHITE;
            danMuView.textSize = DimensionUtil.spToPx(mContext, 13);
            danMuView.textColor = ContextCompat.getColor(mContext, R.color.white);
            danMuView.textMarginLeft = DimensionUtil.dpToPx(mContext, 5);
            danMuView.textBackground = ContextCompat.getDrawable(mContext, R.drawable.bg_star_forest_danmu_normal);
            danMuView.textBackgroundMarginLeft = DimensionUtil.dpToPx(mContext, 15);
            danMuView.textBackgroundPaddingTop = DimensionUtil.dpToPx(mContext, 4);
            danMuView.textBackgroundPaddingBottom = DimensionUtil.dpToPx(mContext, 4);
            danMuView.textBackgroundPaddingRight = DimensionUtil.dpToPx(mContext, 9);
            danMuView.enableTouch(false);
        }
        return danMuView;
    }
}
