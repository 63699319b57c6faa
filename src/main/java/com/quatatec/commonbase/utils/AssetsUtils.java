/*
 * Loads an image from the app's assets by path and decodes it into a Bitmap.
 */
package com.quatatec.commonbase.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetsUtils {
    /**
     * 获取assets下面文件夹图标
     */
    public static Bitmap getAssets(Context context, String name) {
        AssetManager am = context.getAssets();
        Bitmap image = null;
        // try-with-resources closes the stream; the result stays null if the asset can't be opened
        // or BitmapFactory can't decode it.
        try (InputStream is = am.open(name)) {
            image = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }


}
