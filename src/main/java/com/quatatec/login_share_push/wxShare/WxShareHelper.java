/*
 * Builds WeChat share messages for web pages, images and emoji and sends them through one IWXAPI
 * held by a process-wide singleton. Each share method loads a Bitmap from a local path or a
 * drawable resource, turns it into a 150-pixel JPEG thumbnail through setThumb, and sends the
 * request, choosing chat or timeline by scene. regToWx registers explicitly; otherwise the web
 * page and image methods register with DEFAULT_APP_ID on first use, while shareEmojiImg sends
 * nothing until some registration has happened.
 */
package com.quatatec.login_share_push.wxShare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXEmojiObject;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享：网页、图片、表情。scene 0 为好友会话，1 为朋友圈。
 * <p>
 * 先用 {@link #regToWx(Context, String)} 注册应用；未注册时第一次分享用默认 appId 注册。
 */
public class WxShareHelper {

    /** 默认的微信 appId，与 ApplicationDelegate 交给分享库的一致 */
    private static final String DEFAULT_APP_ID = "YOUR_WX_APP_ID";
    /** 缩略图边长 */
    private static final int THUMB_SIZE = 150;

    private static WxShareHelper instance;
    private IWXAPI api;

    public static WxShareHelper getInstance() {
        if (instance == null) {
            instance = new WxShareHelper();
        }
        return instance;
    }

    /**
     * 以 wxAppId 注册到微信
     */
    public void regToWx(Context context, String wxAppId) {
        // The application context keeps the API object from holding the calling activity; calling
        // this again replaces the earlier instance.
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), wxAppId, true);
        api.registerApp(wxAppId);
    }

    private IWXAPI api(Context context) {
        if (api == null) {
            regToWx(context, DEFAULT_APP_ID);
        }
        return api;
    }

    /**
     * 分享网页
     *
     * @param imageUrl       缩略图地址（本地文件路径时直接读取），取不到时用 defaultImgRes
     * @param defaultImgRes  默认缩略图
     */
    public void shareWXUrl(Activity activity, String title, String description, String url, int scene,
                           String imageUrl, int defaultImgRes) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = decodeLocal(imageUrl);
        // A remote imageUrl is never fetched: decodeLocal returns null for it, so the thumbnail
        // comes from defaultImgRes, and a resource id of 0 sends the message without one.
        if (thumb == null && defaultImgRes != 0) {
            thumb = BitmapFactory.decodeResource(activity.getResources(), defaultImgRes);
        }
        setThumb(msg, thumb);
        send(activity, msg, "webpage", scene);
    }

    /**
     * 分享图片：本地路径 localPath 优先，否则用 defaultImgRes
     */
    public void shareImg(Activity activity, String localPath, String imageUrl, int defaultImgRes, int scene) {
        // Sources are tried in order: localPath, then imageUrl when it is a local path, then the
        // resource; if all give nothing, no request is sent.
        Bitmap bitmap = decodeLocal(localPath);
        if (bitmap == null) {
            bitmap = decodeLocal(imageUrl);
        }
        if (bitmap == null && defaultImgRes != 0) {
            bitmap = BitmapFactory.decodeResource(activity.getResources(), defaultImgRes);
        }
        if (bitmap == null) {
            return;
        }
        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage(imageObject);
        // The full bitmap goes into the image object and a scaled copy becomes the thumbnail.
        setThumb(msg, bitmap);
        send(activity, msg, "img", scene);
    }

    /**
     * 以表情分享本地图片（发给好友）
     */
    public void shareEmojiImg(String localPath) {
        if (TextUtils.isEmpty(localPath) || api == null) {
            return;
        }
        WXEmojiObject emoji = new WXEmojiObject();
        emoji.emojiPath = localPath;
        WXMediaMessage msg = new WXMediaMessage(emoji);
        setThumb(msg, decodeLocal(localPath));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "emoji" + System.currentTimeMillis();
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    private void send(Activity activity, WXMediaMessage msg, String type, int scene) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Appending the current time gives each request its own transaction string, prefixed with
        // the content type.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // Only scene 1 selects the timeline; 0 and any other value send to a chat.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api(activity).sendReq(req);
    }

    private static Bitmap decodeLocal(String path) {
        // Any path starting with http, https included, counts as remote; decodeFile yields null
        // for a file it cannot decode.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    private static void setThumb(WXMediaMessage msg, Bitmap source) {
        if (source == null) {
            return;
        }
        // The source is stretched to 150 by 150 whatever its aspect ratio and encoded as JPEG at
        // quality 85; a null source leaves thumbData unset.
        Bitmap thumb = Bitmap.createScaledBitmap(source, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        msg.thumbData = out.toByteArray();
    }
}
