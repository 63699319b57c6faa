/*
 * Shows a list of image addresses in a ViewPager, with an optional save button. initVariable reads
 * the Intent extras into mImageArrayList, position and isShowDownload, and initViews and
 * setListener then work from those fields. The page listener keeps position on the visible page,
 * so the save button saves that image. Saving goes through a permission check below API 29, then
 * to a worker thread. There Glide fetches the file, insertToAlbum writes it through MediaStore or
 * into the public Pictures folder, and a toast on the UI thread reports the result.
 */
package com.quatatec.commonbase.widget.imageSelector.previewImageActivity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.quatatec.commonbase.R;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DialogUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * 图片预览页：ViewPager 左右滑动查看多张图片（网络地址或本地路径），点击图片关闭，可选“保存到相册”。
 * <p>
 * 子类布局（getLayoutResId）需包含 preview_image_view_pager（ViewPager），
 * 可包含 preview_image_tv_indicator（页码）和 preview_image_iv_download（保存按钮）。
 */
public class PreviewImageActivity extends BaseAppActivity {

    /**
     * Intent 参数 key：图片地址列表 ArrayList&lt;String&gt;
     */
    public static final String PREVIEW_IMAGE_DATA = "preview_image_data";
    /**
     * Intent 参数 key：是否显示保存按钮
     */
    public static final String PREVIEW_IMAGE_SHOW_DOWNLOAD = "preview_image_show_download";
    /**
     * Intent 参数 key：初始显示第几张
     */
    public static final String PREVIEW_IMAGE_POSITION = "preview_image_position";

    //图片地址列表，不为 null
    protected ArrayList<String> mImageArrayList;
    //当前显示的位置
    protected int position;
    /**
     * Read from the extra and false when absent; controls the save button's visibility.
     */
    protected boolean isShowDownload;

    /**
     * Only the ViewPager is required; the indicator and save button may be missing from a subclass
     * layout, so both are null-checked everywhere.
     */
    protected ViewPager mViewPager;
    protected TextView mTvIndicator;
    protected View mIvDownload;

    /**
     * @param imgList        图片地址列表
     * @param isShowDownload 是否显示保存按钮
     * @param position       初始显示第几张
     */
    public static void start(Activity activity, ArrayList<String> imgList, boolean isShowDownload, int position) {
        // An ArrayList of String is Serializable, which is why initVariable reads it back with
        // getSerializableExtra.
        activity.startActivity(new Intent(activity, PreviewImageActivity.class)
                .putExtra(PREVIEW_IMAGE_DATA, imgList)
                .putExtra(PREVIEW_IMAGE_SHOW_DOWNLOAD, isShowDownload)
                .putExtra(PREVIEW_IMAGE_POSITION, position));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.cb_imgsel_activity_preview_image;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initVariable(Intent intent) {
        Object data = intent.getSerializableExtra(PREVIEW_IMAGE_DATA);
        // A missing or wrongly typed extra becomes an empty list, so later size() and get() calls
        // never hit null.
        mImageArrayList = data instanceof ArrayList ? (ArrayList<String>) data : new ArrayList<>();
        isShowDownload = intent.getBooleanExtra(PREVIEW_IMAGE_SHOW_DOWNLOAD, false);
        position = intent.getIntExtra(PREVIEW_IMAGE_POSITION, 0);
        // 越界时回到第一张
        if (position < 0 || position >= mImageArrayList.size()) {
            position = 0;
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        hideTitleBar();
        mViewPager = findViewById(R.id.preview_image_view_pager);
        mTvIndicator = findViewById(R.id.preview_image_tv_indicator);
        mIvDownload = findViewById(R.id.preview_image_iv_download);
        if (mIvDownload != null) {
            mIvDownload.setVisibility(isShowDownload ? View.VISIBLE : View.GONE);
        }
        // 只有一张时不显示页码
        if (mTvIndicator != null) {
            mTvIndicator.setVisibility(mImageArrayList.size() > 1 ? View.VISIBLE : View.GONE);
        }
        mViewPager.setAdapter(new ImagePagerAdapter());
        // Passing false jumps straight to the starting page without a scroll animation.
        mViewPager.setCurrentItem(position, false);
        // Sets the indicator for the starting page here; the page listener updates it only when
        // the page changes.
        updateIndicator();
    }

    @Override
    protected void setListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                // Keeps position on the visible page, because the save button reads it.
                position = index;
                updateIndicator();
            }
        });
        if (mIvDownload != null) {
            mIvDownload.setOnClickListener(v -> {
                // With an empty list position is 0 and size is 0, so nothing is saved.
                if (position < mImageArrayList.size()) {
                    downloadImage(mImageArrayList.get(position));
                }
            });
        }
    }

    @Override
    protected void loadData() {
    }

    private void updateIndicator() {
        if (mTvIndicator != null) {
            // Shown 1-based: position 2 of 5 images reads 3/5.
            mTvIndicator.setText((position + 1) + "/" + mImageArrayList.size());
        }
    }

    /**
     * 保存图片到系统相册。API 29 以下先申请写存储权限，拒绝时引导去设置
     */
    public void downloadImage(String image) {
        if (TextUtils.isEmpty(image)) {
            ToastUtils.showShort(getString(R.string.cb_imgsel_save_failed));
            return;
        }
        // From API 29 the MediaStore insert needs no write-storage permission, so the request is
        // skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            saveToAlbum(image);
            return;
        }
        // On grant the save runs; on denial a dialog points the user to the app settings.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(permissions -> saveToAlbum(image))
                .onDenied(permissions -> DialogUtils.showDialogToOpenSetting(this, getString(R.string.cb_imgsel_open_store_permission)))
                .start();
    }

    /**
     * 用 Glide 取得图片文件（网络图走 Glide 缓存），再写入相册
     */
    private void saveToAlbum(final String image) {
        // The application context is handed to the worker thread for Glide and the
        // ContentResolver, so the thread does not need the activity for that work.
        final Context appContext = getApplicationContext();
        new Thread(() -> {
            boolean success;
            try {
                // submit().get() blocks this worker thread until Glide has the file; a network
                // address is served from Glide's cache, and any load error or interruption gives
                // false.
                File file = Glide.with(appContext).asFile().load(image).submit().get();
                success = insertToAlbum(appContext, file);
            } catch (Exception e) {
                success = false;
            }
            final boolean result = success;
            // The toast must be posted back to the UI thread.
            runOnUiThread(() -> ToastUtils.showShort(getString(result ? R.string.cb_imgsel_save_success : R.string.cb_imgsel_save_failed)));
        }, "preview-image-save").start();
    }

    @SuppressWarnings("deprecation")
    private static boolean insertToAlbum(Context context, File source) throws IOException {
        // 按文件内容判断格式，gif 保留动图
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is decoded, so the type comes from the file content and not from its
        // name; undecodable content gives a null type and false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        String mimeType = options.outMimeType;
        if (mimeType == null) {
            return false;
        }
        String extension;
        // Any other type, including image/jpeg, gets .jpg, while MIME_TYPE below keeps the real
        // decoded type.
        switch (mimeType) {
            case "image/gif":
                extension = ".gif";
                break;
            case "image/png":
                extension = ".png";
                break;
            case "image/webp":
                extension = ".webp";
                break;
            default:
                extension = ".jpg";
                break;
        }
        // A millisecond timestamp gives each save its own name.
        String fileName = "IMG_" + System.currentTimeMillis() + extension;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentResolver resolver = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, mimeType);
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            // IS_PENDING 1 keeps the entry hidden until the bytes are written; it is cleared after
            // the copy succeeds.
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (InputStream in = new FileInputStream(source);
                 OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    // Thrown so that a null stream goes through the same cleanup as a failed copy.
                    throw new IOException("openOutputStream null");
                }
                copy(in, out);
            } catch (IOException e) {
                // Removes the pending row so no empty entry is left, then rethrows, and
                // saveToAlbum turns that into a failure toast.
                resolver.delete(uri, null, null);
                throw e;
            }
            values.clear();
            values.put(MediaStore.Images.Media.IS_PENDING, 0);
            resolver.update(uri, values, null, null);
            return true;
        }

        // Below API 29 the file is written directly to the public Pictures folder, which needs the
        // write permission granted in downloadImage.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File target = new File(dir, fileName);
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
        }
        // 通知媒体库扫描，相册里才能看到
        MediaScannerConnection.scanFile(context, new String[]{target.getAbsolutePath()}, new String[]{mimeType}, null);
        return true;
    }

    /**
     * Copies in 8 KB chunks until read returns -1; the streams are left open for the caller's
     * try-with-resources to close.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    /**
     * 分享用图片的下载目录：外部缓存（不可用时内部缓存）下的 chat_share，每次调用先清空，只保留最新一次的分享文件
     */
    public String getSharePath() {
        File root = getExternalCacheDir();
        if (root == null) {
            root = getCacheDir();
        }
        File shareDir = new File(root, "chat_share");
        // listFiles returns null when the folder does not exist yet, and only regular files are
        // deleted, so subfolders stay.
        File[] files = shareDir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        // Created after clearing, so the returned folder exists even on the first call.
        shareDir.mkdirs();
        return shareDir.getAbsolutePath();
    }

    /**
     * One ImageView per page; instantiateItem returns the view itself, which is why
     * isViewFromObject can compare by identity.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageArrayList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int index) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // 点击图片关闭预览
            imageView.setOnClickListener(v -> finish());
            // Loading with the activity ties the request to its lifecycle; a failed load shows the
            // placeholder colour.
            Glide.with(PreviewImageActivity.this)
                    .load(mImageArrayList.get(index))
                    .error(R.color.cb_imgsel_placeholder)
                    .into(imageView);
            // The view must be added to the container before it is returned, and destroyItem
            // removes it again.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int index, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
