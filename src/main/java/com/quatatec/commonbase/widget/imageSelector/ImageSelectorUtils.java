/*
 * Static helpers for reading images behind a Uri and writing image files. decodeBitmap reads the
 * Uri twice, first for bounds and then for a sampled decode, and calls readDegree to undo EXIF
 * rotation. saveBitmap and copy write into files, which callers can place in directories from
 * getCacheDir. The read helpers return null or 0 on failure instead of throwing, so callers only
 * need to check the result.
 */
package com.quatatec.commonbase.widget.imageSelector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 图片选择/裁剪共用的读写工具：按 Uri 采样解码（含 EXIF 旋转）、保存 Bitmap、复制原图到缓存目录。
 * 所有方法都会做 IO，需在子线程调用。
 */
public final class ImageSelectorUtils {

    /**
     * Private constructor, so the class is used only through its static methods.
     */
    private ImageSelectorUtils() {
    }

    /**
     * 外部缓存目录（不可用时用内部缓存）下的子目录，不存在则创建
     */
    public static File getCacheDir(Context context, String name) {
        // External cache can be null, for example when shared storage is not mounted, so the
        // internal cache is used instead.
        File root = context.getExternalCacheDir();
        if (root == null) {
            root = context.getCacheDir();
        }
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 读取图片的 MIME 类型（只解码边界，不分配像素），读不到时返回 null
     */
    public static String readMimeType(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Any failure to open or read the stream returns null; a stream that is not a decodable
        // image leaves outMimeType null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
        return options.outMimeType;
    }

    /**
     * 读取 EXIF 中的旋转角度；有文件路径时优先用路径，否则在 API 24 以上读流
     */
    public static int readDegree(Context context, Uri uri, String path) {
        try {
            ExifInterface exif = null;
            // The path is used only when it points to a readable file; otherwise the Uri stream is
            // used, and ExifInterface(InputStream) needs API 24, so older devices without a path
            // get 0.
            if (!TextUtils.isEmpty(path) && new File(path).canRead()) {
                exif = new ExifInterface(path);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in != null) {
                        exif = new ExifInterface(in);
                    }
                }
            }
            if (exif == null) {
                return 0;
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped; mirrored or transposed orientations fall
            // to the default and give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // Any error while reading EXIF is treated as no rotation.
            return 0;
        }
    }

    /**
     * 解码图片，长边不超过 maxSide，并按 EXIF 转正。失败返回 null
     *
     * @param path 图片的文件路径，可为空（只用于读 EXIF）
     */
    public static Bitmap decodeBitmap(Context context, Uri uri, String path, int maxSide) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        } catch (Exception e) {
            return null;
        }
        // A stream that is not an image leaves the bounds non-positive, which gives null before
        // any pixels are allocated.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        // 先用 2 的幂采样到不小于 maxSide，再精确缩放，避免大图直接解码占满内存
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        // Doubles the sample size while the halved long side still reaches maxSide: long side
        // 5000, maxSide 2048 gives 5000/2 = 2500 ≥ 2048, so 2, then 5000/4 = 1250 stops, and the
        // decode is about 2500 px.
        while (longSide / (sampleSize * 2) >= maxSide) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap;
        // A new stream is opened because the bounds pass consumed the first one.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        } catch (Exception | OutOfMemoryError e) {
            return null;
        }
        if (bitmap == null) {
            return null;
        }
        Matrix matrix = new Matrix();
        int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLong > maxSide) {
            // Continuing the example, 2048 / 2500 = 0.8192, so the long side ends at 2048.
            float scale = maxSide / (float) decodedLong;
            matrix.postScale(scale, scale);
        }
        int degree = readDegree(context, uri, path);
        if (degree != 0) {
            // Rotation is applied after scaling; createBitmap sizes the output to the transformed
            // bounds, so 90 or 270 swaps width and height.
            matrix.postRotate(degree);
        }
        // With no scaling and no rotation, the decoded bitmap is returned without a copy.
        if (matrix.isIdentity()) {
            return bitmap;
        }
        try {
            Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same instance, so the source is recycled only when a new
            // bitmap was made.
            if (result != bitmap) {
                bitmap.recycle();
            }
            return result;
        } catch (OutOfMemoryError e) {
            // If there is no memory for the transform, the sampled bitmap is returned unscaled and
            // unrotated.
            return bitmap;
        }
    }

    /**
     * 把 Bitmap 写到文件，成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, quality, out);
        } catch (IOException e) {
            // On IOException the partly written file is deleted; a false result from compress is
            // returned without deleting.
            file.delete();
            return false;
        }
    }

    /**
     * 把 Uri 指向的内容原样复制到文件，成功返回 true
     */
    public static boolean copy(Context context, Uri uri, File file) {
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }
}
