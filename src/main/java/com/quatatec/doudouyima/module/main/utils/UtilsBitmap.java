/*
 * Renders the whole content of a NestedScrollView into a bitmap, and writes a bitmap to storage as
 * a JPEG before asking the media scanner to index it. The two are independent static helpers; a
 * capture from getScrollViewBitmap is the kind of bitmap saveImage takes.
 */
package com.quatatec.doudouyima.module.main.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import androidx.core.widget.NestedScrollView;

import java.io.File;
import java.io.FileOutputStream;

public class UtilsBitmap {
    //滑动scrollView截屏
    public static Bitmap getScrollViewBitmap(NestedScrollView scrollView) {
        int h = 0;
        Bitmap bitmap;
        // Summing the children's heights sizes the bitmap to the full scrollable content rather
        // than the visible viewport, so off-screen parts are drawn too.
        for (int i = 0; i < scrollView.getChildCount(); ++i) {
            h += scrollView.getChildAt(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    //保存图片
    public static boolean saveImage(String path, String saveCode, Activity activity, Bitmap bitmap) {
        FileOutputStream fileOutputStream = null;
        try {
            File fileGete = new File(path);
            if (!fileGete.exists()) {
                boolean ok = fileGete.mkdirs();
            }
            File file = new File(fileGete, saveCode);
            if (!file.exists()) {
                boolean ok = file.createNewFile();
            }
            // Opening the stream truncates an existing file of the same name, so a repeated
            // saveCode overwrites it.
            fileOutputStream = new FileOutputStream(file);
            boolean boo = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // 把文件插入到系统图库
            Uri uri = Uri.fromFile(file);
            // Sent after the stream is closed so the scanner reads a complete file; the result is
            // the compress outcome, and any exception gives false.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            return boo;
        } catch (Exception e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }
}
