/*
 * Builds a grouped contact list from two independent requests: getUserIdol fills mMyIdols, and
 * getRecommendList fills mRecommendInfo. Each reply calls buildItems, which rebuilds the whole
 * item list from both fields, so it must cope with either side being empty or stale. Idols the
 * user already has are filtered out of the recommend and friend sections by id. The public methods
 * agreeRecommend, closeRecommend and openFriendChat handle row actions; they change state on the
 * server, then refresh or rebuild. Views are found with findViewById, and null checks let the
 * shared layout miss any of them.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.chat.activity.SelectAidouActivity;
import com.quatatec.doudouyima.module.chat.adapter.ContactAdapter2;
import com.quatatec.doudouyima.module.chat.bean.ContactItemInfo;
import com.quatatec.doudouyima.module.chat.bean.RecommendAidoInfo;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.utils.LoginHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 聊天 tab 的分组样式：用 ContactAdapter2 分组列出
 * “我的爱豆”（idol/getUserIdol，点进聊天）、添加入口、“为你推荐”（idol/getRecommendList，可选TA或不再推荐）
 * 和推荐接口里还不在我的爱豆中的好友爱豆。与 ContactFragment 共用布局 fragment_contact。
 */
@BindEventBus
public class ContactFragment2 extends BaseAppFragment {

    private final String TAG = getClass().getSimpleName();

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mRefreshLayout;
    private ContactAdapter2 mAdapter;

    /**
     * Replaced in place on each successful fetch. buildItems reads it to make the first section
     * and the id filter.
     */
    private final ArrayList<SelectedAidou.DataBean> mMyIdols = new ArrayList<>();
    /**
     * null before the first recommend reply and after logout. buildItems then shows no recommend
     * or friend section.
     */
    private RecommendAidoInfo mRecommendInfo;
    /**
     * Written on each visibility change; onReceiveEvent reads it to ignore events while the tab is
     * hidden.
     */
    private boolean mIsVisible;

    public static ContactFragment2 newInstance() {
        return new ContactFragment2();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setCenterTitleBold(setCenterTitle("聊天"));
        hideLeftButton();
        mRecyclerView = rootView.findViewById(R.id.xrecycle_view);
        mRefreshLayout = rootView.findViewById(R.id.swipe_refesh);
        TextView tvAdd = rootView.findViewById(R.id.tv_add);
        // The adapter receives a reference to this fragment as well as the activity.
        mAdapter = new ContactAdapter2(mActivity, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        // The click handler is set only when the layout contains tv_add.
        if (tvAdd != null) {
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.weitianjia_tuijian_button_click);
                    // Same gate as ContactFragment.addIdol: the add page opens only when
                    // checkLogin returns true.
                    if (LoginHelper.checkLogin()) {
                        startActivity(new Intent(getContext(), SelectAidouActivity.class));
                    }
                }
            });
        }
    }

    @Override
    protected void setListener() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
        }
    }

    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        mIsVisible = isVisibleToUser;
        if (isVisibleToUser) {
            refresh();
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        int code = event.getCode();
        // 100025 离开聊天 / 删除爱豆，100026 修改爱豆，100027 新添加爱豆
        if ((code == 100025 || code == EventCode.EVENT_CODE_UPDATE_CHAT_IDOU || code == EventCode.EVENT_CODE_ADD_IDOU) && mIsVisible) {
            refresh();
        }
    }

    /**
     * 重新拉取我的爱豆和推荐
     */
    private void refresh() {
        // When logged out, both sources are cleared and the list is rebuilt, which leaves only the
        // add entry.
        if (!LoginHelper.isLogin()) {
            stopRefreshing();
            mMyIdols.clear();
            mRecommendInfo = null;
            buildItems();
            return;
        }
        // Both requests start together without waiting for each other. Each reply rebuilds the
        // list on its own, so one refresh can render the list twice, in either order.
        HttpHelper.execute(this, EHttp.create(UserApi.class).getUserIdol(LoginHelper.getToken(), DeviceUtils.getDeviceID()),
                new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> result) {
                        mMyIdols.clear();
                        if (result != null) {
                            mMyIdols.addAll(result);
                        }
                        stopRefreshing();
                        buildItems();
                    }

                    @Override
                    public void onFailure(ApiException e, String errCode, String errMsg) {
                        // A failed fetch keeps the previous mMyIdols, and buildItems is not
                        // called.
                        Log.e(TAG, "getUserIdol code" + errCode + "message" + errMsg);
                        stopRefreshing();
                        ToastUtils.showShort(errMsg);
                    }
                });
        // A failure here is only logged, with no toast. The previous mRecommendInfo stays in use.
        HttpApi.getRecommendList(new ApiCallback<RecommendAidoInfo>() {
            @Override
            public void onSuccess(RecommendAidoInfo info) {
                // The whole object is replaced. A null info removes both the recommend and friend
                // sections on this rebuild.
                mRecommendInfo = info;
                buildItems();
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                Log.e(TAG, "getRecommendList code" + errCode + "message" + errMsg);
            }
        });
    }

    private void stopRefreshing() {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 按分组组装列表：我的爱豆、添加入口、推荐、好友
     */
    private void buildItems() {
        // Returns when the adapter has not been created yet, since there would be nothing to
        // update.
        if (mAdapter == null) {
            return;
        }
        // Worked example: my idols have ids {5, 7}, recommend holds {5, 9} and friends holds {7}.
        // The items are then: title, 5, 7, add, line, title, 9. Every friend is filtered out, so
        // no friend section appears.
        ArrayList<ContactItemInfo> items = new ArrayList<>();
        // Idols with a null id are not added to this set, so they never filter anything out of the
        // later sections.
        Set<Integer> myIdolIds = new HashSet<>();
        // The "my idols" title appears only when there is at least one idol; otherwise the list
        // starts with the add entry.
        if (!mMyIdols.isEmpty()) {
            items.add(new ContactItemInfo(ContactAdapter2.TYPE_TITLE, "我的爱豆"));
            for (SelectedAidou.DataBean dataBean : mMyIdols) {
                ContactItemInfo item = new ContactItemInfo(ContactAdapter2.TYPE_AIDO);
                item.dataBean = dataBean;
                items.add(item);
                if (dataBean.getIdolId() != null) {
                    myIdolIds.add(dataBean.getIdolId());
                }
            }
        }
        // The add entry is always present, even when both sources are empty.
        items.add(new ContactItemInfo(ContactAdapter2.TYPE_ADD));
        // The line and title are added before any filtering. If every recommended idol is already
        // mine, they appear with no rows under them.
        if (mRecommendInfo != null && mRecommendInfo.recommendList != null && !mRecommendInfo.recommendList.isEmpty()) {
            items.add(new ContactItemInfo(ContactAdapter2.TYPE_LINE));
            items.add(new ContactItemInfo(ContactAdapter2.TYPE_TITLE, "为你推荐"));
            for (RecommendAidoInfo.AidoItemInfo info : mRecommendInfo.recommendList) {
                // Skips recommendations the user has already added, using the id set collected
                // above.
                if (myIdolIds.contains(info.idolId)) {
                    continue;
                }
                ContactItemInfo item = new ContactItemInfo(ContactAdapter2.TYPE_recommend);
                item.recommond = info;
                items.add(item);
            }
        }
        // Friend rows are collected first, and the line and title are added only if at least one
        // row remains after filtering.
        if (mRecommendInfo != null && mRecommendInfo.friendList != null) {
            ArrayList<ContactItemInfo> friends = new ArrayList<>();
            for (RecommendAidoInfo.AidoItemInfo info : mRecommendInfo.friendList) {
                if (myIdolIds.contains(info.idolId)) {
                    continue;
                }
                ContactItemInfo item = new ContactItemInfo(ContactAdapter2.TYPE_FRIEND);
                item.friend = info;
                friends.add(item);
            }
            if (!friends.isEmpty()) {
                items.add(new ContactItemInfo(ContactAdapter2.TYPE_LINE));
                items.add(new ContactItemInfo(ContactAdapter2.TYPE_TITLE, "好友"));
                items.addAll(friends);
            }
        }
        mAdapter.setData(items);
    }

    /**
     * 推荐行“选TA”：添加这个爱豆并进入聊天
     */
    public void agreeRecommend(final RecommendAidoInfo.AidoItemInfo info) {
        if (!LoginHelper.checkLogin()) {
            return;
        }
        TalkingDataUtils.onEvent(NormalStatisticsEvent.weitianjia_tuijian_button_click);
        // Adds the idol on the server; the reply is the new chat entry, which is opened directly.
        HttpApi.agreeIdol(info.idolId, new ApiCallback<SelectedAidou.DataBean>() {
            @Override
            public void onSuccess(SelectedAidou.DataBean dataBean) {
                // The reply is dropped if it is null or the fragment is no longer attached, since
                // startActivity needs an attached fragment.
                if (dataBean == null || !isAdded()) {
                    return;
                }
                // The chat opens first, then the refresh runs, so the new idol moves into "my
                // idols" and drops out of the recommend list.
                openChat(dataBean);
                refresh();
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }

    /**
     * 推荐行关闭：不再推荐这个爱豆
     */
    public void closeRecommend(final RecommendAidoInfo.AidoItemInfo info) {
        // The idol id is sent as a string. On success the list is rebuilt locally without
        // refetching.
        HttpApi.closeRecommendIdol(String.valueOf(info.idolId), new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                if (mRecommendInfo != null && mRecommendInfo.recommendList != null) {
                    // Removes the same object taken from the list, and the rebuild below then
                    // leaves out its row.
                    mRecommendInfo.recommendList.remove(info);
                }
                buildItems();
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                ToastUtils.showShort(errMsg);
            }
        });
    }

    /**
     * 好友行：进入与这个爱豆的聊天；还没添加的先添加
     */
    public void openFriendChat(RecommendAidoInfo.AidoItemInfo info) {
        // 还没有聊天的爱豆先添加
        if (info.chatId <= 0) {
            // A chatId of 0 or below sends the friend through agreeRecommend, which adds the idol
            // and opens the chat on success.
            agreeRecommend(info);
            return;
        }
        // The DataBean is filled by hand with only the listed fields; every other field keeps its
        // default.
        SelectedAidou.DataBean dataBean = new SelectedAidou.DataBean();
        dataBean.setChatId(info.chatId);
        dataBean.setIdolId(info.idolId);
        dataBean.setHead(info.head);
        dataBean.setNick(info.nick);
        dataBean.setRelation(info.relation);
        dataBean.setCallHim(info.callHim);
        dataBean.setCallMe(info.callMe);
        dataBean.setGender(info.gender);
        openChat(dataBean);
    }

    private void openChat(SelectedAidou.DataBean dataBean) {
        // Uses the same "data" extra key as ContactFragment, so the chat page receives both entry
        // paths the same way.
        Intent intent = new Intent(getContext(), ChatActvity.class);
        intent.putExtra("data", dataBean);
        startActivity(intent);
    }
}
