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
        TasksNewsTest.call("o/uploadCreateCorpus", "source=乖乖等我回来{TXT}&starId=103&behaviorNoJson=;111;");
        String uid = UserManager.getInstance().getCustomerId();
        Rec corpus = server.store().first("corpora", c -> uid.equals(c.str("createBy")));
        corpus.put("corpusStatus", "SYS_REJECT");
        corpus.put("corpusStatusDesc", "内容太短");
        LanguageActivity language = language(chat);
        View list = language.findViewById(R.id.corpus_recycler_view);
        await("entry", () -> texts(list).contains("乖乖等我回来"));
        advance(650);
        rowWith(list, "乖乖等我回来").performClick();
        LanguageCorpusDetailActivity detail = startNext(language, LanguageCorpusDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        await("detail", () -> texts(root).contains("内容太短"));
        assertTrue(texts(root).containsAll(java.util.Arrays.asList("拒绝", "早安", "删除")));
        tap(detail.findViewById(R.id.corpus_detail_tv_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_sure).performClick();
        await("deleted", detail::isFinishing);
        assertEquals(null, server.store().first("corpora", c -> uid.equals(c.str("createBy"))));
    }

    /** 星友聊天 → 个人中心 → 我的语C */
    static LanguageActivity language(ChatFragment chat) {
        chat.getView().findViewById(R.id.image_user_center).performClick();
        PersonalCenterActivity center = startNext(chat.getActivity(), PersonalCenterActivity.class);
        center.findViewById(R.id.my_language_c_rcl).performClick();
        return startNext(center, LanguageActivity.class);
    }
}
