/* 替身：代替未能获得的 advancedluban 图片压缩库，按应用的调用需要自写的小实现。 */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 替身：代替未能获得的 advancedluban 图片压缩库中的 Luban。
 * <p>
 * 把一张图片压成 JPEG 副本，写进缓存目录 {@code <cacheDir>/luban_disk_cache}：
 * 长边先缩到不超过 1280 像素并按 EXIF 方向摆正，再从质量 90 起每次降 10 压缩，
 * 直到不超过 {@link #setMaxSize(int)} 给的字节数；质量降到 10 仍太大时把尺寸缩到 0.8 倍重来。
 * 原图本来就不超过上限时原样复制一份。在后台线程压缩，结果回到主线程。
 * <pre>
 * Luban.compress(context, file).setMaxSize(200 * 1024).clearCache().launch(listener);
 * </pre>
 */
public class Luban {

    private static final String CACHE_DIR = "luban_disk_cache";
    private static final int MAX_SIDE = 1280;
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "luban-compress");
        thread.setDaemon(true);
        return thread;
    });

    private final Context mContext;
    private final File mFile;
    /** 压缩后的大小上限（字节），0 表示不限 */
    private int mMaxSize;

    private Luban(Context context, File file) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mFile = file;
    }

    /**
     * 准备压缩 file
     */
    public static Luban compress(Context context, File file) {
        return new Luban(context, file);
    }

    /**
     * 压缩后文件的大小上限，单位字节
     */
    public Luban setMaxSize(int maxSize) {
        mMaxSize = Math.max(0, maxSize);
        return this;
    }

    /**
     * 删除缓存目录里以前压缩出的文件
     */
    public Luban clearCache() {
        File[] files = getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    //noinspection ResultOfMethodCallIgnored
                    f.delete();
                }
            }
        }
        return this;
    }

    /**
     * 开始压缩：立即回调 onStart，压缩完在主线程回调 onSuccess / onError
     */
    public void launch(final OnCompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (listener != null) {
            listener.onStart();
        }
        EXECUTOR.execute(() -> {
            try {
                final File result = compressNow();
                if (listener != null) {
                    main.post(() -> listener.onSuccess(result));
                }
            } catch (final Throwable e) {
                if (listener != null) {
                    main.post(() -> listener.onError(e));
                }
            }
        });
    }

    private File getCacheDir() {
        File dir = new File(mContext.getCacheDir(), CACHE_DIR);
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    private File newTarget(String suffix) {
        return new File(getCacheDir(), System.currentTimeMillis() + "_" + (int) (Math.random() * 1000) + suffix);
    }

    private File compressNow() throws IOException {
        if (mFile == null || !mFile.isFile()) {
            throw new IOException("file not found: " + mFile);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(mFile.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + mFile);
        }
        int degree = readDegree(mFile.getAbsolutePath());
        boolean small = mMaxSize > 0 && mFile.length() <= mMaxSize;
        if (small && degree == 0 && Math.max(bounds.outWidth, bounds.outHeight) <= MAX_SIDE) {
            // 已经够小：原样复制
            String name = mFile.getName();
            int dot = name.lastIndexOf('.');
            File target = newTarget(dot >= 0 ? name.substring(dot) : ".jpg");
            copy(mFile, target);
            return target;
        }

        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(mFile.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("decode failed: " + mFile);
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        bitmap = transform(bitmap, Math.min(1f, scale), degree);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            int quality = 90;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            while (mMaxSize > 0 && out.size() > mMaxSize && quality > 10) {
                quality -= 10;
                out.reset();
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            if (mMaxSize <= 0 || out.size() <= mMaxSize || Math.max(bitmap.getWidth(), bitmap.getHeight()) <= 64) {
                break;
            }
            bitmap = transform(bitmap, 0.8f, 0);
        }
        bitmap.recycle();
        File target = newTarget(".jpg");
        try (OutputStream fos = new FileOutputStream(target)) {
            out.writeTo(fos);
        }
        return target;
    }

    /**
     * 缩放并旋转；结果不是原图时回收原图
     */
    private static Bitmap transform(Bitmap source, float scale, int degree) {
        if (scale >= 1f && degree == 0) {
            return source;
        }
        Matrix matrix = new Matrix();
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        Bitmap result = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    private static int readDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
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
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (java.io.InputStream in = new java.io.FileInputStream(from);
             OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
