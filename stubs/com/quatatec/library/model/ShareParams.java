/* 替身：代替未能获得的开发方分享登录库（com.quatatec.library.model.ShareParams）。 */
package com.quatatec.library.model;

import android.app.Activity;

/**
 * 一次分享的内容
 */
public class ShareParams {

    private final Activity mActivity;
    private final ShareType mShareType;
    private String mTitle;
    private String mDesc;
    private String mUrl;
    private String mImage;

    public ShareParams(Activity activity, ShareType shareType) {
        mActivity = activity;
        mShareType = shareType;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    /**
     * 点开分享后打开的链接
     */
    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * 缩略图地址
     */
    public void setImage(String image) {
        mImage = image;
    }
}
