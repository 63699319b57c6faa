package com.quatatec.doudouyima;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quatatec.doudouyima.main.activity.ChatActivity;
import com.quatatec.doudouyima.main.activity.ChoosePlantStarActivity;
import com.quatatec.doudouyima.main.activity.ForestHomeActivity;
import com.quatatec.doudouyima.main.fragment.ChatFragment;
import com.quatatec.doudouyima.main.fragment.PlantStarListFragment;
import com.quatatec.doudouyima.module.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * 星球森林（H1–H7）。
 */
@RunWith(RobolectricTestRunner.class)
public class ForestTest extends AppTestBase {

    /** 登录、添加一位星友，从星友聊天页进入 */
    static ChatActivity starChat(String starId) throws Exception {
        MainActivity main = TasksNewsTest.loginToMain();
        TasksNewsTest.call("o/addStarFriend", "starId=" + starId + "&identity=1");
        ARouter.getInstance().build("/main/chat").navigation(main);
        ChatActivity chat = startNext(main, ChatActivity.class);
        await("star chat", () -> chatFragment(chat) != null);
        return chat;
    }

    static ChatFragment chatFragment(ChatActivity chat) {
        for (androidx.fragment.app.Fragment f : chat.getSupportFragmentManager().getFragments()) {
            if (f instanceof ChatFragment && f.getView() != null) {
                return (ChatFragment) f;
            }
        }
        return null;
    }

    /** H1：还没有树（5003）的用户点森林图标，先去选爱豆种树，种下后到森林主页 */
    @Test
    public void choosePlantStarThenForestHome() throws Exception {
        ChatActivity chat = starChat("101");
        chatFragment(chat).getView().findViewById(R.id.image_forest).performClick();
        ChoosePlantStarActivity choose = startNext(chat, ChoosePlantStarActivity.class);
        capture(choose, "forest_choose");
        java.util.function.Supplier<View> select = () -> {
            for (androidx.fragment.app.Fragment f : choose.getSupportFragmentManager().getFragments()) {
                if (f instanceof PlantStarListFragment && f.getView() != null) {
                    return TasksNewsTest.find(f.getView(), v -> v.getId() == R.id.select_tv);
                }
            }
            return null;
        };
        await("stars", () -> select.get() != null);
        capture(choose, "forest_choose");
        select.get().performClick();
        ForestHomeActivity home = startNext(choose, ForestHomeActivity.class);
        advance(3000);
        capture(home, "forest_home");
    }
}
