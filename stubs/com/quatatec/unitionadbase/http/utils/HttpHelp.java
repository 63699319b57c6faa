/* 替身：代替未能获得的开发方广告基础库（com.quatatec.unitionadbase.http.utils.HttpHelp），
 * 用 OkHttp 真实发出请求。 */
package com.quatatec.unitionadbase.http.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatatec.unitionadbase.global.GlobalConstants;
import com.quatatec.unitionadbase.http.callback.HttpCallback;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 广告 SDK 的网络请求（单例）。相对地址拼在 GlobalConstants.sAdConfig 的 serverUrl 后面；
 * 响应为 {"code":200,"msg":"..","data":{..}}（code 也可写作 status），data 解析成回调的泛型类型
 */
public final class HttpHelp {

    /**
     * 网络失败、地址无效或响应无法解析时的错误码
     */
    public static final int CODE_NETWORK_ERROR = -1;

    private static volatile HttpHelp instance;

    private final OkHttpClient mClient;
    private final Gson mGson = new Gson();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger mQueId = new AtomicInteger();

    private HttpHelp() {
        mClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
    }

    public static HttpHelp getInstance() {
        if (instance == null) {
            synchronized (HttpHelp.class) {
                if (instance == null) {
                    instance = new HttpHelp();
                }
            }
        }
        return instance;
    }

    /**
     * 异步 GET，结果在主线程交给 callback
     */
    public <T> void get(String url, final HttpCallback<T> callback) {
        final int queId = mQueId.incrementAndGet();
        String fullUrl = buildUrl(url);
        Request request;
        try {
            request = new Request.Builder().url(fullUrl).get().build();
        } catch (IllegalArgumentException e) {
            postFailure(callback, queId, CODE_NETWORK_ERROR, "无效的请求地址：" + fullUrl);
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFailure(callback, queId, CODE_NETWORK_ERROR, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                String body;
                try (ResponseBody responseBody = response.body()) {
                    body = responseBody != null ? responseBody.string() : "";
                } catch (IOException e) {
                    postFailure(callback, queId, CODE_NETWORK_ERROR, e.getMessage());
                    return;
                }
                if (!response.isSuccessful()) {
                    postFailure(callback, queId, response.code(), response.message());
                    return;
                }
                handleBody(callback, queId, body);
            }
        });
    }

    /**
     * 解析外层结构，成功时把 data 解析成 T
     */
    private <T> void handleBody(final HttpCallback<T> callback, final int queId, final String body) {
        final T entity;
        try {
            JsonElement root = JsonParser.parseString(body);
            if (!root.isJsonObject()) {
                postFailure(callback, queId, CODE_NETWORK_ERROR, "响应不是 JSON 对象");
                return;
            }
            JsonObject json = root.getAsJsonObject();
            String msg = optString(json, "msg", optString(json, "message", ""));
            Integer code = optInt(json, "code");
            if (code == null) {
                code = optInt(json, "status");
            }
            if (code != null && code != 200 && code != 0) {
                postFailure(callback, queId, code, msg);
                return;
            }
            JsonElement data = json.get("data");
            if (data == null || data.isJsonNull()) {
                entity = null;
            } else {
                Type type = callback.getEntityType();
                entity = mGson.fromJson(data, type);
            }
        } catch (RuntimeException e) {
            postFailure(callback, queId, CODE_NETWORK_ERROR, "响应解析失败：" + e.getMessage());
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(queId, body, entity);
            }
        });
    }

    private void postFailure(final HttpCallback<?> callback, final int queId, final int code, final String msg) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(queId, code, msg);
            }
        });
    }

    /**
     * 完整地址原样使用；相对地址拼在 serverUrl 后面，中间恰好一个 /
     */
    private static String buildUrl(String url) {
        if (url == null) {
            url = "";
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String base = GlobalConstants.sAdConfig != null ? GlobalConstants.sAdConfig.getServerUrl() : null;
        if (TextUtils.isEmpty(base)) {
            return url;
        }
        if (base.endsWith("/") && url.startsWith("/")) {
            return base + url.substring(1);
        }
        if (!base.endsWith("/") && !url.startsWith("/")) {
            return base + "/" + url;
        }
        return base + url;
    }

    private static String optString(JsonObject json, String key, String def) {
        JsonElement e = json.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : def;
    }

    private static Integer optInt(JsonObject json, String key) {
        JsonElement e = json.get(key);
        if (e != null && e.isJsonPrimitive()) {
            try {
                return e.getAsInt();
            } catch (NumberFormatException ex) {
                return null;
            }
        }
        return null;
    }
}
