/*
 * Robolectric tests that drive the app's in-app link handling end to end. A push notification's
 * content intent is replayed through the splash and main screens until the named tab is selected.
 * Links are fed straight into a web page's WebViewClient, and the resulting Intent, dialog or
 * finish is checked. The page's JavaScript bridge object is also called directly. Each test first
 * logs in through TasksNewsTest.loginToMain and reads launches from the shadow Application's
 * started-activity queue, so each getNextStartedActivity call consumes one launch, in order.
 */
package com.quatatec.doudouyima;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import android.widget.TextView;

import com.quatatec.doudouyima.jsinterface.CommonJsInterface;
import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.news.BigPictureActivity;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.main.dialog.CommonShareDialog;
import com.quatatec.jpush.PushMessage;
import com.quatatec.jpush.XNPushSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 推送与链接（A4）、H5 页面（A5）、退出框（A6）等。
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest extends AppTestBase {

    /**
     * Common prefix of the links built below; each use appends a function name and that function's
     * query parameters.
     */
    private static final String LINK = "hdj://com.quatatec.doudouyima?function=";

    /** A4：推送通知点开后经开屏、首页交给推送处理，按链接切到它指定的 tab */
    @Test
    public void pushMessageOpensTheTabItNames() {
        Application app = RuntimeEnvironment.getApplication();
        TasksNewsTest.loginToMain();
        // The payload's JSON carries the link in its url field; the next lines read back the first
        // posted notification, so dispatching must post one.
        XNPushSDK.dispatchMessage(app, new PushMessage("打卡提醒", "今天的目标还没完成",
                "{\"url\":\"" + LINK + "home&tabId=打卡\"}"));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        // Building SplashActivity from the notification's saved PendingIntent intent reproduces a
        // user tap without a notification shade.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        Robolectric.buildActivity(SplashActivity.class, open).setup();
        TasksNewsTest.leaveSplash();
        // The splash screen forwards to MainActivity; the forwarded intent has to be built into
        // the activity so the push link reaches it.
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, toMain).setup();
        // MainActivity does not switch tabs on this launch; it starts another intent carrying the
        // tab name, which the test captures and later delivers with newIntent.
        Intent toTab = shadowOf(app).getNextStartedActivity();
        assertEquals("打卡", toTab.getStringExtra(MainActivity.EXTRA_TAB_NAME));
        MainActivity main = c.get();
        // Tabs appear asynchronously and getTabPosition stays negative until the named tab exists,
        // so the intent is delivered only after a non-negative position.
        await("tabs", () -> main.getTabPosition("打卡") >= 0);
        c.newIntent(toTab);
        idle();
        // The ViewPager's current page must equal the named tab's position.
        assertEquals(main.getTabPosition("打卡"), ((androidx.viewpager.widget.ViewPager) main.findViewById(R.id.mainViewPager)).getCurrentItem());
    }

    /** A4：网页里的 hdj:// 链接，每种 function 到达它指定的地方 */
    @Test
    public void linksInAPageReachWhatTheyName() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TasksNewsTest.loginToMain();
        // Selecting an idol on the test server returns the chatId of a real conversation, which
        // the chat link below must open.
        long chatId = new org.json.JSONObject(TasksNewsTest.call("idol/selectIdol", "idolId=4001")).getJSONObject("data").getLong("chatId");
        SimpleWebActivity.start(main, server.h5Host() + "/h5/activity.html", "活动");
        SimpleWebActivity web = startNext(main, SimpleWebActivity.class);
        WebView view = web.getWebView();
        // Links are passed straight to the client rather than clicked in page content; each true
        // result means the client handled the link instead of loading it.
        WebViewClient client = shadowOf(view).getWebViewClient();

        // The url and extra values are URI-encoded because they hold their own query characters
        // and JSON; the handler must decode them and copy url and extra's title into the new
        // SimpleWebActivity intent.
        assertTrue(client.shouldOverrideUrlLoading(view, LINK + "h5&url=" + Uri.encode(server.h5Host() + "/h5/a.html")
                + "&extra=" + Uri.encode("{\"title\":\"活动页\"}")));
        Intent h5 = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), h5.getComponent().getClassName());
        assertEquals(server.h5Host() + "/h5/a.html", h5.getStringExtra("url"));
        assertEquals("活动页", h5.getStringExtra("title"));

        // Both the home function and the activity function with path /main/main must produce the
        // same MainActivity tab-name extra.
        assertTrue(client.shouldOverrideUrlLoading(view, LINK + "home&tabId=" + Uri.encode("记录")));
        assertEquals("记录", shadowOf(app).getNextStartedActivity().getStringExtra(MainActivity.EXTRA_TAB_NAME));
        assertTrue(client.shouldOverrideUrlLoading(view, LINK + "activity&path=/main/main&tabId=" + Uri.encode("我的")));
        assertEquals("我的", shadowOf(app).getNextStartedActivity().getStringExtra(MainActivity.EXTRA_TAB_NAME));

        // chatIds is a URI-encoded JSON array; the chat lookup finishes asynchronously, hence the
        // peek wait before taking the intent.
        assertTrue(client.shouldOverrideUrlLoading(view, LINK + "chat&chatIds=" + Uri.encode("[{\"chatId\":" + chatId + "}]")));
        await("chat opened", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent chat = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActvity.class.getName(), chat.getComponent().getClassName());
        // 找不到的会话：打开首页的聊天 tab
        assertTrue(client.shouldOverrideUrlLoading(view, LINK + "chat&chatIds=" + Uri.encode("[{\"chatId\":99999}]")));
        // An unknown chatId does not fail; it falls back to the main screen's chat tab.
        await("chat tab", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals("聊天", shadowOf(app).getNextStartedActivity().getStringExtra(MainActivity.EXTRA_TAB_NAME));

        assertTrue(client.shouldOverrideUrlLoading(view, LINK + "share&extra=" + Uri.encode("{\"type\":\"1\"}")));
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof CommonShareDialog && share.isShowing());
        // Dismissed so the next dialog check cannot see this one.
        share.dismiss();

        // The close function must finish the hosting web activity.
        assertTrue(client.shouldOverrideUrlLoading(view, LINK + "close"));
        assertTrue(web.isFinishing());
    }

    /** A5 + K4：网页脚本经 "native" 调用：取 App 信息、分享、红包分享、领阳光、看大图并保存一张 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // 存相册要解码图片文件（ImageDecoder），只有本机图形模式做得到
    public void pageScriptsReachTheBridge() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = TasksNewsTest.loginToMain();
        // 别处的网页拿不到 "native"，也就取不到登录 token
        SimpleWebActivity.start(main, "http://outside.example/page.html", null);
        // A page outside the test server's h5 host gets no bridge named native, so its scripts
        // cannot reach getAppInfo and the token in it.
        assertNull(shadowOf(startNext(main, SimpleWebActivity.class).getWebView()).getJavascriptInterface("native"));
        SimpleWebActivity.start(main, server.h5Host() + "/h5/activity.html", null);
        SimpleWebActivity web = startNext(main, SimpleWebActivity.class);
        // The bridge is taken from the WebView shadow and called the way page scripts would call
        // it.
        CommonJsInterface js = (CommonJsInterface) shadowOf(web.getWebView()).getJavascriptInterface("native");

        // getAppInfo returns JSON whose token field equals the logged-in session's token.
        assertEquals(LoginHelper.getToken(), new org.json.JSONObject(js.getAppInfo()).getString("token"));
        js.share(1, true);
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonShareDialog);
        ShadowDialog.getLatestDialog().dismiss();
        js.shareRedPackage();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof CommonShareDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // 完成了“新建一个打卡目标”，网页上报事件时领到它的阳光
        TasksNewsTest.call("target/addTarget", "targetTitle=" + Uri.encode("喝水"));
        // The reward shows up only later as a toast, so the test waits on lastToast rather than
        // asserting at once.
        js.clickEventReport("h5_click", "活动点击", "{\"from\":\"h5\"}");
        await("sunshine toast", () -> "+10阳光".equals(lastToast()));

        // Malformed JSON is ignored: the next assertion requires that no activity was started.
        js.savePicture("不是 json");
        idle();
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        String img = server.h5Host() + "/img/idol_4001.png";
        // index is sent as a string; with two images and index 1 the viewer opens on the second,
        // so its counter reads 2/2.
        js.savePicture("{\"list\":[\"" + img + "\",\"" + img + "\"],\"index\":\"1\"}");
        BigPictureActivity big = startNext(web, BigPictureActivity.class);
        assertEquals("2/2", ((TextView) big.findViewById(R.id.tvPageNum)).getText().toString());
        // 保存当前这张：取到图片、有存储权限（登录时已允许）后写入相册
        big.findViewById(R.id.image_down).performClick();
        await("saved", () -> "保存成功".equals(lastToast()));
        // The saved file is reported to the media scanner; its path must sit in an images
        // directory under one named for the package, with a numeric .jpg name.
        String saved = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        assertTrue(saved, saved.matches(".*/" + app.getPackageName() + "/images/\\d+\\.jpg"));
    }

    /** A6：首页按返回键：没有可显示的退出广告时，退出框按广告失败即确认退出 */
    @Test
    public void backOnMainExits() {
        MainActivity main = TasksNewsTest.loginToMain();
        // One back press plus idle is enough to finish; no dialog button is clicked.
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }
}
