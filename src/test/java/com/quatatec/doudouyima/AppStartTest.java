package com.quatatec.doudouyima;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 启动：闪屏 → 首次启动的协议弹窗 → 短信验证码登录 → 主界面按应用配置显示底部标签。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {

    @Test
    public void splashLeadsToLoginAndLoginToMainWithTabs() {
        grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(4000);
        // 闪屏等应用配置的回答（真实线程）后才离开
        await("splash done", splash::isFinishing);
        LoginActivity login = startNext(splash, LoginActivity.class);

        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue("protocol guide on first start", guide != null && guide.isShowing());
        guide.findViewById(R.id.tv_agress).performClick();
        idle();

        String phone = "13800138001";
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        await("sms code", () -> server.lastSmsCode(phone) != null);
        // 倒计时开始后按钮变成秒数
        await("countdown", () -> ((TextView) login.findViewById(R.id.tv_sendcode)).getText().toString().contains("秒"));

        // 验证码不足 6 位：代码在本地拒绝，不发请求
        ((EditText) login.findViewById(R.id.et_code)).setText("123");
        login.findViewById(R.id.btn_login).performClick();
        idle();
        assertEquals("验证码长度不合法", lastToast());

        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        await("login finished", login::isFinishing);

        MainActivity main = startNext(login, MainActivity.class);
        await("tabs", () -> tabCount(main) > 0);
        assertEquals(6, tabCount(main));
    }

    private static int tabCount(MainActivity main) {
        ViewGroup g = (ViewGroup) main.findViewById(R.id.mainTabIndicator);
        while (g.getChildCount() == 1 && g.getChildAt(0) instanceof ViewGroup) {
            g = (ViewGroup) g.getChildAt(0);
        }
        return g.getChildCount();
    }
}
