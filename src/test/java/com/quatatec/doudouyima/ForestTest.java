/*
 * Exercises the star forest screens against the local server. starChat and forestHome log in with
 * TasksNewsTest.loginToMain, prepare server state by calling endpoints directly through
 * TasksNewsTest.call, then open screens with ARouter and take each started activity with
 * startNext. tree and firstNews read state back, so assertions compare what a screen shows with
 * what the server stored. Tests that change shared state, such as the seeded star list or paused
 * animation frames, undo it in finally or in the @After hook.
 */
package com.quatatec.doudouyima;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.main.activity.BrowserActivity;
import com.quatatec.doudouyima.main.activity.ChatActivity;
import com.quatatec.doudouyima.main.activity.ChoosePlantStarActivity;
import com.quatatec.doudouyima.main.activity.ForestHomeActivity;
import com.quatatec.doudouyima.main.activity.MyCertificateActivity;
import com.quatatec.doudouyima.main.dialog.DialogCertificate;
import com.quatatec.doudouyima.main.dialog.ForestNoticeDialog;
import com.quatatec.doudouyima.main.activity.StarForestMainActivity;
import com.quatatec.doudouyima.main.fragment.ChatFragment;
import com.quatatec.doudouyima.main.fragment.PlantStarListFragment;
import com.quatatec.doudouyima.module.main.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 星球森林（H1–H7）。
 */
@RunWith(RobolectricTestRunner.class)
public class ForestTest extends AppTestBase {

    /** 暂停的动画帧不留给后面的测试 */
    @org.junit.After
    public void resumeFrames() {
        // Runs after every test, including one that fails while frames are paused.
        org.robolectric.shadows.ShadowChoreographer.setPaused(false);
    }

    /** 登录、添加一位星友，从星友聊天页进入 */
    static ChatActivity starChat(String starId) throws Exception {
        MainActivity main = TasksNewsTest.loginToMain();
        // The star is added as a friend on the server before the chat route opens, so the chat has
        // that star to show.
        TasksNewsTest.call("o/addStarFriend", "starId=" + starId + "&identity=1");
        ARouter.getInstance().build("/main/chat").navigation(main);
        ChatActivity chat = startNext(main, ChatActivity.class);
        // The fragment is attached after setup, so the wait polls chatFragment until it has a
        // view.
        await("star chat", () -> chatFragment(chat) != null);
        return chat;
    }

    /**
     * Returns the first ChatFragment whose view exists, or null while none does, which is what
     * callers poll on.
     */
    static ChatFragment chatFragment(ChatActivity chat) {
        for (androidx.fragment.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment && f.getView() != null) {
                return (ChatFragment) f;
            }
        }
        return null;
    }

    /** H1：还没有树（5003）的用户点森林图标，先去选爱豆种树，种下后到森林主页；分组里的爱豆多于一页（10 个）时滑到底加载下一页 */
    @Test
    public void choosePlantStarThenForestHome() throws Exception {
        // Adds 11 copies of the first seeded star, with ids "900" to "909" and then "9010", so the
        // list runs past one page of 10; the finally block removes them even when the test fails.
        @SuppressWarnings("unchecked")
        java.util.List<server.Rec> stars = (java.util.List<server.Rec>) server.store().seed.get("stars");
        java.util.List<server.Rec> more = new java.util.ArrayList<>();
        for (int i = 0; i < 11; i++) {
            more.add(stars.get(0).copy().with("starId", "90" + i).with("starName", "新星" + i));
        }
        stars.addAll(more);
        try {
            ChatActivity chat = starChat("101");
            chatFragment(chat).getView().findViewById(R.id.image_forest).performClick();
            ChoosePlantStarActivity choose = startNext(chat, ChoosePlantStarActivity.class);
            // page and select are suppliers so that each poll rereads the fragments instead of
            // holding a view found too early.
            java.util.function.Supplier<View> page = () -> {
                for (androidx.fragment.app.Fragment f : choose.getSupportFragmentManager().getFragments()) {
                    if (f instanceof PlantStarListFragment && f.getView() != null) {
                        return f.getView();
                    }
                }
                return null;
            };
            java.util.function.Supplier<View> select = () -> page.get() == null ? null
                    : TasksNewsTest.find(page.get(), v -> v.getId() == R.id.select_tv);
            await("stars", () -> select.get() != null);
            RecyclerView list = page.get().findViewById(R.id.x_recycle_view);
            // firstPage is the count after the first load; scrolling to its last item should load
            // the next page.
            int firstPage = list.getAdapter().getItemCount();
            list.scrollToPosition(firstPage - 1);
            await("next page", () -> list.getAdapter().getItemCount() == firstPage + 4);
            list.scrollToPosition(0);
            idle();
            capture(choose, "forest_choose");
            select.get().performClick();
            ForestHomeActivity home = startNext(choose, ForestHomeActivity.class);
            TextView board = home.findViewById(R.id.tv_tree_board_name);
            await("planted", () -> board.getText().length() > 0);
            assertEquals(tree("treeName"), board.getText().toString());
            // The chooser must have finished itself once the tree was planted.
            assertTrue(choose.isFinishing());
            capture(home, "forest_home");
        } finally {
            stars.removeAll(more);
        }
    }

    /** 已种树的用户经路由打开森林主页 */
    static ForestHomeActivity forestHome(String starId) throws Exception {
        MainActivity main = TasksNewsTest.loginToMain();
        // Planting and saving a sign log through the API first means the home opens for a user who
        // already has a tree.
        TasksNewsTest.call("gateway/tree/home/plantTree", "starId=" + starId);
        TasksNewsTest.call("gateway/tree/usersignlog/save", "");
        ARouter.getInstance().build("/forest/home").withString("start_id", starId).navigation(main);
        ForestHomeActivity home = startNext(main, ForestHomeActivity.class);
        await("home info", () -> ((TextView) home.findViewById(R.id.tv_tree_board_name)).getText().length() > 0);
        return home;
    }

    static String tree(String key) throws Exception {
        // Parses the data object of the current-tree response and returns one field as a string; a
        // missing key throws a JSONException.
        return new JSONObject(TasksNewsTest.call("gateway/tree/home/queryCurrentTree", "")).getJSONObject("data").getString(key);
    }

    /** H2：公告弹窗、收水滴、浇水、改树名（空名字被拦下）、打开 H5 页面 */
    @Test
    public void forestHomeDropsWaterRenameAndPages() throws Exception {
        ForestHomeActivity home = forestHome("102");
        // The notice is a fragment added after the home loads, so it is looked up afresh on each
        // poll.
        java.util.function.Supplier<ForestNoticeDialog> notice = () -> (ForestNoticeDialog) home.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof ForestNoticeDialog).findFirst().orElse(null);
        await("notice", () -> notice.get() != null && notice.get().getView() != null);
        capture(home, "forest_home_notice");
        notice.get().getView().findViewById(R.id.iv_forest_notice_close).performClick();
        // The drop view is looked up once, before the wait, so it must already exist then; only
        // its visibility is polled.
        View drop = home.findViewById(R.id.forest_water_drop_view).findViewWithTag("water_drop_1");
        await("sign drop", () -> drop != null && drop.getVisibility() == View.VISIBLE);
        drop.performClick();
        TextView kettle = home.findViewById(R.id.iv_forest_watering_surplus_count);
        await("drops collected", () -> "10".equals(kettle.getText().toString()));
        // 长按水壶只打开浇水设置，松手不浇水
        View watering = home.findViewById(R.id.iv_forest_watering);
        // A long press is built by hand: DOWN, then the looper clock moves past the long-press and
        // tap timeouts with 100 ms to spare, then UP with the same down time. The latest dialog
        // afterwards is the watering settings.
        long t = android.os.SystemClock.uptimeMillis();
        watering.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        advance(android.view.ViewConfiguration.getLongPressTimeout() + android.view.ViewConfiguration.getTapTimeout() + 100);
        watering.dispatchTouchEvent(android.view.MotionEvent.obtain(t, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        Dialog set = ShadowDialog.getLatestDialog();
        assertTrue(set != null && set.isShowing());
        // A real one-second pause gives any request sent on release time to reach the server
        // before treeCurExp is checked to be still 0.
        Thread.sleep(1000);
        idle();
        assertEquals("0", tree("treeCurExp"));
        set.dismiss();
        watering.performClick();
        // tree throws when a call fails; the lambda turns that into false so the wait keeps
        // polling.
        await("watered", () -> {
            try {
                return "10".equals(tree("treeCurExp"));
            } catch (Exception e) {
                return false;
            }
        });
        home.findViewById(R.id.tv_tree_board_name).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        // Confirming with an empty name gives the str_input_tree_name toast, and the same dialog
        // is then used for the retry.
        name.findViewById(R.id.tv_dialog_sure).performClick();
        assertEquals(home.getString(R.string.str_input_tree_name), lastToast());
        ((EditText) name.findViewById(R.id.edt_tree_name)).setText("约定");
        name.findViewById(R.id.tv_dialog_sure).performClick();
        await("renamed", () -> "约定".equals(((TextView) home.findViewById(R.id.tv_tree_board_name)).getText().toString()));
        assertEquals("约定", tree("treeName"));
        home.findViewById(R.id.iv_forest_album).performClick();
        BrowserActivity album = startNext(home, BrowserActivity.class);
        assertTrue(shadowOf(album.getWebView()).getLastLoadedUrl().startsWith(H5Api.FOREST_ALBUM_URL));
        home.findViewById(R.id.iv_forest_get_drop).performClick();
        BrowserActivity getWater = startNext(home, BrowserActivity.class);
        // The get-water page must carry the current tree's id, as read from the server, in its
        // treeId query.
        assertTrue(shadowOf(getWater.getWebView()).getLastLoadedUrl().startsWith(H5Api.FOREST_WALTER_URL + "?treeId=" + tree("treeId")));
    }

    /** H3：森林主页的明星排行，点一行进入这位明星的森林 */
    @Test
    public void rankingRowOpensStarForest() throws Exception {
        ForestHomeActivity home = forestHome("103");
        RecyclerView list = home.findViewById(R.id.forest_view_pager).findViewById(R.id.fragment_forest_recycler_view);
        java.util.function.Supplier<View> row = () -> TasksNewsTest.find(list, v -> v instanceof TextView
                && v.getId() == R.id.tv_rank_name && "沈清越".contentEquals(((TextView) v).getText()));
        await("ranking", () -> row.get() != null);
        View item = row.get();
        // Climbs from the matched name to the RecyclerView's direct child, so the click goes to
        // the row's item view.
        while (item.getParent() != list) {
            item = (View) item.getParent();
        }
        item.performClick();
        StarForestMainActivity forest = startNext(home, StarForestMainActivity.class);
        // The row for this name must open the forest of star 102.
        assertEquals("102", forest.getIntent().getStringExtra("start_id"));
        await("star info", () -> "沈清越".contentEquals(((TextView) forest.findViewById(R.id.text_name)).getText()));
    }

    /** 另一位用户为这位明星种下一棵树；当前用户为 102 种树、签到，经路由进入这位明星的森林 */
    static StarForestMainActivity visitStarForest(String starId, String name) throws Exception {
        // Two loginToMain calls give two users: the first plants for starId, and the second plants
        // for 102, signs and pulls waters before opening the star forest route.
        TasksNewsTest.loginToMain();
        TasksNewsTest.call("gateway/tree/home/plantTree", "starId=" + starId);
        MainActivity main = TasksNewsTest.loginToMain();
        TasksNewsTest.call("gateway/tree/home/plantTree", "starId=102");
        TasksNewsTest.call("gateway/tree/usersignlog/save", "");
        TasksNewsTest.call("gateway/tree/home/pullWaters", "");
        ARouter.getInstance().build("/main/star/forest").withString("start_id", starId).withString("start_name", name)
                .navigation(main);
        StarForestMainActivity forest = startNext(main, StarForestMainActivity.class);
        await("star info", () -> name.contentEquals(((TextView) forest.findViewById(R.id.text_name)).getText()));
        return forest;
    }

    /** H4：明星森林的信息、树、动态、邀请、加星友、弹幕、换树 */
    @Test
    public void starForestInfoTreesNewsDanmuFriendInviteChangeTree() throws Exception {
        StarForestMainActivity forest = visitStarForest("101", "林北辰");
        await("trees", () -> ((TextView) forest.findViewById(R.id.text_left_bottom)).getText().toString().contains("林北辰的第"));
        RecyclerView news = forest.findViewById(R.id.recycler_view_news);
        await("news", () -> news.getAdapter().getItemCount() > 0);
        // 最新的动态：另一位用户为这位明星种下第一棵树
        await("plant news", () -> firstNews(forest).matches("林北辰和豆豆\\d+ 种下第1棵树\\s*"));
        capture(forest, "star_forest");

        forest.findViewById(R.id.image_invite).performClick();
        // The invite dialog is told apart from other dialogs by its tv_all_people view.
        await("invite dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_all_people) != null);
        ShadowDialog.getLatestDialog().dismiss();

        forest.findViewById(R.id.image_chat).performClick();
        // The roles list inside the latest dialog is polled until its first row is bound; that row
        // is then tapped to add the friend.
        await("roles", () -> {
            RecyclerView roles = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            return roles != null && roles.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView roles = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
        roles.findViewHolderForAdapterPosition(0).itemView.performClick();
        startNext(forest, ChatActivity.class);
        // The server's friend list must now include star 101.
        assertTrue(TasksNewsTest.call("o/queryFriendList", "").contains("\"starId\":\"101\""));

        // 弹幕一直循环滚动：动画帧只随时钟推进
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        forest.findViewById(R.id.image_send_barrage).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.edit_chat_bottom)).setText("一起加油");
        input.findViewById(R.id.text_send).performClick();
        // Each poll moves the looper 50 ms because frames are paused; the input dialog closing
        // marks the send as done.
        await("danmu sent", () -> {
            advance(50);
            return !input.isShowing();
        });
        assertTrue(TasksNewsTest.call("gateway/tree/treecomment/querylist", "starId=101").contains("一起加油"));

        forest.findViewById(R.id.image_plant).performClick();
        await("change tree", () -> ShadowDialog.getLatestDialog().findViewById(R.id.text_plant) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_plant).performClick();
        startNext(forest, ForestHomeActivity.class);
        // After the switch, the server's current tree belongs to star 101.
        assertEquals("101", tree("starId"));
    }

    /** H5：明星森林里的用户排行，给别人的树帮忙浇水，动态里有这次浇水 */
    @Test
    public void starForestRankHelpWater() throws Exception {
        StarForestMainActivity forest = visitStarForest("103", "许知夏");
        // Rechecked on each poll because the rank pages fill only after the network answer.
        java.util.function.Supplier<View> water = () -> TasksNewsTest.find(forest.findViewById(R.id.view_pager_rank),
                v -> v.getId() == R.id.text_watering);
        await("rank rows", () -> water.get() != null);
        water.get().performClick();
        await("presets", () -> {
            RecyclerView presets = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_water);
            return presets != null && presets.findViewHolderForAdapterPosition(0) != null;
        });
        capture(forest, "star_forest_help_water");
        RecyclerView presets = ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view_water);
        presets.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layout_root).performClick();
        await("watered", () -> "浇水成功".equals(lastToast()));
        // 下拉刷新后，最新的动态是这次浇水：浇水的人给树主浇了几滴
        forest.onRefresh(null);
        String me = com.quatatec.doudouyima.module.mine.utils.UserManager.getInstance().getNickName();
        // The current user's nickname opens the expected row, followed by the tree owner's name
        // and a drop count.
        await("water news", () -> firstNews(forest).matches(me + " 给豆豆\\d+浇水\\d+滴\\s*"));
    }

    /** 明星森林动态的第一行 */
    static String firstNews(StarForestMainActivity forest) {
        // An empty string when no row exists makes matches fail, so callers keep waiting.
        View row = TasksNewsTest.find(forest.findViewById(R.id.recycler_view_news), v -> v.getId() == R.id.text_content);
        return row == null ? "" : ((TextView) row).getText().toString();
    }

    /** H6：树长大后，从森林主页进证书页，按长大的棵数生成证书 */
    @Test
    public void certificateForGrownTree() throws Exception {
        ForestHomeActivity home = forestHome("101");
        // Locks the store while the user record is edited, so the balance of 100 is in place
        // before the isMax=1 save call.
        synchronized (server.store()) {
            server.store().user(com.quatatec.doudouyima.utils.LoginHelper.getUserId()).put("waterBalance", 100);
        }
        TasksNewsTest.call("gateway/tree/treeaccountreduce/save", "isMax=1");
        home.findViewById(R.id.iv_forest_certificate).performClick();
        MyCertificateActivity certs = startNext(home, MyCertificateActivity.class);
        java.util.function.Supplier<View> custom = () -> TasksNewsTest.find(certs.findViewById(R.id.view_pager_search),
                v -> v.getId() == R.id.certificate_custom);
        await("certificate page", () -> custom.get() != null);
        custom.get().performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.nick_name_et)).setText("1");
        // No idle runs between opening the edit dialog and confirming it, so the guard is reset by
        // hand to keep the second tap from being dropped.
        resetClickGuard();
        edit.findViewById(R.id.btn_positive).performClick();
        // DialogCertificate is a child fragment of one of the pages, so each top-level fragment's
        // child manager is searched.
        await("certificate", () -> certs.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f.getChildFragmentManager().getFragments().stream().anyMatch(c -> c instanceof DialogCertificate)));
        capture(certs, "forest_certificate");
        assertTrue(TasksNewsTest.call("o/queryUserCertificateList", "starId=101").contains("林北辰森林守护证书"));
    }

    /** H7：打开星友聊天即森林签到；在线满 10、30 分钟各得一次水滴 */
    @Test
    public void signInAndOnlineTimeDrops() throws Exception {
        starChat("102");
        // 今天首次登录在 31 分钟前（应用按墙上时钟计）
        com.quatatec.commoncore.utils.SPUtils.put("sp_login_time" + com.quatatec.doudouyima.module.mine.utils.UserManager
                .getInstance().getCustomerId(), System.currentTimeMillis() - 31 * 60 * 1000L);
        // Pausing and resuming the chat runs its resume path again after the login time has
        // changed.
        lastController.pause().resume();
        await("online drops", () -> {
            try {
                // The two online drops merge into one of 5 + 10 = 15, separate from the sign-in
                // drop, so waterTotal 15 must appear next to the sign entry.
                String drops = TasksNewsTest.call("gateway/tree/home/queryHomeWaterCompleteInfo", "");
                // 签到 10 滴；在线 10 分钟 5 滴、30 分钟 10 滴，同类合成一颗
                return drops.contains("签到") && drops.contains("\"waterTotal\":\"15\"");
            } catch (Exception e) {
                return false;
            }
        });
    }
}
