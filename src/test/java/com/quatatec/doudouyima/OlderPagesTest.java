package com.quatatec.doudouyima;

import android.app.Activity;
import android.net.Uri;

import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.main.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版加入的页面：经 scheme 打开的网页容器 /main/browser。
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPagesTest extends AppTestBase {

    @Test
    public void activitySchemeOpensBrowserOnTheUrl() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = H5Api.FOREST_RULE_URL;
        String extra = "{\"h5_url\":\"" + url + "\",\"source\":\"forest\"}";
        assertTrue(SchemeProxy.openScheme(host, "hdj://com.quatatec.doudouyima?function=activity&path=/main/browser&extra="
                + Uri.encode(extra)));
        idle();
        BrowserActivity browser = startNext(host, BrowserActivity.class);
        // source 由页面接到地址后面
        assertEquals(url + "?source=forest", shadowOf(browser.getWebView()).getLastLoadedUrl());
    }
}
