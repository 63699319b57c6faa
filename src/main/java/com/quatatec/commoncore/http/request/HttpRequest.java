/*
 * Holds a JSON string as a POST body and turns it into an OkHttp request body. A Builder collects
 * the string, build copies it into an immutable instance, and getRequestBody reads it through
 * getBodyParams.
 */
package com.quatatec.commoncore.http.request;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST 请求的参数
 * <p>
 * 请求体为 JSON：{@code new HttpRequest.Builder().addBodyParams(json).build()}。
 */
public class HttpRequest {

    public static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private final String mBodyJson;

    private HttpRequest(Builder builder) {
        this.mBodyJson = builder.mBodyJson;
    }

    /**
     * JSON 请求体，未设置时为 "{}"
     */
    public String getBodyParams() {
        // A null body becomes an empty JSON object, so the request body is never built from null.
        return mBodyJson == null ? "{}" : mBodyJson;
    }

    /**
     * 构建 OkHttp 请求体
     */
    public RequestBody getRequestBody() {
        return RequestBody.create(getBodyParams(), MEDIA_TYPE_JSON);
    }

    public static class Builder {

        private String mBodyJson;

        /**
         * 设置 JSON 请求体
         */
        public Builder addBodyParams(String json) {
            this.mBodyJson = json;
            return this;
        }

        public HttpRequest build() {
            return new HttpRequest(this);
        }
    }
}
