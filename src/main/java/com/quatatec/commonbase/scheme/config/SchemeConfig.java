/*
 * Holds shared constants for a custom URI scheme: its scheme and host strings, the key names for
 * scheme parameters, and route paths for the browser and login screens.
 */
package com.quatatec.commonbase.scheme.config;

public interface SchemeConfig {
    /**
     * 协议头
     */
    String SCHEME = "hdj";
    /**
     * 包名
     */
    String HOST = "com.quatatec.doudouyima";

    /**
     * 全路径
     */
    String KEY_SCHEME_URL = "scheme_url";

    /**
     * These key strings equal the field names path, url, callbackMethod and login in SchemeEntity.
     */
    String KEY_PATH = "path";
    String KEY_H5_URL = "url";
    String KEY_CALLBACK_METHOD = "callbackMethod";
    String KEY_NEED_LOGIN = "login";

    //======================路径=======================
    /**
     * 浏览器Activity
     */
    String PATH_BROWSER_ACTIVITY = "/main/browser";

    /**
     * 登录界面
     */
    String PATH_LOGIN_ACTIVITY = "/mine/login";
}
