package com.quatatec.doudouyima;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quatatec.doudouyima.module.home.HomeFragment;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.activity.PeriodSettingActivity;
import com.quatatec.doudouyima.widget.pickerView.DateTimePickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import server.Rec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 经期：经期设置（D1）、首页周期状态（D3）、日历记录与预测（D4）、症状（D5）、名词解释（D6）、生日（D2）。
 */
@RunWith(RobolectricTestRunner.class)
public class PeriodTest extends AppTestBase {

    /** 从闪屏打开应用（取得底部标签配置），登录页同意协议、短信验证码登录，进入主界面 */
    static MainActivity logIn(String phone) {
        grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        advance(4000);
        LoginActivity login = startNext(splash, LoginActivity.class);
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.tv_agress).performClick();
            idle();
        }
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        await("sms code", () -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        await("login", login::isFinishing);
        MainActivity main = startNext(login, MainActivity.class);
        await("tabs", () -> main.getTabPosition("记录") >= 0);
        return main;
    }

    /** 点底部名为 tabId 的标签，返回它的页面 */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(MainActivity main, String tabId, Class<F> type) {
        ViewGroup g = (ViewGroup) main.findViewById(R.id.mainTabIndicator);
        while (g.getChildCount() == 1 && g.getChildAt(0) instanceof ViewGroup) {
            g = (ViewGroup) g.getChildAt(0);
        }
        g.getChildAt(main.getTabPosition(tabId)).performClick();
        advance(300);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (F) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static Calendar daysAgo(int n) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c;
    }

    /** 在经期设置页选上次开始日、经期天数（第 2 项即 5 天）、周期（默认项 30 天），打开提醒，下一步 */
    static void fillPeriodSetting(PeriodSettingActivity setting, Calendar start) {
        setting.findViewById(R.id.layPeriodStart).performClick();
        idle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                setting.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        View pickerRoot = picker.getView();
        ((DateTimePickerView) find(pickerRoot, DateTimePickerView.class)).setSelectedDate(start);
        clickText(pickerRoot, "确定");
        idle();
        setting.findViewById(R.id.layPeriodDays).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        setting.findViewById(R.id.layPeriodCycle).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = find(((ViewGroup) v).getChildAt(i), type);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    static void clickText(View v, String label) {
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                clickText(((ViewGroup) v).getChildAt(i), label);
            }
        }
    }

    /** D1 + D3：首页“去设置” → 经期设置 → 保存；本地、服务端都记下，首页按设置算出今天是经期第几天 */
    @Test
    public void periodSettingSavedAndHomeShowsCycleStatus() {
        MainActivity main = logIn("13900000001");
        HomeFragment home = tab(main, "首页", HomeFragment.class);
        View homeView = home.getView();
        assertEquals(View.VISIBLE, homeView.findViewById(R.id.btn_setting).getVisibility());
        homeView.findViewById(R.id.btn_setting).performClick();
        PeriodSettingActivity setting = startNext(main, PeriodSettingActivity.class);

        // 什么都没选时“下一步”不可用
        assertFalse(setting.findViewById(R.id.btn_next).isEnabled());
        fillPeriodSetting(setting, daysAgo(3));
        assertEquals("5", text(setting, R.id.tvPeriodDays));
        assertEquals("30", text(setting, R.id.tvPeriodCycle));
        setting.findViewById(R.id.slide_notify).performClick();
        assertTrue(setting.findViewById(R.id.btn_next).isEnabled());
        setting.findViewById(R.id.btn_next).performClick();
        await("saved on server", () -> server.store().first("users",
                u -> "13900000001".equals(u.str("phone")) && u.num("menstrualCycle", 0) == 30) != null);
        Rec user = server.store().first("users", u -> "13900000001".equals(u.str("phone")));
        assertEquals(5, user.num("menstrualDays", 0));

        // 再次打开设置页读回
        PeriodSettingActivity again = Robolectric.buildActivity(PeriodSettingActivity.class).setup().get();
        assertEquals("5", text(again, R.id.tvPeriodDays));
        assertEquals("30", text(again, R.id.tvPeriodCycle));
        assertTrue(((com.quatatec.doudouyima.widget.SlideButton) again.findViewById(R.id.slide_notify)).isCheck());

        MainActivity main2 = startNext(setting, MainActivity.class);
        HomeFragment home2 = tab(main2, "首页", HomeFragment.class);
        View v = home2.getView();
        await("tip", () -> text(v, R.id.tvTitle).length() > 0);
        assertEquals("大姨妈第", text(v, R.id.tvDesc));
        assertEquals("04", text(v, R.id.tvDay));
        assertEquals("怀孕率<1%", text(v, R.id.tv_pregnancy_rate));
        capture(main2, "period-home");
    }
}
