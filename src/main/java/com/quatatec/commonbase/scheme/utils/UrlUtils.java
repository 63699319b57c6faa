/*
 * Splits a URL into the part before the query and an ordered, read-only map of decoded query
 * parameters, returned together as a UrlParams. The work is plain string handling with indexOf and
 * split, so it applies the same way to any scheme.
 */
package com.quatatec.commonbase.scheme.utils;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 链接工具
 */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * 拆出链接的地址部分和参数（参数值按 UTF-8 解码，同名参数取第一个，忽略 # 之后的部分）。
     * 例：a://b/c?x=1&amp;y=%E4%B8%AD 得到地址 a://b/c，参数 x=1、y=中
     */
    public static UrlParams getParamsFromUrl(String url) {
        Map<String, String> params = new LinkedHashMap<>();
        if (TextUtils.isEmpty(url)) {
            return new UrlParams("", params);
        }
        String link = url;
        int hash = link.indexOf('#');
        if (hash >= 0) {
            link = link.substring(0, hash);
        }
        int question = link.indexOf('?');
        if (question < 0) {
            return new UrlParams(link, params);
        }
        String baseUrl = link.substring(0, question);
        String query = link.substring(question + 1);
        // Empty pieces, as from "x=1&&y=2", are skipped; a pair without '=', such as "flag", maps
        // to an empty string.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = decode(eq >= 0 ? pair.substring(0, eq) : pair);
            String value = eq >= 0 ? decode(pair.substring(eq + 1)) : "";
            // The first occurrence wins, so x=1&x=2 keeps 1; a key that decodes to empty, as in
            // "=5", is dropped.
            if (!key.isEmpty() && !params.containsKey(key)) {
                params.put(key, value);
            }
        }
        return new UrlParams(baseUrl, params);
    }

    private static String decode(String s) {
        try {
            // URLDecoder also turns '+' into a space, so a=b+c reads as "b c".
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            // 非法的 % 转义按原文返回
            return s;
        }
    }

    /**
     * 链接的地址部分和参数
     */
    public static final class UrlParams {
        private final String baseUrl;
        private final Map<String, String> params;

        UrlParams(String baseUrl, Map<String, String> params) {
            this.baseUrl = baseUrl;
            // Wraps the map instead of copying it. The LinkedHashMap built in getParamsFromUrl has
            // no other holder, so the view is effectively fixed and keeps the query's order.
            this.params = Collections.unmodifiableMap(params);
        }

        /**
         * ? 之前的部分
         */
        public String getBaseUrl() {
            return baseUrl;
        }

        /**
         * 参数值，没有该参数时返回 null
         */
        public String getParameter(String name) {
            return params.get(name);
        }

        public Map<String, String> getParams() {
            return params;
        }
    }
}
