/*
 * Tests the corpus screens reached from a star-friend chat, opened by openLanguage through the
 * chat, the personal center and LanguageActivity. Visible text is read with StarFriendTest.texts,
 * and rows are found with StarFriendTest.rowWith. The create test publishes an entry, checks the
 * stored record, and opens the entry twice, with the server's review delay changed by a system
 * property in between, so the detail shows first the pending and then the approved state.
 */
package com.quatatec.doudouyima;

import android.view.View;
import android.widget.EditText;

import com.quatatec.doudouyima.main.activity.ChatActivity;
import com.quatatec.doudouyima.main.fragment.ChatFragment;
import com.quatatec.doudouyima.mine.activity.LanguageActivity;
import com.quatatec.doudouyima.mine.activity.LanguageCorpusDetailActivity;
import com.quatatec.doudouyima.mine.activity.LanguageCreateActivity;
import com.quatatec.doudouyima.mine.activity.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.quatatec.doudouyima.StarFriendTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 我的语C（G1–G4）：从星友聊天的个人中心进入。
 */
@RunWith(RobolectricTestRunner.class)
public class CorpusTest extends AppTestBase {

    /** G1：个人中心 → 我的语C：语料、表情包、查岗照片三页与计数 */
    @Test
    public void myCorpusShowsThreePages() throws Exception {
        LanguageActivity language = openLanguage();
        View root = language.getWindow().getDecorView();
        // toString lets the count match inside a longer label, whereas contains on the collection,
        // as in the other test, needs an exact label.
        await("counts", () -> texts(root).toString().contains("聊天语料 0"));
    }

    /** G2：为星友创作一条语料：选话题、加一段文字、发布；G3：它先待审（能删），审核时间过后通过 */
    @Test
    public void createACorpusEntry() throws Exception {
        LanguageActivity language = openLanguage();
        View list = language.findViewById(R.id.corpus_recycler_view);
        await("star card", () -> texts(list).contains("创作语料"));
        StarFriendTest.rowWith(list, "创作语料").performClick();
        LanguageCreateActivity create = startNext(language, LanguageCreateActivity.class);
        View root = create.getWindow().getDecorView();
        // 什么也没写就发布
        StarFriendTest.rowWith(root, "发布").performClick();
        // Publishing with nothing entered is refused locally with this toast.
        assertEquals("没有语料，请重新编辑后上传", lastToast());
        tap(root.findViewById(R.id.language_create_content_tv));
        // The topic picker is the shown dialog that contains view_chat_bottom; get() fails the
        // test if no such dialog is showing.
        View topics = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.view_chat_bottom) != null)
                .findFirst().get().getWindow().getDecorView();
        await("topics", () -> texts(topics).contains("早安"));
        advance(650); // 对话框里的列表排好版，条目才有位置
        StarFriendTest.rowWith(topics, "早安").performClick();
        idle();
        // 没有软键盘时空的文字条目一失焦就被移除：加上后立即写字
        Thread.sleep(700);
        root.findViewById(R.id.language_create_tv_text).performClick();
        ((EditText) root.findViewById(R.id.language_create_add_text)).setText("早上好呀，今天也要想我");
        StarFriendTest.rowWith(root, "发布").performClick();
        // The stored corpusText is the typed text followed by {TXT}; the wait polls the server's
        // corpora records until one of them matches.
        await("saved", () -> server.store().first("corpora", c -> "早上好呀，今天也要想我{TXT}".equals(c.str("corpusText"))) != null);
        await("success", () -> texts(root).contains("查看语C"));
        tap(StarFriendTest.rowWith(root, "查看语C"));
        LanguageActivity mine = startNext(create, LanguageActivity.class);
        View entries = mine.findViewById(R.id.corpus_recycler_view);
        await("entry", () -> texts(entries).contains("早上好呀，今天也要想我"));
        advance(650);
        StarFriendTest.rowWith(entries, "早上好呀，今天也要想我").performClick();
        View pending = startNext(mine, LanguageCorpusDetailActivity.class).getWindow().getDecorView();
        await("pending", () -> texts(pending).containsAll(java.util.Arrays.asList("待审", "删除")));
        // 后端替身的审核时间（默认 60 秒）缩到 0：下一个请求前它就通过了
        System.setProperty("stubserver.reviewSeconds", "0");
        try {
            // The entry list of the same LanguageActivity is tapped again, which starts a fresh
            // detail screen that must now show approval and no delete.
            tap(StarFriendTest.rowWith(entries, "早上好呀，今天也要想我"));
            View passed = startNext(mine, LanguageCorpusDetailActivity.class).getWindow().getDecorView();
            await("passed", () -> texts(passed).contains("通过") && !texts(passed).contains("删除"));
        } finally {
            // Cleared in finally so that later tests get the default review time even if the check
            // fails.
            System.clearProperty("stubserver.reviewSeconds");
        }
    }

    /** 点一下：先清掉应用防连点（DoubleClickUtils，按真实时间 600ms 内只认一次）记下的时间 */
    static void tap(View v) throws InterruptedException {
        resetClickGuard();
        v.performClick();
        idle();
    }

    /** 星友聊天 → 个人中心 → 我的语C */
    static LanguageActivity openLanguage() throws Exception {
        // The chat fragment's activity is passed to startNext as the screen that launches the
        // personal center.
        ChatFragment chat = StarFriendTest.chatWith("102");
        chat.getView().findViewById(R.id.image_user_center).performClick();
        PersonalCenterActivity center = startNext(chat.getActivity(), PersonalCenterActivity.class);
        center.findViewById(R.id.my_language_c_rcl).performClick();
        return startNext(center, LanguageActivity.class);
    }
}
