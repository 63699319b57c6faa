/* 替身：代替未能获得的新浪微博 SDK 旧版接口（com.sina.weibo.sdk.api.MultiImageObject）。 */
package com.sina.weibo.sdk.api;

import android.net.Uri;

import java.util.ArrayList;

/**
 * 分享的多张本地图片
 */
public class MultiImageObject {

    public ArrayList<Uri> imageList;

    public void setImageList(ArrayList<Uri> list) {
        imageList = list;
    }
}
