/*
 * Builds the main screen's bottom-tab pages and sends chat messages for the main activity.
 * initFragment asks ConfigUtils for the tab list. buildFragments filters and orders that list,
 * turns each tab id into a page through createFragment, and passes index-aligned lists of tabs,
 * pages and titles to the activity. sendMessage reads fields from a PeriodInfoEntity, takes the
 * first scene id through parseFirstId, and posts the request through HttpHelper. The calls back
 * into the activity, loadFragmentDataSuccess and sendSucessMessage, are made only after checking
 * that the inherited mView is non-null.
 */
package com.quatatec.doudouyima.module.main.presenter;

import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.fragment.ContactFragment;
import com.quatatec.doudouyima.module.daka.DakaFragment;
import com.quatatec.doudouyima.module.home.HomeFragment;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.main.bean.BottomTabInfo;
import com.quatatec.doudouyima.module.main.bean.SendMessge;
import com.quatatec.doudouyima.module.mine.fragment.MineFragment;
import com.quatatec.doudouyima.module.news.XingQiuFragment;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.module.record.fragment.RecodeFragment;
import com.quatatec.doudouyima.utils.ConfigUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MainPresenter extends BasePresenter<MainActivity> {
    /**
     * Taken from the runtime class, so a subclass would log under its own simple name.
     */
    public final String TAG = getClass().getSimpleName();

    /**
     * 按应用配置下发的底部 tab（缓存，没有时只有“打卡”一个，见 {@link ConfigUtils#requestTabInfo}）建页面：
     * 每个 tab id 对应一个页面，按 position 排序；不认识的 tab id 跳过。tab 名称取 aftIconName，没有时用 tab id。
     * The titles follow the same order as the fragments.
     */
    public void initFragment() {
        // The callback can run after the activity is gone, which is why buildFragments checks
        // mView before doing anything.
        ConfigUtils.requestTabInfo(new ApiCallback<List<BottomTabInfo>>() {
            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                // requestTabInfo 不会失败；万一失败按没有配置处理
                buildFragments(new ArrayList<BottomTabInfo>());
            }

            @Override
            public void onSuccess(List<BottomTabInfo> tabList) {
                buildFragments(tabList);
            }
        });
    }

    /**
     * Each tab that is kept adds exactly one entry to tabs, fragments and titles, so index i means
     * the same tab in all three. Example: positions 3 and 1 plus an unknown id at 2 give two
     * pages, ordered 1 then 3.
     */
    private void buildFragments(List<BottomTabInfo> tabList) {
        if (mView == null) {
            return;
        }
        // Copying into a new list drops null entries and leaves the caller's list unsorted; a null
        // tabList ends up the same as an empty one.
        List<BottomTabInfo> sorted = new ArrayList<>();
        if (tabList != null) {
            for (BottomTabInfo info : tabList) {
                if (info != null) {
                    sorted.add(info);
                }
            }
        }
        // 稳定排序：position 相同（如都没下发）时保持下发顺序
        Collections.sort(sorted, new Comparator<BottomTabInfo>() {
            @Override
            public int compare(BottomTabInfo o1, BottomTabInfo o2) {
                // Integer.compare gives the correct sign even for extreme positions, where
                // subtracting one position from the other could overflow.
                return Integer.compare(o1.position, o2.position);
            }
        });
        ArrayList<BottomTabInfo> tabs = new ArrayList<>();
        ArrayList<Fragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        for (BottomTabInfo info : sorted) {
            // createFragment returns null for ids it does not know, and skipping those tabs keeps
            // the three lists aligned.
            Fragment fragment = createFragment(info.tabId);
            if (fragment == null) {
                Log.w(TAG, "unknown tab: " + info.tabId);
                continue;
            }
            tabs.add(info);
            fragments.add(fragment);
            // Example: a tab with id TAB_NEWS and a null or empty aftIconName gets the title
            // TAB_NEWS.
            titles.add(TextUtils.isEmpty(info.aftIconName) ? info.tabId : info.aftIconName);
        }
        if (fragments.isEmpty()) {
            // 配置里没有可用的 tab 时至少有首页
            BottomTabInfo home = new BottomTabInfo(BottomTabInfo.TAB_HOME, BottomTabInfo.TAB_HOME, BottomTabInfo.TAB_HOME);
            tabs.add(home);
            fragments.add(createFragment(home.tabId));
            titles.add(home.aftIconName);
        }
        // Only the first drawable is read: the background of the 聊天 tab at position 2.
        mView.loadFragmentDataSuccess(tabs, fragments, titles.toArray(new String[0]),
                new int[]{R.drawable.main_icon_tab_accompy_selector});
    }

    /**
     * tab id 对应的页面，不认识的 id 返回 null
     */
    public static Fragment createFragment(String tabId) {
        // A switch on a null String throws NullPointerException, so null has to be handled before
        // the switch.
        if (tabId == null) {
            return null;
        }
        switch (tabId) {
            case BottomTabInfo.TAB_HOME:
                return HomeFragment.newInstance();
            case BottomTabInfo.TAB_NEWS:
                return new XingQiuFragment();
            case BottomTabInfo.TAB_CHAT:
                return new ContactFragment();
            case BottomTabInfo.TAB_RECORD:
                return new RecodeFragment();
            case BottomTabInfo.TAB_MINE:
                return new MineFragment();
            case BottomTabInfo.TAB_DAKA:
                return new DakaFragment();
            default:
                return null;
        }
    }

    //发送消息
    public void sendMessage(PeriodInfoEntity messgeContent) {
        // Read from SPUtils under "token" and sent as is.
        String tken = (String) SPUtils.get("token");
        String branch = messgeContent.getDeviceld();
        // Each optional field stays null when the entity has no value for it. The quick-record
        // dialog may join several scene ids with ","; the request carries one scene id, the first.
        Integer scene = parseFirstId(messgeContent.getSceneIds());
        Integer chatIds = null;
        if (messgeContent.getChatId() != null) {
            chatIds = messgeContent.getChatId();
        }

        String content = null;
        if (messgeContent.getContents() != null) {
            content = messgeContent.getContents();
        }
        String msg = null;
        if (messgeContent.getReplyContent() != null) {
            msg = messgeContent.getReplyContent();
        }
        // Current time in milliseconds as a decimal string, e.g. 1234567890123 becomes
        // "1234567890123". Two sends in the same millisecond get the same id.
        String messageId = System.currentTimeMillis()+"";
        // Arguments go in this order: token, chat id, scene, content, reply, message id, branch
        // and chat value.
        HttpHelper.execute(mView, EHttp.create(UserApi.class).sendMessage(tken, chatIds, scene, content, msg, messageId, branch, messgeContent.getChatValue()), new ApiCallback<ArrayList<SendMessge.DataBean>>() {
            @Override
            public void onFailure(ApiException apiException, String code, String message) {
                Log.e(TAG, "code" + code + "message" + message);
                // Only code "201" shows the server message to the user; other failures are only
                // logged.
                if ("201".equals(code)) {
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onSuccess(ArrayList<SendMessge.DataBean> sendMessges) {
                // The list is logged through its string form, not its size.
                Log.e(TAG, "onSuccess result size"+ sendMessges);
                // An empty list is still passed to the activity; only a null result or a missing
                // view stops the call.
                if (mView != null && sendMessges != null) {
                    mView.sendSucessMessage(sendMessges);
                }
            }
        });
    }

    /**
     * "12,16" 取 12；空或不是数字时为 null
     */
    private static Integer parseFirstId(String ids) {
        // Both null and "" return null here.
        if (TextUtils.isEmpty(ids)) {
            return null;
        }
        // Example: " 12 ,16" gives "12" and then 12. ",5" splits into "" and "5", and
        // Integer.valueOf("") throws, so the result is null.
        String first = ids.split(",")[0].trim();
        try {
            return Integer.valueOf(first);
        } catch (NumberFormatException e) {
            return null;
        }
    }

}
