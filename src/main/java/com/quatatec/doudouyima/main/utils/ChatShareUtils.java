/*
 * Builds a share picture of one chat message and its neighbouring messages and hands it to the
 * share dialog. shareChatMessage fills an inflated card with a title, a QR code for
 * H5Api.OFFICIAL_URL and the item views whose cycleId matches the chosen message. showShareDialog
 * renders the card to a bitmap, saveBitmapToFile writes it on an IO thread, and the UI-thread step
 * opens DialogUtils' share dialog with the saved path. A static timestamp lets callers refuse new
 * share taps for five seconds. setOnShareClickListener must be called before the dialog opens for
 * its listener to be passed on.
 */
package com.quatatec.doudouyima.main.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.quatatec.commoncore.utils.BitmapUtils;
import com.quatatec.commoncore.utils.ContextUtils;
import com.quatatec.commoncore.utils.FileUtils;
import com.quatatec.commonbase.utils.log.LogUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.QRCodeUtil;
import com.quatatec.commonservice.utils.rxhelper.RxScheduler;
import com.quatatec.commonservice.utils.rxhelper.Task;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.main.adapter.ChatAdapter;
import com.quatatec.doudouyima.module.main.bean.MessageEntity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * @Description:    与明星聊天截图分享工具
 */
public class ChatShareUtils {

    /**
     * Set for the length of one shareChatMessage run, so a nested or repeated call returns at
     * once.
     */
    private boolean isDealQrCode = false;
    private Dialog mLoadingDialog;
    private Context mContext;
    private DialogUtils.OnShareClickListener onShareClickListener;
    /**
     * Both are static, so the five-second window is shared by every instance.
     */
    private static long MIN_SHARE_TIME = 5000;
    private static long mLastShareTime = 0;

    public ChatShareUtils(@NonNull Context context) {
        mContext = context;
    }

    public void setOnShareClickListener(DialogUtils.OnShareClickListener listener) {
        onShareClickListener = listener;
    }

    /**
     * 防止快速点击出现多次分享框
     * @return true:正在分享，点击无效。false:可以继续点击事件
     */
    public static boolean isSharing() {
        // Example: a share starting at t = 10000 ms makes this true up to t = 15000; once the
        // share dialog opens, the time is reset to 0 and this turns false right away.
        long curTime = System.currentTimeMillis();
        return (curTime - mLastShareTime) <= MIN_SHARE_TIME;
    }

    private void showLoading(boolean isShowLoading) {
        if (isShowLoading) {
            if (mLoadingDialog == null) {
                mLoadingDialog = DialogUtils.buildSystemLoadingDialog(mContext);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        } else {
            // The dialog is dropped after dismissing, so the next share builds a new one.
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
                mLoadingDialog = null;
            }
        }
    }

    //显示当前分享的聊天消息
    public void shareChatMessage(final XRecyclerView recyclerViewChatContent, final ChatAdapter chatAdapter, int position, String starName, MessageEntity dataBean) {
        if (isDealQrCode) {
            return;
        }
        isDealQrCode = true;
        // Stamped before the work so isSharing() reports busy from the first tap; if saving fails
        // it stays set, which keeps isSharing() true until five seconds pass.
        mLastShareTime = System.currentTimeMillis();
        showLoading(true);
        String url = H5Api.OFFICIAL_URL;
        Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(true, url, 350);
        try {
            final int itemPosition = position;
            final Context context = mContext;
            final String cycleId = dataBean.getCycleId();
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerViewChatContent.getLayoutManager();
            final View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_dialog_chat_share, null);
            TextView tvTitle = dialogView.findViewById(R.id.text_title);
            tvTitle.setText("与"+starName+"聊天中");
            ImageView ivCode = dialogView.findViewById(R.id.image_share_code);
            ivCode.setImageBitmap(bitmap);
            final LinearLayout layoutContainer = dialogView.findViewById(R.id.layout_chat_container);
            // findViewByPosition returns null for an item that is not laid out; addItemView then
            // throws, and the catch hides the loading dialog without showing a share.
            View centerView = linearLayoutManager.findViewByPosition(itemPosition);
            addItemView(layoutContainer, centerView);
            // Walks upward from the chosen item and stops at the first message with a different
            // cycleId; each match is inserted at index 0, so earlier messages end up above the
            // centre one.
            for (int i = itemPosition - 1; i >= 0; i--) {
                MessageEntity bean = chatAdapter.getItemData(i);
                if (TextUtils.equals(cycleId, bean.getCycleId())) {
                    View itemView = linearLayoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        addItemView(layoutContainer, itemView);
                    } else {
                        // Items scrolled off screen have no view, so a fresh one is inflated from
                        // the adapter's layout for that view type and bound through convert.
                        int viewType = chatAdapter.getItemViewType(i);
                        int layoutId = chatAdapter.getLayoutResId(viewType);
                        itemView = LayoutInflater.from(context).inflate(layoutId, null);
                        chatAdapter.convert(chatAdapter.onCreateViewHolder(viewType, itemView), bean, i);
                        addItemView(layoutContainer, itemView);
                    }
                } else {
                    break;
                }
            }

            // Walks downward the same way and appends, so later messages follow below the centre
            // one in list order.
            for (int i = itemPosition + 1; i < chatAdapter.getItemCount(); i++) {
                MessageEntity bean = chatAdapter.getItemData(i);
                if (TextUtils.equals(cycleId, bean.getCycleId())) {

                    View itemView = linearLayoutManager.findViewByPosition(i);
                    if (itemView != null) {
                        addItemBottomView(layoutContainer, itemView);
                    } else {
                        int viewType = chatAdapter.getItemViewType(i);
                        int layoutId = chatAdapter.getLayoutResId(viewType);
                        itemView = LayoutInflater.from(context).inflate(layoutId, null);
                        chatAdapter.convert(chatAdapter.onCreateViewHolder(viewType, itemView), bean, i);
                        addItemBottomView(layoutContainer, itemView);
                    }
                } else {
                    break;
                }
            }
            showLoading(false);
            isDealQrCode = false;
            showShareDialog(dialogView);

        } catch (Exception e) {
            // Any failure only logs and resets the loading and busy state; mLastShareTime is left
            // set.
            LogUtils.e("777","---------------"+e.getMessage());
            showLoading(false);
            isDealQrCode = false;
        }
    }

    private void addItemView(LinearLayout layoutContainer, View itemView) {
        // A view just inflated with a null root has no LayoutParams and no parent, so it can go
        // straight into the card. A view with params is still attached to the RecyclerView and
        // cannot take a second parent, so it is copied as a bitmap instead.
        if (itemView.getLayoutParams() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            layoutContainer.addView(itemView, 0);
        } else {
            Bitmap grapViewBitmap = BitmapUtils.view2Bitmap(itemView, 0);
            ImageView imageView = new ImageView(mContext);
            imageView.setImageBitmap(grapViewBitmap);
            layoutContainer.addView(imageView, 0);
        }
    }

    /**
     * Same rule as addItemView, but it appends at the end so the card grows downward.
     */
    private void addItemBottomView(LinearLayout layoutContainer, View itemView) {
        if (itemView.getLayoutParams() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(layoutParams);
            layoutContainer.addView(itemView);
        } else {
            Bitmap grapViewBitmap = BitmapUtils.view2Bitmap(itemView, 0);
            ImageView imageView = new ImageView(mContext);
            imageView.setImageBitmap(grapViewBitmap);
            layoutContainer.addView(imageView);
        }
    }

    private void showShareDialog(View dialogView) {
        // The card is never attached to a window, so it is measured with UNSPECIFIED in both
        // directions to take its natural size, and laid out at 0,0 before being drawn to a bitmap.
        final int specT = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        final int specH = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        dialogView.measure(specT, specH);
        dialogView.layout(0, 0, dialogView.getMeasuredWidth(), dialogView.getMeasuredHeight());
        Bitmap outBitmap = BitmapUtils.view2Bitmap(dialogView, 0);
        // The one-element array lets the IO callback hand the path to the UI callback, since a
        // captured local must be effectively final.
        final String[] bitmapSavePath = new String[1];
        RxScheduler.doTask(new Task<Bitmap>(outBitmap) {
            @Override
            public void doOnIOThread() {
                bitmapSavePath[0] = saveBitmapToFile(outBitmap, true);
            }

            @Override
            public void doOnUIThread() {
                // An empty path means the save failed, and then no dialog opens and the share
                // timestamp is not reset.
                if (!TextUtils.isEmpty(bitmapSavePath[0])) {
                    // mContext is cast to Activity here, so the constructor must receive an
                    // Activity for sharing to reach the dialog.
                    ShareBuilder shareBuilder = new ShareBuilder((Activity) mContext, "", "", "", "", R.mipmap.logo, true, bitmapSavePath[0], false, true);
                    DialogUtils.showShareDialog(shareBuilder, onShareClickListener);
                    mLastShareTime = 0;
                }
            }

        });
    }

    /**
     * Returns the absolute path of the written PNG, or "" if writing failed. The bitmap is
     * recycled before returning, so callers must not draw it again.
     */
    public static String saveBitmapToFile(Bitmap bmp, boolean needShare) {
        String bitmapSavePath = "";
        File appDir = null;
        // Share images go to a "chat_share" folder in the external cache, or in the internal cache
        // if there is none; the folder is emptied first so only the latest share file is kept.
        if (needShare) {
            Context context = ContextUtils.getContext();
            String appStr = context.getCacheDir().getAbsolutePath();
            if (context.getExternalCacheDir() != null) {
                appStr = context.getExternalCacheDir().getAbsolutePath();
            }
            appDir = new File(appStr, "chat_share");
            if (appDir.exists()) {
                FileUtils.deleteFilesInDir(appDir);
            }
            appDir.mkdirs();
        } else {
            String saveDir = getImageSaveFile();
            appDir = new File(saveDir);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
        }

        // The timestamped name keeps successive gallery saves from overwriting each other.
        String fileName = System.currentTimeMillis() + "_screen_share.png";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // PNG ignores the 90 quality value.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, fos);
            bitmapSavePath = file.getAbsolutePath();
        } catch (Exception e) {
            LogUtils.e("777","---------------"+e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    // do nothing
                }
            }
        }

        // 通知图库更新
        if (!needShare) {
            // Only gallery saves are announced to the media scanner, so the cache files made for
            // sharing stay out of the gallery.
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file));
            Context context = ContextUtils.getContext();
            context.sendBroadcast(scannerIntent);
        }
        // 保存完后，请记得把 bmp 进行回收，避免OOM
        if (bmp != null && !bmp.isRecycled()) {
            bmp.recycle();
        }
        return bitmapSavePath;
    }

    private static String getImageSaveFile() {
        String saveDir = "";
        String state = Environment.getExternalStorageState();
        // With external storage mounted, the target is an "images" folder at its root; otherwise
        // the app cache directory is used, the external one if present.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            saveDir = Environment.getExternalStorageDirectory().getPath() + File.separator + "images";
        } else {
            //外部不存在，把文件保存到缓存目录
            Context context = ContextUtils.getContext();
            String appStr = context.getCacheDir().getAbsolutePath();
            if (context.getExternalCacheDir() != null) {
                appStr = context.getExternalCacheDir().getAbsolutePath();
            }
            File appDir = new File(appStr);
            if (!appDir.mkdirs()) {
                saveDir = appStr;
            }
            saveDir = appStr;
        }
        return saveDir;
    }

}
