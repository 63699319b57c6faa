/*
 * Robolectric tests that drive the app's "mine" area from a logged-in MainActivity: settings with
 * notification switches and update checks, profile editing, the about, share and feedback pages,
 * and the store rating link. Each test logs in with a phone number, opens the tab through the
 * PeriodTest helpers, clicks real views, then checks three places: what the page shows, the record
 * in the in-process server store, and the values kept in SPUtils. The picked helper builds the
 * image-selector reply that both the avatar upload and the feedback upload use.
 */
package com.quatatec.doudouyima;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.mine.activity.AboutActivity;
import com.quatatec.doudouyima.module.mine.activity.FeedBackActivity;
import com.quatatec.doudouyima.module.mine.activity.PersionInfoSettingActivity;
import com.quatatec.doudouyima.module.mine.activity.SettingsActivity;
import com.quatatec.doudouyima.module.mine.activity.SystemNoticeActivity;
import com.quatatec.doudouyima.module.mine.fragment.MineFragment;
import com.quatatec.doudouyima.module.record.bean.SymptomEntity;
import com.quatatec.doudouyima.widget.ItemInfoView;
import com.quatatec.doudouyima.widget.PickerScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import server.Rec;

import static com.quatatec.doudouyima.PeriodTest.find;
import static com.quatatec.doudouyima.PeriodTest.findText;
import static com.quatatec.doudouyima.PeriodTest.logIn;
import static com.quatatec.doudouyima.PeriodTest.tab;
import static com.quatatec.doudouyima.PeriodTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 我的：我的页（C1）、编辑资料（C2）、设置（C3）、通知开关（C4）、检查更新（A3）、去应用市场评分（C8）。
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestBase {

    /** 相册选图页的回答：一张小 PNG */
    static android.content.Intent picked(String name) {
        // Writes a real 8x8 PNG to a temp file so that the upload code has an actual file to read,
        // with the name used as the file prefix.
        try {
            java.io.File png = java.io.File.createTempFile(name, ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            android.content.Intent picked = new android.content.Intent();
            // The path goes into a one-element string list under "intent_image_list". The feedback
            // test later reads this key back from several of these intents and merges them into
            // one multi-image reply.
            picked.putStringArrayListExtra("intent_image_list", new java.util.ArrayList<>(java.util.Collections.singletonList(png.getPath())));
            return picked;
        } catch (java.io.IOException e) {
            // Wraps the IOException as unchecked so that callers, including test methods with no
            // throws clause, need no handling.
            throw new IllegalStateException(e);
        }
    }

    private static Rec user(String phone) {
        // The users collection is searched again on every call, so later server writes are always
        // visible to the caller.
        return server.store().first("users", u -> phone.equals(u.str("phone")));
    }

    /** C1 + C3 + C4 + A3：我的页 → 设置 → 消息通知开关存到服务端和本地；检查更新：已是最新 / 有新版本 */
    @Test
    public void settingsNoticesAndUpdate() {
        // Each test uses its own phone number and then looks the user record up by that number.
        String phone = "13900000011";
        MainActivity main = logIn(phone);
        MineFragment mine = tab(main, "我的", MineFragment.class);
        View v = mine.getView();
        // The nickname arrives after the page loads, so the test waits until the tv_phone view is
        // filled. It then compares that view with the server's nickName.
        await("nickname", () -> text(v, R.id.tv_phone).length() > 0);
        assertEquals(user(phone).str("nickName"), text(v, R.id.tv_phone));
        v.findViewById(R.id.setting).performClick();
        SettingsActivity settings = startNext(main, SettingsActivity.class);
        // The version shown here matches the seeded server appVersion "1.4.0", which is why the
        // first update check reports no newer version.
        assertEquals("V1.4.0", text(settings, R.id.tvVersionName));

        // 服务端版本与本机相同：提示已是最新
        settings.findViewById(R.id.layUpdate).performClick();
        await("no update", () -> "已经是最新版本".equals(lastToast()));
        // Raising the server version to 1.5.0 makes the same click open the upgrade dialog instead
        // of the toast.
        server.store().seed.rec("appUpdate").put("appVersion", "1.5.0");
        settings.findViewById(R.id.layUpdate).performClick();
        await("update dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "升级提醒") != null);
        ShadowDialog.getLatestDialog().dismiss();
        // Puts the server version back to 1.4.0 so that it matches the local version again.
        server.store().seed.rec("appUpdate").put("appVersion", "1.4.0");

        settings.findViewById(R.id.item_notify).performClick();
        SystemNoticeActivity notice = startNext(settings, SystemNoticeActivity.class);
        ((ItemInfoView) notice.findViewById(R.id.switch_notice)).getSlideButton().performClick();
        // String.valueOf compares the stored flag as text whatever type SPUtils returns. "1" means
        // the period reminder is on.
        await("period remind saved", () -> "1".equals(String.valueOf(SPUtils.get("periodRemindFlag", ""))));
        assertEquals(1, user(phone).num("periodRemindFlag", 0));
        // 回复提醒（登录时按服务端资料记下为开）关上
        ((ItemInfoView) notice.findViewById(R.id.reply_new_notice)).getSlideButton().performClick();
        // The default of 1 in num keeps a missing replyMsgFlag from passing as off. Both the
        // server record and local storage must show 0.
        await("reply off", () -> user(phone).num("replyMsgFlag", 1) == 0 && "0".equals(String.valueOf(SPUtils.get("replyMsgFlag", ""))));
        // 再打开：开关按本地记下的状态
        SystemNoticeActivity again = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        // This page is built fresh, outside the settings flow, so the switch states it shows come
        // from what was stored earlier and not from the clicks above.
        assertTrue(((ItemInfoView) again.findViewById(R.id.switch_notice)).getSlideButton().isCheck());
        assertFalse(((ItemInfoView) again.findViewById(R.id.reply_new_notice)).getSlideButton().isCheck());
    }

    /** C2：我的页头像一栏 → 编辑资料：头像、昵称、生日、城市、感情状态，保存后服务端与重开的页面都读回 */
    @Test
    public void editProfileReadBack() {
        String phone = "13900000012";
        MainActivity main = logIn(phone);
        MineFragment mine = tab(main, "我的", MineFragment.class);
        mine.getView().findViewById(R.id.ll_user_setting).performClick();
        PersionInfoSettingActivity edit = startNext(main, PersionInfoSettingActivity.class);
        // The edit page fills its fields asynchronously. The test waits until the name field
        // equals the server nickName before it changes anything.
        await("profile loaded", () -> user(phone).str("nickName").equals(
                ((com.quatatec.doudouyima.widget.ItemInfoView) edit.findViewById(R.id.item_name)).getEditText().getText().toString()));

        // 头像：用户已允许相机与读写（权限复查在后台线程，要等它回到主线程），选图页选回一张图，上传到服务端
        // 我的页打开本页也是 startActivityForResult：先清掉
        while (org.robolectric.Shadows.shadowOf(edit).getNextStartedActivityForResult() != null) {
        }
        // The empty loop above pops every queued result request, so the next pending request can
        // only come from this avatar click.
        edit.findViewById(R.id.item_head).performClick();
        await("album", () -> org.robolectric.Shadows.shadowOf(edit).peekNextStartedActivityForResult() != null);
        android.content.Intent album = org.robolectric.Shadows.shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(com.quatatec.commonbase.widget.imageSelector.ImageSelectorActivity.class.getName(), album.getComponent().getClassName());
        // Answers that album request with the generated PNG, which starts the avatar upload.
        org.robolectric.Shadows.shadowOf(edit).receiveResult(album, 777, picked("avatar"));
        // The local head value changes to a server address containing "/files/" only once the
        // upload returns. That value is kept to compare with the server record and with the
        // reopened page.
        await("avatar uploaded", () -> String.valueOf(SPUtils.get("head", "")).contains("/files/"));
        String head = SPUtils.get("head", "");

        ((com.quatatec.doudouyima.widget.ItemInfoView) edit.findViewById(R.id.item_name)).getEditText().setText("小桃子");
        // 生日
        edit.findViewById(R.id.item_birth).performClick();
        Dialog birth = ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // Calendar months are zero-based, so MAY is 4. The server stores the date unpadded as
        // "1998-5-20".
        day.set(1998, Calendar.MAY, 20);
        ((com.quatatec.doudouyima.widget.pickerView.DateTimePickerView) birth.findViewById(R.id.datePicker)).setSelectedDate(day);
        birth.findViewById(R.id.tv_picker_birth_confirm).performClick();
        // 城市：第 4 个省（广东省）的第 2 个市（深圳市）
        edit.findViewById(R.id.item_city).performClick();
        Dialog city = ShadowDialog.getLatestDialog();
        PickerScrollView province = city.findViewById(R.id.pickerViewProvince);
        // Index 3 is zero-based, so this selects the fourth province.
        province.setSelected(3);
        PickerScrollView region = city.findViewById(R.id.pickerViewRegion);
        // Fills the region wheel with the cities under the chosen province, looked up by "0," plus
        // the province id. Index 1, the second city, is then chosen.
        region.setData(com.quatatec.doudouyima.module.main.utils.AllCityDataUtil.getCityList("0," + province.getPickerEntity().getId()));
        region.setSelected(1);
        city.findViewById(R.id.tv_modify_city_confirm).performClick();
        // The page joins province and city with "/", while the server record stores them with ":".
        assertEquals("广东省/深圳市", ((com.quatatec.doudouyima.widget.ItemInfoView) edit.findViewById(R.id.item_city)).getTvRight().getText().toString());
        // 感情状态：订婚
        edit.findViewById(R.id.item_mood).performClick();
        Dialog mood = ShadowDialog.getLatestDialog();
        ((PickerScrollView) mood.findViewById(R.id.pickerView)).setSelected(2);
        mood.findViewById(R.id.tv_picker_confirm).performClick();

        edit.findViewById(R.id.btn_finish).performClick();
        // The page closes itself after a successful save, so the test waits for finishing before
        // it checks the toast and the server record.
        await("saved", edit::isFinishing);
        assertEquals("保存成功", lastToast());
        Rec u = user(phone);
        assertEquals("小桃子", u.str("nickName"));
        assertEquals("1998-5-20", u.str("birthday"));
        assertEquals("广东省:深圳市", u.str("city"));
        assertEquals(head, u.str("head"));

        // 重开编辑页，从服务端读回（头像地址重新记到本地）
        SPUtils.put("head", "");
        // head was emptied just before this, so the assertion on head below proves the reopened
        // page writes the server address back into local storage.
        PersionInfoSettingActivity again = Robolectric.buildActivity(PersionInfoSettingActivity.class).setup().get();
        await("read back", () -> "广东省/深圳市".equals(((com.quatatec.doudouyima.widget.ItemInfoView) again.findViewById(R.id.item_city)).getTvRight().getText().toString()));
        assertEquals("1998-5-20", ((com.quatatec.doudouyima.widget.ItemInfoView) again.findViewById(R.id.item_birth)).getTvRight().getText().toString());
        assertEquals("订婚", ((com.quatatec.doudouyima.widget.ItemInfoView) again.findViewById(R.id.item_mood)).getTvRight().getText().toString());
        assertEquals("小桃子", ((com.quatatec.doudouyima.widget.ItemInfoView) again.findViewById(R.id.item_name)).getEditText().getText().toString());
        assertEquals(head, SPUtils.get("head", ""));

        // 资料里的城市没有“省:市”的冒号：原样显示
        user(phone).put("city", "北京市");
        // A stored city with no ":" has no province part and is shown unchanged.
        PersionInfoSettingActivity plain = Robolectric.buildActivity(PersionInfoSettingActivity.class).setup().get();
        await("plain city", () -> "北京市".equals(((ItemInfoView) plain.findViewById(R.id.item_city)).getTvRight().getText().toString()));
        // 省在列表里、市不在：城市轮里是这个省的市，不滚动直接确定就选第一个
        user(phone).put("city", "广东省:珠海市");
        PersionInfoSettingActivity unlisted = Robolectric.buildActivity(PersionInfoSettingActivity.class).setup().get();
        await("unlisted city", () -> "广东省/珠海市".equals(((ItemInfoView) unlisted.findViewById(R.id.item_city)).getTvRight().getText().toString()));
        unlisted.findViewById(R.id.item_city).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_modify_city_confirm).performClick();
        // The label keeps the stored unlisted city. Confirming the wheel without scrolling
        // replaces it with the first city of that province.
        assertEquals("广东省/广州市", ((ItemInfoView) unlisted.findViewById(R.id.item_city)).getTvRight().getText().toString());
    }

    /** C5 + C6 + C7：关于我们与协议页；分享弹窗交给分享 SDK；带图片的意见反馈（先漏填描述、联系方式） */
    @Test
    public void aboutShareAndFeedback() throws Exception {
        String phone = "13900000013";
        MainActivity main = logIn(phone);
        MineFragment mine = tab(main, "我的", MineFragment.class);
        View v = mine.getView();

        v.findViewById(R.id.about_us).performClick();
        AboutActivity about = startNext(main, AboutActivity.class);
        about.findViewById(R.id.rl_protocal).performClick();
        // getNextStartedActivity removes the intent it returns, so the next call reads the
        // privacy-policy page started by the second click.
        android.content.Intent web = org.robolectric.Shadows.shadowOf(about).getNextStartedActivity();
        assertEquals(SimpleWebActivity.class.getName(), web.getComponent().getClassName());
        // The Bundle's text form is searched, so the check does not depend on which extra key
        // carries the title.
        assertTrue(String.valueOf(web.getExtras()).contains("用户使用协议"));
        about.findViewById(R.id.rl_secrete).performClick();
        assertTrue(String.valueOf(org.robolectric.Shadows.shadowOf(about).getNextStartedActivity().getExtras()).contains("隐私政策"));

        // 分享：微信好友；分享 SDK 替身回答平台不可用，弹出它的说明
        v.findViewById(R.id.share_to_people).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // Position 0 in the share grid is the WeChat friends entry. The dialog must close at once,
        // while the SDK's answer arrives later as a toast.
        PeriodTest.clickAt(share.findViewById(R.id.roundImageView), 0);
        assertTrue(!share.isShowing());
        await("share answered", () -> lastToast() != null && lastToast().contains("微信"));

        v.findViewById(R.id.teasing).performClick();
        FeedBackActivity feedback = startNext(main, FeedBackActivity.class);
        TextView commit = (TextView) findText(feedback.getWindow().getDecorView(), "提交");
        commit.performClick();
        // The description is validated before the contact fields, so each click reports only the
        // first missing field.
        assertEquals("请填写描述", lastToast());
        ((android.widget.EditText) feedback.findViewById(R.id.et_content)).setText("日历切换月份有点慢");
        commit.performClick();
        assertEquals("请填写联系方式", lastToast());
        ((android.widget.EditText) feedback.findViewById(R.id.et_phone)).setText("13900000013");

        // 点“添加图片”打开相册，选回三张图，各自上传；第一张在上传回来之前就点掉
        PeriodTest.clickAt(feedback.findViewById(R.id.recycle_view), 0);
        // The album request is started asynchronously, so the test waits until one is pending.
        await("album", () -> org.robolectric.Shadows.shadowOf(feedback).peekNextStartedActivityForResult() != null);
        android.content.Intent album = org.robolectric.Shadows.shadowOf(feedback).getNextStartedActivityForResult().intent;
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        // Three separate temp PNGs are merged into one path list, which imitates picking several
        // images at once.
        for (String name : new String[]{"one", "two", "three"}) {
            paths.addAll(picked(name).getStringArrayListExtra("intent_image_list"));
        }
        org.robolectric.Shadows.shadowOf(feedback).receiveResult(album, 777,
                new android.content.Intent().putStringArrayListExtra("intent_image_list", paths));
        // Clicks position 1 while the uploads are still pending. The submitted record later shows
        // that only "two" and "three" remain.
        PeriodTest.clickAt(feedback.findViewById(R.id.recycle_view), 1);
        // 等上传结果各自回到页面：留下的每张图都记下了服务端的名字
        java.lang.reflect.Field rows = FeedBackActivity.class.getDeclaredField("arrayList");
        rows.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<SymptomEntity> pictures = (List<SymptomEntity>) rows.get(feedback);
        // Waits until every entry either has the name "1" or has a non-null path.
        await("names back", () -> pictures.stream().allMatch(e -> "1".equals(e.getName()) || e.getPath() != null));
        commit.performClick();
        await("sent", feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        List<Rec> sent = server.store().where("feedback", f -> "日历切换月份有点慢".equals(f.str("content")));
        // Takes the last matching record in case several feedback records share this content.
        Rec fb = sent.isEmpty() ? null : sent.get(sent.size() - 1);
        assertNotNull(fb);
        assertEquals("13900000013", fb.str("phone"));
        // 发出的恰是留在屏上的两张（two、three）的地址
        String[] images = fb.str("images").split(",");
        // The raw images string is the failure message, so a wrong count shows exactly what was
        // sent.
        assertEquals(fb.str("images"), 2, images.length);
        // createTempFile uses the given name as a prefix, so the part after the last "/" starts
        // with "two" or "three".
        assertTrue(images[0], images[0].substring(images[0].lastIndexOf('/') + 1).startsWith("two"));
        assertTrue(images[1], images[1].substring(images[1].lastIndexOf('/') + 1).startsWith("three"));
    }

    /** 意见反馈只留 QQ、不填手机号也能提交 */
    @Test
    public void feedbackWithQqOnly() {
        // Only the description and the QQ field are filled. The phone field stays empty, which is
        // the case this test covers.
        MainActivity main = logIn("13900000015");
        tab(main, "我的", MineFragment.class).getView().findViewById(R.id.teasing).performClick();
        FeedBackActivity feedback = startNext(main, FeedBackActivity.class);
        ((android.widget.EditText) feedback.findViewById(R.id.et_content)).setText("想要深色模式");
        ((android.widget.EditText) feedback.findViewById(R.id.et_qq)).setText("12345678");
        findText(feedback.getWindow().getDecorView(), "提交").performClick();
        await("sent", feedback::isFinishing);
        assertEquals("提交成功", lastToast());
        assertEquals("12345678", server.store().first("feedback", f -> "想要深色模式".equals(f.str("content"))).str("qq"));
    }

    /** C8：个人中心（旧版页面，路由 /mine/personal_center）点“给个好评”打开应用市场里本应用的详情页 */
    @Test
    public void rateInStore() {
        MainActivity main = logIn("13900000014");
        // Opens the page by its router path. startNext then picks up the activity that this
        // navigation started.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/mine/personal_center").navigation(main);
        com.quatatec.doudouyima.mine.activity.PersonalCenterActivity center = startNext(main, com.quatatec.doudouyima.mine.activity.PersonalCenterActivity.class);
        resetClickGuard();
        center.findViewById(R.id.praise_ly).performClick();
        android.content.Intent market = org.robolectric.Shadows.shadowOf(center).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, market.getAction());
        // The store intent is a VIEW action on a market URI built from the app's package id.
        assertEquals("market://details?id=com.quatatec.doudouyima", market.getDataString());
    }
}
