/*
 * Holds one notice entry and answers two questions from its raw string codes: how its target is
 * opened (urlType, matched against "H5" or "native") and how often it may appear (sendType,
 * matched against "DAY" or "ONLY"). The three link fields hold the targets those answers choose
 * between. Being Serializable, the whole entry can be written out through Java serialization, so
 * every field type must stay serializable.
 */
package com.quatatec.doudouyima.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class ForestNoticeItemBean implements Serializable {
    private String id;
    private String urlType;
    private String sendType;
    private String dialogUrl;//跳转为链接地址
    private String androidUrl;//跳转为Native逻辑地址
    private String h5Url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getDialogUrl() {
        return dialogUrl;
    }

    public void setDialogUrl(String dialogUrl) {
        this.dialogUrl = dialogUrl;
    }

    public String getAndroidUrl() {
        return androidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        this.androidUrl = androidUrl;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    /**
     * H5方式
     */
    public boolean isH5() {
        // The comparison is exact and case-sensitive, so "h5", null or any other urlType gives
        // false here and in isNative too.
        return TextUtils.equals(urlType, "H5");
    }

    /**
     * 客户端方式
     */
    public boolean isNative() {
        return TextUtils.equals(urlType, "native");
    }

    /**
     * 是否每天弹出
     */
    public boolean isEveryDay() {
        // A null or unknown sendType makes both isEveryDay and isJustOneDay false.
        return TextUtils.equals(sendType, "DAY");
    }

    /**
     * 是否仅一次
     */
    public boolean isJustOneDay() {
        return TextUtils.equals(sendType, "ONLY");
    }
}
