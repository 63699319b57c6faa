/*
 * Drives the app under Robolectric through its idol-chat flows (splash, login, the 聊天 tab, adding
 * and configuring idols, chatting, reporting, uploads and video) and checks both on-screen text
 * and the records kept by the inherited `server` object's store. Each test first calls logIn
 * (directly or through newChat), which registers a fresh phone number and stores it in mPhone;
 * uid, msg and myIdol use that number to pick only this test's records out of the store. The step
 * helpers chain screens by clicking a control and taking the next started activity with startNext.
 * The view helpers walk visible view trees by text or id. Timing helpers such as await, advance,
 * idle and lastToast come from AppTestBase.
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
import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.chat.activity.PostAidouHeadActivity;
import com.quatatec.doudouyima.module.chat.activity.PostAidouHeadSecondActivity;
import com.quatatec.doudouyima.module.chat.activity.ReplySettingActivity;
import com.quatatec.doudouyima.module.chat.activity.ReportActivity;
import com.quatatec.doudouyima.module.chat.activity.SettingAidouActivity;
import com.quatatec.doudouyima.module.chat.activity.VideoPlayActivity;
import com.quatatec.doudouyima.module.chat.bean.ChatMessageBean;
import com.quatatec.doudouyima.module.chat.fragment.MoodIconFragment;
import com.quatatec.doudouyima.module.chat.activity.SelectAidouActivity;
import com.quatatec.doudouyima.module.chat.activity.SetAidouHeadSecondActivity;
import com.quatatec.doudouyima.module.chat.activity.SetAppointAidouActivity;
import com.quatatec.doudouyima.module.chat.fragment.ContactFragment;
import com.quatatec.doudouyima.module.chat.fragment.SearchIdouFragment;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.activity.SplashActivity;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity1;
import com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity2;
import com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 爱豆聊天（E1–E12）：从启动、登录到“聊天”tab，经添加爱豆、设置爱豆到聊天页，对着后端替身走一遍。
 */
@RunWith(RobolectricTestRunner.class)
public class IdolChatTest extends AppTestBase {

    /**
     * Static, so the counter survives across test instances in the same run and each logIn call
     * gets a new number: 100 gives "13800139100", and the next call gives "13800139101".
     */
    private static int sPhone = 100;
    /** 本测试登录用的手机号 */
    private String mPhone;

    /** 每个测试一个新用户：上一个测试的登录缓存在静态字段里，先退出 */
    @Before
    public void logOut() {
        // Runs before logIn so that the splash screen routes to LoginActivity; logIn asserts that
        // route.
        com.quatatec.doudouyima.utils.LoginHelper.clearLoginInfo();
    }

    /** E1：聊天 tab 没有爱豆时提示去添加，添加后列出爱豆和最后一条消息 */
    @Test
    public void chatTabListsMyIdolsAndOffersToAdd() {
        MainActivity main = logIn();
        ContactFragment tab = chatTab(main);
        TextView add = tab.getView().findViewById(R.id.tv_add);
        // Polled rather than asserted because the tab fills in its text after a load; reading it
        // right after selecting the tab may still show the earlier text.
        await("empty prompt", () -> add.getText().toString().startsWith("还没有爱豆"));
        add.performClick();
        SelectAidouActivity select = startNext(main, SelectAidouActivity.class);
        // addIdol picks from the first attached SearchIdouFragment page and saves the default
        // profile, so this lands on the new idol's chat.
        ChatActvity chat = addIdol(select, "陆星河");
        await("opening remarks", () -> texts(chat.findViewById(R.id.recycle_chat_record)).contains("今天过得怎么样？开心的不开心的都可以跟我说哦"));
        // Going back is expected to refresh the tab list, which then shows the idol's row with the
        // opening remark as its last message.
        chat.onBackPressed();
        RecyclerView list = tab.getView().findViewById(R.id.xrecycle_view);
        await("idol row", () -> texts(list).contains("今天过得怎么样？开心的不开心的都可以跟我说哦"));
        assertTrue(texts(list).contains("陆星河"));
        // Once an idol exists, the empty prompt gives way to the plain add label on the same
        // TextView.
        assertEquals("添加爱豆", add.getText().toString());
    }


    /** E2：按 tab 和按名字找爱豆；搜不到时给出“创建”一行；已添加的爱豆直接进聊天 */
    @Test
    public void findIdolByTabAndSearchAndAddIt() {
        MainActivity main = logIn();
        chatTab(main).getView().findViewById(R.id.tv_add).performClick();
        SelectAidouActivity select = startNext(main, SelectAidouActivity.class);
        ((androidx.viewpager.widget.ViewPager) select.findViewById(R.id.viewPager)).setCurrentItem(2);
        // Lets the pager attach the third page before its fragment is looked up.
        advance(300);
        // fragments() keeps attached fragments in FragmentManager order, so index 2 assumes all
        // three pages are attached in tab order.
        RecyclerView korea = fragments(select, SearchIdouFragment.class).get(2).getView().findViewById(R.id.x_recycle_view);
        await("日韩 rows", () -> texts(korea).contains("金敏浩"));
        assertTrue(texts(korea).contains("佐藤樱"));
        // The third tab holds only its own idols, so a name from the first tab must be absent.
        assertTrue(!texts(korea).contains("陆星河"));

        EditText search = select.findViewById(R.id.et_search_name);
        RecyclerView hits = select.findViewById(R.id.contacts);
        search.setText("没有这个人");
        // A name with no match yields a row offering to create the idol instead of an empty list.
        await("create row", () -> texts(hits).contains("创建"));
        search.setText("南风");
        await("search hit", () -> texts(hits).contains("顾南风"));
        assertTrue(texts(hits).contains("选TA"));
        clickRow(hits, "顾南风");
        SetAidouHeadSecondActivity set = startNext(select, SetAidouHeadSecondActivity.class);
        // The relation item reads 请选择 until the default profile arrives; waiting for it ensures
        // the save below submits a filled form.
        await("relation", () -> !texts(set.findViewById(R.id.item_what)).contains("请选择"));
        set.findViewById(R.id.btn_delete).performClick();
        await("saved", set::isFinishing);
        startNext(set, ChatActvity.class);
        // Saving from the settings page also finishes the search page beneath it.
        assertTrue("添加后添加页随之关闭", select.isFinishing());

        // 再从聊天 tab 打开添加页：这个爱豆已添加，点它直接进聊天
        chatTab(main).getView().findViewById(R.id.tv_add).performClick();
        SelectAidouActivity again = startNext(main, SelectAidouActivity.class);
        ((EditText) again.findViewById(R.id.et_search_name)).setText("南风");
        RecyclerView hits2 = again.findViewById(R.id.contacts);
        // The same search now marks the idol as added, and clicking it skips the settings page.
        await("added mark", () -> texts(hits2).contains("已添加"));
        clickRow(hits2, "顾南风");
        startNext(again, ChatActvity.class);
        assertTrue(again.isFinishing());
    }

    /** E4：设置爱豆（头像、关系、称呼）后落到它的聊天页；称呼为空时不保存 */
    @Test
    public void setUpIdolAndLandInItsChat() {
        MainActivity main = logIn();
        chatTab(main).getView().findViewById(R.id.tv_add).performClick();
        SelectAidouActivity select = startNext(main, SelectAidouActivity.class);
        // Index 0 is the first attached page, the one addIdol also uses.
        SearchIdouFragment page = fragments(select, SearchIdouFragment.class).get(0);
        RecyclerView rows = page.getView().findViewById(R.id.x_recycle_view);
        await("idol rows", () -> row(rows, "顾南风") != null);
        row(rows, "顾南风").performClick();
        SetAidouHeadSecondActivity set = startNext(select, SetAidouHeadSecondActivity.class);
        await("relation", () -> !texts(set.findViewById(R.id.item_what)).contains("请选择"));

        // 关系：从弹出的列表里改选“哥哥”
        set.findViewById(R.id.item_what).performClick();
        idle();
        // Before a choice is made, the relation item shows this idol's default relation.
        assertTrue(texts(set.findViewById(R.id.item_what)).contains("男朋友"));
        // The relation dialog's list sits under R.id.roundImageView; clickRow finds the row by its
        // exact text and clicks it.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.roundImageView), "哥哥");
        assertTrue(texts(set.findViewById(R.id.item_who)).contains("顾南风"));

        // 我叫TA什么：清空后保存被拒
        set.findViewById(R.id.item_who).performClick();
        // input() targets the most recent dialog, so it must follow the click that opened it.
        input("");
        set.findViewById(R.id.btn_delete).performClick();
        idle();
        // An empty name is refused with a toast and the page stays open.
        assertEquals("请填写信息", lastToast());
        set.findViewById(R.id.item_who).performClick();
        input("小白");
        set.findViewById(R.id.item_call).performClick();
        input("主人");
        set.findViewById(R.id.btn_delete).performClick();
        await("saved", set::isFinishing);
        ChatActvity chat = startNext(set, ChatActvity.class);
        assertTrue(texts(chat.getWindow().getDecorView()).contains("小白"));
        // The greeting is built from both fields: item_call "主人" opens it and item_who "小白" names
        // the idol, giving "主人，你来啦！我是小白，…".
        await("opening remarks", () -> texts(chat.findViewById(R.id.recycle_chat_record)).contains("主人，你来啦！我是小白，以后我就陪着你啦～"));
        // Idol 4002 is the one picked above; its stored relation reflects the dialog choice.
        assertTrue(myIdol("4002").str("relation").equals("哥哥"));
    }

    /** E6：开场白、空消息不发、发文字和场景卡、爱豆逐条回复，删掉刚收到的回复 */
    @Test
    public void chatSendsTextAndSceneCardsAndIdolReplies() {
        ChatActvity chat = newChat("陆星河");
        RecyclerView record = chat.findViewById(R.id.recycle_chat_record);
        await("opening remarks", () -> texts(record).contains("今天过得怎么样？开心的不开心的都可以跟我说哦"));
        int before = record.getAdapter().getItemCount();
        chat.findViewById(R.id.tv_send).performClick();
        idle();
        // Sending with an empty input must not add a row, so the item count stays unchanged.
        assertEquals(before, record.getAdapter().getItemCount());

        EditText input = chat.findViewById(R.id.et_content);
        input.setText("今天好累");
        chat.findViewById(R.id.tv_send).performClick();
        idle();
        assertTrue(texts(record).contains("今天好累"));
        // The idol's reply arrives asynchronously after the user's own message is shown.
        await("reply", () -> texts(record).contains("和你聊天真开心"));

        // 场景卡：心情 → 开心
        clickRow(chat.findViewById(R.id.recycle_scence), 0);
        clickRow(chat.findViewById(R.id.scene_layout), "开心");
        assertEquals("[开心]", input.getText().toString());
        chat.findViewById(R.id.tv_send).performClick();
        String reply = "今天有什么好事发生吗？快跟我分享一下～";
        await("scene reply", () -> texts(record).contains(reply));
        capture(chat, "idol-chat");

        // 刚收到的回复也能删
        findText(record, reply).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delect).performClick();
        await("reply deleted", () -> msg(reply) == null);

        // 输入里有“[”却没有“]”时再选场景卡：标签加在前面，原文留着
        input.setText("早上[好");
        clickRow(chat.findViewById(R.id.recycle_scence), 0);
        clickRow(chat.findViewById(R.id.scene_layout), "开心");
        // Worked case: "早上[好" has '[' but no ']', so the tag is prepended and the input becomes
        // "[开心]早上[好".
        assertEquals("[开心]早上[好", input.getText().toString());
    }


    /** E6：点赞、删除一条消息、奶茶杯数；还没有照片时要照片，提示去上传 */
    @Test
    public void chatLikesDeletesCountsTeaAndAsksForPhotos() {
        ChatActvity chat = newChat("陆星河");
        RecyclerView record = chat.findViewById(R.id.recycle_chat_record);
        String first = "今天过得怎么样？开心的不开心的都可以跟我说哦";
        await("opening remarks", () -> findText(record, first) != null);

        // rowOf climbs from the matched text to the list row, where the like button sits.
        View firstRow = rowOf(findText(record, first));
        firstRow.findViewById(R.id.image_comment).performClick();
        // Liking sets the stored message's isTooLike to 1.
        await("liked", () -> msg(first) != null && msg(first).num("isTooLike") == 1);

        findText(record, first).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_delect).performClick();
        await("deleted", () -> msg(first) == null);
        assertTrue(findText(record, first) == null);

        // Scene card 4 offers drinks; sending one adds a daily counter line, 第1杯 for the first
        // cup.
        clickRow(chat.findViewById(R.id.recycle_scence), 4);
        clickRow(chat.findViewById(R.id.scene_layout), "珍珠奶茶");
        chat.findViewById(R.id.tv_send).performClick();
        idle();
        assertTrue(texts(record).contains("今天第1杯奶茶  珍珠奶茶"));
        // The reply repeats the same count as the counter line.
        await("tea reply", () -> texts(record).contains("又喝奶茶啦，这是今天第1杯哦，记得少糖少冰～"));

        // Scene card 1 asks for photos; with none uploaded a dialog with tv_upload appears instead
        // of a picture.
        clickRow(chat.findViewById(R.id.recycle_scence), 1);
        await("upload prompt", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload).performClick();
        startNext(chat, com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity1.class);
    }


    /** E8：为“开心”设一句回复（先漏填内容、漏选表情），之后聊天里发“开心”时爱豆用它回答 */
    @Test
    public void customReplyAnswersInTheChat() {
        ChatActvity chat = newChat("陆星河");
        RecyclerView record = chat.findViewById(R.id.recycle_chat_record);
        await("opening remarks", () -> texts(record).contains("今天过得怎么样？开心的不开心的都可以跟我说哦"));
        // 与 ChatFragment 的“领养”一样：带上这条爱豆消息和爱豆 id
        ChatMessageBean.DataBean.Data said = new ChatMessageBean.DataBean.Data();
        // ReplySettingActivity is given a message carrying idol id 4001, the idol whose chat is
        // open, so the reply is saved for it.
        said.setAidold(4001);
        android.content.Intent intent = new android.content.Intent(chat, ReplySettingActivity.class).putExtra("dataBean", said);
        ReplySettingActivity reply = Robolectric.buildActivity(ReplySettingActivity.class, intent).setup().get();
        idle();
        reply.findViewById(R.id.btn_finish).performClick();
        // Validation runs in order: reply text first, then the mood icon, each shown as its own
        // toast.
        assertEquals("请设置回复内容", lastToast());
        ((EditText) reply.findViewById(R.id.et_content)).setText("开心就来找我，我最喜欢看你笑");
        reply.findViewById(R.id.btn_finish).performClick();
        assertEquals("未选中表情", lastToast());
        // Picks the first icon in the MoodIconFragment list, which satisfies the second check.
        clickRow((RecyclerView) fragment(reply, MoodIconFragment.class).getView().findViewById(R.id.recycle_view), 0);
        reply.findViewById(R.id.btn_finish).performClick();
        await("saved", reply::isFinishing);
        assertEquals("设置成功", lastToast());

        clickRow(chat.findViewById(R.id.recycle_scence), 0);
        clickRow(chat.findViewById(R.id.scene_layout), "开心");
        chat.findViewById(R.id.tv_send).performClick();
        // With a saved reply for this mood, the idol answers with it rather than the default scene
        // reply.
        await("custom reply", () -> texts(record).contains("开心就来找我，我最喜欢看你笑"));
    }


    /** E10：从聊天页点爱豆头像进设置，改“我叫TA什么”、选一个性格标签后保存（昵称不变）；再从消息菜单进设置，删除这个爱豆回到主界面 */
    @Test
    public void editAndDeleteIdol() {
        ChatActvity chat = newChat("陆星河");
        RecyclerView record = chat.findViewById(R.id.recycle_chat_record);
        String first = "今天过得怎么样？开心的不开心的都可以跟我说哦";
        await("opening remarks", () -> findText(record, first) != null);
        // The avatar in a message row opens the settings of that message's idol.
        rowOf(findText(record, first)).findViewById(R.id.roundImageView).performClick();
        SetAppointAidouActivity set = startNext(chat, SetAppointAidouActivity.class);
        set.findViewById(R.id.item_who).performClick();
        input("阿星");
        // 性格：标签由服务端给出，选“开朗”后确定
        set.findViewById(R.id.item_character).performClick();
        Dialog labels = ShadowDialog.getLatestDialog();
        // The labels are loaded from the server, so the dialog is polled until 开朗 is shown.
        await("labels", () -> findText(labels.getWindow().getDecorView(), "开朗") != null);
        clickRow(labels.getWindow().getDecorView(), "开朗");
        labels.findViewById(R.id.tv_sure).performClick();
        set.findViewById(R.id.btn_delete).performClick();
        server.Rec mine = myIdol("4001");
        await("saved", () -> "阿星".equals(mine.str("callHim")) && "开朗".equals(mine.str("features")));
        // Only callHim and features change; the stored nickname stays as it was.
        assertEquals("星河", mine.str("nick"));
        assertTrue(texts(chat.getWindow().getDecorView()).contains("阿星"));

        // 也可从消息的菜单“领养”进设置
        findText(record, first).performClick();
        // The menu's tv_adopt entry opens the same settings page, now showing the saved name.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_adopt).performClick();
        SetAppointAidouActivity again = startNext(chat, SetAppointAidouActivity.class);
        assertTrue(texts(again.findViewById(R.id.item_who)).contains("阿星"));
        // The title-bar control from getRigght() asks for deletion; that dialog's tv_upload button
        // confirms it.
        again.getRigght().performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload).performClick();
        await("deleted", () -> myIdol("4001") == null);
        // Deleting the idol returns to MainActivity.
        startNext(again, MainActivity.class);
    }


    /** E3：三个位置用满后再选爱豆弹出解锁；激励视频替身报告没有广告，不解锁也不进设置页 */
    @Test
    public void unlockSlotWithoutAdLeavesSlotsAsTheyAre() {
        MainActivity main = logIn();
        // Adding three idols fills the three slots, so the next pick must ask to unlock one.
        for (String name : new String[]{"陆星河", "顾南风", "林小满"}) {
            addBySearch(main, name).finish();
        }
        chatTab(main).getView().findViewById(R.id.tv_add).performClick();
        SelectAidouActivity select = startNext(main, SelectAidouActivity.class);
        RecyclerView hits = select.findViewById(R.id.contacts);
        // 先等打开时的整页列表回来，免得它晚于搜索结果到达而盖掉搜索结果（列表末尾总有一个加载更多的条目）
        await("list", () -> hits.getAdapter() != null && hits.getAdapter().getItemCount() > 1);
        ((EditText) select.findViewById(R.id.et_search_name)).setText("江屿");
        await("search hit", () -> findText(hits, "江屿") != null);
        clickRow(hits, "江屿");
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertTrue("unlock popup", unlock.isShowing() && unlock.findViewById(R.id.btn_unlock) != null);
        unlock.findViewById(R.id.btn_unlock).performClick();
        // Gives the rewarded-ad request time to report that no ad is available.
        advance(1000);
        assertTrue(!unlock.isShowing());
        // No activity was started, so the settings page was not opened.
        assertTrue(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity() == null);
        // Checks every user in the store, so users left by other tests must also still have zero
        // extra slots.
        for (server.Rec u : server.store().t("users")) {
            assertEquals("没有解锁", 0, u.num("idolSlots"));
        }
    }


    /** E7：举报爱豆的一句话：理由或联系方式没填时不提交，填好后带着这句话的语料 id 提交 */
    @Test
    public void reportAMessage() {
        ChatActvity chat = newChat("陆星河");
        RecyclerView record = chat.findViewById(R.id.recycle_chat_record);
        String first = "今天过得怎么样？开心的不开心的都可以跟我说哦";
        await("opening remarks", () -> findText(record, first) != null);
        findText(record, first).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_complaints).performClick();
        ReportActivity report = startNext(chat, ReportActivity.class);
        ((EditText) report.findViewById(R.id.et_reason)).setText("内容不妥");
        report.getRigght().performClick();
        // A reason alone is refused; both fields are needed before submitting.
        assertEquals("填写理由或者联系方式", lastToast());
        ((EditText) report.findViewById(R.id.et_contact)).setText("12345");
        report.getRigght().performClick();
        await("submitted", report::isFinishing);
        assertEquals("提交成功~我们会及时处理您的投诉", lastToast());
        // The submitted feedback links to the reported message through its corpusId and stores the
        // contact in its qq field.
        server.Rec fb = server.store().first("feedback", f -> "内容不妥".equals(f.str("content")));
        assertEquals(msg(first).str("corpusId"), fb.str("corpusId"));
        assertEquals("12345", fb.str("qq"));
    }

    /** E9：管理爱豆的列表列出我的爱豆，点一个进它的设置 */
    @Test
    public void listMyIdolsToManageThem() {
        MainActivity main = logIn();
        addBySearch(main, "陆星河").finish();
        addBySearch(main, "顾南风").finish();
        // 这个界面在新版里没有入口，直接打开
        SettingAidouActivity list = Robolectric.buildActivity(SettingAidouActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.x_recycle_view);
        await("my idols", () -> texts(rows).contains("星河") && texts(rows).contains("南风"));
        clickRow(rows, "南风");
        SetAppointAidouActivity set = startNext(list, SetAppointAidouActivity.class);
        // The settings page shows the full name in item_who, not the nickname used in the list.
        assertTrue(texts(set.findViewById(R.id.item_who)).contains("顾南风"));
    }


    /** E11 与 E6 的图片：没有照片时要照片被拒、去上传；为爱豆上传两张表情图、删掉一张；再要照片时爱豆发来图片，点开看大图 */
    @Test
    public void uploadEmoticonsThenIdolSendsPictures() throws Exception {
        ChatActvity chat = newChat("陆星河");
        RecyclerView record = chat.findViewById(R.id.recycle_chat_record);
        await("opening remarks", () -> texts(record).contains("今天过得怎么样？开心的不开心的都可以跟我说哦"));
        clickRow(chat.findViewById(R.id.recycle_scence), 1);
        await("upload prompt", () -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_upload).performClick();
        UploadMoodIconActivity1 up1 = startNext(chat, UploadMoodIconActivity1.class);
        // rl_load leads to choosing an idol, then to the grid of that idol's images.
        up1.findViewById(R.id.rl_load).performClick();
        UploadMoodIconActivity2 up2 = startNext(up1, UploadMoodIconActivity2.class);
        RecyclerView idols = up2.findViewById(R.id.list_idou);
        await("idols", () -> findText(idols, "陆星河") != null);
        clickRow(idols, "陆星河");
        UploadMoodIconActivity3 up3 = startNext(up2, UploadMoodIconActivity3.class);
        RecyclerView icons = up3.findViewById(R.id.recyclerView);
        // Cell 0 of the grid starts the image picker for a result.
        clickRow(icons, 0);
        await("image selector", () -> org.robolectric.Shadows.shadowOf(up3).peekNextStartedActivityForResult() != null);
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(up3).getNextStartedActivityForResult().intent;
        // Feeds the picker's result back: an intent_image_list of two generated PNG paths.
        org.robolectric.Shadows.shadowOf(up3).receiveResult(pick, 777,
                new android.content.Intent().putStringArrayListExtra("intent_image_list", pngs(2)));
        // Two stored images show as three cells, so the grid has one cell more than there are
        // images.
        await("uploaded", () -> server.store().where("userImages", i -> "4001".equals(i.str("idolId"))).size() == 2
                && icons.getAdapter().getItemCount() == 3);
        // Clicking cell 2 removes an image, leaving one stored image and two cells.
        clickRow(icons, 2);
        await("one deleted", () -> server.store().where("userImages", i -> "4001".equals(i.str("idolId"))).size() == 1);
        assertEquals(2, icons.getAdapter().getItemCount());

        clickRow(chat.findViewById(R.id.recycle_scence), 1);
        // With an image now stored, scene card 1 makes the idol send a picture, whose R.id.image
        // view opens the full-size viewer.
        await("picture", () -> findId(record, R.id.image) != null);
        findId(record, R.id.image).performClick();
        startNext(chat, com.quatatec.doudouyima.module.news.BigPictureActivity.class);
    }


    /** E12：对爱豆说“想你”，它回一段视频；点封面打开播放页并开始播放 */
    @Test
    public void playVideoMessage() {
        // Every media source reports a 12000 ms duration and no preparation delay, so the player
        // can reach the playing state in the test.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(12000, 0));
        ChatActvity chat = newChat("陆星河");
        RecyclerView record = chat.findViewById(R.id.recycle_chat_record);
        await("opening remarks", () -> texts(record).contains("今天过得怎么样？开心的不开心的都可以跟我说哦"));
        clickRow(chat.findViewById(R.id.recycle_scence), 0);
        // The 想你 mood is the one answered with a video message, shown with a cover image.
        clickRow(chat.findViewById(R.id.scene_layout), "想你");
        chat.findViewById(R.id.tv_send).performClick();
        await("video", () -> findId(record, R.id.imageCover) != null);
        findId(record, R.id.imageCover).performClick();
        VideoPlayActivity play = startNext(chat, VideoPlayActivity.class);
        com.quatatec.doudouyima.module.video.QSVideoView video = play.findViewById(R.id.qsvideoview);
        await("playing", () -> video.getCurrentState() == com.quatatec.doudouyima.module.video.QSVideoView.STATE_PLAYING);
    }


    /** E5：从一张照片创建自己的爱豆：上传照片后填资料（先漏填昵称），保存后回到添加爱豆页 */
    @Test
    public void createCustomIdolFromPhoto() throws Exception {
        logIn();
        // 新版里没有入口，直接打开
        PostAidouHeadActivity post = Robolectric.buildActivity(PostAidouHeadActivity.class).setup().get();
        idle();
        // ll_image starts the image picker for a result.
        post.findViewById(R.id.ll_image).performClick();
        await("image selector", () -> org.robolectric.Shadows.shadowOf(post).peekNextStartedActivityForResult() != null);
        android.content.Intent pick = org.robolectric.Shadows.shadowOf(post).getNextStartedActivityForResult().intent;
        org.robolectric.Shadows.shadowOf(post).receiveResult(pick, 777,
                new android.content.Intent().putStringArrayListExtra("intent_image_list", pngs(1)));
        android.content.Intent next = null;
        // Polls for up to ten seconds, idling each pass and discarding started intents until one
        // targets PostAidouHeadSecondActivity, which the upload opens.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            idle();
            next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && !PostAidouHeadSecondActivity.class.getName().equals(next.getComponent().getClassName())) {
                next = null;
            }
        }
        // The imageurl extra carries the uploaded photo's address; it is compared with the stored
        // head below.
        assertTrue("second step", next != null && next.getStringExtra("imageurl") != null);
        PostAidouHeadSecondActivity second = Robolectric.buildActivity(PostAidouHeadSecondActivity.class, next).setup().get();
        idle();
        ((com.quatatec.doudouyima.widget.ItemInfoView) second.findViewById(R.id.item_call)).getEditText().setText("暖暖");
        ((com.quatatec.doudouyima.widget.ItemInfoView) second.findViewById(R.id.item_cal_me)).getEditText().setText("宝宝");
        second.findViewById(R.id.btn_finish).performClick();
        assertEquals("请填写信息", lastToast());
        ((com.quatatec.doudouyima.widget.ItemInfoView) second.findViewById(R.id.item_what)).getEditText().setText("小暖");
        second.findViewById(R.id.item_who).performClick();
        idle();
        // item_who opens the relation dialog here, and its list is reached through
        // R.id.roundImageView.
        clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.roundImageView), "好闺蜜");
        second.findViewById(R.id.btn_finish).performClick();
        await("created", second::isFinishing);
        // Saving returns to the add-idol page.
        startNext(second, SelectAidouActivity.class);
        server.Rec mine = server.store().first("myIdols", m -> "小暖".equals(m.str("nick")));
        // The created record has type 1, the chosen relation, and the uploaded address as its
        // head.
        assertEquals(1, mine.num("type"));
        assertEquals("好闺蜜", mine.str("relation"));
        assertEquals(next.getStringExtra("imageurl"), mine.str("head"));
    }

    // ---- 步骤

    /** n 张小 PNG 图片文件的路径，代替相册里选的图 */
    private static java.util.ArrayList<String> pngs(int n) throws java.io.IOException {
        // Each file is an 8x8 ARGB bitmap written as PNG at quality 100 to a new temp file; paths
        // keep creation order, and n of 0 gives an empty list.
        java.util.ArrayList<String> paths = new java.util.ArrayList<>();
        for (int i = 0; i < n; i++) {
            java.io.File f = java.io.File.createTempFile("photo", ".png");
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
                android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                        .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(f.getPath());
        }
        return paths;
    }

    /** 从聊天 tab 打开添加页，按名字搜到爱豆并照默认资料添加，到它的聊天页 */
    private ChatActvity addBySearch(MainActivity main, String name) {
        // Unlike addIdol, this path uses the search box and its R.id.contacts results, so it
        // reaches idols on any tab.
        chatTab(main).getView().findViewById(R.id.tv_add).performClick();
        SelectAidouActivity select = startNext(main, SelectAidouActivity.class);
        ((EditText) select.findViewById(R.id.et_search_name)).setText(name);
        RecyclerView hits = select.findViewById(R.id.contacts);
        await("search hit", () -> findText(hits, name) != null);
        clickRow(hits, name);
        SetAidouHeadSecondActivity set = startNext(select, SetAidouHeadSecondActivity.class);
        // Waits for the default relation so that the save is accepted.
        await("relation", () -> !texts(set.findViewById(R.id.item_what)).contains("请选择"));
        set.findViewById(R.id.btn_delete).performClick();
        await("saved", set::isFinishing);
        return startNext(set, ChatActvity.class);
    }

    /** 后端替身里本测试用户的 id */
    private long uid() {
        // mPhone is only set by logIn, so call logIn first; the id falls back to 0 when the record
        // has none.
        return server.store().first("users", u -> mPhone.equals(u.str("phone"))).lng("id", 0);
    }

    /** 后端替身里本测试用户内容为 content 的聊天消息 */
    private server.Rec msg(String content) {
        long uid = uid();
        // Filtering by userId keeps out messages with the same text from other users in the shared
        // store.
        return server.store().first("chatMsgs", c -> c.lng("userId", 0) == uid && content.equals(c.str("content")));
    }

    /** 后端替身里本测试用户的爱豆 idolId */
    private server.Rec myIdol(String idolId) {
        long uid = uid();
        // idolId is compared as a string, for example "4001".
        return server.store().first("myIdols", m -> m.lng("userId", 0) == uid && idolId.equals(m.str("idolId")));
    }

    private MainActivity logIn() {
        // Permissions are granted first so the splash screen is not blocked on a request.
        grantAllPermissions();
        Robolectric.buildActivity(SplashActivity.class).setup();
        android.content.Intent next = null;
        // Advances the clock 500 ms at a time, for up to ten seconds of wall time, until the
        // splash starts another activity.
        for (long end = System.currentTimeMillis() + 10000; next == null && System.currentTimeMillis() < end; ) {
            advance(500);
            next = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue("splash leads to login", next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        idle();
        // A guide dialog may show on the login page; agreeing to it unblocks the login form.
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide != null && guide.isShowing()) {
            guide.findViewById(R.id.tv_agress).performClick();
            idle();
        }
        // The fresh number means the server sees a new user, so no idols are carried over from
        // other tests.
        String phone = "13800139" + (sPhone++);
        mPhone = phone;
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        login.findViewById(R.id.tv_sendcode).performClick();
        // Waits until the server has recorded a code for this number, then types it in.
        await("sms code", () -> server.lastSmsCode(phone) != null);
        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastSmsCode(phone));
        login.findViewById(R.id.btn_login).performClick();
        await("login finished", login::isFinishing);
        MainActivity main = startNext(login, MainActivity.class);
        // A tab position of 0 or more means the 聊天 tab has been built.
        await("tabs", () -> main.getTabPosition("聊天") >= 0);
        return main;
    }

    /** 登录后从聊天 tab 添加爱豆 name，到它的聊天页 */
    private ChatActvity newChat(String name) {
        MainActivity main = logIn();
        chatTab(main).getView().findViewById(R.id.tv_add).performClick();
        return addIdol(startNext(main, SelectAidouActivity.class), name);
    }

    /** 在当前的输入弹窗里填 text 并确定 */
    private static void input(String text) {
        // Always the latest dialog, so a dialog opened after the intended one would receive the
        // text.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etInput)).setText(text);
        d.findViewById(R.id.done).performClick();
        idle();
    }

    private ContactFragment chatTab(MainActivity main) {
        main.selectTab("聊天");
        // Gives the selected tab's fragment time to attach its view; fragment() throws
        // AssertionError if none has one.
        advance(300);
        return fragment(main, ContactFragment.class);
    }

    /** 在添加爱豆页的“推荐”页点名字为 name 的爱豆，设置页照默认资料保存，落到聊天页 */
    private ChatActvity addIdol(SelectAidouActivity select, String name) {
        // fragment() returns the first attached SearchIdouFragment, the first page of the pager.
        SearchIdouFragment page = fragment(select, SearchIdouFragment.class);
        RecyclerView rows = page.getView().findViewById(R.id.x_recycle_view);
        await("idol rows", () -> row(rows, name) != null);
        row(rows, name).performClick();
        SetAidouHeadSecondActivity set = startNext(select, SetAidouHeadSecondActivity.class);
        await("relation", () -> !texts(set.findViewById(R.id.item_what)).contains("请选择"));
        set.findViewById(R.id.btn_delete).performClick();
        await("saved", set::isFinishing);
        return startNext(set, ChatActvity.class);
    }

    // ---- 视图

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> List<T> fragments(FragmentActivity activity, Class<T> type) {
        List<T> out = new ArrayList<>();
        // Only fragments with a view count, so pages not yet created are left out of the indexes.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                out.add((T) f);
            }
        }
        return out;
    }

    /** 点 root 里含文字 text 的列表行 */
    private static void clickRow(View root, String text) {
        // Matches exact text on visible views only, then clicks the whole row rather than the text
        // view.
        View v = findText(root, text);
        assertTrue("no row " + text, v != null);
        rowOf(v).performClick();
        idle();
    }

    /** v 所在的列表行 */
    private static View rowOf(View v) {
        // Stops at the innermost RecyclerView ancestor; callers must pass a view inside one, since
        // the loop has no other stop.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** 点列表的第 index 行 */
    private static void clickRow(RecyclerView list, int index) {
        // The index counts laid-out child views, not adapter positions, so only rows currently on
        // screen can be reached.
        list.getChildAt(index).performClick();
        idle();
    }

    /** 视图树里第一个 id 为 id 的可见视图 */
    private static View findId(View v, int id) {
        // A view that is not VISIBLE cuts off its whole subtree; the search is depth-first and
        // returns the first match in child order.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findId(((ViewGroup) v).getChildAt(i), id);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    private static View findText(View v, String text) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Exact equality, so "今天好累" does not match "今天好累啊"; EditText counts as a TextView here.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View hit = findText(((ViewGroup) v).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // Returns the first attached match in FragmentManager order and fails the test when none
        // is found.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** 列表里含文字 text 的一行 */
    private static View row(RecyclerView list, String text) {
        // Scans only attached children; a row matches when any visible TextView in it has exactly
        // this text.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** 视图树里全部可见文字 */
    private static List<String> texts(View v) {
        // Strings come in depth-first order, so list.contains(x) checks for an exact visible text
        // anywhere in the tree.
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Skips views that are not VISIBLE, along with everything under them.
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            // Typed text in an EditText is collected too, since EditText extends TextView.
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
