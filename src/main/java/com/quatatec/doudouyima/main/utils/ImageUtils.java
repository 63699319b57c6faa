/*
 * Appends a resize query to http image URLs and leaves other strings as they are.
 */
package com.quatatec.doudouyima.main.utils;

import android.text.TextUtils;

public class ImageUtils {

    /**
     * 拼接阿里云的图片大小处理
     */
    public static String resizeImageUrl(String url, int width) {
        // Null or empty input returns ""; non-http strings and URLs containing qlogo.cn come back
        // unchanged.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.startsWith("http")) {
            if (url.contains("qlogo.cn")) {return url;}
            url = url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + width + ",limit_1";
        }
        return url;
    }
}
