/*
 * Runs account flows end to end through real activities, against the server shared from the base
 * test class. It covers SMS login errors, one-key and third-party login staying on the SMS screen,
 * the first-start agreement dialogs, logout, changing and binding a phone number, and being sent
 * back to login when a token stops working. Step helpers chain screens by taking the next started
 * intent with startNext, so they must run in flow order. The server's store is only touched inside
 * synchronized blocks on it.
 */
package com.quatatec.doudouyima;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.commonbase.base.BaseWebActivity;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.main.bean.BottomTabInfo;
import com.quatatec.doudouyima.module.mine.activity.AccountSettingActivity;
import com.quatatec.doudouyima.module.mine.activity.BindPhoneActivity;
import com.quatatec.doudouyima.module.mine.activity.BindPhoneStpe1Activity;
import com.quatatec.doudouyima.module.mine.activity.BindPhoneStpe2Activity;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.activity.SettingsActivity;
import com.quatatec.doudouyima.utils.LoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 账号：短信登录的错误、一键与第三方登录拿不到时、首次启动的协议、退出、换绑手机、绑定手机、token 失效重新登录。
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestBase {

    @Before
    public void reset() {
        grantAllPermissions();
        // 登录状态缓存在静态字段里，测试之间不留
        LoginHelper.clearLoginInfo();
        // This is reset too because assertStillOnLogin requires it to be false.
        LoginHelper.hasPhoneInfo = false;
    }

    @Test
    public void smsLoginRefusesShortNumberAndWrongCode() {
        LoginActivity login = acceptedLogin();
        // The phone check runs both when sending a code and when logging in. A seven-digit number
        // gets the phone_islegal toast on send and the literal invalid-phone toast on login.
        type(login, R.id.et_phone, "1380013");
        login.findViewById(R.id.tv_sendcode).performClick();
        idle();
        assertEquals(login.getString(R.string.phone_islegal), lastToast());
        type(login, R.id.et_code, "123456");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("手机号不合法", lastToast());

        String phone = "13800138100";
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        await("sms code", () -> server.lastSmsCode(phone) != null);
        // Picks a code that is sure to differ from the one the server issued: 111111 if that was
        // 000000, otherwise 000000.
        String wrong = server.lastSmsCode(phone).equals("000000") ? "111111" : "000000";
        type(login, R.id.et_code, wrong);
        login.findViewById(R.id.btn_login).performClick();
        // The refusal comes from the server response, so the test waits for the toast instead of
        // idling once.
        await("server refuses the code", () -> "验证码错误".equals(lastToast()));
        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.isLogin());
    }

    @Test
    public void oneKeyLoginUnavailableStaysOnSmsLogin() {
        LoginActivity login = acceptedLogin();
        View oneKey = login.findViewById(R.id.tv_one_login);
        assertEquals(View.VISIBLE, oneKey.getVisibility());
        // Neither the tap nor the automatic attempt when the page is reopened may log in or leave
        // the SMS login page.
        oneKey.performClick();
        advance(1000);
        assertStillOnLogin(login);
        // 同意过协议后再打开登录页，会自动试一键登录，同样留在验证码登录
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        advance(1000);
        assertStillOnLogin(again);
    }

    @Test
    public void thirdPartyLoginUnavailableStaysOnLogin() {
        LoginActivity login = acceptedLogin();
        // Each third-party button is tried in turn on the same page, and none may log in or start
        // another activity.
        for (int id : new int[]{R.id.ivWXLogin, R.id.ivQQLogin, R.id.ivSinaLogin}) {
            login.findViewById(id).performClick();
            advance(500);
            assertStillOnLogin(login);
        }
    }

    @Test
    public void agreementDeclinedThenKeptThenAcceptedAndLinksOpenPages() {
        LoginActivity login = firstStart();
        Dialog guide = ShadowDialog.getLatestDialog();
        // Declining does not close the page. It opens a second, separate keep dialog while the
        // guide stays alive.
        guide.findViewById(R.id.tv_disagress).performClick();
        idle();
        Dialog keep = ShadowDialog.getLatestDialog();
        assertNotSame(guide, keep);
        assertTrue(keep.isShowing());
        // 挽留框里选“同意”：回到协议框
        keep.findViewById(R.id.tv_agress).performClick();
        idle();
        assertFalse(keep.isShowing());
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.tv_agress).performClick();
        idle();
        assertFalse(guide.isShowing());
        // Accepting stores false under sp_first_start.
        assertFalse(SPUtils.get("sp_first_start", true));

        login.findViewById(R.id.tv_user_protocol).performClick();
        // Both links open SimpleWebActivity, with URLs ending in the license and privacy pages.
        assertTrue(startNext(login, SimpleWebActivity.class).getIntent().getStringExtra(BaseWebActivity.EXTRA_URL).endsWith("/license.html"));
        login.findViewById(R.id.tv_privacy_protocol).performClick();
        assertTrue(startNext(login, SimpleWebActivity.class).getIntent().getStringExtra(BaseWebActivity.EXTRA_URL).endsWith("/privacy.html"));
    }

    @Test
    public void agreementDeclinedTwiceClosesLogin() {
        LoginActivity login = firstStart();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagress).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagress).performClick();
        idle();
        // Declining in the guide and then in the keep dialog finishes the login page and leaves
        // sp_first_start unchanged at true.
        assertTrue(login.isFinishing());
        assertTrue(SPUtils.get("sp_first_start", true));
    }

    @Test
    public void logoutFromAccountSettingsLeadsToLogin() {
        // Each test logs in with a different number, so lastSmsCode for one test cannot pick up a
        // code sent in another.
        MainActivity main = logIn("13800138101");
        AccountSettingActivity account = openAccountSettings(main);
        // 先点“取消”：只关掉提示框
        account.findViewById(R.id.tv_exit).performClick();
        idle();
        // The dialog buttons are found by their text through clickText, which searches the
        // dialog's decor view.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), account.getString(R.string.cancle));
        idle();
        assertTrue(LoginHelper.isLogin());
        account.findViewById(R.id.tv_exit).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), account.getString(R.string.confirm));
        idle();
        assertTrue(account.isFinishing());
        assertFalse(LoginHelper.isLogin());
        // Logout removes the saved token as well as clearing the login flag.
        assertNull(SPUtils.get(LoginHelper.LOGIN_TOKEN));
        // 我的页头部回到“登录/注册”，点它打开登录页
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_phone)).getText().toString());
        main.findViewById(R.id.ll_user_setting).performClick();
        startNext(main, LoginActivity.class);
    }

    @Test
    public void changePhoneInTwoSteps() {
        String oldPhone = "13800138102";
        String newPhone = "13900139102";
        MainActivity main = logIn(oldPhone);
        AccountSettingActivity account = openAccountSettings(main);
        account.findViewById(R.id.item_phone).performClick();
        BindPhoneStpe1Activity step1 = startNext(account, BindPhoneStpe1Activity.class);
        // The masked number keeps the first three and last three digits with four stars in
        // between, so 11 digits become 3 + 4 + 3 characters.
        assertEquals("138****102", ((TextView) step1.findViewById(R.id.tv_phone)).getText().toString());
        step1.findViewById(R.id.tv_getcode).performClick();
        await("code to the old number", () -> server.lastSmsCode(oldPhone) != null);
        type(step1, R.id.et_code, server.lastSmsCode(oldPhone));
        step1.findViewById(R.id.btn_next_step).performClick();
        // Step 2 opens only after the server accepts the old number's code, so the test waits for
        // the next started activity.
        awaitStarted();
        BindPhoneStpe2Activity step2 = startNext(step1, BindPhoneStpe2Activity.class);

        // 新号码与原号码相同：不发验证码
        type(step2, R.id.et_phone, oldPhone);
        step2.findViewById(R.id.tv_sendcode).performClick();
        assertEquals("新手机号和原手机号不能一样", lastToast());

        type(step2, R.id.et_phone, newPhone);
        step2.findViewById(R.id.tv_sendcode).performClick();
        await("code to the new number", () -> server.lastSmsCode(newPhone) != null);
        type(step2, R.id.et_code, server.lastSmsCode(newPhone));
        step2.findViewById(R.id.btn_next).performClick();
        await("phone replaced", step2::isFinishing);
        // Step 2 finishes with result code 202. Passing that result back to step 1 makes step 1
        // finish as well.
        assertEquals(202, shadowOf(step2).getResultCode());
        shadowOf(step1).receiveResult(step2.getIntent(), 202, null);
        assertTrue(step1.isFinishing());
        // The server record found by the current token now holds the new number.
        assertEquals(newPhone, userWithToken(LoginHelper.getToken()).str("phone"));
    }

    @Test
    public void bindPhoneToAccountWithoutOne() {
        // 第三方登录来的账号没有手机号；替身下拿不到第三方登录，就在服务端建这个账号，App 存下它的 token
        Rec user;
        String token;
        // The user and its token are created directly in the store, and the token is saved with
        // the "WX" tag before the splash screen starts.
        synchronized (server.store()) {
            user = server.store().newUser("微信用户");
            token = server.store().issueToken(user);
        }
        LoginHelper.saveToken(token, "WX");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        awaitStarted();
        AccountSettingActivity account = openAccountSettings(startNext(splash, MainActivity.class));
        account.findViewById(R.id.item_phone).performClick();
        BindPhoneActivity bind = startNext(account, BindPhoneActivity.class);
        bind.findViewById(R.id.tv_sendcode).performClick();
        // Sending with an empty number is refused with the enter-phone toast.
        assertEquals("请输入手机号", lastToast());
        String phone = "13700137103";
        type(bind, R.id.et_phone, phone);
        bind.findViewById(R.id.tv_sendcode).performClick();
        await("sms code", () -> server.lastSmsCode(phone) != null);
        type(bind, R.id.et_code, server.lastSmsCode(phone));
        bind.findViewById(R.id.btn_next).performClick();
        await("bound", bind::isFinishing);
        assertEquals(202, shadowOf(bind).getResultCode());
        synchronized (server.store()) {
            // user is the same record the store handed out, so the binding shows up on it
            // directly.
            assertEquals(phone, user.str("phone"));
        }
    }

    @Test
    public void expiredOrUnknownTokenSendsToLogin() {
        // 1004：同一账号在别处登录，本机的 token 被换掉
        MainActivity main = logIn("13800138104");
        synchronized (server.store()) {
            server.store().issueToken(userWithToken(LoginHelper.getToken()));
        }
        assertSentToLogin(main);
        // 1005：服务端不认识的 token
        main = logIn("13800138105");
        // Overwrites the saved token with one the server never issued.
        LoginHelper.saveToken("unknown-token", "PHONE");
        assertSentToLogin(main);
    }

    // ------------------------------------------------------------------ 步骤

    /** 首次启动：闪屏 → 登录页（带协议弹窗） */
    private static LoginActivity firstStart() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // startNext needs the intent that the splash screen has started, so the wait must come
        // first.
        awaitStarted();
        return startNext(splash, LoginActivity.class);
    }

    /** 首次启动并同意协议 */
    private static LoginActivity acceptedLogin() {
        LoginActivity login = firstStart();
        Dialog guide = ShadowDialog.getLatestDialog();
        // 协议只在首次启动时弹出：再次登录时最近的弹窗是上次主界面已关掉的插屏广告
        if (guide.isShowing()) {
            guide.findViewById(R.id.tv_agress).performClick();
        }
        idle();
        return login;
    }

    /** 用短信验证码登录，到主界面 */
    private static MainActivity logIn(String phone) {
        LoginActivity login = acceptedLogin();
        type(login, R.id.et_phone, phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        await("sms code", () -> server.lastSmsCode(phone) != null);
        type(login, R.id.et_code, server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Login is complete once the login page finishes, and the next started activity is then
        // MainActivity.
        await("login", login::isFinishing);
        return startNext(login, MainActivity.class);
    }

    /** 我的 → 设置 → 账号设置（等我的页载入资料，存下手机号） */
    private static AccountSettingActivity openAccountSettings(MainActivity main) {
        // selectTab is itself the condition passed to await. After the tab switch, the test waits
        // until the profile has saved a phone.
        await("mine tab", () -> main.selectTab(BottomTabInfo.TAB_MINE));
        await("profile", () -> SPUtils.get("phone") != null);
        main.findViewById(R.id.setting).performClick();
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        settings.findViewById(R.id.item_account).performClick();
        return startNext(settings, AccountSettingActivity.class);
    }

    /** 下一个请求碰上失效的 token：登录信息清掉，打开登录页 */
    private static void assertSentToLogin(MainActivity main) {
        // Opening the mine tab sends the next request. The test then waits until login is cleared
        // and MainActivity is finishing.
        await("mine tab", () -> main.selectTab(BottomTabInfo.TAB_MINE));
        await("login again", () -> !LoginHelper.isLogin());
        assertTrue(main.isFinishing());
        startNext(main, LoginActivity.class);
    }

    private static void assertStillOnLogin(LoginActivity login) {
        // Makes four checks: no phone info for one-key login, the page still open, not logged in,
        // and no activity started.
        assertFalse(LoginHelper.hasPhoneInfo);
        assertFalse(login.isFinishing());
        assertFalse(LoginHelper.isLogin());
        // getNextStartedActivity removes the intent it returns from the queue, while peek leaves
        // it there.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** 等到有界面被打开（闪屏要等配置请求与广告计时） */
    private static void awaitStarted() {
        await("next screen", () -> {
            advance(200);
            // peekNextStartedActivity leaves the intent queued for the following startNext to
            // take.
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
    }

    private static Rec userWithToken(String token) {
        synchronized (server.store()) {
            // Store access is synchronized here, like every other use of server.store() in these
            // tests.
            return server.store().userByToken(token);
        }
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Searches depth-first from v for a TextView, buttons included, whose text equals text, and
     * clicks it. If a matching view's performClick returns false, the search moves on to its
     * siblings. The result is false when no match is found or no click was handled.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
