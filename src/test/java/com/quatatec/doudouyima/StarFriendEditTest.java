/*
 * Robolectric UI tests that drive star-friend settings, chat image preview, the corpus detail page
 * and emoticon picking through the screens, then check both the views and the records kept by the
 * test server. Each test starts from StarFriendTest.chatWith, which logs in, adds a star friend
 * and opens its chat. The static helpers setting and language walk from that chat to the
 * star-friend settings page and to the user's corpus list. Store checks filter records by the
 * logged-in customer id, so that id is read only after login. Dialogs are taken from
 * ShadowDialog.getLatestDialog, so each step must act on the dialog it just opened before another
 * one appears.
 */
package com.quatatec.doudouyima;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.quatatec.doudouyima.main.activity.ChatUserSettingActivity;
import com.quatatec.doudouyima.main.activity.PreviewChatImageActivity;
import com.quatatec.doudouyima.main.activity.SelectStarActivity;
import com.quatatec.doudouyima.main.fragment.ChatFragment;
import com.quatatec.doudouyima.mine.activity.EmoticonActivity;
import com.quatatec.doudouyima.mine.activity.LanguageActivity;
import com.quatatec.doudouyima.mine.activity.LanguageCorpusDetailActivity;
import com.quatatec.doudouyima.mine.activity.LanguageCreateActivity;
import com.quatatec.doudouyima.mine.activity.PersonalCenterActivity;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.Rec;

import static com.quatatec.doudouyima.CorpusTest.tap;
import static com.quatatec.doudouyima.StarFriendTest.rowWith;
import static com.quatatec.doudouyima.StarFriendTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 星友设置与聊天图片（F7、F8），语C 详情与表情（G3、G4）。
 */
@RunWith(RobolectricTestRunner.class)
public class StarFriendEditTest extends AppTestBase {

    /** G3：我的语C → 一条被拒的语料 → 详情（状态、原因、内容）→ 删除 */
    @Test
    public void viewAndDeleteARejectedEntry() throws Exception {
        ChatFragment chat = StarFriendTest.chatWith("103");
        // The corpus is created through a backend call rather than the UI. Its stored status is
        // then rewritten directly, so the list shows a rejected entry without any review step.
        TasksNewsTest.call("o/uploadCreateCorpus", "source=乖乖等我回来{TXT}&starId=103&behaviorNoJson=;111;");
        String uid = UserManager.getInstance().getCustomerId();
        // Assumes this user has created no other corpus yet, so the first record whose createBy
        // matches is the one just made.
        Rec corpus = server.store().first("corpora", c -> uid.equals(c.str("createBy")));
        // The record is changed before the language page loads its list, so the page fetches the
        // rejected status and the reason checked on the detail page.
        corpus.put("corpusStatus", "SYS_REJECT");
        corpus.put("corpusStatusDesc", "内容太短");
        LanguageActivity language = language(chat);
        View list = language.findViewById(R.id.corpus_recycler_view);
        await("entry", () -> texts(list).contains("乖乖等我回来"));
        advance(650);
        // rowWith matches the TextView's whole text exactly and climbs to the nearest ancestor
        // with a click listener, so the click lands on the list row itself.
        rowWith(list, "乖乖等我回来").performClick();
        LanguageCorpusDetailActivity detail = startNext(language, LanguageCorpusDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        await("detail", () -> texts(root).contains("内容太短"));
        // containsAll ignores order and how often a text occurs; it only needs 拒绝, 早安 and 删除 each
        // to be visible somewhere on the page.
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("拒绝", "早安", "删除")));
        tap(detail.findViewById(R.id.corpus_detail_tv_delete));
        // Confirms in the dialog that the delete button opened. The page finishing and the stored
        // corpus being gone together show that the deletion went through.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        await("deleted", detail::isFinishing);
        assertEquals(null, server.store().first("corpora", c -> uid.equals(c.str("createBy"))));
    }

    /** F7：点星友头像 → 星友设置：空称呼只提示，改称呼、身份、头像，换明星，解绑 */
    @Test
    public void editAndDeleteAStarFriend() throws Exception {
        // Star 202 is used here. The friend record is matched on both star id and user id, so
        // records belonging to other users cannot match.
        ChatFragment chat = StarFriendTest.chatWith("202");
        ChatUserSettingActivity setting = setting(chat);
        String uid = UserManager.getInstance().getCustomerId();
        // The Supplier queries the store again on every get, so each await sees the record as it
        // is stored at that moment rather than a lookup made before the edits.
        java.util.function.Supplier<Rec> friend = () -> server.store().first("friends",
                f -> "202".equals(f.str("starId")) && uid.equals(f.str("userId")));
        tap(setting.findViewById(R.id.layout_name_call_he));
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.nick_name_et)).setText("");
        name.findViewById(R.id.btn_positive).performClick();
        assertEquals("请输入昵称", lastToast());
        tap(setting.findViewById(R.id.layout_name_call_he));
        Dialog name2 = ShadowDialog.getLatestDialog();
        ((EditText) name2.findViewById(R.id.nick_name_et)).setText("阿越");
        name2.findViewById(R.id.btn_positive).performClick();
        // The stored callRobot field and the name shown on the settings page are awaited
        // separately, because each is updated on its own.
        await("call he", () -> "阿越".equals(friend.get().str("callRobot")));
        await("shown", () -> texts(setting.findViewById(R.id.text_chat_name)).contains("阿越"));
        tap(setting.findViewById(R.id.layout_name_role));
        // Comparing against name2 keeps the await from passing on the old nickname dialog. The
        // role dialog is recognised as a newer dialog that holds a recycler_view.
        await("roles", () -> ShadowDialog.getLatestDialog() != name2 && ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view) != null);
        View roles = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        await("role list", () -> texts(roles).contains("老公"));
        advance(650);
        rowWith(roles, "老公").performClick();
        await("role", () -> "4".equals(friend.get().str("identity")));
        await("role shown", () -> texts(setting.findViewById(R.id.text_name_role)).contains("老公"));
        tap(setting.findViewById(R.id.icon_camera));
        // pickImage answers the image-selector launch with a temporary PNG. The upload counts as
        // done once headUrl points at a /files/ path.
        StarFriendTest.pickImage(setting);
        // With the empty default, a headUrl that is not set yet simply reads as not uploaded, and
        // the wait goes on.
        await("avatar", () -> friend.get().str("headUrl", "").contains("/files/"));
        tap(setting.findViewById(R.id.layout_character));
        // Only checks that the star picker is launched; the test keeps acting on the settings page
        // afterwards.
        startNext(setting, SelectStarActivity.class);
        tap(setting.findViewById(R.id.text_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        await("deleted", setting::isFinishing);
        // After unbinding, no friend record may remain for this user and star 202.
        assertEquals(null, friend.get());
    }

    /** G4：创作语料 → 加表情：上传一张图做表情包，再从在线表情里选它，回到创作页 */
    @Test
    public void uploadAndPickAnEmoticon() throws Exception {
        // Star 301 starts the flow, and the uploaded emoticon must later carry ;301; in its
        // starIds.
        LanguageActivity language = language(StarFriendTest.chatWith("301"));
        View list = language.findViewById(R.id.corpus_recycler_view);
        await("star card", () -> texts(list).contains("创作语料"));
        rowWith(list, "创作语料").performClick();
        LanguageCreateActivity create = startNext(language, LanguageCreateActivity.class);
        // 先选话题，才能加表情
        tap(create.findViewById(R.id.language_create_content_tv));
        // The topic dialog is picked from all shown dialogs as the one containing
        // view_chat_bottom, rather than by taking the latest dialog.
        View topics = ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.view_chat_bottom) != null)
                .findFirst().get().getWindow().getDecorView();
        await("topics", () -> texts(topics).contains("晚安"));
        advance(650);
        rowWith(topics, "晚安").performClick();
        tap(create.findViewById(R.id.language_create_tv_emotion));
        // This first EmoticonActivity is used for uploading. It finishes by itself once the upload
        // is done and hands back the stored URL under the id extra.
        EmoticonActivity upload = startNext(create, EmoticonActivity.class);
        tap(upload.findViewById(R.id.emoticon_lay_upload));
        StarFriendTest.pickImage(upload);
        await("uploaded", upload::isFinishing);
        String url = shadowOf(upload).getResultIntent().getStringExtra("id");
        // The semicolons around the id stop a partial match. For example, ;3010; does not contain
        // ;301;, so an emoticon bound to star 3010 would not pass.
        assertTrue(server.store().first("emoticons", e -> url.equals(e.str("expressionUrl")) && e.str("starIds").contains(";301;")) != null);
        tap(create.findViewById(R.id.language_create_tv_emotion));
        // 在线表情只有审核通过的：后端替身的审核时间缩到 0
        System.setProperty("stubserver.reviewSeconds", "0");
        // The property is set before the second picker starts, so the online list it loads already
        // includes the new upload. It is cleared in finally, so later tests get the normal review
        // delay even if the await times out.
        EmoticonActivity pick = startNext(create, EmoticonActivity.class);
        View pager = pick.findViewById(R.id.emoticon_view_pager);
        try {
            await("online", () -> TasksNewsTest.find(pager, v -> v.getId() == R.id.item_view) != null);
        } finally {
            System.clearProperty("stubserver.reviewSeconds");
        }
        advance(650);
        ((View) TasksNewsTest.find(pager, v -> v.getId() == R.id.item_view).getParent()).performClick();
        assertTrue(pick.isFinishing());
        assertEquals(url, shadowOf(pick).getResultIntent().getStringExtra("id"));
        // The picker's result is handed to the create page by hand with receiveResult and
        // RESULT_OK. idle then lets the page handle it before the view check.
        shadowOf(create).receiveResult(pick.getIntent(), android.app.Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        idle();
        // The create page must now contain a CreateAddEmotionView, which shows that the emoticon
        // was attached.
        assertTrue(TasksNewsTest.find(create.getWindow().getDecorView(),
                v -> v instanceof com.quatatec.doudouyima.mine.widget.language.CreateAddEmotionView) != null);
    }

    /** F8：星友设置里点头像大图 → 切换，新头像上传；点星友发来的图片看大图：来源、保存、分享 */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // 存相册要解码图片文件
    public void previewAChatImage() throws Exception {
        ChatFragment chat = StarFriendTest.chatWith("202");
        ChatUserSettingActivity setting = setting(chat);
        tap(setting.findViewById(R.id.user_icon_iv));
        // Tapping the avatar on the settings page opens the same preview activity that chat images
        // use.
        PreviewChatImageActivity avatar = startNext(setting, PreviewChatImageActivity.class);
        tap(avatar.findViewById(R.id.text_portrait_switch));
        StarFriendTest.pickImage(avatar);
        assertTrue(avatar.isFinishing());
        // Result code 777 is the same value that pickImage answers with.
        shadowOf(setting).receiveResult(avatar.getIntent(), 777, shadowOf(avatar).getResultIntent());
        String uid = UserManager.getInstance().getCustomerId();
        // This lookup matches on userId alone, so it relies on the user having a single friend
        // record. Unlike the earlier headUrl check, it passes no default.
        await("new avatar", () -> server.store().first("friends", f -> uid.equals(f.str("userId"))).str("headUrl").contains("/files/"));
        View root = chat.getView();
        root.findViewById(R.id.layout_chat_input).performClick();
        View bottom = root.findViewById(R.id.view_chat_bottom);
        await("actions", () -> texts(bottom).contains("姨妈来了"));
        // The image to preview comes from the star's reply to this action. The test waits until an
        // image_msg_left view appears in the chat list.
        rowWith(bottom, "姨妈来了").performClick();
        View list = root.findViewById(R.id.recycler_view_chat_content);
        await("image reply", () -> TasksNewsTest.find(list, v -> v.getId() == R.id.image_msg_left) != null);
        tap(TasksNewsTest.find(list, v -> v.getId() == R.id.image_msg_left));
        PreviewChatImageActivity preview = startNext(chat.getActivity(), PreviewChatImageActivity.class);
        // The preview must show both 官方 and 上传 as its source before the save and share buttons are
        // tried.
        await("source", () -> texts(preview.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("官方", "上传")));
        preview.findViewById(R.id.icon_download).performClick();
        // Any toast starting with 保存 ends the wait, including a failure message. The exact-text
        // assertion that follows then reports the real message instead of a timeout.
        await("saved", () -> lastToast() != null && lastToast().startsWith("保存"));
        assertEquals("保存成功", lastToast());
        tap(preview.findViewById(R.id.icon_share));
        // Share is checked only by the type of the dialog it opens.
        await("share", () -> ShadowDialog.getLatestDialog() instanceof com.quatatec.commonbase.widget.dialog.ChatShareDialog);
    }

    /** 星友聊天里点星友的头像，进星友设置 */
    static ChatUserSettingActivity setting(ChatFragment chat) throws Exception {
        // Waits until the history has rendered an avatar view before tapping it; tapping earlier
        // would find nothing.
        View list = chat.getView().findViewById(R.id.recycler_view_chat_content);
        await("history", () -> TasksNewsTest.find(list, v -> v.getId() == R.id.rl_avatar) != null);
        tap(TasksNewsTest.find(list, v -> v.getId() == R.id.rl_avatar));
        return startNext(chat.getActivity(), ChatUserSettingActivity.class);
    }

    /** 星友聊天 → 个人中心 → 我的语C */
    static LanguageActivity language(ChatFragment chat) {
        // Each startNext takes the activity that the previous page launched, so these pages must
        // be opened in this order.
        chat.getView().findViewById(R.id.image_user_center).performClick();
        PersonalCenterActivity center = startNext(chat.getActivity(), PersonalCenterActivity.class);
        center.findViewById(R.id.my_language_c_rcl).performClick();
        return startNext(center, LanguageActivity.class);
    }
}
