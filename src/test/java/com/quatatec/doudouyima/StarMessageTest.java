/*
 * Robolectric tests of the comment, like, emoji vote and report actions on a star friend's reply,
 * and of the interaction-message list that shows another user's like and reply. Both tests start
 * from StarFriendTest.chatWith. The second prepares its data through direct backend calls: one
 * made as the logged-in user and two made with a token issued to a newly created user. The helpers
 * shown and row deal with the comment list: shown scrolls and advances the clock before reading
 * text, and row waits for the first laid-out comment row.
 */
package com.quatatec.doudouyima;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.quatatec.doudouyima.main.activity.MessageCenterActivity;
import com.quatatec.doudouyima.main.activity.MessageCommentDetailActivity;
import com.quatatec.doudouyima.main.fragment.ChatFragment;
import com.quatatec.doudouyima.module.mine.utils.UserManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.quatatec.doudouyima.StarFriendTest.rowWith;
import static com.quatatec.doudouyima.StarFriendTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 星友消息的评论、点赞、表情投票、举报（F4）与互动消息（F5）。
 */
@RunWith(RobolectricTestRunner.class)
public class StarMessageTest extends AppTestBase {

    /** F4：星友回复的评论按钮 → 评论框：一个字发不出；评论、点赞、投票，长按评论举报 */
    @Test
    public void commentLikeVoteAndReport() throws Exception {
        ChatFragment chat = StarFriendTest.chatWith("103");
        View root = chat.getView();
        RecyclerView list = root.findViewById(R.id.recycler_view_chat_content);
        root.findViewById(R.id.layout_chat_input).performClick();
        View bottom = root.findViewById(R.id.view_chat_bottom);
        await("actions", () -> texts(bottom).contains("姨妈来了"));
        rowWith(bottom, "姨妈来了").performClick();
        // The comment button appears on the star's reply to the action, so the test waits for it
        // before opening the comment dialog.
        await("comment button", () -> TasksNewsTest.find(list, v -> v.getId() == R.id.layout_comment_number) != null);
        TasksNewsTest.find(list, v -> v.getId() == R.id.layout_comment_number).performClick();
        View d = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText edit = d.findViewById(R.id.edit_chat_bottom);
        // 只写一个字：发送键不可用
        edit.setText("好");
        assertFalse(d.findViewById(R.id.icon_send).isEnabled());
        edit.setText("好暖呀");
        d.findViewById(R.id.icon_send).performClick();
        await("header", () -> shown(d, "我要创作"));
        // vote is looked up while only the header is shown, so findViewById returns the header's
        // layout_like, which acts as the emoji vote. The comment row has its own layout_like,
        // which row(d) uses for the like.
        View vote = d.findViewById(R.id.layout_like);
        await("comment", () -> shown(d, "好暖呀"));
        String uid = UserManager.getInstance().getCustomerId();
        row(d).findViewById(R.id.layout_like).performClick();
        vote.performClick();
        await("like and vote", () -> server.store().first("praises", p -> uid.equals(p.str("userId"))) != null
                && server.store().first("votes", v -> uid.equals(v.str("userId")) && "laugh".equals(v.str("emojiType"))) != null);
        // 长按评论 → 举报 → 选理由 → 确定
        Thread.sleep(700);
        row(d).performLongClick();
        // report_tv sits in the long-press menu dialog; the report dialog it opens then becomes
        // the latest dialog.
        CorpusTest.tap(ShadowDialog.getLatestDialog().findViewById(R.id.report_tv));
        View report = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        advance(650);
        rowWith(report, "广告").performClick();
        report.findViewById(R.id.sure_tv).performClick();
        assertEquals("举报成功，谢谢您对平台环境的维护", lastToast());
    }

    /** F5：另一位用户赞了、回复了我的评论：星友聊天 → 互动消息 → 评论详情，重复投票被拦下 */
    @Test
    public void interactionMessages() throws Exception {
        ChatFragment chat = StarFriendTest.chatWith("202");
        // The user's own comment is created through the backend, and its id is read from
        // data.commentId so the other user can like it and reply to it.
        String mine = new JSONObject(TasksNewsTest.call("gateway/message/user-comment/comment",
                "corpusId=1&commentContent=我也想要")).getJSONObject("data").getString("commentId");
        String uid = UserManager.getInstance().getCustomerId();
        // A second user is created and given a token. The token= prefix on the query makes the
        // next two calls act as that user.
        String other = "token=" + server.store().issueToken(server.store().newUser("路人乙")) + "&";
        TasksNewsTest.call("gateway/message/user-comment/praise", other + "commentId=" + mine);
        TasksNewsTest.call("gateway/message/user-comment/comment", other + "corpusId=1&commentType=reply&beRepliedUserId="
                + uid + "&beRepliedCommentId=" + mine + "&beRepliedContent=我也想要&commentContent=同感");
        chat.getActivity().findViewById(R.id.layout_notification).performClick();
        MessageCenterActivity center = startNext(chat.getActivity(), MessageCenterActivity.class);
        View list = center.findViewById(R.id.x_recycle_view);
        await("news", () -> shown(list, "同感"));
        // That user's name must appear exactly twice, once for the like and once for the reply.
        assertEquals(2, java.util.Collections.frequency(texts(list), "路人乙"));
        rowWith(list, "同感").performClick();
        MessageCommentDetailActivity detail = startNext(center, MessageCommentDetailActivity.class);
        View page = detail.getWindow().getDecorView();
        View laugh = detail.findViewById(R.id.layout_like);
        // The quoted reply is checked as a substring of the joined text list, not as a whole
        // element.
        await("reply shown", () -> shown(page, "路人乙") && texts(page).toString().contains("同感//@"));
        laugh.performClick();
        await("vote", () -> server.store().first("votes", v -> uid.equals(v.str("userId"))) != null);
        Thread.sleep(200);
        idle();
        // A second click on the same vote must be refused with a toast and must leave exactly one
        // stored vote.
        laugh.performClick();
        assertEquals("已经投过票了哦~", lastToast());
        assertEquals(1, server.store().where("votes", v -> uid.equals(v.str("userId"))).size());
    }

    /** 评论列表滚到第一条评论、推进一点主线程时钟（让列表排版）后，root 里可见的文字是否都有 */
    static boolean shown(View root, String... text) {
        RecyclerView comments = root.findViewById(R.id.list_comment);
        // getAdapter is not checked for null, so a list_comment that is present must already have
        // an adapter. Fewer than three items means no scroll is done.
        if (comments != null && comments.getAdapter().getItemCount() > 2) {
            comments.scrollToPosition(2);
        }
        advance(50);
        // With no text arguments, containsAll on an empty list is true, so shown(d) only scrolls
        // and advances the clock.
        return texts(root).containsAll(java.util.Arrays.asList(text));
    }

    /** 排好版后的第一条评论 */
    static View row(View d) {
        // shown(d) lays the list out, and the wait ends as soon as a comment content layout
        // exists.
        await("comment row", () -> shown(d) && TasksNewsTest.find(d, v -> v.getId() == R.id.chat_comment_content_layout) != null);
        return TasksNewsTest.find(d, v -> v.getId() == R.id.chat_comment_content_layout);
    }
}
