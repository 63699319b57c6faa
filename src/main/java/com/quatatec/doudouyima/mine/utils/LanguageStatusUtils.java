/*
 * Maps a server status string to a pass or reject check and to a matching generated background
 * drawable; any status that is neither constant, including null, falls through to a third, default
 * drawable.
 */
package com.quatatec.doudouyima.mine.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.quatatec.commonbase.utils.DrawableUtils;

/**
 * 状态管理
 */
public class LanguageStatusUtils {

    private static final String SYS_PASS = "SYS_PASS";//已达标

    private static final String SYS_REJECT = "SYS_REJECT";//未达标

    /**
     * 是否已达标
     */
    public static boolean isPass(String status) {
        // TextUtils.equals is null-safe, so a null status simply yields false.
        return TextUtils.equals(status, SYS_PASS);
    }

    /**
     * 是否未达标
     */
    public static boolean isReject(String status) {
        return TextUtils.equals(status, SYS_REJECT);
    }

    public static Drawable getDrawableByStatus(String status) {
        Drawable drawable = null;
        if (isPass(status)) {
            drawable = DrawableUtils.generateDrawable(Color.parseColor("#81D627"), 3);
        } else if (isReject(status)) {
            drawable = DrawableUtils.generateDrawable(Color.parseColor("#F3495B"), 3);
        } else {
            // Null, empty and unknown statuses all land here.
            drawable = DrawableUtils.generateDrawable(Color.parseColor("#4D000000"), 3);
        }
        return drawable;

    }

}
