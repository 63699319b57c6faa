/*
 * Web page screen built on BaseBrowserActivity that loads the routed URL, optionally adds a source
 * query parameter, and exposes a JsInterface object named native to page scripts. Through it,
 * scripts can read user data, ask for an image as Base64 returned via returnImgBase64, share to
 * Weibo after a storage permission check, and report click statistics. A click marked as a share
 * only stores its event fields; share() reads them later, when the share dialog reports the chosen
 * type, so the statistic is sent with that type. Weibo sharing is registered in initViews and
 * unregistered in onDestroy, and activity results are forwarded to the share helper.
 */
package com.quatatec.doudouyima.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.quatatec.commonbase.scheme.utils.UrlUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.utils.log.LogUtils;
import com.quatatec.commonservice.base.BaseBrowserActivity;
import com.quatatec.commonservice.config.ShareBuilder;
import com.quatatec.commonservice.utils.DialogUtils;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.doudouyima.main.bean.H5StatisticEntity;
import com.quatatec.doudouyima.main.bean.WeiboShareEntity;
import android.util.Base64;
import com.quatatec.doudouyima.main.utils.H5ActionUtils;
import com.quatatec.login_share_push.weiboShare.WbShareHelper;
import com.yanzhenjie.permission.AndPermission;

import java.io.ByteArrayOutputStream;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1、默认是黑色返回图标
 * 2、支持分享、微博分享
 * 3、支持统计上报
 */
@Route(path = "/main/browser")
public class BrowserActivity extends BaseBrowserActivity {
    /**
     * Target URL, filled from the h5_url extra; it is empty by default, and getH5Url then returns
     * it unchanged.
     */
    @Autowired(name = "h5_url")
            String mJumpUrl = "";
    //是否隐藏标题栏
    @Autowired(name = "no_title")
    boolean noTitle = false;

    /**
     * Origin tag that is sent with every statistic and appended to the URL as the source
     * parameter.
     */
    @Autowired(name = "source")
    String source = "";

    /**
     * Share-tracking state. isShare is reset by every clickEvent, while pageId, eventCode,
     * eventName and extra keep the values of the last click marked as a share, and the
     * share-dialog callback reads them.
     */
    private boolean isShare;
    private String pageId;
    private String eventCode;
    private String eventName;
    private String extra;


    @Override
    protected boolean isWhiteBackIcon() {
        return false;
    }

    @Override
    protected String getH5Url() {
        // Appends source with & when the URL already has a query and with ? otherwise: a.html?x=1
        // with source feed becomes a.html?x=1&source=feed. The result is stored back in mJumpUrl,
        // so later calls see the already extended URL.
        if (!TextUtils.isEmpty(source) && !TextUtils.isEmpty(mJumpUrl)) {
            mJumpUrl = mJumpUrl.contains("?") ?
                    mJumpUrl + "&source=" + source
                    : mJumpUrl + "?source=" + source;
        }

        return mJumpUrl;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        if (noTitle) {
            hideTitleBar();
        }
        // Registers a Weibo callback on the shared helper; on success it calls the page's
        // weiboSuccess function, and each outcome shows a toast. onDestroy unregisters it.
        WbShareHelper.getInstance().register(this, new WbShareCallback() {
            @Override
            public void onWbShareSuccess() {
                getWebView().loadUrl("javascript:weiboSuccess()");
                ToastUtils.showShort("发送成功");
            }

            @Override
            public void onWbShareCancel() {
                ToastUtils.showShort("发送取消");
            }

            @Override
            public void onWbShareFail() {
                ToastUtils.showShort("发送失败");
            }
        });
    }

    /**
     * 注册给H5调用的js对象
     *
     * @return js对象名与对象的映射
     */
    @Override
    protected ArrayMap<String, Object> getJavaScriptObjects() {
        // A new JsInterface is created on each call and mapped under the name native.
        ArrayMap<String, Object> objectArrayMap = new ArrayMap<>();
        objectArrayMap.put("native", new JsInterface());
        return objectArrayMap;
    }

    public class JsInterface {
        @JavascriptInterface
        public String getXnData() {
            return H5ActionUtils.getXnData();
        }

        @JavascriptInterface
        public String getUserInfo() {
            return H5ActionUtils.getUserInfo();
        }

        @JavascriptInterface
        public void getImgBase64(String path) {
            // An empty or null path does nothing, so the page then gets no returnImgBase64 call.
            if (!TextUtils.isEmpty(path)) {
                // Glide loads the image asynchronously and delivers the bitmap to onResourceReady
                // on the main thread, where the WebView can be called.
                Glide.with(mContext).asBitmap()
                        .load(path)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                try {
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    // PNG is lossless, so compress ignores the quality value 40.
                                    resource.compress(Bitmap.CompressFormat.PNG, 40, baos);// 调用压缩接口
                                    byte[] b = baos.toByteArray();
                                    // Flag 0 is Base64.DEFAULT, which inserts line breaks every 76
                                    // characters; JSONObject escapes them when it builds the
                                    // script argument.
                                    String strImg = Base64.encodeToString(b, 0);
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("img", strImg);
                                    // The JSON is inlined as the argument, as in
                                    // javascript:returnImgBase64({"img":"..."}); any exception
                                    // leaves the page without this callback.
                                    getWebView().loadUrl("javascript:returnImgBase64(" + jsonObject.toString() + ")");
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        }

        @JavascriptInterface
        public void shareToWeibo(String contentJson) {
            // Gson turns the JSON into share text and an image list. Sharing starts only after the
            // storage write permission is granted; otherwise a dialog points the user to settings.
            WeiboShareEntity weiboShareEntity = new Gson().fromJson(contentJson, WeiboShareEntity.class);
            AndPermission.with(BrowserActivity.this)
                    .runtime()
                    .permission("android.permission.WRITE_EXTERNAL_STORAGE")
                    .onGranted(permissions -> {
                        WbShareHelper.getInstance().shareToWeibo(getBrowserActivity(),
                                weiboShareEntity.getShareContent(), weiboShareEntity.getImageList());
                    })
                    .onDenied(permissions -> {
                        DialogUtils.showDialogToOpenSetting(getBrowserActivity(),
                                "前去设置打开文件读写权限");
                    }).start();
        }

        @JavascriptInterface
        public void clickEvent(String eventLocation, String eventId, String eventName, String extra, String isShare) {
            // Only the exact string "1" counts as a share; null or any other value sends the
            // statistic at once.
            BrowserActivity.this.isShare = TextUtils.equals(isShare, "1");
            if (BrowserActivity.this.isShare) {
                pageId = eventLocation;
                BrowserActivity.this.eventCode = eventId;
                BrowserActivity.this.eventName = eventName;
                BrowserActivity.this.extra = extra;
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Errors while parsing extra are ignored, so the statistic is still sent with
                    // whatever keys were added before the failure.
                    addParameter(jsonObject, extra);
                } catch (Exception e) {
                }

                StatisticsUtils.click(eventId, eventName, source, eventLocation, jsonObject);
            }

        }

        /**
         * Gives the lambdas the outer activity, since this inside the lambdas refers to the
         * JsInterface object.
         */
        private BrowserActivity getBrowserActivity() {
            return BrowserActivity.this;
        }

    }

    @Override
    public void share(Activity activity, WebView webView, String oriUrl, boolean onlyShareImg, String shareTitle, String shareContent, String shareImg, String shareUrl) {
        // Runs the base share first, then either saves the image directly when onlyShareImg is set
        // or opens the share dialog with the app logo.
        super.share(activity, webView, oriUrl, onlyShareImg, shareTitle, shareContent, shareImg, shareUrl);
        if (onlyShareImg) {
            //直接保存图片入口
            H5ActionUtils.downLoadShareImage(this, shareImg);
            return;
        }
        ShareBuilder shareBuilder = new ShareBuilder(this, shareTitle, shareContent, shareUrl, shareImg, com.quatatec.doudouyima.R.mipmap.logo, false, "", false, false);
        DialogUtils.showShareDialog(shareBuilder,
                type -> {
                    if (isShare) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("share_type", type);
                            addParameter(jsonObject, extra);
                        } catch (Exception e) {
                        }
                        StatisticsUtils.click(eventCode, eventName, source, pageId, jsonObject);
                    }
                });
    }

    /**
     * Parses extra as H5StatisticEntity and copies its list into jsonObject as alternating key and
     * value. A trailing key with no value gets an empty string: ["a","1","b"] gives
     * {"a":"1","b":""}. A repeated key overwrites the earlier one, so the last value wins.
     */
    public void addParameter(JSONObject jsonObject, String extra) throws JSONException {
        Gson gson = new Gson();
        H5StatisticEntity statisticEntity = gson.fromJson(extra, H5StatisticEntity.class);
        List<String> array = statisticEntity.getExtra();
        int index = 0;
        // extra 按 key、value 交替排列
        while (index < array.size()) {
            String key = array.get(index++);
            String value = "";
            if (index < array.size()) {
                value = array.get(index++);
            }
            jsonObject.put(key, value);
        }
    }

    @Override
    public void close(Activity activity, WebView webView, String url) {
        // Handles close with a log line only.
        LogUtils.i("关闭" + url);
    }

    @Override
    public boolean customInterceptor(Activity activity, WebView webView, String url, String path) {
        LogUtils.i("自定义" + url);
        if (TextUtils.equals("/function/download_img", path)) {//保存image图片
            String downLoadUrl = UrlUtils.getParamsFromUrl(url).getParameter("download_img_url");
            if (!TextUtils.isEmpty(downLoadUrl)) {
                H5ActionUtils.downLoadImage(this, downLoadUrl);
            }
        } else {
            return false;
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Weibo helper receives every activity result after the base class has handled it.
        WbShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the Weibo callback that initViews registered.
        WbShareHelper.getInstance().unregister();
    }

}
