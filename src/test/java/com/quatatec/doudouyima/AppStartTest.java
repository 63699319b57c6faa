/*
 * Drives the app's launch paths under Robolectric against the StubServer that AppTestBase starts:
 * a first start through the splash, protocol dialog and SMS login to main, a later start with the
 * five-second hot-start rule, and the one-time dialogs on main. Looper time moves through advance
 * and idle, network answers are polled with await, and startNext turns each startActivity intent
 * into the next activity. logInBySms gives the later tests a stored login and then destroys the
 * screens it opened.
 */
package com.quatatec.doudouyima;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.doudouyima.module.main.activity.HotStartActivity;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.main.dialog.InterstitialAdDialog;
import com.quatatec.doudouyima.module.main.dialog.PermissionNotifyDialog;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：闪屏 → 首次启动的协议弹窗 → 短信验证码登录 → 主界面按应用配置显示底部标签。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void splashLeadsToLoginAndLoginToMainWithTabs() {
        grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Moving the looper clock 4 s runs the splash's delayed main-thread tasks before the wait
        // below.
        advance(4000);
        // 闪屏等应用配置的回答（真实线程）后才离开
        await("splash done", splash::isFinishing);
        LoginActivity login = startNext(splash, LoginActivity.class);

        // The guide is expected to be the newest recorded dialog; idle after the tap runs its
        // dismissal and clears the click guards so the next taps count.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue("protocol guide on first start", guide != null && guide.isShowing());
        guide.findViewById(R.id.tv_agress).performClick();
        idle();

        String phone = "13800138001";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The server records the last code it issued for each phone, so the test reads it with
        // lastSmsCode instead of receiving an SMS.
        login.findViewById(R.id.tv_sendcode).performClick();
        await("sms code", () -> server.lastSmsCode(phone) != null);
        // 倒计时开始后按钮变成秒数
        await("countdown", () -> ((TextView) login.findViewById(R.id.tv_sendcode)).getText().toString().contains("秒"));

        // 验证码不足 6 位：代码在本地拒绝，不发请求
        ((EditText) login.findViewById(R.id.et_code)).setText("123");
        // The short code is rejected without any request, so idle alone is enough to surface the
        // toast.
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("验证码长度不合法", lastToast());

        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        await("login finished", login::isFinishing);

        MainActivity main = startNext(login, MainActivity.class);
        // Waiting for any tab first lets the row fill from the configuration answer before the
        // count of six is checked.
        await("tabs", () -> tabCount(main) > 0);
        assertEquals(6, tabCount(main));
    }

    /** 已登录时再次启动直接进主界面；切到后台超过 5 秒再回来显示热启动开屏，不到 5 秒则不显示 */
    @Test
    public void laterLaunchOpensMainAndReturnAfterFiveSecondsShowsHotStart() {
        grantAllPermissions();
        // The stored login makes the splash below a later launch by a logged-in user, which goes
        // straight to MainActivity.
        logInBySms("13800138002");

        org.robolectric.android.controller.ActivityController<SplashActivity> splash =
                Robolectric.buildActivity(SplashActivity.class).setup();
        advance(4000);
        startNext(splash.get(), MainActivity.class);
        // Saved at once because the next startNext call would replace this shared static.
        org.robolectric.android.controller.ActivityController<?> controller = lastController;
        splash.pause().stop().destroy();
        org.robolectric.shadows.ShadowApplication app = org.robolectric.Shadows.shadowOf(
                org.robolectric.RuntimeEnvironment.getApplication());

        // startNext already took MainActivity's intent off the queue, so getNextStartedActivity
        // below sees only launches caused by coming back. Two seconds on the looper clock, with
        // little real time passing, stays under the limit.
        controller.pause().stop();
        advance(2000);
        controller.restart().resume();
        idle();
        assertNull("back within 5 s: no hot start", app.getNextStartedActivity());

        controller.pause().stop();
        // 应用按 System.currentTimeMillis 计时：真实地等过 5 秒
        advance(5200);
        // The extra 200 ms keeps the real background time clearly past five seconds; an
        // interruption only restores the flag and the test goes on.
        try {
            Thread.sleep(5200);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        controller.restart().resume();
        idle();
        android.content.Intent hot = app.getNextStartedActivity();
        assertEquals(HotStartActivity.class.getName(), hot.getComponent().getClassName());
    }

    /** 通知关闭时：第一次到主界面提示开启通知，再到主界面不再提示；插屏广告没有广告可展示时自行关掉，主界面照常可用 */
    @Test
    public void mainAsksForNotificationsOnceAndInterstitialClosesWithoutAd() {
        grantAllPermissions();
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE))
                .setNotificationsEnabled(false);
        logInBySms("13800138003");
        // shown counts the dialogs recorded during this test, dismissed ones too, so 1 means
        // exactly one appearance.
        assertEquals(1, shown(PermissionNotifyDialog.class));
        assertEquals(1, shown(InterstitialAdDialog.class));
        assertTrue("interstitial closed by its no-ad branch", ShadowDialog.getShownDialogs().stream()
                .noneMatch(d -> d instanceof InterstitialAdDialog && d.isShowing()));

        // Built directly rather than through startNext to model a later arrival on main; counts
        // still at 1 show that neither dialog came back.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("tabs", () -> tabCount(main) > 0);
        assertEquals("asked only once", 1, shown(PermissionNotifyDialog.class));
        assertEquals("interstitial once a day", 1, shown(InterstitialAdDialog.class));
    }

    private static long shown(Class<? extends Dialog> type) {
        return ShadowDialog.getShownDialogs().stream().filter(type::isInstance).count();
    }

    /** 经短信验证码登录（首次启动的协议弹窗先同意） */
    private static void logInBySms(String phone) {
        // Starting LoginActivity directly skips the splash; the guide is tapped only if it is
        // showing, so the helper also works when an earlier step already accepted it.
        org.robolectric.android.controller.ActivityController<LoginActivity> controller =
                Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.tv_agress).performClick();
        }
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        await("sms code", () -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        await("login finished", login::isFinishing);
        startNext(login, MainActivity.class);
        // 这次启动结束：界面都关掉
        controller.pause().stop().destroy();
        // lastController now holds MainActivity's controller, so both the login and the main
        // screen end up destroyed.
        lastController.pause().stop().destroy();
    }

    /**
     * Descends while a level holds a single ViewGroup child, then counts the children at that
     * level; a container with one LinearLayout holding six tab views gives 6.
     */
    private static int tabCount(MainActivity main) {
        ViewGroup g = (ViewGroup) main.findViewById(R.id.mainTabIndicator);
        while (g.getChildCount() == 1 && g.getChildAt(0) instanceof ViewGroup) {
            g = (ViewGroup) g.getChildAt(0);
        }
        return g.getChildCount();
    }
}
