/*
 * Robolectric tests for screens reached through the scheme proxy or ARouter paths rather than the
 * main tab flow. They cover a browser page opened from an activity link, the personal center with
 * its about page, and the star-friend chat screen for a new user. Two of the tests log in through
 * the private login helper. That helper walks splash, the agreement dialog and SMS-code login
 * against the test server, then returns the started MainActivity.
 */
package com.quatatec.doudouyima;

import android.app.Activity;
import android.net.Uri;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.main.activity.BrowserActivity;
import com.quatatec.doudouyima.main.activity.ChatActivity;
import com.quatatec.doudouyima.main.activity.SelectSexActivity;
import com.quatatec.doudouyima.mine.activity.AboutUsActivity;
import com.quatatec.doudouyima.mine.activity.PersonalCenterActivity;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 旧版加入的页面：经 scheme 打开的网页容器 /main/browser；登录后的个人中心 /mine/personal_center、
 * 星友聊天 /main/chat。
 */
@RunWith(RobolectricTestRunner.class)
public class OlderPagesTest extends AppTestBase {

    @Test
    public void activitySchemeOpensBrowserOnTheUrl() {
        // A plain started Activity serves as the context openScheme launches from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        String url = H5Api.FOREST_RULE_URL;
        // extra is JSON carrying h5_url and source; it is URI-encoded into the link so its quotes
        // and braces survive the query string.
        String extra = "{\"h5_url\":\"" + url + "\",\"source\":\"forest\"}";
        // The assertion requires openScheme to report the link as handled.
        assertTrue(SchemeProxy.openScheme(host, "hdj://com.quatatec.doudouyima?function=activity&path=/main/browser&extra="
                + Uri.encode(extra)));
        idle();
        BrowserActivity browser = startNext(host, BrowserActivity.class);
        // source 由页面接到地址后面
        assertEquals(url + "?source=forest", shadowOf(browser.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void personalCenterShowsTheLoggedInUserAndAbout() {
        // Each test logs in with a different phone number, so each gets its own user on the test
        // server.
        MainActivity main = login("13800138002");
        ARouter.getInstance().build("/mine/personal_center").navigation(main);
        PersonalCenterActivity center = startNext(main, PersonalCenterActivity.class);
        String id = UserManager.getInstance().getCustomerId();
        assertTrue(id.length() > 0);
        TextView myId = center.findViewById(R.id.my_id_tv);
        // Profile data loads asynchronously; the id view is checked only for ending with the
        // customer id, so any prefix text is allowed.
        await("profile", () -> myId.getText().toString().endsWith(id));
        assertEquals(UserManager.getInstance().getNickName(),
                ((TextView) center.findViewById(R.id.nick_name_tv)).getText().toString());

        // 关于我们：显示版本，点 QQ 群复制群号
        center.findViewById(R.id.about_us_ly).performClick();
        AboutUsActivity about = startNext(center, AboutUsActivity.class);
        // Version text is the app name, then v, then the build's version name, with no spaces.
        assertEquals(about.getString(R.string.app_name) + "v" + BuildConfig.VERSION_NAME,
                ((TextView) about.findViewById(R.id.version_info_tv)).getText().toString());
        // Clicking the group row must put the group number on the clipboard and toast a copy
        // message.
        about.findViewById(R.id.add_qq_group_ll).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) about.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("885612306", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", lastToast());
    }

    @Test
    public void starChatWithoutFriendsLeadsToTheAddGuide() {
        MainActivity main = login("13800138003");
        ARouter.getInstance().build("/main/chat").navigation(main);
        ChatActivity chat = startNext(main, ChatActivity.class);
        // 星友列表为空（新用户，还没选性别）：先去选性别
        await("friend list", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The redirect from the empty friend list must be to SelectSexActivity.
        startNext(chat, SelectSexActivity.class);
    }

    /** 闪屏 → 同意协议 → 验证码登录 → 主界面 */
    private static MainActivity login(String phone) {
        grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the clock 4000 ms lets the splash delay run out; the await then confirms the
        // splash finished.
        advance(4000);
        await("splash done", splash::isFinishing);
        LoginActivity login = startNext(splash, LoginActivity.class);
        // The agreement dialog must be accepted before the login form is used; tv_agress is its
        // accept view.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agress).performClick();
        idle();
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        // The code is read back from the test server's record for this phone instead of from an
        // SMS.
        await("sms code", () -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Login success is detected by the login screen finishing, after which MainActivity is the
        // next start.
        await("login finished", login::isFinishing);
        return startNext(login, MainActivity.class);
    }
}
