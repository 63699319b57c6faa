/*
 * Keeps one process-wide OkHttp/Retrofit setup in static fields. init builds it and must run
 * before create, get or post, because checkInit throws otherwise. Every request goes through
 * execute, which subscribes on an IO thread and lets the callback's parseResponse parse the body
 * there, wrapped in Result. The result is then delivered on the main thread to a
 * DisposableObserver that forwards to the callback. Each observer is stored under its tag and
 * removed on completion or error, so cancelTag disposes only what is still pending. Failures are
 * normalized by toApiException and passed to the global handler before the callback.
 */
package com.quatatec.commoncore.http;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.quatatec.commoncore.http.callback.HttpCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.http.exception.HttpExeceptionHandler;
import com.quatatec.commoncore.http.model.IApiResult;
import com.quatatec.commoncore.http.request.HttpRequest;

import org.json.JSONException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 网络请求门面（Retrofit + OkHttp + RxJava2）
 * <p>
 * 先 {@link #init(Builder)}，再用 {@link #create(Class)} 创建 Retrofit 接口，交给
 * {@link #execute(Object, Observable, HttpCallback)} 执行；或直接 {@link #get}/{@link #post} 一个完整地址。
 * 请求在 IO 线程执行并解析，结果在主线程回调。每个请求按 tag 记录，{@link #cancelTag(Object)}
 * 取消该 tag 下未完成的请求（一般在页面销毁时）；tag 为 null 的请求不记录。
 */
public final class EHttp {

    private static final String TAG = "EHttp";

    /**
     * The builder is kept so that request-time code can read exceptionHandler and apiResult; it is
     * null until init.
     */
    private static Builder sBuilder;
    private static OkHttpClient sOkHttpClient;
    private static Retrofit sRetrofit;
    private static CommonService sCommonService;
    /**
     * Caches Retrofit proxies per interface class; init clears it so proxies bound to an older
     * Retrofit are not returned.
     */
    private static final Map<Class<?>, Object> sServices = new ConcurrentHashMap<>();
    /**
     * tag → 该 tag 下未完成的请求
     */
    private static final Map<Object, CompositeDisposable> sTagRequests = new HashMap<>();

    private EHttp() {
    }

    /**
     * 初始化，重复调用以最后一次为准
     */
    public static synchronized void init(Builder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("EHttp.Builder不能为空");
        }
        if (TextUtils.isEmpty(builder.baseUrl)) {
            throw new IllegalArgumentException("baseUrl不能为空");
        }
        // The write timeout reuses readTimeout, because Builder#readTimeout covers both reads and
        // writes.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
        // Custom interceptors are added in insertion order before the logger, so the log shows the
        // request after they have modified it.
        for (Interceptor interceptor : builder.interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        if (builder.debug) {
            clientBuilder.addInterceptor(new LogInterceptor());
        }
        // Retrofit rejects a base URL without a trailing slash, so one is added; a base ending in
        // /api becomes /api/.
        String baseUrl = builder.baseUrl.endsWith("/") ? builder.baseUrl : builder.baseUrl + "/";
        sOkHttpClient = clientBuilder.build();
        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(sOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                .build();
        // Cached proxies belong to the old Retrofit and would ignore the new base URL and client.
        sServices.clear();
        sCommonService = sRetrofit.create(CommonService.class);
        sBuilder = builder;
        // 请求取消（cancelTag）后才到达的异常已无人接收，RxJava 默认会抛到线程上导致崩溃，这里只记录日志
        if (RxJavaPlugins.getErrorHandler() == null) {
            // The handler is installed only when none is set, so a global handler the app
            // installed earlier is kept.
            RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) {
                    Log.w(TAG, "undeliverable exception", throwable);
                }
            });
        }
    }

    /**
     * 创建 Retrofit 接口（同一接口只创建一次）
     */
    @SuppressWarnings("unchecked")
    public static <S> S create(Class<S> service) {
        // A cache miss creates the proxy and stores it, so later calls for the same interface
        // reuse one proxy.
        checkInit();
        Object instance = sServices.get(service);
        if (instance == null) {
            instance = sRetrofit.create(service);
            sServices.put(service, instance);
        }
        return (S) instance;
    }

    /**
     * GET 请求一个地址（完整地址，或相对 baseUrl 的路径）
     */
    public static <R> Disposable get(Object tag, String url, HttpCallback<R> callback) {
        checkInit();
        // With @Url, an absolute URL replaces baseUrl and a relative path is resolved against it.
        return execute(tag, sCommonService.get(url), callback);
    }

    /**
     * POST 请求一个地址，请求体为 request 中的 JSON
     */
    public static <R> Disposable post(Object tag, String url, HttpRequest request, HttpCallback<R> callback) {
        checkInit();
        // A null request is replaced by the body of an empty HttpRequest.Builder instead of
        // passing null to Retrofit.
        RequestBody body = request != null ? request.getRequestBody()
                : new HttpRequest.Builder().build().getRequestBody();
        return execute(tag, sCommonService.post(url, body), callback);
    }

    /**
     * 执行自定义的请求：IO 线程请求并用 callback 解析，主线程回调
     */
    public static <R> Disposable execute(final Object tag, Observable<ResponseBody> request, final HttpCallback<R> callback) {
        // The observer is both the subscriber and the returned Disposable; disposing it, directly
        // or through cancelTag, stops all later callbacks.
        final DisposableObserver<Result<R>> observer = new DisposableObserver<Result<R>>() {
            @Override
            public void onNext(Result<R> result) {
                // Result.value may be null, for example for a Void type or a missing callback. The
                // tag entry is removed by the onComplete that follows.
                if (callback != null) {
                    callback.onSuccess(result.value);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // The request is removed from its tag first so that a request that has already
                // failed is not disposed again by cancelTag.
                removeRequest(tag, this);
                ApiException exception = toApiException(throwable);
                Log.w(TAG, "request failed: " + exception, throwable);
                // execute itself does not call checkInit, so the handler lookup has to tolerate a
                // missing init.
                HttpExeceptionHandler handler = sBuilder != null ? sBuilder.exceptionHandler : null;
                if (handler != null) {
                    handler.handleException(exception);
                }
                if (callback != null) {
                    callback.onFailure(exception, exception.getCode(), exception.getMessage());
                    // RxJava never calls onComplete after onError, so it is invoked here by hand;
                    // callers therefore get onComplete on both the success and the failure path.
                    callback.onComplete();
                }
            }

            @Override
            public void onComplete() {
                removeRequest(tag, this);
                if (callback != null) {
                    callback.onComplete();
                }
            }
        };
        // The observer is registered under its tag before subscribing, so the entry already exists
        // when the terminal event calls removeRequest.
        addRequest(tag, observer);
        request.subscribeOn(Schedulers.io())
                .map(new Function<ResponseBody, Result<R>>() {
                    @Override
                    public Result<R> apply(ResponseBody responseBody) throws Exception {
                        try {
                            // Parsing runs on the IO thread. Anything thrown here, including an
                            // ApiException from the callback, reaches onError, and the finally
                            // block closes the body whether parsing succeeded or threw.
                            return new Result<>(callback != null ? callback.parseResponse(responseBody) : null);
                        } finally {
                            responseBody.close();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // A request disposed directly gets no terminal event, so its entry stays under the tag
        // until cancelTag clears it.
        return observer;
    }

    /**
     * 取消该 tag 下所有未完成的请求，取消后不再回调
     */
    public static void cancelTag(Object tag) {
        // The whole set is removed under the lock and disposed outside it. For example, two
        // pending requests under one page are both disposed and the tag entry disappears, so a
        // later request with the same tag starts a fresh set.
        if (tag == null) {
            return;
        }
        CompositeDisposable disposables;
        synchronized (sTagRequests) {
            disposables = sTagRequests.remove(tag);
        }
        if (disposables != null) {
            disposables.dispose();
        }
    }

    /**
     * 全局设置的外层结构类（Builder#apiResult），未初始化时为 null
     */
    public static Class<?> getApiResultClass() {
        // Both ApiCallback and parseErrorBody read this to choose the outer structure.
        return sBuilder != null ? sBuilder.apiResult : null;
    }

    private static void checkInit() {
        // sRetrofit is assigned only in init, so this is the init marker.
        if (sRetrofit == null) {
            throw new IllegalStateException("请先调用EHttp.init()初始化");
        }
    }

    /**
     * Requests are added from the calling thread and removed on the main thread, so every access
     * to the HashMap is synchronized on it.
     */
    private static void addRequest(Object tag, Disposable disposable) {
        if (tag == null) {
            return;
        }
        synchronized (sTagRequests) {
            CompositeDisposable disposables = sTagRequests.get(tag);
            if (disposables == null) {
                disposables = new CompositeDisposable();
                sTagRequests.put(tag, disposables);
            }
            disposables.add(disposable);
        }
    }

    private static void removeRequest(Object tag, Disposable disposable) {
        if (tag == null) {
            return;
        }
        synchronized (sTagRequests) {
            CompositeDisposable disposables = sTagRequests.get(tag);
            if (disposables != null) {
                disposables.delete(disposable);
                // An empty set is dropped so the map does not keep references to tags, such as
                // finished pages, that have nothing pending.
                if (disposables.size() == 0) {
                    sTagRequests.remove(tag);
                }
            }
        }
    }

    /**
     * 把各种异常统一为 ApiException
     */
    private static ApiException toApiException(Throwable throwable) {
        // The order matters. An ApiException thrown by parseResponse passes through unchanged,
        // while a non-2xx HttpException from Retrofit is handled before the generic IOException
        // case.
        if (throwable instanceof ApiException) {
            return (ApiException) throwable;
        }
        if (throwable instanceof HttpException) {
            HttpException httpException = (HttpException) throwable;
            ApiException fromBody = parseErrorBody(httpException);
            if (fromBody != null) {
                return fromBody;
            }
            // A 404 whose body is not the outer structure becomes code "404" with message "HTTP
            // 404 " followed by the reason phrase.
            return new ApiException(String.valueOf(httpException.code()),
                    "HTTP " + httpException.code() + " " + httpException.message(), throwable);
        }
        if (throwable instanceof IOException) {
            String message = throwable.getMessage();
            // Connection failures and timeouts arrive as IOException subtypes and map to
            // CODE_NETWORK, keeping their own message when there is one.
            return new ApiException(ApiException.CODE_NETWORK,
                    TextUtils.isEmpty(message) ? "网络异常" : message, throwable);
        }
        // JsonParseException comes from Gson and JSONException from org.json; both map to
        // CODE_PARSE.
        if (throwable instanceof JsonParseException || throwable instanceof JSONException) {
            return new ApiException(ApiException.CODE_PARSE, "数据解析异常", throwable);
        }
        String message = throwable.getMessage();
        // When there is no message, the class name is used, for example "NullPointerException".
        return new ApiException(ApiException.CODE_UNKNOWN,
                TextUtils.isEmpty(message) ? throwable.getClass().getSimpleName() : message, throwable);
    }

    /**
     * HTTP 状态码非 2xx 时，服务器可能仍在响应体中给出外层结构，优先取其中的 code 与 message
     */
    private static ApiException parseErrorBody(HttpException httpException) {
        // This works only when the global apiResult class implements IApiResult; otherwise null
        // sends the caller back to plain HTTP handling.
        Class<?> resultClass = getApiResultClass();
        if (resultClass == null || !IApiResult.class.isAssignableFrom(resultClass)
                || httpException.response() == null) {
            return null;
        }
        ResponseBody errorBody = httpException.response().errorBody();
        if (errorBody == null) {
            return null;
        }
        try {
            // errorBody.string() consumes the body, which is why the body is closed in finally
            // whatever the outcome.
            IApiResult result = (IApiResult) new com.google.gson.Gson().fromJson(errorBody.string(), resultClass);
            // An empty code means the body did not match the outer structure, so the HTTP code is
            // used instead.
            if (result != null && !TextUtils.isEmpty(result.getCode())) {
                return new ApiException(result.getCode(), result.getMessage(), httpException);
            }
        } catch (Exception ignored) {
            //不是外层结构，按 HTTP 错误处理
        } finally {
            errorBody.close();
        }
        return null;
    }

    /**
     * 解析结果的包装（RxJava2 不允许发射 null）
     */
    private static final class Result<R> {
        final R value;

        Result(R value) {
            this.value = value;
        }
    }

    /**
     * get/post 使用的通用接口
     */
    interface CommonService {

        @GET
        Observable<ResponseBody> get(@Url String url);

        @POST
        Observable<ResponseBody> post(@Url String url, @Body RequestBody body);
    }

    /**
     * debug 时打印请求与返回
     */
    private static final class LogInterceptor implements Interceptor {

        /**
         * peekBody copies at most 64 KiB without consuming the response, so downstream code still
         * reads the full body.
         */
        private static final long MAX_LOG_BODY = 64 * 1024;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long start = System.nanoTime();
            Log.d(TAG, "--> " + request.method() + " " + request.url());
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                Log.d(TAG, "<-- HTTP FAILED: " + e);
                // The exception is rethrown so the failure still reaches Retrofit and then
                // onError.
                throw e;
            }
            long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
            // A response is logged as "<-- 200 <url> (120ms)", followed by the peeked body.
            Log.d(TAG, "<-- " + response.code() + " " + request.url() + " (" + tookMs + "ms)\n"
                    + response.peekBody(MAX_LOG_BODY).string());
            return response;
        }
    }

    /**
     * 初始化参数
     */
    public static class Builder {

        /**
         * Both timeouts default to 15 000 ms.
         */
        private long connectTimeout = 15 * 1000;
        private long readTimeout = 15 * 1000;
        private boolean debug;
        private Class<?> apiResult;
        private String baseUrl;
        private final List<Interceptor> interceptors = new ArrayList<>();
        private HttpExeceptionHandler exceptionHandler;

        /**
         * 连接超时，毫秒
         */
        public Builder connectTimeout(long connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        /**
         * 读写超时，毫秒
         */
        public Builder readTimeout(long readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        /**
         * 是否打印请求日志
         */
        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        /**
         * 服务器返回的外层结构类，需实现 {@link IApiResult}
         */
        public Builder apiResult(Class<?> apiResult) {
            this.apiResult = apiResult;
            return this;
        }

        /**
         * 接口的根地址
         */
        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * 添加拦截器（如公共参数），null 忽略
         */
        public Builder addInterceptor(Interceptor interceptor) {
            // A null interceptor is ignored, so callers can pass an optional interceptor without
            // checking it first.
            if (interceptor != null) {
                this.interceptors.add(interceptor);
            }
            return this;
        }

        /**
         * 全局异常处理
         */
        public Builder setExceptionHandler(HttpExeceptionHandler exceptionHandler) {
            this.exceptionHandler = exceptionHandler;
            return this;
        }
    }
}
