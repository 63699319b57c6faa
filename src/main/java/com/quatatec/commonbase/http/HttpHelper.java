/*
 * Wraps the EHttp client: init configures it with the project result type, the base host, a
 * caller-supplied interceptor and AiDouExceptionHandler. The get, post and execute methods pass
 * their arguments straight to EHttp and return its Disposable. The tag given with each request is
 * the value cancelTag later hands to EHttp.
 */
package com.quatatec.commonbase.http;

import com.quatatec.commonbase.config.AppConfig;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.HttpCallback;
import com.quatatec.commoncore.http.request.HttpRequest;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import okhttp3.Interceptor;
import okhttp3.ResponseBody;

/**
 * 网络请求
 *
 *
 */
public class HttpHelper {
    public static void init(Interceptor tokenInterceptor) {
        // 1000 * 15 gives 15000 ms for both the connect and read timeouts, and debug output is
        // off.
        EHttp.init(new EHttp.Builder()
                .connectTimeout(1000 * 15)
                .debug(false)
                .readTimeout(1000 * 15)
                .apiResult(AiDouCommonResult.class)
                .baseUrl(AppConfig.sBaseApiHost)
                .addInterceptor(tokenInterceptor)
                .setExceptionHandler(new AiDouExceptionHandler()));
    }

    /**
     * GET请求网络数据
     */
    public static <R> Disposable get(Object tag, String url, HttpCallback<R> callback) {
        return EHttp.get(tag,url, callback);
    }

    public static <R> Disposable post(Object tag, String url, HttpRequest request, HttpCallback<R> callback) {

        return EHttp.post(tag,url,request,callback);
    }

    /**
     * 执行自定义的请求
     */
    public static <R> Disposable execute(Object tag, Observable<ResponseBody> request, HttpCallback<R> callback) {

        return EHttp.execute(tag,request,callback);
    }

    public static void cancelTag(Object tag){
        EHttp.cancelTag(tag);
    }



}
