/*
 * Crops the centre square of a picked image and returns the saved file path. onCreate reads the
 * Uri and path, then decodes and crops on a worker thread using ImageSelectorUtils; the result is
 * shown in mCropBitmap back on the UI thread. Confirm writes that bitmap as a JPEG on a second
 * thread and finishes with RESULT_CROP and the path under SAVE_URL. isSaving blocks a second save
 * and stops onDestroy from recycling a bitmap that the save thread is still writing.
 */
package com.quatatec.commonbase.widget.imageSelector.previewImageActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.quatatec.commonbase.R;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity;
import com.quatatec.commonbase.widget.imageSelector.ImageSelectorUtils;
import com.quatatec.commoncore.utils.ToastUtils;

import java.io.File;

/**
 * 图片裁剪页：取图片中间的正方形（长边缩到 {@link #CROP_SIZE} 以内），预览后写成 jpg 文件。
 * <p>
 * 由 {@link ImageSelectorActivity} 在裁剪模式下打开；确定后 resultCode 为 {@link #RESULT_CROP}(778)，
 * 裁剪文件的路径放在 {@link #SAVE_URL} 里，选图页再原样转给调用方。
 */
public class UCropImageActivity extends AppCompatActivity {

    /**
     * 裁剪结果中文件路径的 key
     */
    public static final String SAVE_URL = "save_url";
    /**
     * 裁剪结果的 resultCode
     */
    public static final int RESULT_CROP = 778;

    /**
     * These keys are private and filled only by startForResult, so the page must be opened through
     * it.
     */
    private static final String EXTRA_IMAGE_URI = "crop_image_uri";
    private static final String EXTRA_IMAGE_PATH = "crop_image_path";
    //裁剪结果的边长上限
    private static final int CROP_SIZE = 800;
    //读取原图时长边上限，够裁出 CROP_SIZE 即可
    private static final int SOURCE_MAX_SIDE = 2048;

    private ImageView mIvCrop;
    private ProgressBar mProgressBar;
    private Bitmap mCropBitmap;
    private boolean isSaving;

    /**
     * 打开裁剪页
     *
     * @param uri  图片 Uri（content:// 或 file://）
     * @param path 图片文件路径，可为空（用于读取 EXIF 方向）
     */
    public static void startForResult(Activity activity, Uri uri, String path, int requestCode) {
        Intent intent = new Intent(activity, UCropImageActivity.class);
        // Uri is Parcelable, so onCreate reads it back with getParcelableExtra.
        intent.putExtra(EXTRA_IMAGE_URI, uri);
        intent.putExtra(EXTRA_IMAGE_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cb_imgsel_activity_crop);
        mIvCrop = findViewById(R.id.cb_imgsel_iv_crop);
        mProgressBar = findViewById(R.id.cb_imgsel_crop_progress);
        findViewById(R.id.cb_imgsel_tv_crop_cancel).setOnClickListener(v -> finish());
        findViewById(R.id.cb_imgsel_tv_crop_confirm).setOnClickListener(v -> saveCrop());

        final Uri uri = getIntent().getParcelableExtra(EXTRA_IMAGE_URI);
        final String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        if (uri == null) {
            ToastUtils.showShort(getString(R.string.cb_imgsel_crop_failed));
            finish();
            return;
        }
        mProgressBar.setVisibility(View.VISIBLE);
        final Context appContext = getApplicationContext();
        new Thread(() -> {
            final Bitmap cropped = cropCenterSquare(appContext, uri, path);
            runOnUiThread(() -> {
                mProgressBar.setVisibility(View.GONE);
                // If the page was closed during loading, nothing will show the bitmap, so it is
                // recycled at once.
                if (isFinishing()) {
                    if (cropped != null) {
                        cropped.recycle();
                    }
                    return;
                }
                if (cropped == null) {
                    ToastUtils.showShort(getString(R.string.cb_imgsel_crop_failed));
                    finish();
                    return;
                }
                mCropBitmap = cropped;
                mIvCrop.setImageBitmap(cropped);
            });
        }, "image-crop-load").start();
    }

    /**
     * 解码（按 EXIF 转正）后取中间正方形，边长不超过 {@link #CROP_SIZE}
     */
    private static Bitmap cropCenterSquare(Context context, Uri uri, String path) {
        // The 2048 limit keeps the decode small while still leaving more than CROP_SIZE on the
        // short side of most photos.
        Bitmap source = ImageSelectorUtils.decodeBitmap(context, uri, path, SOURCE_MAX_SIDE);
        if (source == null) {
            return null;
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - side) / 2;
        // For a 1200×1600 result, side is 1200, x is 0 and y is 200, so the crop takes rows 200 to
        // 1399.
        int y = (source.getHeight() - side) / 2;
        try {
            Bitmap square = Bitmap.createBitmap(source, x, y, side, side);
            Bitmap result = square;
            // The 1200 square above is scaled to 800×800; a square of 800 or less is kept at its
            // own size.
            if (side > CROP_SIZE) {
                result = Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
                if (result != square) {
                    square.recycle();
                }
            }
            // createBitmap can return the source itself when the square covers the whole image,
            // such as a 600×600 source, so the source is recycled only if it differs from the
            // result.
            if (result != source) {
                source.recycle();
            }
            return result;
        } catch (OutOfMemoryError e) {
            source.recycle();
            return null;
        }
    }

    /**
     * 把裁剪图写到缓存目录，带着路径返回
     */
    private void saveCrop() {
        // Ignores taps before the image is ready and repeated taps while a save is running.
        if (mCropBitmap == null || isSaving) {
            return;
        }
        isSaving = true;
        mProgressBar.setVisibility(View.VISIBLE);
        // A local reference keeps the save thread on this bitmap even if the field changes.
        final Bitmap bitmap = mCropBitmap;
        final File dir = ImageSelectorUtils.getCacheDir(getApplicationContext(), "image_crop");
        new Thread(() -> {
            final File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
            // Written as JPEG at quality 90; a failure shows a toast and keeps the page open so
            // the user can retry.
            final boolean success = ImageSelectorUtils.saveBitmap(bitmap, file, Bitmap.CompressFormat.JPEG, 90);
            runOnUiThread(() -> {
                // Reset on the UI thread, the same thread that runs onDestroy's check.
                isSaving = false;
                mProgressBar.setVisibility(View.GONE);
                if (!success) {
                    ToastUtils.showShort(getString(R.string.cb_imgsel_crop_failed));
                    return;
                }
                Intent data = new Intent();
                data.putExtra(SAVE_URL, file.getAbsolutePath());
                // The result code is RESULT_CROP rather than RESULT_OK, so the caller must check
                // for 778.
                setResult(RESULT_CROP, data);
                finish();
            });
        }, "image-crop-save").start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 保存线程还在用时不回收，交给 GC
        if (mCropBitmap != null && !isSaving) {
            // The ImageView is cleared first, so it never draws the recycled bitmap.
            mIvCrop.setImageDrawable(null);
            mCropBitmap.recycle();
            mCropBitmap = null;
        }
    }
}
