/*
 * Robolectric tests for the menstrual-cycle features, plus static helpers that other tests reuse.
 * The helpers cover logging in, switching bottom tabs, picking dates, and finding or clicking
 * views by text or type. Each test logs in with its own phone number and saves period settings
 * through the setting page. It then drives the home card, the record page's calendar and the
 * symptom page, checking views as well as rows on the test server and in greenDAO. clickDay only
 * sees the month page on screen, so callers swipe to a month with swipeTo first. Dates are
 * computed from today, which is why some tests clamp how far back they go.
 */
package com.quatatec.doudouyima;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayView;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.module.home.HomeFragment;
import com.quatatec.doudouyima.module.record.activity.SymptomSetActivity;
import com.quatatec.doudouyima.module.record.bean.DayRecordData;
import com.quatatec.doudouyima.module.record.fragment.RecodeFragment;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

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
        // 同一测试类里上一个测试登录留下的内存缓存
        com.quatatec.doudouyima.utils.LoginHelper.clearLoginInfo();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 非首次启动时闪屏先等开屏广告（最多 3.5 秒）
        await("splash done", () -> {
            // Each poll advances the clock 500 ms, so a splash-ad wait of a few seconds ends
            // within several polls.
            advance(500);
            return splash.isFinishing();
        });
        LoginActivity login = startNext(splash, LoginActivity.class);
        Dialog guide = ShadowDialog.getLatestDialog();
        // The agreement dialog is clicked only when one is showing.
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
        // Returns only after the bottom tabs include the record tab, so tab() can find it by name
        // right away.
        await("tabs", () -> main.getTabPosition("记录") >= 0);
        return main;
    }

    /** 点底部名为 tabId 的标签，返回它的页面 */
    @SuppressWarnings("unchecked")
    static <F extends Fragment> F tab(MainActivity main, String tabId, Class<F> type) {
        ViewGroup g = (ViewGroup) main.findViewById(R.id.mainTabIndicator);
        // The indicator may wrap its tab buttons in single-child containers; descending through
        // them reaches the group whose children are the tabs in position order.
        while (g.getChildCount() == 1 && g.getChildAt(0) instanceof ViewGroup) {
            g = (ViewGroup) g.getChildAt(0);
        }
        // getTabPosition is used as a child index; a tab that is not present makes this line fail.
        g.getChildAt(main.getTabPosition(tabId)).performClick();
        // 300 ms of simulated time lets the fragment switch settle before the fragments are
        // scanned.
        advance(300);
        // Returns the first attached fragment of the requested type in the manager's list, which
        // need not be the visible one.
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
        // Returns a new Calendar at the current time minus n days; a negative n gives a future
        // day, for example daysAgo(3 - 30) is 27 days ahead.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -n);
        return c;
    }

    /** 在经期设置页选上次开始日、经期天数（第 2 项即 5 天）、周期（默认项 30 天），打开提醒，下一步 */
    static void fillPeriodSetting(PeriodSettingActivity setting, Calendar start) {
        // A null start skips the date picker, leaving the start date to whatever the page already
        // has.
        if (start != null) {
            pickDate(setting, "DatePickerDialog", start);
        }
        // Each picker dialog is confirmed without scrolling, so its preselected value is accepted.
        setting.findViewById(R.id.layPeriodDays).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        setting.findViewById(R.id.layPeriodCycle).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
    }

    /** 在名为 tag 的日期对话框里选 date 并确定 */
    static void pickDate(FragmentActivity a, String tag, Calendar date) {
        // Only the period-start picker is opened here; for any other tag the caller must have
        // opened the dialog already.
        if (tag.equals("DatePickerDialog")) {
            a.findViewById(R.id.layPeriodStart).performClick();
        }
        idle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                a.getSupportFragmentManager().findFragmentByTag(tag);
        View pickerRoot = picker.getView();
        ((DateTimePickerView) find(pickerRoot, DateTimePickerView.class)).setSelectedDate(date);
        clickText(pickerRoot, "确定");
        idle();
    }

    /** 点列表里写着 label 的那一项 */
    static void clickItem(View root, String label) {
        View v = findText(root, label);
        // Climbs from the matched label to the child of the RecyclerView that holds it, so the
        // click goes to the row itself.
        while (!(v.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            v = (View) v.getParent();
        }
        v.performClick();
        idle();
    }

    static View findText(View v, String label) {
        // Depth-first search for the first TextView whose text equals label exactly; returns null
        // when none matches.
        if (v instanceof TextView && label.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findText(((ViewGroup) v).getChildAt(i), label);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    /** 点日历上的某天（只找当前月份页里的格子） */
    static void clickDay(View calendar, Calendar day) {
        // Calendar months are 0-based and 1 is added for CalendarDay.from, so MONTH 2 becomes
        // month 3.
        CalendarDay target = CalendarDay.from(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH));
        List<DayView> days = new ArrayList<>();
        collect(calendar, DayView.class, days);
        for (DayView d : days) {
            // Only clickable cells with the exact date count; the first match is clicked and the
            // method returns.
            if (d.isClickable() && target.equals(d.getDate())) {
                d.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no day " + target);
    }

    @SuppressWarnings("unchecked")
    static <T> void collect(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) {
            out.add((T) v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), type, out);
            }
        }
    }

    /** 点列表第 position 项 */
    static void clickAt(View list, int position) {
        androidx.recyclerview.widget.RecyclerView rv = list instanceof androidx.recyclerview.widget.RecyclerView
                ? (androidx.recyclerview.widget.RecyclerView) list
                : (androidx.recyclerview.widget.RecyclerView) find(list, androidx.recyclerview.widget.RecyclerView.class);
        // When the row is not laid out yet, the RecyclerView is measured 1080 wide and at most
        // 1920 tall and laid out, so the layout manager creates the rows that fit.
        if (rv.getLayoutManager().findViewByPosition(position) == null) {
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        // A position beyond what fits in that height still has no view, and this line then fails.
        rv.getLayoutManager().findViewByPosition(position).performClick();
        idle();
    }

    /** 左右滑动日历到 day 所在的月份 */
    static void swipeTo(View calendar, Calendar day) {
        com.prolificinteractive.materialcalendarview.MaterialCalendarView cv =
                (com.prolificinteractive.materialcalendarview.MaterialCalendarView) calendar;
        CalendarDay shown = cv.getCurrentDate();
        // Month gap is 12 per year of difference plus the month difference, with Calendar's
        // 0-based month shifted to CalendarDay's 1-based one; shown month 11 of year Y and target
        // MONTH 0 of year Y+1 give 12 + 0 + 1 - 11 = 2.
        int diff = (day.get(Calendar.YEAR) - shown.getYear()) * 12 + day.get(Calendar.MONTH) + 1 - shown.getMonth();
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager)
                find(calendar, androidx.viewpager.widget.ViewPager.class);
        // Moves the pager by that many pages, one month each, without animation; the 600 ms
        // advance lets the calendar update its current date.
        pager.setCurrentItem(pager.getCurrentItem() + diff, false);
        advance(600);
    }

    /** 用户点开关：只有按下状态的点击才算手动 */
    static void press(View root, int id) {
        View b = root.findViewById(id);
        // The switch is pressed only around the click, so it is unpressed again for later checks.
        b.setPressed(true);
        b.performClick();
        b.setPressed(false);
        idle();
    }

    static View find(View v, Class<?> type) {
        // Finds a view of the given type using TasksNewsTest.find with an isInstance test.
        return TasksNewsTest.find(v, type::isInstance);
    }

    static void clickText(View v, String label) {
        // Unlike findText it does not stop at the first hit: every TextView in the tree with
        // exactly this label is clicked.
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

    /** D1 + D3：首页“去设置” → 经期设置 → 保存；本地、服务端都记下，首页按设置算出今天是经期第几天；记录页显示今天的 Tips */
    @Test
    public void periodSettingSavedAndHomeShowsCycleStatus() {
        MainActivity main = logIn("13900000001");
        HomeFragment home = tab(main, "首页", HomeFragment.class);
        View homeView = home.getView();
        // For a user without settings, the home card must show the set-up button.
        assertEquals(View.VISIBLE, homeView.findViewById(R.id.btn_setting).getVisibility());
        homeView.findViewById(R.id.btn_setting).performClick();
        PeriodSettingActivity setting = startNext(main, PeriodSettingActivity.class);

        // 什么都没选时“下一步”不可用
        assertFalse(setting.findViewById(R.id.btn_next).isEnabled());
        // The start is three days ago, so today is day 3 + 1 = 4 of the period, shown as 04
        // further down.
        fillPeriodSetting(setting, daysAgo(3));
        assertEquals("5", text(setting, R.id.tvPeriodDays));
        assertEquals("30", text(setting, R.id.tvPeriodCycle));
        setting.findViewById(R.id.slide_notify).performClick();
        assertTrue(setting.findViewById(R.id.btn_next).isEnabled());
        setting.findViewById(R.id.btn_next).performClick();
        // The save reaches the server asynchronously; the wait matches phone and a 30-day cycle,
        // so a user row saved without the cycle does not end it.
        await("saved on server", () -> server.store().first("users",
                u -> "13900000001".equals(u.str("phone")) && u.num("menstrualCycle", 0) == 30) != null);
        Rec user = server.store().first("users", u -> "13900000001".equals(u.str("phone")));
        assertEquals(5, user.num("menstrualDays", 0));

        // 再次打开设置页读回
        PeriodSettingActivity again = Robolectric.buildActivity(PeriodSettingActivity.class).setup().get();
        assertEquals("5", text(again, R.id.tvPeriodDays));
        assertEquals("30", text(again, R.id.tvPeriodCycle));
        assertTrue(((com.quatatec.doudouyima.widget.SlideButton) again.findViewById(R.id.slide_notify)).isCheck());

        // After saving, the settings page starts a new MainActivity, which the rest of the test
        // uses.
        MainActivity main2 = startNext(setting, MainActivity.class);
        HomeFragment home2 = tab(main2, "首页", HomeFragment.class);
        View v = home2.getView();
        await("tip", () -> text(v, R.id.tvTitle).length() > 0);
        assertEquals("大姨妈第", text(v, R.id.tvDesc));
        // Day 4 zero-padded to two digits, from the start three days ago.
        assertEquals("04", text(v, R.id.tvDay));
        assertEquals("怀孕率<1%", text(v, R.id.tv_pregnancy_rate));
        // 点周条里的明天（仍在经期）：弹出那天的小贴士和怀孕几率
        clickAt(v.findViewById(R.id.rv_date), 3);
        await("day tips", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog day = ShadowDialog.getLatestDialog();
        assertTrue(text(day.getWindow().getDecorView(), R.id.tvTips).length() > 0);
        assertEquals("怀孕几率<", text(day.getWindow().getDecorView(), R.id.tvRateTips));
        // 记录页的 Tips 卡片是首页今天的 Tips
        day.dismiss();
        RecodeFragment record = tab(main2, "记录", RecodeFragment.class);
        // Title and content must match the home card text exactly.
        assertEquals(text(v, R.id.tvTitle), text(record.getView(), R.id.tv_tips_title));
        assertEquals(text(v, R.id.tvContent), text(record.getView(), R.id.tv_tips_content));
    }

    /**
     * D4 + D5：未设置经期时点开关被退回并提示去设置；设置后在日历上开始一次经期、记心情/爱爱/体温/症状，
     * 切走时存进 greenDAO 并上传；推算出下个周期；结束经期。
     */
    @Test
    public void recordPeriodDaysSignsAndPrediction() {
        MainActivity main = logIn("13900000002");
        RecodeFragment record = tab(main, "记录", RecodeFragment.class);
        View v = record.getView();
        // 没有经期设置：手动打开“大姨妈来了”被退回，弹出去设置的提示
        press(v, R.id.btn_menstrual_yes);
        // The manual press must not leave the switch checked.
        assertFalse(((android.widget.CompoundButton) v.findViewById(R.id.btn_menstrual_yes)).isChecked());
        Dialog tips = ShadowDialog.getLatestDialog();
        assertEquals("尚未设置月经周期 请先完成相关设置", text(tips.getWindow().getDecorView(), R.id.tv_tips_content));
        // The dialog's right button leads to the settings page.
        tips.findViewById(R.id.btn_right_tips).performClick();
        PeriodSettingActivity setting = startNext(main, PeriodSettingActivity.class);
        // Settings are saved here without a start date.
        fillPeriodSetting(setting, null);
        setting.findViewById(R.id.btn_next).performClick();
        main = startNext(setting, MainActivity.class);
        record = tab(main, "记录", RecodeFragment.class);
        v = record.getView();

        Calendar today = Calendar.getInstance();
        // At most 3 days back and never before the 1st, so start stays in the month on screen; on
        // the 2nd, back is 1.
        int back = Math.min(3, today.get(Calendar.DAY_OF_MONTH) - 1);
        Calendar start = daysAgo(back);
        View calendar = v.findViewById(R.id.calendarView);
        clickDay(calendar, start);
        assertEquals("大姨妈来了", text(v, R.id.tv_menstrual));
        // A manual press marks this day as a period start.
        press(v, R.id.btn_menstrual_yes);
        // 心情、爱爱、体温、症状
        capture(main, "record-start");
        // The mood at position 3 is later expected on the server as moodIndex 4.
        clickAt(v.findViewById(R.id.recyclerView), 3);
        press(v, R.id.btn_sex_yes);
        v.findViewById(R.id.rl_temperature).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals("37.0℃", text(v, R.id.tv_temperature));
        v.findViewById(R.id.ll_symptoms).performClick();
        // The symptom page is started for result; the test builds it from the captured intent and
        // hands its result back with receiveResult.
        android.content.Intent forResult = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        SymptomSetActivity symptoms = Robolectric.buildActivity(SymptomSetActivity.class, forResult).setup().get();
        await("symptoms", () -> findText(symptoms.getWindow().getDecorView(), "痛经") != null);
        clickItem(symptoms.getWindow().getDecorView(), "痛经");
        clickItem(symptoms.getWindow().getDecorView(), "失眠");
        ((EditText) symptoms.findViewById(R.id.et_Other)).setText(" 长痘 ");
        clickText(symptoms.getWindow().getDecorView(), "保存");
        org.robolectric.Shadows.shadowOf(main).receiveResult(forResult,
                Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(symptoms).getResultIntent());
        idle();
        // 痛经 was clicked before 失眠, yet the summary lists 失眠 first, so the order does not follow
        // clicks; the trimmed custom text comes last.
        assertEquals("失眠,痛经,长痘", text(v, R.id.tv_symptoms));
        // 再打开症状页：自己写的“长痘”回到输入框，原样保存
        v.findViewById(R.id.ll_symptoms).performClick();
        android.content.Intent again = org.robolectric.Shadows.shadowOf(main).getNextStartedActivityForResult().intent;
        SymptomSetActivity reopened = Robolectric.buildActivity(SymptomSetActivity.class, again).setup().get();
        await("symptoms again", () -> findText(reopened.getWindow().getDecorView(), "痛经") != null);
        // Reopening must put only the custom text back in the field, trimmed.
        assertEquals("长痘", ((EditText) reopened.findViewById(R.id.et_Other)).getText().toString());
        clickText(reopened.getWindow().getDecorView(), "保存");
        org.robolectric.Shadows.shadowOf(main).receiveResult(again,
                Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(reopened).getResultIntent());
        idle();
        // Saving again unchanged must give the same summary, without repeated items.
        assertEquals("失眠,痛经,长痘", text(v, R.id.tv_symptoms));
        // 上个月的这一天还没有记录：在那天记下的心情也要存下来
        Calendar eve = daysAgo(back);
        // Same day of the month, one month earlier.
        eve.add(Calendar.MONTH, -1);
        swipeTo(calendar, eve);
        clickDay(calendar, eve);
        // This mood must be uploaded for that day even though no record existed there.
        clickAt(v.findViewById(R.id.recyclerView), 3);

        // 推算：30 天后下一次经期，未来的日子只显示推算
        Calendar next = daysAgo(back - 30);
        swipeTo(calendar, next);
        clickDay(calendar, next);
        assertEquals("推算为姨妈期", text(v, R.id.tv_prompt));
        // back - 46 days ago is 46 days after start, day 16 of the next cycle.
        Calendar fertile = daysAgo(back - 46);
        swipeTo(calendar, fertile);
        clickDay(calendar, fertile);
        assertEquals("推算为排卵期", text(v, R.id.tv_prompt));
        // 切到首页：记录在隐藏时保存
        HomeFragment home = tab(main, "首页", HomeFragment.class);
        // %tF formats the Calendar as year-month-day, the form compared with each row's dayKey.
        String key = String.format(java.util.Locale.ROOT, "%tF", start);
        await("uploaded", () -> server.store().first("periodDays", d -> key.equals(d.str("dayKey"))) != null);
        Rec day = server.store().first("periodDays", d -> key.equals(d.str("dayKey")));
        // The uploaded row must carry the values entered above for the start day.
        assertEquals(1, day.num("recordType", 0));
        assertEquals(4, day.num("moodIndex", 0));
        assertEquals(1, day.num("isSex", 0));
        assertEquals("失眠,痛经,长痘", day.str("symptom"));
        String eveKey = String.format(java.util.Locale.ROOT, "%tF", eve);
        await("eve uploaded", () -> server.store().first("periodDays", d -> eveKey.equals(d.str("dayKey"))) != null);
        assertEquals(4, server.store().first("periodDays", d -> eveKey.equals(d.str("dayKey"))).num("moodIndex", 0));
        List<DayRecordData> local = DbHelper.getInstance().getDaoSession().getDayRecordDataDao().loadAll();
        // The same day must also be stored locally in greenDAO with its mood.
        assertTrue(local.stream().anyMatch(d -> key.equals(d.date) && d.recordType == 1 && d.moodIndex == 4));
        // Home's day counter is back + 1, zero-padded; with back 3 it reads 04.
        assertEquals(String.format("%02d", back + 1), text(home.getView(), R.id.tvDay));
        // 另一台手机改了上个月那天的心情：翻回那个月时取回的记录并进本地，再切走保存时不把旧心情传回去
        server.store().first("periodDays", d -> eveKey.equals(d.str("dayKey"))).put("moodIndex", 2);
        RecodeFragment shown = tab(main, "记录", RecodeFragment.class);
        swipeTo(calendar, eve);
        // Reads the fragment's private recordDataList by reflection to see the merged data before
        // switching away.
        await("merged", () -> org.robolectric.util.ReflectionHelpers.<List<DayRecordData>>getField(shown, "recordDataList")
                .stream().anyMatch(d -> eveKey.equals(d.date) && d.moodIndex == 2));
        tab(main, "首页", HomeFragment.class);
        // After switching away, the local row must keep mood 2, not the 4 entered earlier on this
        // device.
        assertTrue(DbHelper.getInstance().getDaoSession().getDayRecordDataDao().loadAll().stream()
                .anyMatch(d -> eveKey.equals(d.date) && d.moodIndex == 2));
    }

    /** D4 + D6：名词解释页；经期中途点“走了”结束、再往后延长一天、在开始日点“否”去掉整次经期及其推算 */
    @Test
    public void endExtendAndRemovePeriod() {
        Calendar today = Calendar.getInstance();
        int back = Math.min(3, today.get(Calendar.DAY_OF_MONTH) - 1);
        // back must be at least 1 so start and the day after it are both in this month and not in
        // the future; on the 1st the test is skipped.
        org.junit.Assume.assumeTrue("需要本月今天之前的一天", back >= 1);
        MainActivity main = logIn("13900000003");
        RecodeFragment record = tab(main, "记录", RecodeFragment.class);
        View v = record.getView();
        v.findViewById(R.id.iv_info).performClick();
        android.content.Intent web = org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // The glossary link is checked only as text anywhere in the started intent's extras.
        assertTrue(String.valueOf(web.getExtras()).contains("glossary.html"));
        // 标题栏右边的设置按钮 → 经期设置
        v.findViewById(R.id.rightBtn).performClick();
        PeriodSettingActivity setting = startNext(main, PeriodSettingActivity.class);
        fillPeriodSetting(setting, null);
        setting.findViewById(R.id.btn_next).performClick();
        main = startNext(setting, MainActivity.class);
        v = tab(main, "记录", RecodeFragment.class).getView();
        View calendar = v.findViewById(R.id.calendarView);
        android.widget.CompoundButton yes = v.findViewById(R.id.btn_menstrual_yes);

        Calendar start = daysAgo(back);
        Calendar second = daysAgo(back - 1);
        clickDay(calendar, start);
        // Marks start as the first day of a period.
        press(v, R.id.btn_menstrual_yes);
        // 第二天：经期中，开关问“走了”，点“是”即从这天起结束
        clickDay(calendar, second);
        assertEquals("大姨妈走了", text(v, R.id.tv_menstrual));
        // On the second day the switch ends the period from that day, so clicking the day again
        // shows it unchecked.
        press(v, R.id.btn_menstrual_yes);
        clickDay(calendar, second);
        assertFalse(yes.isChecked());
        // 再点“是”：把经期延长到这一天
        assertEquals("大姨妈走了", text(v, R.id.tv_menstrual));
        // Pressing again on the same day extends the period to it, and the start day still reads
        // as period start with the switch on.
        press(v, R.id.btn_menstrual_yes);
        clickDay(calendar, start);
        assertEquals("大姨妈来了", text(v, R.id.tv_menstrual));
        assertTrue(yes.isChecked());
        // 结束时从那天起清掉一个周期（30 天）的推算，下次经期的第二天还在
        Calendar next = daysAgo(back - 31);
        swipeTo(calendar, next);
        clickDay(calendar, next);
        assertEquals("推算为姨妈期", text(v, R.id.tv_prompt));
        // 开始日点“否”：这次经期和之后的推算都去掉
        swipeTo(calendar, start);
        clickDay(calendar, start);
        // The no button on the start day removes the whole period.
        press(v, R.id.btn_menstrual_no);
        clickDay(calendar, second);
        // The second day then reads as a possible start again, with the switch off.
        assertEquals("大姨妈来了", text(v, R.id.tv_menstrual));
        assertFalse(yes.isChecked());
        swipeTo(calendar, next);
        clickDay(calendar, next);
        // The day that was predicted as period now falls in the safe period, so the prediction
        // went away with the period.
        assertEquals("推算为安全期", text(v, R.id.tv_prompt));
    }
}
