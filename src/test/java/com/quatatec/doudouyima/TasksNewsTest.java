/*
 * Drives the app through Robolectric the way a user would: log in, switch main tabs, tap list
 * rows, buttons and dialogs, then check the outcome on screen and by posting form requests to the
 * backend under the logged-in user's token. Every test starts with loginToMain, which goes through
 * the splash screen, the agreement dialog and SMS login under a new phone number, so each test's
 * tasks, targets and sunshine belong to a new user. Views are located with find, a depth-first
 * search over visible views, and with fragment; server state is read with call, taskTimes and
 * likedCount. Loading is asynchronous, so many checks are conditions handed to await rather than
 * single assertions.
 */
package com.quatatec.doudouyima;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.quatatec.doudouyima.module.daka.AddTargetActivity;
import com.quatatec.doudouyima.module.daka.DakaFragment;
import com.quatatec.doudouyima.module.daka.DakaSuccessDialog;
import com.quatatec.doudouyima.module.game.GameWebActivity;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.activity.MineActivity;
import com.quatatec.doudouyima.module.news.NewsDetailActivity;
import com.quatatec.doudouyima.module.news.XingQiuFragment;
import com.quatatec.doudouyima.module.task.activity.RankCenterActivity;
import com.quatatec.doudouyima.module.task.activity.RankGuardActivity;
import com.quatatec.doudouyima.module.task.activity.TaskCenterActivity;
import com.quatatec.doudouyima.module.task.dialog.ZhiliListDialog;
import com.quatatec.doudouyima.module.task.dialog.ZhuliFailedDialog;
import com.quatatec.doudouyima.module.task.dialog.ZhuliSuccessDialog;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.widget.SlideButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 任务中心（I）、打卡目标（J）、资讯（K）。
 */
@RunWith(RobolectricTestRunner.class)
public class TasksNewsTest extends AppTestBase {

    /** K1 + K3：星球 tab 按频道列出资讯（首个频道带 banner），点开一篇：网页、相关列表、阅读任务上报 */
    @Test
    public void feedByChannelAndReadAnArticle() throws Exception {
        MainActivity main = loginToMain();
        assertTrue(main.selectTab("星球"));
        idle();
        XingQiuFragment xq = fragment(main, XingQiuFragment.class);
        ViewPager channels = xq.getView().findViewById(R.id.viewPager);
        // The page count must be exactly five; a later test selects page index 4 of this same
        // pager.
        await("channels", () -> channels.getAdapter() != null && channels.getAdapter().getCount() == 5);
        // The current channel is read only once the adapter exists, and the test expects the first
        // channel, 豆子推荐, to be current.
        assertEquals("豆子推荐", xq.getCurChannelName());
        // 只有看得到的频道（豆子推荐）加载了资讯；第 0 行是 banner
        java.util.function.Supplier<View> feed = () -> find(xq.getView(), v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 3
                && ((RecyclerView) v).findViewHolderForAdapterPosition(1) != null);
        // feed is a Supplier that searches again on every poll, because the list may not exist
        // yet; it only matches a RecyclerView with more than three items whose row 1 already has a
        // view holder, so row 1 is bound and can be clicked.
        await("news", () -> feed.get() != null);
        RecyclerView list = (RecyclerView) feed.get();
        // Row 0's item view must contain a Banner somewhere beneath it, since find searches the
        // whole subtree.
        assertTrue(find(list.findViewHolderForAdapterPosition(0).itemView, v -> v instanceof com.quatatec.commoncore.widget.banner.Banner) != null);
        // Progress is read before the click so the later check is relative; taskTimes gives -1 if
        // the user has no task 301, and the check would then need 0.
        int readBefore = taskTimes("301");
        // Row 1 is the first article, because row 0 holds the banner.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        NewsDetailActivity detail = startNext(main, NewsDetailActivity.class);
        // The article URL must end with pageId equal to the channel name, which ties the opened
        // article to the channel it came from.
        assertTrue(detail.getIntent().getStringExtra("url").endsWith("&pageId=豆子推荐"));
        await("related list", () -> find(detail.findViewById(R.id.fragment_container), v -> v instanceof RecyclerView
                && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0) != null);
        // Opening one article must raise task 301 by exactly one over the value read before the
        // click.
        await("read count", () -> taskTimes("301") == readBefore + 1);
        advance(10_000);
        // Task 302 is compared with an absolute 10 after advancing 10_000, unlike 301, so any
        // progress it had before the article would fail this check.
        await("read time", () -> taskTimes("302") == 10);
    }

    /** J1 + J2：打卡 tab 添加带提醒的目标（空名被拒），打卡、取消打卡、改、删 */
    @Test
    public void addTargetAndClockIn() throws Exception {
        MainActivity main = loginToMain();
        assertTrue(main.selectTab("打卡"));
        idle();
        DakaFragment daka = fragment(main, DakaFragment.class);
        daka.getView().findViewById(R.id.ivAddTarget).performClick();
        AddTargetActivity add = startNext(main, AddTargetActivity.class);
        // getRigght is the save control; it is clicked once with no name to test rejection and
        // again after the form is filled.
        View save = add.getRigght();
        save.performClick();
        idle();
        // With the name empty, the save is refused and only the toast text is checked.
        assertEquals("目标不能为空", lastToast());
        ((EditText) add.findViewById(R.id.etTargetName)).setText("早睡早起");
        ((EditText) add.findViewById(R.id.etTargetDesc)).setText("十一点前睡");
        // The reminder switch must start on for a new target; the reminder time shown is kept to
        // compare with the server's remindTime.
        assertTrue("新目标默认提醒", ((SlideButton) add.findViewById(R.id.slide_notify)).isCheck());
        String remind = ((TextView) add.findViewById(R.id.tvNotifyDate)).getText().toString();
        save.performClick();
        await("saved", add::isFinishing);
        // The user is new and has only this target, so element 0 of data is the one just saved.
        JSONObject target = new JSONObject(call("target/getTargetList", "")).getJSONArray("data").getJSONObject(0);
        assertEquals(1, target.getInt("isRemind"));
        assertEquals(remind, target.getString("remindTime"));

        // The list must reach exactly two items, the game entry at row 0 and the new target at row
        // 1, with row 1 laid out before its clock button is tapped.
        RecyclerView list = daka.getView().findViewById(R.id.xrecycle_view);
        // 第 0 行是小游戏入口
        await("target listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2
                && list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivClock).performClick();
        // Tapping ivClock on a target not yet clocked today clocks in and must show a
        // DakaSuccessDialog.
        await("clock dialog", () -> ShadowDialog.getLatestDialog() instanceof DakaSuccessDialog);
        assertTrue(new JSONObject(call("target/getTargetList", "")).getJSONArray("data").getJSONObject(0).getBoolean("todayIsClock"));
        // One clock-in makes task 102's progress 1 for this new user.
        assertEquals(1, taskTimes("102"));
        ShadowDialog.getLatestDialog().dismiss();
        // 再点一次是取消打卡，确认后今天不再算打过
        await("clocked row", () -> list.findViewHolderForAdapterPosition(1) != null);
        // The holder is fetched again because the list may be rebound after clocking in; a second
        // tap on ivClock now asks to cancel.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivClock).performClick();
        // The confirmation button is located by its exact text 确定 anywhere in the latest dialog's
        // window.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof TextView
                && "确定".contentEquals(((TextView) v).getText())).performClick();
        // call throws a checked Exception, so the condition wraps any failure in
        // IllegalStateException; it turns true once todayIsClock reads false.
        await("unclocked", () -> {
            try {
                return !new JSONObject(call("target/getTargetList", "")).getJSONArray("data").getJSONObject(0).getBoolean("todayIsClock");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });

        // 点开目标改名并关掉提醒
        // 侧滑列表把条目包在 swipe_content 里，点击监听在原条目上
        ((ViewGroup) list.findViewHolderForAdapterPosition(1).itemView
                .findViewById(com.yanzhenjie.recyclerview.x.R.id.swipe_content)).getChildAt(0).performClick();
        // Tapping the row opens AddTargetActivity again, this time filled with the saved target,
        // as the name check confirms.
        AddTargetActivity edit = startNext(main, AddTargetActivity.class);
        assertEquals("早睡早起", ((EditText) edit.findViewById(R.id.etTargetName)).getText().toString());
        ((EditText) edit.findViewById(R.id.etTargetName)).setText("早起");
        ((SlideButton) edit.findViewById(R.id.slide_notify)).performClick();
        edit.getRigght().performClick();
        await("edited", edit::isFinishing);
        target = new JSONObject(call("target/getTargetList", "")).getJSONArray("data").getJSONObject(0);
        assertEquals("早起", target.getString("targetTitle"));
        assertEquals(0, target.getInt("isRemind"));

        // 侧滑菜单“删除”，确认后删掉
        await("row", () -> list.findViewHolderForAdapterPosition(1) != null);
        // The predicate accepts a view with click listeners that has a 删除 label somewhere in its
        // subtree; find tests a parent before its children, so the outermost such view is clicked,
        // or the label itself if no ancestor in the row qualifies.
        find(list.findViewHolderForAdapterPosition(1).itemView, v -> v.hasOnClickListeners() && find(v, t -> t instanceof TextView
                && "删除".contentEquals(((TextView) t).getText())) != null).performClick();
        // The latest dialog after the delete tap is the confirmation, and its 确定 button is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        find(confirm.getWindow().getDecorView(), v -> v instanceof TextView && "确定".contentEquals(((TextView) v).getText())).performClick();
        // Deletion counts as done when the server returns an empty data array for this user.
        await("deleted", () -> {
            try {
                return new JSONObject(call("target/getTargetList", "")).getJSONArray("data").length() == 0;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** K2：视频专区：点赞、再点取消 */
    @Test
    public void likeAShortVideo() throws Exception {
        MainActivity main = loginToMain();
        assertTrue(main.selectTab("星球"));
        idle();
        XingQiuFragment xq = fragment(main, XingQiuFragment.class);
        ViewPager channels = xq.getView().findViewById(R.id.viewPager);
        await("channels", () -> channels.getAdapter() != null && channels.getAdapter().getCount() == 5);
        // Page index 4 is the fifth and last channel, the video page in the test's own
        // description.
        channels.setCurrentItem(4);
        // Only a like button that is shown counts; find already skips views whose own visibility
        // is not VISIBLE, and isShown also needs every ancestor visible and the view attached to a
        // window.
        await("video", () -> find(xq.getView(), v -> v.getId() == R.id.ivLike && v.isShown()) != null);
        View like = find(xq.getView(), v -> v.getId() == R.id.ivLike && v.isShown());
        // The same view is clicked twice, first to like and then to unlike, and each result is
        // checked through the server count.
        like.performClick();
        await("liked", () -> likedCount() == 1);
        like.performClick();
        await("unliked", () -> likedCount() == 0);
    }

    /** 当前用户点赞了几条视频 */
    private static int likedCount() {
        // Asks the server about each seeded video in turn and counts those with isLike equal to 1
        // for the logged-in user; with one liked video the result is 1, whichever video it was.
        // Any request or JSON error becomes an IllegalStateException that propagates out of the
        // caller's condition.
        int n = 0;
        try {
            for (server.Rec v : server.store().seed.list("videos")) {
                n += new JSONObject(call("feed/selectVideoIsLike", "douyinContentId=" + v.str("douyinContentId")))
                        .getJSONObject("data").getInt("isLike") == 1 ? 1 : 0;
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return n;
    }

    /** J3：打卡页的小游戏入口打开带用户签名的游戏地址 */
    @Test
    public void gameHeaderOpensSignedUrl() throws Exception {
        MainActivity main = loginToMain();
        call("target/addTarget", "targetTitle=run");
        assertTrue(main.selectTab("打卡"));
        idle();
        RecyclerView list = fragment(main, DakaFragment.class).getView().findViewById(R.id.xrecycle_view);
        await("game header", () -> list.findViewHolderForAdapterPosition(0) != null);
        // find checks the row before its children, so the click goes to row 0's item view if it
        // has a listener, and otherwise to its first clickable descendant.
        find(list.findViewHolderForAdapterPosition(0).itemView, View::hasOnClickListeners).performClick();
        GameWebActivity game = startNext(main, GameWebActivity.class);
        String url = game.getIntent().getStringExtra("url");
        // The URL is the assertion message, so a failure prints it; the prefix pins the channel
        // parameter and an openid equal to the logged-in user's id, followed by more parameters.
        assertTrue(url, url.startsWith("http://www.shandw.com/auth/?channel=14937&openid=" + LoginHelper.getUserId() + "&"));
        // Only the shape of sign is checked, 32 lowercase hex characters between two ampersands;
        // its value is not recomputed.
        assertTrue(url, url.matches(".*&sign=[0-9a-f]{32}&.*"));
    }

    /** I1：打卡页头像 → 我的 → 我的阳光 → 任务中心，看余额与任务，点“去打卡”回首页的打卡 tab */
    @Test
    public void taskCenterShowsTasksAndGoesToDoOne() {
        MainActivity main = loginToMain();
        assertTrue(main.selectTab("打卡"));
        idle();
        // The first visible ImageView with a click listener, in layout order, is taken as the
        // avatar.
        View head = find(fragment(main, DakaFragment.class).getView(), v -> v instanceof android.widget.ImageView && v.hasOnClickListeners());
        head.performClick();
        MineActivity mine = startNext(main, MineActivity.class);
        mine.findViewById(R.id.my_sunshine).performClick();
        TaskCenterActivity center = startNext(mine, TaskCenterActivity.class);
        // The task center's balance text must equal LoginHelper's sunshine count turned into a
        // string.
        assertEquals(LoginHelper.getSunshineNum() + "", ((TextView) center.findViewById(R.id.tvSunshine)).getText().toString());
        java.util.function.Supplier<RecyclerView> tasks = () -> recycler(center.findViewById(R.id.viewPager));
        // recycler searches again on each poll, and the list must hold exactly two tasks with row
        // 1 laid out.
        await("tasks", () -> tasks.get() != null && tasks.get().getAdapter() != null && tasks.get().getAdapter().getItemCount() == 2
                && tasks.get().findViewHolderForAdapterPosition(1) != null);
        TextView doTask = tasks.get().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvDoTask);
        assertEquals("去打卡", doTask.getText().toString());
        doTask.performClick();
        // getNextStartedActivity takes the intent off the application's queue of started
        // activities, and that intent must carry 打卡 as MainActivity.EXTRA_TAB_NAME.
        assertEquals("打卡", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .getStringExtra(MainActivity.EXTRA_TAB_NAME));
    }

    /** I3–I5：阳光榜（没有页面打开它，直接打开）：阳光不够时助力失败；领到阳光后助力成功，自定义数额也成功，守护榜上有自己 */
    @Test
    public void rankingsGiveSunshineAndGuards() throws Exception {
        loginToMain();
        RankCenterActivity rank = Robolectric.buildActivity(RankCenterActivity.class).setup().get();
        // first looks up the first shown tvDoTask in the rank pager, searching again each time it
        // is called, since rows can be rebound.
        java.util.function.Supplier<View> first = () -> find(rank.findViewById(R.id.viewPager),
                v -> v.getId() == R.id.tvDoTask && v.isShown());
        await("ranks", () -> first.get() != null);
        first.get().performClick();
        ZhiliListDialog give = (ZhiliListDialog) ShadowDialog.getLatestDialog();
        TextView balance = give.findViewById(R.id.tvSunshine);
        // A new user's balance must read exactly "0"; contentEquals compares the whole text.
        await("balance", () -> "0".contentEquals(balance.getText()));
        give.findViewById(R.id.tvGiveGift).performClick();
        // Giving with a zero balance must bring up ZhuliFailedDialog.
        await("not enough", () -> ShadowDialog.getLatestDialog() instanceof ZhuliFailedDialog);
        ShadowDialog.getLatestDialog().dismiss();

        call("target/addTarget", "targetTitle=run");
        call("task/receiveSunshine", "");
        // The open dialog is dismissed and reopened so a new ZhiliListDialog reads the balance
        // again; after the two calls above, the test expects 10.
        give.dismiss();
        first.get().performClick();
        ZhiliListDialog again = (ZhiliListDialog) ShadowDialog.getLatestDialog();
        await("balance 10", () -> "10".contentEquals(((TextView) again.findViewById(R.id.tvSunshine)).getText()));
        again.findViewById(R.id.tvGiveGift).performClick();
        await("given", () -> ShadowDialog.getLatestDialog() instanceof ZhuliSuccessDialog);
        // The first success dialog is kept so the later check can tell a newer ZhuliSuccessDialog
        // from it.
        Dialog preset = ShadowDialog.getLatestDialog();
        preset.dismiss();

        // 聊天任务做满再领 10 阳光，最后一格自定义数额：输入 3 送出，成功弹窗带阳光图标
        call("task/userTaskReport", "taskStyle=4&times=5");
        call("task/receiveSunshine", "");
        RecyclerView grid = again.findViewById(R.id.recyclerView);
        // getChildAt indexes only the grid's laid-out children, so this taps the last laid-out
        // cell, which the test takes as the custom-amount entry.
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        idle();
        Dialog input = ShadowDialog.getLatestDialog();
        ((TextView) input.findViewById(R.id.etInput)).setText("3");
        input.findViewById(R.id.done).performClick();
        // Waiting for a ZhuliSuccessDialog other than preset ensures that the custom gift produced
        // its own dialog.
        await("custom given", () -> ShadowDialog.getLatestDialog() instanceof ZhuliSuccessDialog && ShadowDialog.getLatestDialog() != preset);
        // The new success dialog must show exactly +3, the amount typed.
        assertEquals("+3", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvSunshine)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        again.dismiss();

        ((View) first.get().getParent()).findViewById(R.id.layGuardList).performClick();
        // The guard entry is looked up under the parent of the first tvDoTask, that is, in the
        // same rank row, and it must open RankGuardActivity.
        RankGuardActivity guard = startNext(rank, RankGuardActivity.class);
        // The guard page must contain a TextView reading exactly 阳光 13 after both gifts.
        await("guards", () -> recycler(guard.findViewById(R.id.viewPager)) != null
                && find(guard.findViewById(R.id.viewPager), v -> v instanceof TextView && "阳光 13".contentEquals(((TextView) v).getText())) != null);
    }

    // ---- 公共步骤

    /** 像用户一样：开屏 → 同意协议 → 短信验证码登录 → 首页（tab 建好） */
    private static int sUsers;

    /**
     * Returns only after MainActivity reports a position for the 我的 tab, so callers can select
     * tabs straight away.
     */
    static MainActivity loginToMain() {
        // 上一个测试留在静态缓存里的登录
        LoginHelper.clearLoginInfo();
        grantAllPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        leaveSplash();
        LoginActivity login = startNext(splash, LoginActivity.class);
        // The agreement dialog may be null or already closed; the agree button is pressed only
        // when one is showing.
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.tv_agress).performClick();
            idle();
        }
        // 每次登录一个新用户，任务与阳光从零开始
        String phone = "139001" + (39000 + (++sUsers)) ;
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        // The issued code is read back for this exact phone and typed in, so the login uses
        // whatever code was sent rather than a fixed one.
        login.findViewById(R.id.tv_sendcode).performClick();
        await("sms code", () -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        // Login counts as done once LoginActivity is finishing; MainActivity is then taken as the
        // next started activity.
        await("login", login::isFinishing);
        MainActivity main = startNext(login, MainActivity.class);
        await("tabs", () -> main.getTabPosition("我的") >= 0);
        return main;
    }

    /** 等开屏读完配置、（非首次启动时）广告超时后跳走 */
    static void leaveSplash() {
        // Each poll advances the clock by 500 and then peeks at the next started activity without
        // taking it, so startNext can still consume that intent.
        await("splash leaves", () -> {
            advance(500);
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        });
    }

    /** 以当前登录用户调后端接口，返回应答正文 */
    static String call(String path, String form) throws Exception {
        // Every call is a form POST to server.baseUrl() plus path, with the current token
        // prepended; for example, call("task/receiveSunshine", "") sends "token=<token>&" with an
        // empty trailing pair.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + LoginHelper.getToken() + "&" + form).getBytes(StandardCharsets.UTF_8));
        }
        // With HttpURLConnection an error status makes getInputStream throw IOException, so a
        // failing endpoint surfaces as an exception rather than as an error body.
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // read returns -1 at end of stream, and until then each chunk is appended to buf.
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            return buf.toString("UTF-8");
        }
    }

    /** 任务今天的进度 */
    static int taskTimes(String taskId) {
        // Fetches the user's task list and returns currentTimes of the first entry whose taskId
        // string equals taskId, or -1 when none matches; request or JSON errors become
        // IllegalStateException.
        try {
            JSONArray tasks = new JSONObject(call("task/getUserTask", "")).getJSONArray("data");
            for (int i = 0; i < tasks.length(); i++) {
                if (taskId.equals(tasks.getJSONObject(i).getString("taskId"))) {
                    return tasks.getJSONObject(i).getInt("currentTimes");
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return -1;
    }

    /**
     * Only fragments held directly by the activity's support fragment manager are scanned, not
     * nested child fragments; the first instance of type wins, and none gives an AssertionError.
     */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Pre-order depth-first search: a view is tested before its children, children go in index
     * order, and a whole subtree is skipped when its root is INVISIBLE or GONE; a null root gives
     * null. Example: if both a ViewGroup and its child match, the ViewGroup is returned.
     */
    static View find(View root, Predicate<View> p) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (p.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), p);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    static RecyclerView recycler(View root) {
        // Returns the first shown RecyclerView under root, or null; the cast cannot fail because
        // the predicate checks the type.
        return (RecyclerView) find(root, v -> v instanceof RecyclerView && v.isShown());
    }

}
