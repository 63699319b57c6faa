/*
 * Lists images from the device media store in a grid and returns the user's choice through the
 * caller's activity result. `onCreate` reads the `SelectConfig` from the intent and either loads
 * images or requests read permission first. `loadImages` queries the media store on a worker
 * thread and fills `mImageList`, which the adapter shows. In normal mode, taps add or remove items
 * in the ordered `mSelectList`, and confirming turns them into local file paths on another worker
 * thread, compressing as configured. In crop mode, a tap opens `UCropImageActivity` and its result
 * is passed straight on. `isProcessing` blocks taps and repeated confirms while conversion runs.
 */
package com.quatatec.commonbase.widget.imageSelector;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quatatec.commonbase.R;
import com.quatatec.commonbase.widget.imageSelector.previewImageActivity.UCropImageActivity;
import com.quatatec.commoncore.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图页：读取系统媒体库中的图片，网格展示，最多选 {@link SelectConfig#getMaxNum()} 张。
 * <p>
 * 结果通过调用方的 onActivityResult 返回（请求码为 {@link SelectConfig#getRequestCode()}）：
 * <ul>
 * <li>resultCode {@link #RESULT_SELECT}(777)：选中图片的本地路径列表，key 为 {@link #EXTRA_RESULT}（"intent_image_list"，ArrayList&lt;String&gt;），
 * 开启压缩时为压缩后的文件</li>
 * <li>resultCode {@link UCropImageActivity#RESULT_CROP}(778)：裁剪模式下裁剪后的图片路径，key 为 {@link UCropImageActivity#SAVE_URL}</li>
 * </ul>
 * 取消时返回 RESULT_CANCELED 且不带数据。
 */
public class ImageSelectorActivity extends AppCompatActivity {

    /**
     * 选图结果的 resultCode
     */
    public static final int RESULT_SELECT = 777;
    /**
     * 选图结果中路径列表的 key
     */
    public static final String EXTRA_RESULT = "intent_image_list";

    /**
     * The config is read back with `getSerializableExtra`, so it has to travel in the intent as a
     * `Serializable`.
     */
    private static final String EXTRA_CONFIG = "select_config";
    private static final int REQUEST_PERMISSION = 101;
    /**
     * Used only between this page and the crop page; the caller's own request code comes from the
     * config.
     */
    private static final int REQUEST_CROP = 102;
    private static final int SPAN_COUNT = 4;
    //压缩后长边的最大像素
    private static final int COMPRESS_MAX_SIDE = 1920;
    /**
     * Quality on a 0–100 scale; it affects JPEG output, since Android ignores quality for PNG.
     */
    private static final int COMPRESS_QUALITY = 80;

    private SelectConfig mConfig;
    /**
     * Holds the query results newest first; adapter positions index straight into this list.
     */
    private final List<ImageItem> mImageList = new ArrayList<>();
    //按选中顺序保存
    private final List<ImageItem> mSelectList = new ArrayList<>();
    private ImageAdapter mAdapter;

    private TextView mTvConfirm;
    private TextView mTvEmpty;
    private ProgressBar mProgressBar;
    /**
     * Set when a confirm starts and cleared when the worker's result reaches the UI thread.
     */
    private boolean isProcessing;

    /**
     * 打开选图页，结果回到 activity 的 onActivityResult
     */
    public static void start(Activity activity, SelectConfig config) {
        if (activity == null) {
            return;
        }
        // A null config falls back to defaults, including the default request code, which the
        // caller then has to match.
        SelectConfig selectConfig = config == null ? new SelectConfig() : config;
        Intent intent = new Intent(activity, ImageSelectorActivity.class);
        intent.putExtra(EXTRA_CONFIG, selectConfig);
        activity.startActivityForResult(intent, selectConfig.getRequestCode());
    }

    /**
     * 打开选图页，结果回到 fragment 的 onActivityResult
     */
    public static void start(Fragment fragment, SelectConfig config) {
        // The fragment must be attached, meaning its context is non-null; the result is delivered
        // to the fragment's own `onActivityResult`.
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        SelectConfig selectConfig = config == null ? new SelectConfig() : config;
        Intent intent = new Intent(fragment.getContext(), ImageSelectorActivity.class);
        intent.putExtra(EXTRA_CONFIG, selectConfig);
        fragment.startActivityForResult(intent, selectConfig.getRequestCode());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cb_imgsel_activity_image_selector);
        Object config = getIntent().getSerializableExtra(EXTRA_CONFIG);
        // A missing or wrongly typed extra falls back to a default config instead of failing.
        mConfig = config instanceof SelectConfig ? (SelectConfig) config : new SelectConfig();

        mTvConfirm = findViewById(R.id.cb_imgsel_tv_confirm);
        mTvEmpty = findViewById(R.id.cb_imgsel_tv_empty);
        mProgressBar = findViewById(R.id.cb_imgsel_progress);
        RecyclerView recyclerView = findViewById(R.id.cb_imgsel_recycler_view);

        findViewById(R.id.cb_imgsel_tv_cancel).setOnClickListener(v -> finish());
        mTvConfirm.setOnClickListener(v -> confirmSelect());
        // 裁剪模式下点图即进入裁剪，不需要“完成”按钮
        mTvConfirm.setVisibility(mConfig.isCropMode() ? View.GONE : View.VISIBLE);

        recyclerView.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        mAdapter = new ImageAdapter();
        recyclerView.setAdapter(mAdapter);
        // Shows the 0-selected state, disabled and half transparent, before any image has loaded.
        updateConfirmText();

        if (hasReadPermission()) {
            loadImages();
        } else {
            ActivityCompat.requestPermissions(this, getReadPermissions(), REQUEST_PERMISSION);
        }
    }

    /**
     * API 33 起读图片需要 READ_MEDIA_IMAGES（34 起用户可只授权部分图片），之前为 READ_EXTERNAL_STORAGE
     */
    private String[] getReadPermissions() {
        if (Build.VERSION.SDK_INT >= 34) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    private boolean hasReadPermission() {
        // Any single granted permission is enough, so on API 34 and above access limited to
        // user-selected images also lets loading proceed.
        for (String permission : getReadPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results for other request codes are ignored here.
        if (requestCode != REQUEST_PERMISSION) {
            return;
        }
        if (hasReadPermission()) {
            loadImages();
        } else {
            // On denial the grid stays empty with a message, and nothing retries the request.
            mTvEmpty.setText(R.string.cb_imgsel_no_permission);
            mTvEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 子线程查询媒体库，按添加时间倒序
     */
    private void loadImages() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTvEmpty.setVisibility(View.GONE);
        final Context appContext = getApplicationContext();
        // The query runs off the main thread using the application context, and the list is
        // updated only on the UI thread. If the activity is finishing by then, the results are
        // dropped. Each load replaces the list completely.
        new Thread(() -> {
            final List<ImageItem> result = queryImages(appContext);
            runOnUiThread(() -> {
                if (isFinishing()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                mImageList.clear();
                mImageList.addAll(result);
                mAdapter.notifyDataSetChanged();
                if (mImageList.isEmpty()) {
                    mTvEmpty.setText(R.string.cb_imgsel_empty);
                    mTvEmpty.setVisibility(View.VISIBLE);
                }
            });
        }, "image-selector-load").start();
    }

    @SuppressWarnings("deprecation")
    private static List<ImageItem> queryImages(Context context) {
        List<ImageItem> list = new ArrayList<>();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.MIME_TYPE
        };
        // 只列出能解码的常见格式，跳过空文件
        String selection = MediaStore.Images.Media.SIZE + ">0 AND " + MediaStore.Images.Media.MIME_TYPE + " IN (?,?,?,?)";
        // The four MIME types bind to the four `?` placeholders in order.
        String[] args = {"image/jpeg", "image/png", "image/gif", "image/webp"};
        String sortOrder = MediaStore.Images.Media.DATE_ADDED + " DESC";
        // The cursor is closed by try-with-resources. Any failure is printed, and the items read
        // before it are still returned.
        try (Cursor cursor = context.getContentResolver().query(contentUri, projection, selection, args, sortOrder)) {
            if (cursor == null) {
                return list;
            }
            // `_ID` is required, and a missing column throws into the catch. `DATA` and
            // `MIME_TYPE` are optional: an index of -1 leaves that field null, which `toLocalPath`
            // handles.
            int idIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
            int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            int mimeIndex = cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE);
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                // The content URI built from the id is what identity, thumbnails and file copies
                // rely on.
                item.uri = ContentUris.withAppendedId(contentUri, cursor.getLong(idIndex));
                item.path = dataIndex >= 0 ? cursor.getString(dataIndex) : null;
                item.mimeType = mimeIndex >= 0 ? cursor.getString(mimeIndex) : null;
                list.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private void onItemClick(int position) {
        // Ignores taps while confirming, and ignores positions outside the list, such as the -1
        // that `getAdapterPosition` returns for a holder that is not bound.
        if (isProcessing || position < 0 || position >= mImageList.size()) {
            return;
        }
        ImageItem item = mImageList.get(position);
        if (mConfig.isCropMode()) {
            // Crop mode keeps no selection; the crop result comes back through `onActivityResult`
            // with `REQUEST_CROP`.
            UCropImageActivity.startForResult(this, item.uri, item.path, REQUEST_CROP);
            return;
        }
        // `indexOf` uses `ImageItem.equals`, so the match is by URI. Tapping an already selected
        // image removes it, even in single-select mode.
        int index = mSelectList.indexOf(item);
        if (index >= 0) {
            mSelectList.remove(index);
            // 后面的序号都要变，整体刷新
            mAdapter.notifyDataSetChanged();
        } else if (mConfig.getMaxNum() == 1) {
            // 单选时点另一张直接替换
            mSelectList.clear();
            mSelectList.add(item);
            mAdapter.notifyDataSetChanged();
        } else if (mSelectList.size() >= mConfig.getMaxNum()) {
            ToastUtils.showShort(getString(R.string.cb_imgsel_max_tip, mConfig.getMaxNum()));
        } else {
            mSelectList.add(item);
            // Adding to the end does not renumber other items, so only the tapped cell needs
            // rebinding.
            mAdapter.notifyItemChanged(position);
        }
        updateConfirmText();
    }

    private void updateConfirmText() {
        mTvConfirm.setText(getString(R.string.cb_imgsel_confirm, mSelectList.size(), mConfig.getMaxNum()));
        // Disabling the button when nothing is selected means it cannot be clicked then;
        // `confirmSelect` still checks itself.
        mTvConfirm.setEnabled(!mSelectList.isEmpty());
        mTvConfirm.setAlpha(mSelectList.isEmpty() ? 0.5f : 1f);
    }

    /**
     * 把选中的图片转成本地文件（按配置压缩）后返回给调用方
     */
    private void confirmSelect() {
        if (isProcessing) {
            return;
        }
        if (mSelectList.isEmpty()) {
            ToastUtils.showShort(getString(R.string.cb_imgsel_choose_tip));
            return;
        }
        isProcessing = true;
        mProgressBar.setVisibility(View.VISIBLE);
        // The worker iterates over a snapshot, not the live selection list.
        final List<ImageItem> selected = new ArrayList<>(mSelectList);
        final SelectConfig config = mConfig;
        final Context appContext = getApplicationContext();
        new Thread(() -> {
            final ArrayList<String> paths = new ArrayList<>();
            for (ImageItem item : selected) {
                String path = toLocalPath(appContext, item, config);
                // Items that fail are skipped, so the returned list can be shorter than the
                // selection. Only when every item fails does the page show a toast and stay open.
                if (!TextUtils.isEmpty(path)) {
                    paths.add(path);
                }
            }
            runOnUiThread(() -> {
                // Cleared before the finishing check so the flag never stays set.
                isProcessing = false;
                if (isFinishing()) {
                    return;
                }
                mProgressBar.setVisibility(View.GONE);
                if (paths.isEmpty()) {
                    ToastUtils.showShort(getString(R.string.cb_imgsel_process_failed));
                    return;
                }
                Intent data = new Intent();
                data.putStringArrayListExtra(EXTRA_RESULT, paths);
                // The result code is the custom `RESULT_SELECT` (777), not `RESULT_OK`, so callers
                // must check for 777.
                setResult(RESULT_SELECT, data);
                finish();
            });
        }, "image-selector-compress").start();
    }

    /**
     * 得到一张图的本地路径：需要压缩时写压缩文件；否则原文件可读就用原路径，不可读（分区存储）就复制到缓存目录
     */
    private static String toLocalPath(Context context, ImageItem item, SelectConfig config) {
        String mimeType = item.mimeType;
        if (TextUtils.isEmpty(mimeType)) {
            // Falls back to reading the type from the URI when the media store gave none.
            mimeType = ImageSelectorUtils.readMimeType(context, item.uri);
        }
        boolean isGif = "image/gif".equalsIgnoreCase(mimeType);
        File original = TextUtils.isEmpty(item.path) ? null : new File(item.path);
        // The media store path can exist but still be unreadable, so readability is checked on the
        // file itself.
        boolean originalReadable = original != null && original.isFile() && original.canRead();

        // GIFs are compressed only when `isCompressGif` is set. Compression writes a single
        // `Bitmap` as JPEG or PNG, so the result is a still image.
        if (config.isCompress() && (!isGif || config.isCompressGif())) {
            String compressed = compress(context, item, mimeType, originalReadable ? original : null);
            // If compression fails, the code falls through to the original file or a copy.
            if (compressed != null) {
                return compressed;
            }
        }
        if (originalReadable) {
            return original.getAbsolutePath();
        }
        File dir = ImageSelectorUtils.getCacheDir(context, "image_selector");
        // The file name combines the current millis, the URI's last segment (the media id) and an
        // extension from the MIME type. For example, id 42 as `image/png` gives `<millis>_42.png`,
        // which keeps names apart between items and runs.
        File copy = new File(dir, System.currentTimeMillis() + "_" + item.uri.getLastPathSegment() + extensionOf(mimeType));
        // A failed copy returns null, and `confirmSelect` drops that item.
        return ImageSelectorUtils.copy(context, item.uri, copy) ? copy.getAbsolutePath() : null;
    }

    /**
     * 长边缩到 {@link #COMPRESS_MAX_SIDE} 以内再按质量压缩；png/webp 保留透明通道存 png，其余存 jpg。
     * 压缩结果比原图还大时返回原图路径。失败返回 null
     */
    private static String compress(Context context, ImageItem item, String mimeType, File original) {
        // Decodes the image with `COMPRESS_MAX_SIDE` passed as the size bound, and returns null
        // when decoding fails.
        Bitmap bitmap = ImageSelectorUtils.decodeBitmap(context, item.uri, item.path, COMPRESS_MAX_SIDE);
        if (bitmap == null) {
            return null;
        }
        // Alpha is kept only for a PNG or WebP source whose bitmap actually has alpha; every other
        // image becomes a JPEG.
        boolean keepAlpha = bitmap.hasAlpha() && ("image/png".equalsIgnoreCase(mimeType) || "image/webp".equalsIgnoreCase(mimeType));
        Bitmap.CompressFormat format = keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        File dir = ImageSelectorUtils.getCacheDir(context, "image_selector");
        File out = new File(dir, System.currentTimeMillis() + "_" + item.uri.getLastPathSegment() + (keepAlpha ? ".png" : ".jpg"));
        boolean success = ImageSelectorUtils.saveBitmap(bitmap, out, format, COMPRESS_QUALITY);
        // The bitmap is not used after saving, so its pixel memory is released right away.
        bitmap.recycle();
        if (!success) {
            return null;
        }
        // The original is used only when it is non-empty, no larger than the output, reports 0
        // degrees of rotation and is not a GIF. For example, a 300 KB upright JPEG that compressed
        // to 420 KB returns the original path and deletes the output.
        if (original != null && original.length() > 0 && original.length() <= out.length()
                && ImageSelectorUtils.readDegree(context, item.uri, item.path) == 0
                && !"image/gif".equalsIgnoreCase(mimeType)) {
            // 原图本来就更小（且方向正确），直接用原图
            out.delete();
            return original.getAbsolutePath();
        }
        return out.getAbsolutePath();
    }

    private static String extensionOf(String mimeType) {
        // A null or unrecognised MIME type falls back to `.jpg`.
        if (mimeType == null) {
            return ".jpg";
        }
        switch (mimeType.toLowerCase()) {
            case "image/png":
                return ".png";
            case "image/gif":
                return ".gif";
            case "image/webp":
                return ".webp";
            default:
                return ".jpg";
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 裁剪完成后把裁剪结果原样交给调用方
        if (requestCode == REQUEST_CROP && resultCode == UCropImageActivity.RESULT_CROP && data != null) {
            setResult(UCropImageActivity.RESULT_CROP, data);
            finish();
        }
    }

    /**
     * 媒体库中的一张图片
     */
    private static class ImageItem {
        Uri uri;
        String path;
        String mimeType;

        @Override
        public boolean equals(Object o) {
            // Identity depends only on the URI, so selections still match items after `loadImages`
            // replaces the list with new objects.
            return o instanceof ImageItem && uri.equals(((ImageItem) o).uri);
        }

        @Override
        public int hashCode() {
            return uri.hashCode();
        }
    }

    private class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {

        /**
         * Square cells a quarter of the screen wide, computed once; for example, a 1080 px wide
         * screen gives 270 px.
         */
        private final int itemSize = getResources().getDisplayMetrics().widthPixels / SPAN_COUNT;

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cb_imgsel_item_image, parent, false);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Only the height is forced; the grid sets the width, so the cells come out square.
            params.height = itemSize;
            view.setLayoutParams(params);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ImageItem item = mImageList.get(position);
            // gif 只显示第一帧，避免网格里大量动图
            Glide.with(ImageSelectorActivity.this)
                    .asBitmap()
                    .load(item.uri)
                    .placeholder(R.color.cb_imgsel_placeholder)
                    .override(itemSize, itemSize)
                    .centerCrop()
                    .into(holder.ivImage);
            // Crop mode shows neither the badge nor the mask, since nothing is selected there.
            if (mConfig.isCropMode()) {
                holder.tvCheck.setVisibility(View.GONE);
                holder.viewMask.setVisibility(View.GONE);
                return;
            }
            int index = mSelectList.indexOf(item);
            holder.tvCheck.setVisibility(View.VISIBLE);
            holder.tvCheck.setSelected(index >= 0);
            // The badge shows the 1-based selection order; for example, the second image picked
            // shows "2", which is why removing an item rebinds the whole grid.
            holder.tvCheck.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.viewMask.setVisibility(index >= 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public int getItemCount() {
            return mImageList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final ImageView ivImage;
            final View viewMask;
            final TextView tvCheck;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                ivImage = itemView.findViewById(R.id.cb_imgsel_iv_image);
                viewMask = itemView.findViewById(R.id.cb_imgsel_view_mask);
                tvCheck = itemView.findViewById(R.id.cb_imgsel_tv_check);
                // The position is read at click time, not bind time, so it follows moves;
                // `onItemClick` range-checks it.
                itemView.setOnClickListener(v -> onItemClick(getAdapterPosition()));
            }
        }
    }
}
