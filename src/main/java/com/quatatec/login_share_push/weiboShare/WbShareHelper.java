/*
 * Weibo sharing helper built as a lazily created singleton. initWeibo installs the SDK with the
 * app key and SCOPE. register binds a share handler and result callback to an activity, and
 * unregister drops them. shareToWeibo assembles the text and images and sends the message only
 * while a handler is registered; until then, or after unregister, the message is built but never
 * sent. Without multi-image support the first image is loaded as a bitmap through Glide; with it,
 * every image is downloaded to cache files behind a loading dialog. onActivityResult passes
 * returned intents to the registered callback.
 */
package com.quatatec.login_share_push.weiboShare;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MultiImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.quatatec.login_share_push.R;
import com.quatatec.commonbase.utils.DownloadUtil;
import com.quatatec.login_share_push.utils.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WbShareHelper {

    /**
     * Permission scope string handed to AuthInfo in initWeibo.
     */
    public static final String SCOPE =
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write";
    private static WbShareHelper instance = null;
    private WbShareHandler shareHandler;
    private WbShareCallback wbShareCallback;
    private IUiListener mCallBack;
    /**
     * Activity from the last register call, held until unregister sets it to null.
     */
    private Activity context;

    public static WbShareHelper getInstance() {
        if (instance == null) {
            instance = new WbShareHelper();
            return instance;
        } else {
            return instance;
        }
    }

    public void initWeibo(Context context, String appKey) {
        WbSdk.install(context, new AuthInfo(context, appKey, "https://api.weibo.com/oauth2/default.html", SCOPE));
    }


    /**
     * Must be called before shareToWeibo. Each call replaces the handler and callback from the
     * previous one.
     */
    public void register(Activity context, WbShareCallback callback) {
        this.context = context;
        shareHandler = new WbShareHandler(context);
        shareHandler.registerApp();
        this.wbShareCallback = callback;
    }

    public void unregister() {
        context = null;
        shareHandler = null;
        wbShareCallback = null;
    }

    /**
     * The text object is attached before the install check, but when the client is missing the
     * method only shows a toast and returns, and no callback is invoked.
     */
    public void shareToWeibo(Activity activity, String shareContent, List<String> imageUrl) {
        final WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (!TextUtils.isEmpty(shareContent)) {
            TextObject textObject = new TextObject();
            textObject.text = shareContent;
            weiboMessage.textObject = textObject;
        }
        if (!WbSdk.isWbInstall(activity)) {
            Toast.makeText(activity, "未安装微博客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null or empty list shares text only, and the message is sent at once.
        if (imageUrl == null || imageUrl.size() <= 0) {
            if (shareHandler != null) {
                shareHandler.shareMessage(weiboMessage, true);
            }
        } else {
            // Without multi-image support, only the first URL is used, resized to 1080 wide.
            if (!WbSdk.supportMultiImage(activity)) {
                final ImageObject imageObject = new ImageObject();
                downloadImageUrl(activity, imageUrl.get(0), new onLoadSuccessListener() {
                    @Override
                    public void loadSuccess(Bitmap bitmap) {
                        imageObject.setImageObject(bitmap);
                        weiboMessage.imageObject = imageObject;
                        // The handler is checked again inside the callback because unregister may
                        // have run while the image was loading.
                        if (shareHandler != null) {
                            shareHandler.shareMessage(weiboMessage, true);
                        }
                    }
                });
            } else {
                // This list is filled by the download callbacks and read when the last one
                // finishes.
                final ArrayList<Uri> pathList = new ArrayList<>();
                downloadImageUrl(activity, pathList, imageUrl, new onLoadSuccessListener() {
                    @Override
                    public void loadSuccess(Bitmap bitmap) {
                        MultiImageObject imageObject = new MultiImageObject();
                        imageObject.setImageList(pathList);
                        weiboMessage.multiImageObject = imageObject;
                        if (shareHandler != null) {
                            shareHandler.shareMessage(weiboMessage, true);
                        }
                    }
                });
            }

        }
    }


    /**
     * Success is reported only through onResourceReady. If loading fails, the listener is not
     * called and nothing is shared.
     */
    private void downloadImageUrl(Context context, String imgUrl, final onLoadSuccessListener onLoadSuccessListener) {
        RequestBuilder<Bitmap> builder = Glide.with(context).asBitmap();
        builder.load(ImageUtils.resizeImageUrl(imgUrl, 1080)).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                if (onLoadSuccessListener != null) {
                    onLoadSuccessListener.loadSuccess(resource);
                }
            }
        });
    }

    /**
     * Starts one download per URL, duplicates included, and waits for them together. Each success
     * appends a file URI, so the list follows completion order rather than input order. When the
     * list size equals the URL count, loadSuccess(null) runs and the dialog closes. After any
     * failure the list can no longer reach that size. Only the first failure, while the dialog is
     * still showing, calls onWbShareFail; later failures find the dialog already dismissed.
     * Exceptions thrown while starting the downloads are caught and printed, and then no callback
     * runs.
     */
    private void downloadImageUrl(final Activity activity, List<Uri> uriList, final List<String> strings, final onLoadSuccessListener onLoadSuccessListener) {
        try {
            final List<Uri> finalUriList = uriList;
            final Dialog dialog = buildSystemLoadingDialog(activity);
            dialog.show();
            for (String imageUrl : strings) {
                ImageUtils.downLoadShareImage(activity, imageUrl, new DownloadUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        finalUriList.add(Uri.fromFile(file));
                        if (finalUriList.size() == strings.size()) {
                            onLoadSuccessListener.loadSuccess(null);
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onDownloading(int progress) {

                    }

                    @Override
                    public void onDownloadFailed(Exception e) {
                        activity.runOnUiThread(() -> {
                            WbShareCallback callback = wbShareCallback;
                            if (dialog.isShowing() && callback != null) {
                                callback.onWbShareFail();
                            }
                            dialog.dismiss();
                        });
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Weibo results go to doResultIntent only between register and unregister, because both
        // the handler and the callback must be set.
        Tencent.onActivityResultData(requestCode, resultCode, data, mCallBack);
        if (shareHandler != null && wbShareCallback != null) {
            shareHandler.doResultIntent(data, wbShareCallback);
        }
    }

    /**
     * Loading dialog that the back key can cancel but a touch outside cannot.
     */
    public static Dialog buildSystemLoadingDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.dialog_loading);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_system_loading, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }


    /**
     * The multi-image path calls loadSuccess with null; only the single-image path passes a
     * bitmap.
     */
    public interface onLoadSuccessListener {
        void loadSuccess(Bitmap bitmap);
    }

}
