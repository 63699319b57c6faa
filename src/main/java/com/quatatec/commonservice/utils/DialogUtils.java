/*
 * Builds and shows the app's dialogs: a loading dialog, a prompt that sends the user to this app's
 * system settings page, and a bottom share sheet. showShareDialog inflates the sheet, sizes its
 * target rows, and wires each row so that a tap dismisses the dialog, calls share with one of the
 * SHARE_ constants, then reports a text label to the optional listener. share reads the
 * ShareBuilder fields to choose between image-only and link sharing through the WeChat and QQ
 * helpers, checking first that the client app is installed, except on the emoji path. When the
 * builder marks a chat share, the sheet becomes a full-screen image preview and the link row
 * becomes a save-to-album action.
 */
package com.quatatec.commonservice.utils;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonservice.R;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonbase.widget.dialog.ChatShareDialog;
import com.quatatec.commonbase.widget.dialog.PromptDialog;
import com.quatatec.commonbase.utils.AlbumUtils;
import com.quatatec.login_share_push.qqShare.QqShareHelper;
import com.quatatec.login_share_push.wxShare.WxShareHelper;

public class DialogUtils {
    //微信
    public static int SHARE_WX = 1;
    //微信朋友圈
    public static int SHARE_WX_ZONE = 2;
    //QQ好友
    public static int SHARE_QQ = 3;
    //Q空间
    public static int SHARE_QQ_ZONE = 4;
    //微信表情
    public static int SHARE_WX_EMOJI = 5;
    /**
     * Fallback thumbnail URL, written into the builder by the QQ zone link share when the builder
     * has no image URL.
     */
    private static final String THUMB_DEFAULT = "https://assets.example/thumb/default_thumb.png";

    public static final String THUMB_FOREST = "https://assets.example/thumb/forest_thumb.png";

    private OnShareClickListener onShareClickListener;

    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.onShareClickListener = onShareClickListener;
    }


    /**
     * Returns the dialog without showing it, so the caller must call show and dismiss. The back
     * key can cancel it, but a touch outside cannot.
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
     * The button labelled confirm opens this app's system details page, where permissions can be
     * granted; the cancel button only dismisses.
     */
    public static void showDialogToOpenSetting(Context context, String showMsg) {
        PromptDialog.builder(context)
                .setNoTitle(true)
                .setMessage(showMsg, R.color.color_262626, R.dimen.dimen_16sp)
                .setMessagePadding(R.dimen.dimen_12dp, R.dimen.dimen_25dp, R.dimen.dimen_12dp, R.dimen.dimen_25dp)
                .setMessageGravity(Gravity.CENTER)
                .setNegativeBtnStyle(R.dimen.dimen_14sp, R.color.color_FFA93D, R.color.color_FFFFFF)
                .setNegativeButton("确定", (dialog, id) -> {
                    dialog.dismiss();
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package: scheme with this app's own package name points the settings
                    // screen at this app.
                    intent.setData(Uri.parse("package:" + context.getPackageName()));
                    // NEW_TASK is needed because the context may not be an Activity, and starting
                    // an activity from any other context requires it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starts the activity only if some activity resolves the intent, so a device
                    // without this settings screen does nothing instead of throwing
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                })
                .setPositiveBtnStyle(R.dimen.dimen_16sp, R.color.color_9903081A, R.color.color_FFFFFF)
                .setPositiveButton("取消", (dialog, id) -> dialog.dismiss()).create().show();
    }

    /**
     * Builds the share sheet from the builder's flags, wires every row, and shows it only while
     * the builder's activity is alive. clickListener may be null; the rows then just share.
     */
    public static void showShareDialog(final ShareBuilder builder, final OnShareClickListener clickListener) {
        final boolean isFromChatShare = builder.isFromChatShare;
        final ChatShareDialog dialog;
        if (isFromChatShare) {
            dialog = new ChatShareDialog(builder.mActivity, R.style.BaseDialogTheme);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            // A chat share fills the whole screen, because the image preview takes up all the
            // space above the bottom bar.
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Removing the decor view's padding lets the full-screen layout reach the window
            // edges.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        } else {
            dialog = new ChatShareDialog(builder.mActivity, R.style.BaseDialogTheme);
            Window window = dialog.getWindow();
            // A plain share is a bottom sheet as wide as the screen and as tall as its content,
            // using the picker library's slide animation.
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(com.bigkoo.pickerview.R.style.picker_view_slide_anim);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
        }

        View view = LayoutInflater.from(builder.mActivity).inflate(R.layout.dialog_share, null);
        //微信
        LinearLayout weChatLy = view.findViewById(R.id.wechat_ll);
        //微信表情
        LinearLayout weChatEmojiLy = view.findViewById(R.id.wechat_emoji_ll);
        //朋友圈
        LinearLayout friendLy = view.findViewById(R.id.friend_ll);
        //QQ
        LinearLayout qqLy = view.findViewById(R.id.qq_ll);
        //QQ空间
        LinearLayout qZoneLy = view.findViewById(R.id.qzone_ll);
        //分享底部
        LinearLayout shareBottomLy = view.findViewById(R.id.share_bottom_ll);
        //链接
        LinearLayout linkLy = view.findViewById(R.id.link_ll);
        //保存到手机相册中
        final View save_image = view.findViewById(R.id.save_image);
        //是否显示保存到手机相册中
        save_image.setVisibility(builder.showSaveImage ? View.VISIBLE : View.GONE);
        weChatEmojiLy.setVisibility(builder.showWechatExpression ? View.VISIBLE : View.GONE);
        //分享页面图片
        ImageView screenIv = view.findViewById(R.id.share_screen_iv);
        // A click listener, even an empty one, makes the preview clickable, so taps on the image
        // are consumed by the image itself.
        screenIv.setOnClickListener(v -> {
        });

        // In a chat share, the link row is reused as save image, and the linkLy handler below
        // branches on the same flag.
        if (isFromChatShare) {
            ImageView linkIv;
            TextView linkTv;
            linkIv = view.findViewById(R.id.link_iv);
            linkTv = view.findViewById(R.id.link_tv);
            //保存图片
            linkIv.setImageResource(R.mipmap.icon_save_pic);
            linkTv.setText("保存图片");

            final Animation in = AnimationUtils.loadAnimation(builder.mActivity, R.anim.pickerview_slide_in_bottom);

            ViewTreeObserver viewTreeObserver = shareBottomLy.getViewTreeObserver();
            // Measured heights exist only after layout, so the preview is sized in a pre-draw
            // callback. The callback removes itself first, so it runs once. It sets the preview
            // height to screen height minus the bottom bar height; for example 2000 - 600 = 1400
            // px. It returns false to cancel this frame, so the next frame is drawn with the new
            // height. If the local image fails to decode, the bitmap is null and the preview stays
            // empty.
            viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    shareBottomLy.getViewTreeObserver().removeOnPreDrawListener(this);

                    LinearLayout imageLayout = view.findViewById(R.id.image_layout);
                    imageLayout.setOnClickListener(v -> dialog.dismiss());
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
                    layoutParams.height = DisplayUtils.getScreenHeight() - shareBottomLy.getMeasuredHeight();
                    imageLayout.setLayoutParams(layoutParams);
                    String filePath = builder.mLocalImgPah;
                    Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                    if (bitmap != null) {
                        screenIv.setImageBitmap(bitmap);
                    }
                    return false;
                }
            });
            // The slide-in starts on the bottom bar at once, and the same bar is handed to the
            // dialog.
            shareBottomLy.startAnimation(in);
            dialog.setShareBottomLy(shareBottomLy);
        }

        int screenWidth = DisplayUtils.getScreenWidth();
        int layWidth;
        //隐藏链接且不显示保存到手机相册时每项为屏幕宽度/4，否则为屏幕宽度/4.5
        if (builder.isHideLinkAction && !builder.showSaveImage) {
            layWidth = screenWidth / 4;
        } else {
            layWidth = (int) (screenWidth / 4.5);
        }
        // A single LayoutParams instance is shared by all seven target views, so every item gets
        // the same width.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(layWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        //如果要隐藏复制
        linkLy.setVisibility(builder.isHideLinkAction ? View.GONE : View.VISIBLE);
        weChatLy.setLayoutParams(layoutParams);
        weChatEmojiLy.setLayoutParams(layoutParams);
        friendLy.setLayoutParams(layoutParams);
        qqLy.setLayoutParams(layoutParams);
        qZoneLy.setLayoutParams(layoutParams);
        linkLy.setLayoutParams(layoutParams);
        save_image.setLayoutParams(layoutParams);

        //保存相册
        save_image.setOnClickListener(v -> {
            dialog.dismiss();
            ToastUtils.showShort("已保存到手机相册中");
        });

        //微信分享
        weChatLy.setOnClickListener(v -> {
            // Every share row follows the same order: dismiss the dialog, run share with its
            // constant, then pass the listener a label rather than the int constant.
            dialog.dismiss();
            share(builder, SHARE_WX);
            if (clickListener != null) {
                clickListener.onShareClick("微信");
            }
        });

        //微信 表情分享
        weChatEmojiLy.setOnClickListener(v -> {
            dialog.dismiss();
            share(builder, SHARE_WX_EMOJI);
            if (clickListener != null) {
                clickListener.onShareClick("微信表情");
            }
        });

        //微信朋友圈分享
        friendLy.setOnClickListener(v -> {
            dialog.dismiss();
            share(builder, SHARE_WX_ZONE);
            if (clickListener != null) {
                clickListener.onShareClick("朋友圈");
            }
        });

        //QQ分享
        qqLy.setOnClickListener(v -> {
            dialog.dismiss();
            share(builder, SHARE_QQ);
            if (clickListener != null) {
                clickListener.onShareClick("QQ");
            }
        });

        //QQ空间分享
        qZoneLy.setOnClickListener(v -> {
            dialog.dismiss();
            share(builder, SHARE_QQ_ZONE);
            if (clickListener != null) {
                clickListener.onShareClick("QQ空间");
            }
        });

        //复制链接/保存到相册
        linkLy.setOnClickListener(v -> {
            // In a chat share this decodes the local image and saves it to the gallery; otherwise
            // it copies the builder's URL to the clipboard. The listener gets the same label in
            // both cases.
            dialog.dismiss();
            if (isFromChatShare) {
                String filePath = builder.mLocalImgPah;
                Bitmap bitmap = BitmapFactory.decodeFile(filePath);
                AlbumUtils.saveImageToGallery(builder.mActivity, bitmap);
            } else {
                ClipboardManager clipboardManager = (ClipboardManager) builder.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("content", builder.mUrl));
                ToastUtils.showShort("复制成功");
            }
            if (clickListener != null) {
                clickListener.onShareClick("保存");
            }
        });

        //取消
        view.findViewById(R.id.cancel_tv).setOnClickListener(v -> dialog.dismiss());
        // Content is set and the dialog shown only while the activity exists and is not destroyed,
        // because showing a window for a destroyed activity fails. In that case the fully wired
        // dialog is simply dropped.
        if (builder.mActivity != null && !builder.mActivity.isDestroyed()) {
            dialog.setContentView(view);
            dialog.show();
        }
    }

    /**
     * @param shareWay (1=微信，2=朋友圈，3=QQ，4=QQ空间，5=微信表情)
     */
    public static void share(ShareBuilder builder, int shareWay) {
        //微信分享
        if (shareWay == SHARE_WX) {
            // The WeChat and Moments branches are the same except for the final int they pass to
            // the helper: 0 here and 1 in the Moments branch. isOnlyShareImg picks an image share
            // from the local path and the image URL over a link share.
            boolean isWinXinAvi = IsInstallThird.isWeixinAvilible(builder.mActivity);
            if (isWinXinAvi) {
                if (builder.isOnlyShareImg) {
                    WxShareHelper.getInstance().shareImg(builder.mActivity, builder.mLocalImgPah, builder.mImageUrl, builder.defaultShareImgId, 0);
                } else {
                    WxShareHelper.getInstance().shareWXUrl(builder.mActivity, builder.mTitle, builder.mContent, builder.mUrl, 0, builder.mImageUrl, builder.defaultShareImgId);
                }
            } else {
                ToastUtils.showShort("未安装微信");
            }
        } else if (shareWay == SHARE_WX_EMOJI) {
            //微信表情
            WxShareHelper.getInstance().shareEmojiImg(builder.mLocalImgPah);
        } else if (shareWay == SHARE_WX_ZONE) {
            //微信朋友圈分享
            boolean isWinXinAvi = IsInstallThird.isWeixinAvilible(builder.mActivity);
            if (isWinXinAvi) {
                if (builder.isOnlyShareImg) {
                    WxShareHelper.getInstance().shareImg(builder.mActivity, builder.mLocalImgPah, builder.mImageUrl, builder.defaultShareImgId, 1);
                } else {
                    WxShareHelper.getInstance().shareWXUrl(builder.mActivity, builder.mTitle, builder.mContent, builder.mUrl, 1, builder.mImageUrl, builder.defaultShareImgId);
                }
            } else {
                ToastUtils.showShort("未安装微信");
            }
        } else if (shareWay == SHARE_QQ) {
            //QQ分享
            boolean isQQAvi = IsInstallThird.isQQClientAvailable(builder.mActivity);
            if (isQQAvi) {
                // The app name is read from resources and passed to the QQ helper for both image
                // and link shares.
                String appName = builder.mActivity.getString(R.string.app_name);
                if (builder.isOnlyShareImg) {
                    // The boolean picks the target: false here for a QQ chat, true in the QQ zone
                    // branch.
                    QqShareHelper.getInstance().shareImgToQQ(builder.mActivity, false, builder.mLocalImgPah, appName, null);
                } else {
                    QqShareHelper.getInstance().shareQQ(builder.mActivity, builder.mTitle, builder.mContent, builder.mUrl, builder.mImageUrl, appName, null);
                }
            } else {
                ToastUtils.showShort("未安装QQ");
            }
        } else if (shareWay == SHARE_QQ_ZONE) {
            //Q空间
            boolean isQQAvi = IsInstallThird.isQQClientAvailable(builder.mActivity);
            if (isQQAvi) {
                String appName = builder.mActivity.getString(R.string.app_name);
                if (builder.isOnlyShareImg) {
                    QqShareHelper.getInstance().shareImgToQQ(builder.mActivity, true, builder.mLocalImgPah, appName, null);
                } else {
                    // An empty or null image URL is replaced with THUMB_DEFAULT on the builder
                    // itself, so later shares through the same builder keep the fallback.
                    if (TextUtils.isEmpty(builder.mImageUrl)) {
                        builder.mImageUrl = THUMB_DEFAULT;
                    }

                    QqShareHelper.getInstance().shareToQZone(builder.mActivity, builder.mTitle, builder.mContent, builder.mUrl, builder.mImageUrl, null);
                }
            } else {
                ToastUtils.showShort("未安装QQ");
            }
        }
    }

    /**
     * Receives the text label of the tapped row, such as QQ, not one of the SHARE_ constants.
     */
    public interface OnShareClickListener {
        void onShareClick(String shareWay);
    }
}
