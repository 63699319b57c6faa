/*
 * Lazily created singleton that builds Bundle parameters and hands them to one Tencent client, to
 * share links to QQ or Qzone or to post a local image. initQq must run before any share call,
 * because each share call uses the client it creates. Each share call stores its listener in
 * mCallBack, replacing the previous one. onActivityResult, forwarded from the host activity, sends
 * the returned result to whichever listener was stored most recently.
 */
package com.quatatec.login_share_push.qqShare;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShareHelper {

    private static QqShareHelper instance = null;
    private Tencent mTencent;
    private IUiListener mCallBack;

    public static QqShareHelper getInstance() {
        if (instance == null) {
            instance = new QqShareHelper();
            return instance;
        } else {
            return instance;
        }
    }

    public void initQq(Context context, String mQqAppId) {
        mTencent = Tencent.createInstance(mQqAppId, context);
    }

    /**
     * Qzone takes its image as a one-element string list under "imageUrl", while shareQQ below
     * passes a single string under the same key.
     */
    public void shareToQZone(Activity context, String shareTile, String description, String shareUrl, String headUrl, IUiListener listener) {
        mCallBack = listener;
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTile);
        params.putString("summary", description);
        params.putString("targetUrl", shareUrl);
        ArrayList<String> imgUrlList = new ArrayList<>();
        imgUrlList.add(headUrl);
        params.putStringArrayList("imageUrl", imgUrlList);
        mTencent.shareToQzone(context, params, listener);
    }


    public void shareQQ(Activity context, String shareTile, String description, String shareUrl, String headUrl, String appName, IUiListener listener) {
        mCallBack = listener;
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", shareTile);
        params.putString("summary", description);
        params.putString("targetUrl", shareUrl);
        params.putString("imageUrl", headUrl);
        params.putString("appName", appName);
        mTencent.shareToQQ(context, params, listener);
    }

    /**
     * isShareZone selects the path. Qzone goes through publishToQzone with req_type 3, a fixed
     * summary text and the path in a list. QQ uses shareToQQ with req_type 5 and the path under
     * "imageLocalUrl", and appName is sent only on that branch.
     */
    public void shareImgToQQ(Activity context, boolean isShareZone, String localImagePath, String appName, IUiListener listener) {
        mCallBack = listener;
        final Bundle params = new Bundle();
        if (isShareZone) {
            ArrayList<String> imgUrlList = new ArrayList<>();
            imgUrlList.add(localImagePath);
            params.putInt("req_type", 3);
            params.putString("summary", "说说正文");
            params.putStringArrayList("imageUrl", imgUrlList);
            mTencent.publishToQzone(context, params, listener);
        } else {
            params.putString("imageLocalUrl", localImagePath);
            params.putString("appName", appName);
            params.putInt("req_type", 5);
            mTencent.shareToQQ(context, params, listener);
        }
    }


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, mCallBack);
        // For these request/result code pairs the stored listener is also passed to
        // handleResultData, in addition to the general dispatch.
        if (requestCode == 10100 && (resultCode == 10103 || resultCode == 10104 || resultCode == 11103)) {
            Tencent.handleResultData(data, mCallBack);
        }
    }
}
