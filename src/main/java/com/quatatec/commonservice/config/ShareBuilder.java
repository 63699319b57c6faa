/*
 * Holds share parameters in public fields: the constructor sets the content and the dialog mode,
 * and the two add methods switch on extra actions and return the same instance so they can be
 * chained after construction.
 */
package com.quatatec.commonservice.config;

import android.app.Activity;

/**
 * 分享参数：交给 {@link com.quatatec.commonservice.utils.DialogUtils} 的分享弹框和分享方法
 */
public class ShareBuilder {

    /**
     * Activity that the share dialog and share actions run in.
     */
    public Activity mActivity;
    /** 标题 */
    public String mTitle;
    /** 描述 */
    public String mContent;
    /** 链接 */
    public String mUrl;
    /** 缩略图地址 */
    public String mImageUrl;
    /** 缩略图地址为空时用的本地图片 */
    public int defaultShareImgId;
    /** 只分享图片（本地图片 mLocalImgPah） */
    public boolean isOnlyShareImg;
    /** 本地图片路径 */
    public String mLocalImgPah;
    /** 隐藏“复制链接” */
    public boolean isHideLinkAction;
    /** 来自聊天页的分享（用聊天分享弹框） */
    public boolean isFromChatShare;
    /** 显示“保存图片” */
    public boolean showSaveImage;
    /** 显示“微信表情” */
    public boolean showWechatExpression;

    /**
     * The parameter localImgPath is stored in mLocalImgPah; showSaveImage and showWechatExpression
     * stay false unless the add methods are called.
     */
    public ShareBuilder(Activity activity, String title, String content, String url, String imageUrl,
                        int defaultShareImgId, boolean isOnlyShareImg, String localImgPath,
                        boolean isHideLinkAction, boolean isFromChatShare) {
        this.mActivity = activity;
        this.mTitle = title;
        this.mContent = content;
        this.mUrl = url;
        this.mImageUrl = imageUrl;
        this.defaultShareImgId = defaultShareImgId;
        this.isOnlyShareImg = isOnlyShareImg;
        this.mLocalImgPah = localImgPath;
        this.isHideLinkAction = isHideLinkAction;
        this.isFromChatShare = isFromChatShare;
    }

    public ShareBuilder addShowSaveImage(boolean show) {
        this.showSaveImage = show;
        return this;
    }

    public ShareBuilder addShowWechatExpression(boolean show) {
        this.showWechatExpression = show;
        return this;
    }
}
