/*
 * Shows one certificate in a dialog and lets the user save it as an image or share a screenshot of
 * it. getInstance builds the dialog with the certificate bean and shows it; init then calls
 * initView, which picks between a full layout for completed or custom certificates and a tips
 * layout for the rest, and hands the bean to the certificate widget. The left button runs
 * saveCertificate, which asks for storage permission before rendering the scroll view to a bitmap.
 * The right button either dismisses or runs showShareDialog, which renders the same view, writes
 * it to a file off the UI thread through saveBitmapToFile and opens a share sheet with that path.
 */
package com.quatatec.doudouyima.main.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.quatatec.commonbase.base.BaseDialogFragment;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commonbase.utils.DoubleClickUtils;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.utils.log.LogUtils;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.rxhelper.RxScheduler;
import com.quatatec.commonservice.utils.rxhelper.Task;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.main.bean.CertificateBaseList;
import com.quatatec.doudouyima.module.main.utils.UtilsBitmap;
import com.quatatec.doudouyima.main.widget.WidgetMyCertificate;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;

public class DialogCertificate extends BaseDialogFragment {

    @BindView(R.id.tv_left)
    TextView tv_left;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.no_certificate_tips)
    TextView no_certificate_tips;
    @BindView(R.id.other_state)
    View other_state;
    @BindView(R.id.my_certificate)
    WidgetMyCertificate myCertificate;
    @BindView(R.id.sv_certificate)
    NestedScrollView sv_certificate;
    /**
     * Set only by the one-argument constructor; when the no-argument constructor is used it stays
     * null and initView changes no views.
     */
    private CertificateBaseList.ListBean dataBean;
    /**
     * True only when the certificate state is 1; it decides whether the right button shares or
     * just dismisses.
     */
    boolean isComplete;


    @Override
    public void onStart() {
        super.onStart();
        // Clears the window's default background so only the layout's own drawing is visible
        // around the content.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * The fragment framework needs a public no-argument constructor to recreate the dialog; it
     * leaves dataBean null.
     */
    public DialogCertificate() {
    }

    public DialogCertificate(CertificateBaseList.ListBean dataBean) {
        this.dataBean = dataBean;
    }

    @Override
    protected int layoutId() {
        return R.layout.dialog_certificate;
    }

    /**
     * Builds the dialog for one certificate and shows it at once with no tag, so callers get an
     * instance that is already being shown.
     */
    public static DialogCertificate getInstance(FragmentManager fm, CertificateBaseList.ListBean dataBean) {
        DialogCertificate dialog = new DialogCertificate(dataBean);
        dialog.show(fm, null);
        return dialog;
    }

    @Override
    protected void init(View rootView) {
        initView();
    }

    private void initView() {
        if (dataBean == null) return;
        // A custom certificate whose state is not 1 still gets the full layout and the save
        // button, but its right button dismisses instead of sharing.
        isComplete = dataBean.getCertificateState() == 1;
        if (isComplete || dataBean.isCustomCertificate()) {
            other_state.setVisibility(View.VISIBLE);
            no_certificate_tips.setVisibility(View.GONE);
            tv_left.setVisibility(View.VISIBLE);
        } else {
            other_state.setVisibility(View.GONE);
            no_certificate_tips.setVisibility(View.VISIBLE);
            tv_left.setVisibility(View.GONE);
            // Fills the tips string with the bean's tree number and relabels the right button,
            // which in this branch only dismisses.
            no_certificate_tips.setText(getResources().getString(R.string.str_no_certificate_tips, dataBean.getTreeNum()));
            tv_right.setText("知道了");
        }
        // Runs in both branches, so the widget reflects dataBean whenever data exists.
        myCertificate.updateCertificateUI(dataBean);
    }

    @OnClick({R.id.tv_left, R.id.tv_right})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps so one gesture cannot start two saves or two share sheets.
        if (DoubleClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_left:
                saveCertificate();
                break;
            case R.id.tv_right:
                if (isComplete) {
                    showShareDialog(sv_certificate);
                } else {
                    dismiss();
                }
                break;
        }
    }

    private void showShareDialog(final NestedScrollView view) {
        // A one-element array lets the IO-thread callback hand the saved path to the UI-thread
        // callback, since anonymous-class methods can only capture effectively final locals.
        final String[] bitmapSavePath = new String[1];
        // The view is rendered here, on the calling thread; only the file write is moved to the IO
        // thread.
        Bitmap outBitmap = UtilsBitmap.getScrollViewBitmap(view);
        RxScheduler.doTask(new Task<Bitmap>(outBitmap) {

            @Override
            public void doOnIOThread() {
                // Cache mode clears the share folder before writing, so only the newest share
                // image is kept there.
                bitmapSavePath[0] = saveBitmapToFile(outBitmap, true);
            }

            @Override
            public void doOnUIThread() {

                // An empty path means the write failed; then no share sheet appears and the user
                // sees no message.
                if (!TextUtils.isEmpty(bitmapSavePath[0])) {
                    ShareBuilder shareBuilder = new ShareBuilder(getActivity(), "", "", "", "", R.mipmap.logo,
                            true, bitmapSavePath[0], true, false);

                    shareBuilder.addShowSaveImage(true).addShowWechatExpression(false);
                    // The callback ignores the chosen share type.
                    DialogUtils.showShareDialog(shareBuilder, type -> {

                    });
                }
            }
        });
    }

    /**
     * @return 保存成功返回文件路径，失败返回空字符串
     */
    public static String saveBitmapToFile(Bitmap bitmap, boolean saveCache) {
        File f;
        // Cache mode prefers the external cache dir, falls back to the internal one when that is
        // null, and empties the chat_share subfolder before recreating it.
        if (saveCache) {
            Context mContext = ContextUtils.getContext();
            String CacheDir = mContext.getCacheDir().getAbsolutePath();
            if (mContext.getExternalCacheDir() != null) {
                CacheDir = mContext.getExternalCacheDir().getAbsolutePath();
            }
            f = new File(CacheDir, "chat_share");
            if (f.exists()) {
                FileUtils.deleteFilesInDir(f);
            }
            f.mkdirs();
        } else {
            // Gallery mode uses the folder from getImageSaveFile and creates it when missing.
            String image = getImageSaveFile();
            f = new File(image);
            if (!f.exists()) {
                f.mkdirs();
            }
        }


        // Prefixing the current millisecond count keeps file names distinct across calls.
        File imageFile = new File(f, System.currentTimeMillis() + "_screen_share.png");
        String path = "";
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(imageFile);
            // PNG is lossless, so the quality value 90 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
            // path is set only after compress returns, so any exception while opening or writing
            // leaves it as the empty string.
            path = imageFile.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("777", "---------------" + e.getMessage());
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
            }
        }

        // Only gallery saves request a media scan so the image can show up in the gallery; cache
        // files are used only for sharing.
        if (!saveCache) {
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(imageFile));
            Context mContext = ContextUtils.getContext();
            mContext.sendBroadcast(intent);
        }

        // The bitmap is recycled on success and on failure, so callers must not draw it after this
        // call returns.
        if (null != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return path;
    }

    /**
     * With external storage mounted, returns an images folder at the storage root; otherwise
     * returns the external cache dir (or the internal one if that is null), whether or not mkdirs
     * created it.
     */
    private static String getImageSaveFile() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String path = Environment.getExternalStorageDirectory().getPath() + File.separator + "images";
            return path;
        } else {
            Context mContext = ContextUtils.getContext();
            String CacheDir = mContext.getCacheDir().getAbsolutePath();
            if (mContext.getExternalCacheDir() != null) {
                CacheDir = mContext.getExternalCacheDir().getAbsolutePath();
            }
            File file = new File(CacheDir);
            if (file.mkdirs()) {
                return CacheDir;
            }
            return CacheDir;
        }
    }

    private void saveCertificate() {
        String number = dataBean.getId();
        DialogCertificate certificate = this;
        // The file is written only after the WRITE_EXTERNAL_STORAGE runtime permission is granted;
        // a denial instead shows a dialog sending the user to app settings.
        AndPermission.with(getActivity())
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE").onGranted(

                permissions -> {
                    String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "aidou" + File.separator;
                    // The name is built from the certificate id, e.g. id 42 gives
                    // certificate42.jpg, so saving the same certificate again reuses the same
                    // name.
                    String fileName = "certificate" + number + ".jpg";
                    String fullFilePath = filePath + fileName;
                    Bitmap bitmap = UtilsBitmap.getScrollViewBitmap(certificate.sv_certificate);
                    // The boolean result alone chooses the success or failure toast.
                    boolean isSuccessed = UtilsBitmap.saveImage(filePath, fileName, getActivity(), bitmap);
                    if (isSuccessed) {
                        ToastUtils.showShort("已保存到手机相册中");
                    } else {
                        ToastUtils.showShort("保存失败");
                    }

                }
        ).onDenied(
                permissions -> DialogUtils.showDialogToOpenSetting(getActivity(), getActivity().getResources().getString(R.string.str_open_store_permission))
        ).start();
    }


}
