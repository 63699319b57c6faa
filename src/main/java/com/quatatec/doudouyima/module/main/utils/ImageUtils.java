/*
 * Adds an image-resize query parameter for the object storage service to http(s) image URLs. Other
 * URLs are returned unchanged.
 */
package com.quatatec.doudouyima.module.main.utils;

import android.text.TextUtils;

public class ImageUtils {

    /**
     * 阿里云OSS服务器会自动根据URL，进行图片大小. 变更图片显示尺寸
     * @param url
     * @param width 宽
     * @return
     */
    public static String resizeImageUrl(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Non-http strings, such as local paths, are returned as given; URLs containing "qlogo.cn"
        // are also left unchanged.
        if (url.startsWith("http")) {
            if(url.contains("qlogo.cn")){
                return url;
            }
            url = url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" +width+",limit_1";
        }
        return url;
    }
}
