/*
 * Checks how scheme strings are parsed into SchemeEntity values and dispatched, how URL query
 * parameters are decoded, and how the TalkingData wrapper records events and pages. setUp
 * re-initialises SchemeSDK before each test with a handler that stores the last entity in handled
 * and answers isLogin from the login field. Each test therefore sets login before opening a scheme
 * and reads handled afterwards. TCAgent records are cleared as well, so event indexes start at 0.
 */
package com.quatatec.commonbase.scheme;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.quatatec.commonbase.scheme.config.FunctionType;
import com.quatatec.commonbase.scheme.config.SchemeEntity;
import com.quatatec.commonbase.scheme.listener.BaseWebViewClient;
import com.quatatec.commonbase.scheme.listener.JSMethodCallback;
import com.quatatec.commonbase.scheme.listener.OnSchemeHandler;
import com.quatatec.commonbase.scheme.utils.UrlUtils;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Scheme 解析与分发、链接参数、TalkingData 统计封装。
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SchemeAndStatisticsTest {

    /**
     * Holds the last entity passed to the handler. It stays null when the SDK does not hand the
     * scheme on.
     */
    private SchemeEntity handled;
    /**
     * This is the value returned to the SDK's login check. Tests set it before opening a scheme
     * that has login=1.
     */
    private boolean login;

    @Before
    public void setUp() {
        handled = null;
        // The handler stores each entity it receives and returns true for it.
        SchemeSDK.init(RuntimeEnvironment.getApplication(), true, new OnSchemeHandler() {
            @Override
            public boolean onHandleScheme(Context context, SchemeEntity schemeEntity, WebView view,
                                          JSMethodCallback listener) {
                handled = schemeEntity;
                return true;
            }

            @Override
            public boolean isLogin() {
                return login;
            }
        });
        TCAgent.clearRecords();
    }

    @Test
    public void appSchemeIsParsedAndHandedToHandler() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        login = true;
        // The percent-encoded url parameter comes out decoded, callbackMethod maps to its own
        // field, and from ends up as a key in the extra JSON string.
        assertTrue(SchemeProxy.openScheme(context,
                "hdj://com.quatatec.doudouyima?function=h5&url=https%3A%2F%2Fa.com%2Fx%3Fy%3D1&login=1&callbackMethod=cb&from=push"));
        assertEquals(FunctionType.H5, handled.function);
        assertEquals("https://a.com/x?y=1", handled.url);
        assertEquals("cb", handled.callbackMethod);
        assertEquals("push", new JSONObject(handled.extra).getString("from"));
    }

    @Test
    public void routeSchemeTakesPathAndOtherParamsAsExtra() throws Exception {
        // A scheme with a path becomes an ACTIVITY route. The path goes to entity.path and each
        // query parameter becomes a string entry in extra, so no_title is the string "true".
        SchemeEntity entity = SchemeProxy.parseScheme(
                "aidou://com.quatatec.aidou/main/browser?h5_url=https://b.com/page&no_title=true");
        assertEquals(FunctionType.ACTIVITY, entity.function);
        assertEquals("/main/browser", entity.path);
        JSONObject extra = new JSONObject(entity.extra);
        assertEquals("https://b.com/page", extra.getString("h5_url"));
        assertEquals("true", extra.getString("no_title"));

        // A plain web address parses as H5, while a mailto address and the empty string both give
        // null.
        assertEquals(FunctionType.H5, SchemeProxy.parseScheme("https://c.com").function);
        assertNull(SchemeProxy.parseScheme("mailto:a@b.c"));
        assertNull(SchemeProxy.parseScheme(""));
    }

    @Test
    public void loginRequiredWithoutLoginIsNotHandedToHandler() {
        // With login=1 and isLogin false, the handler is never reached. Only handled staying null
        // is checked, not the return value.
        login = false;
        SchemeProxy.openScheme(RuntimeEnvironment.getApplication(),
                "hdj://com.quatatec.doudouyima?function=chat&login=1");
        assertNull(handled);
    }

    @Test
    public void webViewClientRoutesAppSchemeOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        login = true;
        // An ordinary web link returns false and does not reach the handler.
        assertFalse(BaseWebViewClient.handeScheme(activity, null, "https://a.com/x"));
        assertNull(handled);
        // The app's own scheme goes to the handler and parses to the SHARE function.
        assertTrue(BaseWebViewClient.handeScheme(activity, null, "hdj://com.quatatec.doudouyima?function=share"));
        assertEquals(FunctionType.SHARE, handled.function);
        // 其他协议交给系统（没有能打开的应用时也算已处理）
        assertTrue(BaseWebViewClient.handeScheme(activity, null, "weixin://wap/pay?x=1"));
    }

    @Test
    public void urlParams() {
        // The query and the fragment after # are both left out of getBaseUrl. Values are
        // percent-decoded, including a UTF-8 encoded character, and an absent name gives null.
        UrlUtils.UrlParams params = UrlUtils.getParamsFromUrl(
                "hdj://x/function/download_img?download_img_url=https%3A%2F%2Fd.com%2F1.png&a=%E4%B8%AD#top");
        assertEquals("https://d.com/1.png", params.getParameter("download_img_url"));
        assertEquals("中", params.getParameter("a"));
        assertEquals("hdj://x/function/download_img", params.getBaseUrl());
        assertNull(params.getParameter("none"));
    }

    @Test
    public void talkingDataEventsCarryExtensionOnce() {
        // After this call, TCAgent reports that it has been initialised.
        TalkingDataUtils.initTalkingData(RuntimeEnvironment.getApplication(), false);
        assertTrue(TCAgent.isInitialized());

        // putExtension attaches ad_id to the next send only. The second send of the same ad_click
        // constant records empty params, so extensions are used up when the event is sent.
        TalkingDataUtils.onEvent(NormalStatisticsEvent.ad_click.putExtension("ad_id", "9"));
        TalkingDataUtils.onEvent(NormalStatisticsEvent.ad_click);
        List<TCAgent.Event> events = TCAgent.getEvents();
        assertEquals(2, events.size());
        assertEquals("ad_click", events.get(0).eventId);
        // The recorded label is the event's display name, and the event id is its code.
        assertEquals("广告点击", events.get(0).label);
        assertEquals("9", events.get(0).params.get("ad_id"));
        assertTrue(events.get(1).params.isEmpty());

        // The empty constant can be given a code and name at call time, and that code becomes the
        // recorded event id.
        TalkingDataUtils.onEvent(NormalStatisticsEvent.empty.setEventCode("h5_share").setEventName("分享"));
        assertEquals("h5_share", TCAgent.getEvents().get(2).eventId);

        // Pages are opened and closed by their code, which is what getOpenPages reports.
        TalkingDataUtils.onPageStart("home_page", "首页");
        assertTrue(TCAgent.getOpenPages().contains("home_page"));
        TalkingDataUtils.onPageEnd("home_page", "首页");
        assertFalse(TCAgent.getOpenPages().contains("home_page"));
    }
}
