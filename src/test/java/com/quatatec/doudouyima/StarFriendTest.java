/*
 * Robolectric UI tests for star-friend chat, plus helpers shared with the other test classes.
 * Pages are reached by appending a route path to LINK and opening it through SchemeProxy in open.
 * chatWith combines login, a backend call that adds a star friend and that link, and returns a
 * ready ChatFragment. Screen checks work on plain text: texts gathers the text of every visible
 * TextView in a tree, and rowWith turns a text into the nearest clickable ancestor. pickImage and
 * png replace the gallery by answering the image-selector launch with a small PNG file.
 */
package com.quatatec.doudouyima;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.commonbase.scheme.SchemeProxy;
import com.quatatec.doudouyima.main.activity.ChatActivity;
import com.quatatec.doudouyima.main.activity.SearchStarActivity;
import com.quatatec.doudouyima.mine.activity.NoticeMessageActivity;
import com.quatatec.doudouyima.mine.activity.PersonalCenterActivity;
import com.quatatec.doudouyima.main.activity.SelectRoleActivity;
import com.quatatec.doudouyima.main.activity.SelectSexActivity;
import com.quatatec.doudouyima.main.activity.SelectStarActivity;
import com.quatatec.doudouyima.main.fragment.ChatFragment;
import com.quatatec.doudouyima.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 星友聊天（F1–F8）：经 hdj:// 链接打开 /main/chat 等页面，对着后端替身与它的 WebSocket。
 */
@RunWith(RobolectricTestRunner.class)
public class StarFriendTest extends AppTestBase {

    /**
     * Deep-link prefix; open appends a route such as /main/chat after path=.
     */
    static final String LINK = "hdj://com.quatatec.doudouyima?function=activity&path=";

    /** F1：新用户还没有星友、也没选性别：星友聊天的引导从性别 → 身份 → 明星，加上第一个星友后进入星友聊天 */
    @Test
    public void guideAddsTheFirstStarFriend() {
        MainActivity main = TasksNewsTest.loginToMain();
        // A fresh login has no star friend and no sex chosen, so opening the chat route leads to
        // the sex picker first.
        SelectSexActivity sex = startNext(open(main, "/main/chat", ChatActivity.class), SelectSexActivity.class);
        // clickRow picks a visible row by child index, not by adapter position.
        clickRow(TasksNewsTest.recycler(sex.getWindow().getDecorView()), 0);
        SelectRoleActivity role = startNext(sex, SelectRoleActivity.class);
        RecyclerView roles = TasksNewsTest.recycler(role.getWindow().getDecorView());
        // The role list fills in only after its data arrives. Clicking before a child exists would
        // make getChildAt return null and the click would throw.
        await("roles", () -> roles.getChildCount() > 0);
        clickRow(roles, 0);
        SelectStarActivity star = startNext(role, SelectStarActivity.class);
        await("stars", () -> TasksNewsTest.find(star.getWindow().getDecorView(), v -> v.getId() == R.id.select_tv) != null);
        TasksNewsTest.find(star.getWindow().getDecorView(), v -> v.getId() == R.id.select_tv).performClick();
        ChatActivity chat = startNext(star, ChatActivity.class);
        // The chat counts as ready once it holds at least one fragment; the screen is then
        // captured as f1_chat.
        await("chat fragment", () -> !chat.getSupportFragmentManager().getFragments().isEmpty());
        capture(chat, "f1_chat");
    }

    /** F3：经 WebSocket 聊天：历史、动作菜单、发动作、发带文字和图片的打卡，星友的回复推回来 */
    @Test
    public void chatOverTheSocket() throws Exception {
        ChatFragment chat = chatWith("101");
        View root = chat.getView();
        RecyclerView list = root.findViewById(R.id.recycler_view_chat_content);
        // Star 101's history must be shown before counting. count reads the adapter's item total,
        // not the number of child views.
        await("history", () -> texts(list).toString().contains("终于等到你"));
        int shown = count(list);
        // 还没选打卡动作：发送键什么也不发
        root.findViewById(R.id.icon_send).performClick();
        idle();
        // An unchanged item count after idle shows that the send added nothing.
        assertEquals(shown, count(list));
        // Tapping the input area opens the bottom panel that holds the action menu.
        root.findViewById(R.id.layout_chat_input).performClick();
        View bottom = root.findViewById(R.id.view_chat_bottom);
        await("actions", () -> texts(bottom).contains("姨妈来了"));
        rowWith(bottom, "姨妈来了").performClick();
        await("reply", () -> texts(list).toString().contains("红糖姜茶"));
        // Besides the reply, the action's own line must appear. contains on the list needs an
        // exact element match, unlike the substring check on toString() used above.
        assertTrue(texts(list).contains("林北辰，我姨妈来了"));
        // 打卡：选“早安”，写一句话，配一张图
        rowWith(bottom, "早安").performClick();
        idle();
        ((EditText) root.findViewById(R.id.edit_chat_bottom)).setText("想你了");
        root.findViewById(R.id.image_select).performClick();
        // pickImage answers the image picker that the chat activity started, so the send carries
        // both the text and the image.
        pickImage(chat.getActivity());
        root.findViewById(R.id.icon_send).performClick();
        await("text reply", () -> texts(list).toString().contains("元气满满"));
        assertTrue(texts(list).contains("林北辰，早安呀，想你了"));
        // The image must reach a stored star message as a /files/ path.
        assertTrue(server.store().first("starMsgs", m -> m.str("content").contains("/files/")) != null);
        capture(chat.getActivity(), "f3_chat");
    }

    /** F2：引导里搜明星：空搜索只显示提示，搜到后加为星友 */
    @Test
    public void searchAStarAndAddIt() throws Exception {
        MainActivity main = TasksNewsTest.loginToMain();
        // Opening select_role by link skips the sex step. The second visible role is chosen, and
        // the friend stored for star 102 is later expected to hold identity 2.
        SelectRoleActivity role = open(main, "/main/select_role", SelectRoleActivity.class);
        RecyclerView roles = TasksNewsTest.recycler(role.getWindow().getDecorView());
        await("roles", () -> roles.getChildCount() > 0);
        clickRow(roles, 1);
        SelectStarActivity star = startNext(role, SelectStarActivity.class);
        CorpusTest.tap(star.findViewById(R.id.search_tv));
        SearchStarActivity search = startNext(star, SearchStarActivity.class);
        EditText edit = search.findViewById(R.id.search_edit);
        edit.requestFocus();
        // A lone space is expected to be stripped to an empty field, with the empty-state layout
        // shown.
        edit.setText(" ");
        idle();
        assertEquals("", edit.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_layout).getVisibility());
        // A partial name is typed; the result list must show the full name 沈清越.
        edit.setText("沈清");
        View list = search.findViewById(R.id.recycle_view);
        await("found", () -> texts(list).contains("沈清越"));
        CorpusTest.tap(TasksNewsTest.find(list, v -> v.getId() == R.id.select_tv));
        startNext(search, ChatActivity.class);
        assertTrue(server.store().first("friends", f -> "102".equals(f.str("starId")) && "2".equals(f.str("identity"))) != null);
    }

    /** F6：个人中心 → 通知：点一条记为已读并打开它的 hdj:// 链接，全部已读；点另一条打开它的 H5 页面 */
    @Test
    public void noticesAreMarkedRead() throws Exception {
        ChatFragment chat = chatWith("201");
        chat.getView().findViewById(R.id.image_user_center).performClick();
        PersonalCenterActivity center = startNext(chat.getActivity(), PersonalCenterActivity.class);
        CorpusTest.tap(center.findViewById(R.id.notify_message_rcl));
        NoticeMessageActivity notices = startNext(center, NoticeMessageActivity.class);
        View list = notices.findViewById(R.id.x_recycle_view);
        await("notices", () -> texts(list).contains("星球森林上线啦"));
        String uid = com.quatatec.doudouyima.module.mine.utils.UserManager.getInstance().getCustomerId();
        rowWith(list, "星球森林上线啦").performClick();
        // The first notice follows its link into ChoosePlantStarActivity. Exactly one read record
        // must exist for this user before 全部已读 is used.
        startNext(notices, com.quatatec.doudouyima.main.activity.ChoosePlantStarActivity.class);
        await("one read", () -> server.store().where("noticeReads", r -> uid.equals(r.str("userId"))).size() == 1);
        CorpusTest.tap(rowWith(notices.getWindow().getDecorView(), "全部已读"));
        rowWith(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        // At least two reads are required, because the first notice already has one and 全部已读 adds
        // the rest.
        await("all read", () -> server.store().where("noticeReads", r -> uid.equals(r.str("userId"))).size() >= 2);
        CorpusTest.tap(rowWith(list, "欢迎来到逗逗姨妈"));
        // The H5 notice opens SimpleWebActivity with the test server's H5 host plus the page path
        // in its url extra.
        assertEquals(server.h5Host() + "/h5/welcome.html", startNext(notices,
                com.quatatec.doudouyima.module.main.activity.SimpleWebActivity.class).getIntent().getStringExtra("url"));
    }

    /** 登录、加一位星友，经链接打开星友聊天 */
    static ChatFragment chatWith(String starId) throws Exception {
        // Each call logs in again, then adds the friend through the backend before the chat route
        // opens, so the chat has a friend to show.
        MainActivity main = TasksNewsTest.loginToMain();
        TasksNewsTest.call("o/addStarFriend", "starId=" + starId);
        ChatActivity chat = open(main, "/main/chat", ChatActivity.class);
        // A fragment's view exists only after the fragment is attached, so both conditions are
        // awaited before the cast.
        await("chat fragment", () -> chat.getSupportFragmentManager().getFragments().size() > 0
                && chat.getSupportFragmentManager().getFragments().get(0).getView() != null);
        // Relies on the first fragment being the ChatFragment; any other fragment in first place
        // would make the cast throw.
        return (ChatFragment) chat.getSupportFragmentManager().getFragments().get(0);
    }

    static int count(RecyclerView list) {
        // Returns 0 while no adapter is set, so it can be called before the list is bound.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** 含文字 text 的最近的可点视图 */
    static View rowWith(View root, String text) {
        // Returns null when no text matches, or when no ancestor has a listener before a parent
        // that is not a View, such as the view root, is reached.
        View v = TasksNewsTest.find(root, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString()));
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    static List<String> texts(View v) {
        // Depth-first in child order. A view that is not VISIBLE is skipped together with its
        // whole subtree, so text inside hidden or GONE containers never counts. Buttons and
        // EditTexts are included because both are TextViews.
        List<String> out = new ArrayList<>();
        if (v != null && v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView) {
                out.add(((TextView) v).getText().toString());
            }
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    out.addAll(texts(((ViewGroup) v).getChildAt(i)));
                }
            }
        }
        return out;
    }

    /** 相册页（为结果启动）交回一张图 */
    static void pickImage(Activity from) throws java.io.IOException {
        org.robolectric.shadows.ShadowActivity shadow = shadowOf(from);
        // Drops queued for-result launches of other activities until an ImageSelectorActivity is
        // at the head. from must be the activity that started the selector for result.
        await("image selector", () -> {
            while (shadow.peekNextStartedActivityForResult() != null && !shadow.peekNextStartedActivityForResult().intent
                    .getComponent().getClassName().endsWith("ImageSelectorActivity")) {
                shadow.getNextStartedActivityForResult();
            }
            return shadow.peekNextStartedActivityForResult() != null;
        });
        // The selector is answered with result code 777 and the file paths under
        // intent_image_list.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, 777,
                new Intent().putStringArrayListExtra("intent_image_list", png()));
        idle();
    }

    /** 一张小 PNG 图片文件，代替相册里选的图 */
    static ArrayList<String> png() throws java.io.IOException {
        // An 8×8 ARGB bitmap compressed to PNG at quality 100 gives a tiny real image file in the
        // temp directory. Its path is wrapped in an ArrayList because putStringArrayListExtra
        // takes that type.
        java.io.File f = java.io.File.createTempFile("photo", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return new ArrayList<>(java.util.Collections.singletonList(f.getPath()));
    }

    static <T extends Activity> T open(Activity from, String path, Class<T> type) {
        // openScheme must report success, so a route that fails to open fails here rather than
        // later in startNext.
        assertTrue(SchemeProxy.openScheme(from, LINK + path));
        idle();
        return startNext(from, type);
    }

    static void clickRow(RecyclerView list, int index) {
        // index counts attached child rows, so only rows currently laid out can be reached.
        list.getChildAt(index).performClick();
        idle();
    }
}
