/*
 * Shows the game page in a web view. start computes the signed URL through GameUtils and passes it
 * with a title as Intent extras. Both shouldOverrideUrlLoading overloads go through handeScheme,
 * which sends payment links to an external app and reloads https links with a Referer header. Any
 * other URL falls through to BaseWebViewClient.
 */
package com.quatatec.doudouyima.module.game;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Toast;

import com.just.agentweb.WebViewClient;
import com.quatatec.commonbase.base.BaseWebActivity;
import com.quatatec.commonbase.scheme.listener.BaseWebViewClient;

import java.util.HashMap;
import java.util.Map;

public class GameWebActivity extends BaseWebActivity {

    /**
     * The URL is built at launch, so its timestamp and signature reflect when the activity starts.
     */
    public static void start(Activity activity,String title){
        Intent intent = new Intent(activity, GameWebActivity.class);
        intent.putExtra("url",GameUtils.getGameUrl());
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    @Override
    protected WebViewClient getWebViewClient() {
        return new BaseWebViewClient(this) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.getContext();
                if (handeScheme(view,url)){
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

            // API 21+ calls this request-based overload. Sharing handeScheme keeps both paths
            // identical.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                view.getContext();
                if (handeScheme(view,url)){
                    return true;
                }else {
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }

            private boolean handeScheme(WebView view,String url){
                Log.i("123", "shouldOverrideUrlLoading::url=" + url);
                // A WebView can't load these payment schemes, so they are sent out as ACTION_VIEW.
                // If no app handles them, startActivity throws and a toast asks the user to
                // install one.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipay")) {
                    //微信支付|支付宝  //跳转App支付：若有微信或支付宝支付则跳转对应app进行支付
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(GameWebActivity.this, "客官，请先安装支付App哦~", Toast.LENGTH_SHORT).show();
                    }
                    // Returning true either way keeps the WebView from loading the scheme itself.
                    return true;
                } else if (url.startsWith("https")) {//对于需要添加referer的url(例如https开头的网页),重写shouldOverrideUrlLoading(),调用loadUrl(String,Map)方法,发起请求
                    Map<String, String> headersMap = new HashMap<>();
                    headersMap.put("Referer", "http://www.shandw.com");
                    // Loading here and returning true replaces the original navigation, which
                    // would have been sent without the header.
                    view.loadUrl(url,headersMap);
                    return true;
                }
                return false;
            }
        };
    }
}
