/*
 * Saves a bitmap to the device gallery after asking for storage-write permission through
 * AndPermission; if that is denied, a dialog offers to open the app's settings. On grant, the
 * bitmap is written as a JPEG under an images folder inside a package-named folder on external
 * storage. It is then inserted into MediaStore and announced to the media scanner, and the written
 * file is deleted.
 */
package com.quatatec.commonbase.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import com.quatatec.commoncore.utils.ToastUtils;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class AlbumUtils {
    /**
     * 保存图片到相册
     */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        AndPermission.with(context)
                .runtime()
                .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                .onGranted( permissions -> {
                    // Shows the success toast itself, only once the save has succeeded.
                    saveAndRefreshAlbum(context, bitmap);
                })
                .onDenied( permissions -> {
                    DialogUtils.showDialogToOpenSetting(context, "前去设置打开文件读写权限");
                })
                .start();
    }

    private static void saveAndRefreshAlbum(Context context, Bitmap bitmap) {
        String fileName = System.currentTimeMillis() + ".jpg";
        File sdcardDir = Environment.getExternalStorageDirectory();
        File packageDir = new File(sdcardDir, context.getPackageName());
        File file = new File(packageDir, "images");
        // mkdirs returns false for a folder that already exists, hence the isDirectory check; if
        // neither holds, the method returns with nothing saved and no toast.
        if (file.mkdirs() || file.isDirectory()) {
            file = new File(file, fileName);
        } else {
            file = null;
            return;
        }
        //保存bitmap
        try {
            // Quality 100 is the highest JPEG quality. On a write error the partial file is
            // deleted and the method returns before MediaStore is touched.
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return;
        }

        //更新相册
        try {
            // insertImage returns null when it fails to add the image; in that case the file is
            // deleted and no toast follows.
            if (MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null) == null) {
                file.delete();
                return;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            file.delete();
            return;
        }
        // scanFile returns at once, and its callback later broadcasts a scan request for the
        // resulting URI. Below API 19 the parent folder is broadcast as mounted instead.
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(context,
                    new String[]{file.getAbsolutePath()}, null, (path, uri) -> {
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(uri);
                        context.sendBroadcast(mediaScanIntent);
                    });
        } else {
            String relationDir = file.getParent();
            File file1 = new File(relationDir);
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(file1.getAbsoluteFile())));
        }

        file.delete();
        ToastUtils.showShort("保存成功");
    }
}
