/*
 * Turns a link string into a SchemeEntity and dispatches it. openScheme parses the link and may
 * wrap the source WebView as a JS callback. It sends the user to the login route when the link
 * needs login and the SDK reports none, then offers the entity to the registered handler. Only if
 * the handler declines does it fall back to openDefault, which routes through ARouter by the link
 * itself, by path with extras, or to the browser page for H5. navigation reports false when
 * routing throws or ARouter reports the route lost, and parse and route messages are logged only
 * in debug mode.
 */
package com.quatatec.commonbase.scheme;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.commonbase.scheme.config.FunctionType;
import com.quatatec.commonbase.scheme.config.SchemeConfig;
import com.quatatec.commonbase.scheme.config.SchemeEntity;
import com.quatatec.commonbase.scheme.listener.JSMethodCallback;
import com.quatatec.commonbase.scheme.listener.OnSchemeHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Scheme 跳转：把链接解析成 {@link SchemeEntity} 交给 {@link SchemeSDK} 注册的处理器。
 * <p>
 * 链接形如 hdj://com.quatatec.doudouyima?function=h5&amp;url=…&amp;login=1&amp;callbackMethod=…，
 * 参数名与 SchemeEntity 的字段同名；其余参数（没有 extra 参数时）以 JSON 放进 extra。
 * 其他自定义协议的链接（如 aidou://host/main/browser?h5_url=…）取链接的路径为 path、function 为 activity；
 * http/https 链接即 function 为 h5 的 H5 页面。
 * <p>
 * 需要登录（login 为 1/true）而未登录时打开登录页；处理器不处理时按路由打开：有 path 打开该路由页面，
 * h5 打开浏览器页面。
 */
public final class SchemeProxy {

    private static final String TAG = "SchemeProxy";

    private static final String KEY_FUNCTION = "function";
    private static final String KEY_CHAT_IDS = "chatIds";
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_TAB_ID = "tabId";
    private static final String KEY_IDOL_ID = "idolId";
    /**
     * 浏览器页面接收 H5 地址的参数名
     */
    private static final String KEY_BROWSER_H5_URL = "h5_url";
    /**
     * JS 方法名（可带点号，如 app.onResult）
     */
    private static final Pattern JS_METHOD_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");

    /**
     * 对应 SchemeEntity 字段的参数名
     */
    private static final Set<String> ENTITY_KEYS = new HashSet<>(Arrays.asList(KEY_FUNCTION,
            SchemeConfig.KEY_PATH, SchemeConfig.KEY_H5_URL, SchemeConfig.KEY_CALLBACK_METHOD,
            SchemeConfig.KEY_NEED_LOGIN, KEY_CHAT_IDS, KEY_EXTRA, KEY_TAB_ID, KEY_IDOL_ID));

    private SchemeProxy() {
    }

    /**
     * 打开 scheme 链接
     *
     * @return 是否已处理
     */
    public static boolean openScheme(Context context, String scheme) {
        // Entry point with no WebView, so no JS callback can be built.
        return openScheme(context, scheme, null, null);
    }

    /**
     * 打开网页里发出的 scheme 链接
     *
     * @param webView  发出链接的网页，可为 null
     * @param callback 回调网页的方法；为 null 且链接带 callbackMethod 时，回调 webView 中的该 JS 方法
     * @return 是否已处理
     */
    public static boolean openScheme(Context context, String scheme, WebView webView, JSMethodCallback callback) {
        if (context == null) {
            return false;
        }
        SchemeEntity entity = parseScheme(scheme);
        if (entity == null) {
            log("can not parse: " + scheme);
            return false;
        }
        // A callback is built only when the caller gave none, a WebView exists and callbackMethod
        // matches JS_METHOD_NAME. A dotted name like app.onResult passes, while one containing
        // parentheses or quotes is dropped and no callback is made.
        if (callback == null && webView != null && !TextUtils.isEmpty(entity.callbackMethod)
                && JS_METHOD_NAME.matcher(entity.callbackMethod).matches()) {
            callback = new WebViewJsCallback(webView, entity.callbackMethod);
        }
        // isTrue accepts "1", "true" or "yes", ignoring case. When login is needed, the handler is
        // never consulted, and the login route receives the original link under KEY_SCHEME_URL.
        if (isTrue(entity.login) && !SchemeSDK.isLogin()) {
            log("need login: " + scheme);
            return navigation(context, ARouterPostcard.path(SchemeConfig.PATH_LOGIN_ACTIVITY), null, scheme);
        }
        OnSchemeHandler handler = SchemeSDK.getSchemeHandler();
        // A handler returning false falls through to default routing, so a handler may handle only
        // some functions.
        if (handler != null && handler.onHandleScheme(context, entity, webView, callback)) {
            return true;
        }
        return openDefault(context, scheme, entity);
    }

    /**
     * 是否本 App 的 scheme（hdj://）
     */
    public static boolean isAppScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // Only the protocol is compared, ignoring case; trimming first keeps leading spaces from
        // hiding it.
        String scheme = Uri.parse(url.trim()).getScheme();
        return SchemeConfig.SCHEME.equalsIgnoreCase(scheme);
    }

    /**
     * 解析链接，无法解析（空、没有协议、非层级链接如 mailto:）时返回 null
     */
    public static SchemeEntity parseScheme(String scheme) {
        // Null, empty and whitespace-only input all return null.
        if (TextUtils.isEmpty(scheme) || TextUtils.isEmpty(scheme.trim())) {
            return null;
        }
        String link = scheme.trim();
        Uri uri = Uri.parse(link);
        String protocol = uri.getScheme();
        if (TextUtils.isEmpty(protocol)) {
            return null;
        }
        SchemeEntity entity = new SchemeEntity();
        // Web links skip query parsing: the whole trimmed link becomes url, and no extra is built.
        if ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol)) {
            entity.function = FunctionType.H5;
            entity.url = link;
            return entity;
        }
        // Uri.getQueryParameter throws for opaque links such as mailto:, so they are rejected
        // before any parameter is read.
        if (!uri.isHierarchical()) {
            return null;
        }
        // Parameters missing from the link stay null; a name repeated in the query yields its
        // first value.
        entity.function = uri.getQueryParameter(KEY_FUNCTION);
        entity.path = uri.getQueryParameter(SchemeConfig.KEY_PATH);
        entity.url = uri.getQueryParameter(SchemeConfig.KEY_H5_URL);
        entity.callbackMethod = uri.getQueryParameter(SchemeConfig.KEY_CALLBACK_METHOD);
        entity.login = uri.getQueryParameter(SchemeConfig.KEY_NEED_LOGIN);
        entity.chatIds = uri.getQueryParameter(KEY_CHAT_IDS);
        entity.extra = uri.getQueryParameter(KEY_EXTRA);
        entity.tabId = uri.getQueryParameter(KEY_TAB_ID);
        entity.idolId = uri.getQueryParameter(KEY_IDOL_ID);

        String uriPath = uri.getPath();
        // The link's own path is used only when no path parameter was given and the path is more
        // than "/". A link whose path is /main/browser, with no path parameter, gets path
        // "/main/browser".
        if (TextUtils.isEmpty(entity.path) && !TextUtils.isEmpty(uriPath) && !"/".equals(uriPath)) {
            entity.path = uriPath;
        }
        // An explicit function parameter wins. Otherwise a path implies activity and a url implies
        // H5; with neither, function stays null.
        if (TextUtils.isEmpty(entity.function)) {
            if (!TextUtils.isEmpty(entity.path)) {
                entity.function = FunctionType.ACTIVITY;
            } else if (!TextUtils.isEmpty(entity.url)) {
                entity.function = FunctionType.H5;
            }
        }
        // An explicit extra is used verbatim. Otherwise every parameter outside ENTITY_KEYS is
        // collected as a JSON string field, so a query with function=h5 and a=1 gives extra
        // {"a":"1"}.
        if (TextUtils.isEmpty(entity.extra)) {
            JSONObject others = new JSONObject();
            for (String name : uri.getQueryParameterNames()) {
                if (!ENTITY_KEYS.contains(name)) {
                    try {
                        others.put(name, uri.getQueryParameter(name));
                    } catch (JSONException e) {
                        log("skip param " + name);
                    }
                }
            }
            // With no leftover parameters, extra stays null rather than "{}".
            if (others.length() > 0) {
                entity.extra = others.toString();
            }
        }
        return entity;
    }

    /**
     * 处理器没有处理时的默认打开方式
     */
    private static boolean openDefault(Context context, String scheme, SchemeEntity entity) {
        if (!TextUtils.isEmpty(entity.path)) {
            Uri uri = Uri.parse(scheme.trim());
            // True when the path came from the link itself rather than from a path parameter.
            if (entity.path.equals(uri.getPath())) {
                // 路由取链接本身：链接参数按目标页面 @Autowired 的类型传入
                return navigation(context, ARouterPostcard.uri(uri), null, scheme);
            }
            // Extras reach the target page as string values, whatever their JSON type.
            return navigation(context, ARouterPostcard.path(entity.path), extraToBundle(entity.extra), scheme);
        }
        if (FunctionType.H5.equals(entity.function) && !TextUtils.isEmpty(entity.url)) {
            Bundle bundle = extraToBundle(entity.extra);
            // An H5 link with no extra, or extra that is not JSON, still gets a fresh Bundle so
            // the browser url can be added.
            if (bundle == null) {
                bundle = new Bundle();
            }
            // Put after the extras, so an extra named h5_url is replaced by entity.url.
            bundle.putString(KEY_BROWSER_H5_URL, entity.url);
            return navigation(context, ARouterPostcard.path(SchemeConfig.PATH_BROWSER_ACTIVITY), bundle, scheme);
        }
        log("unhandled: " + scheme);
        return false;
    }

    private static boolean navigation(Context context, ARouterPostcard target, Bundle extras, String scheme) {
        // A one-element array lets the anonymous callback record the loss; the result reflects it
        // only if onLost has run by the time navigation returns.
        final boolean[] lost = {false};
        try {
            Postcard postcard = target.build();
            if (extras != null) {
                postcard.with(extras);
            }
            // Every routed page, the login page included, receives the original link under
            // KEY_SCHEME_URL.
            postcard.withString(SchemeConfig.KEY_SCHEME_URL, scheme);
            postcard.navigation(context, new NavCallback() {
                @Override
                public void onLost(Postcard postcard) {
                    lost[0] = true;
                    log("route lost: " + postcard.getPath());
                }

                @Override
                public void onArrival(Postcard postcard) {
                }
            });
        } catch (RuntimeException e) {
            // ARouter 未初始化等
            Log.w(TAG, "navigation failed: " + scheme, e);
            // A runtime exception from building or navigating returns false instead of
            // propagating.
            return false;
        }
        return !lost[0];
    }

    private static Bundle extraToBundle(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extra);
            Bundle bundle = new Bundle();
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // optString turns numbers, booleans and nested objects into their string form, so
                // {"id":5} puts "5".
                bundle.putString(key, json.optString(key));
            }
            return bundle;
        } catch (JSONException e) {
            log("extra is not json: " + extra);
            // Extra that is not valid JSON drops all extras but does not stop the navigation.
            return null;
        }
    }

    private static boolean isTrue(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value) || "yes".equalsIgnoreCase(value);
    }

    private static void log(String msg) {
        // Messages through this method appear only when the SDK reports debug mode; the navigation
        // failure warning calls Log.w directly and is not gated.
        if (SchemeSDK.isDebug()) {
            Log.d(TAG, msg);
        }
    }

    /**
     * 路由目标：按路径或按链接
     */
    private static final class ARouterPostcard {
        /**
         * Exactly one of path and uri is set, chosen by the factory method used.
         */
        private final String path;
        private final Uri uri;

        private ARouterPostcard(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        static ARouterPostcard path(String path) {
            return new ARouterPostcard(path, null);
        }

        static ARouterPostcard uri(Uri uri) {
            return new ARouterPostcard(null, uri);
        }

        Postcard build() {
            // Building from the Uri lets ARouter take both the route and its parameters from the
            // link.
            return uri != null ? ARouter.getInstance().build(uri) : ARouter.getInstance().build(path);
        }
    }

    /**
     * 回调网页中的 JS 方法
     */
    private static final class WebViewJsCallback implements JSMethodCallback {
        /**
         * A weak reference keeps a pending callback from holding a closed page's WebView; once it
         * is collected, calls do nothing.
         */
        private final WeakReference<WebView> mWebView;
        private final String mMethod;

        WebViewJsCallback(WebView webView, String method) {
            mWebView = new WeakReference<>(webView);
            mMethod = method;
        }

        @Override
        public void callJsMethod() {
            evaluate(mMethod + "()");
        }

        @Override
        public void callJsMethod(String params) {
            if (params == null) {
                callJsMethod();
                return;
            }
            // JSONObject.quote wraps params in double quotes and escapes them, so the method
            // always receives a single JS string; the text a"b becomes "a\"b".
            evaluate(mMethod + "(" + JSONObject.quote(params) + ")");
        }

        private void evaluate(final String js) {
            final WebView webView = mWebView.get();
            if (webView == null) {
                return;
            }
            // post runs evaluateJavascript on the WebView's UI thread, so the callback can be
            // invoked from any thread; the script's result is ignored.
            webView.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            });
        }
    }
}
