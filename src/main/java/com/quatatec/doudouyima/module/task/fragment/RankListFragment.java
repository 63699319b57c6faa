/*
 * Shows the idol sunshine ranking for a channel, plus a panel of friends' idols that are not in
 * that ranking. loadData fetches the ranking with HttpApi.getIdolSunshineList and passes it to the
 * adapter. It then calls loadFriendRankList, which filters the friend list against those rows into
 * mList and shows or hides mLayMyAidouRank. Tapping an idol, either in the ranking or in the
 * dialog opened from that panel, fetches the idol's details. If the idol is in myIdolList, which
 * is refreshed on each onResume, a chat opens; otherwise the add-idol screen opens. A
 * ZHULI_SUCCESS event reloads the ranking while the fragment is visible.
 */
package com.quatatec.doudouyima.module.task.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import butterknife.BindView;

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
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commoncore.widget.xrecyclerview.loadmore.OnLoadListener;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.AidoUnlockHelper;
import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.chat.activity.SetAidouHeadSecondActivity;
import com.quatatec.doudouyima.module.chat.bean.IdolBean;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.module.news.ChannelEntity;
import com.quatatec.doudouyima.module.task.adapter.RankListAdapter;
import com.quatatec.doudouyima.module.task.dialog.MyAidouRankDialog;
import com.quatatec.doudouyima.module.task.entity.ListWrapEntity;
import com.quatatec.doudouyima.module.task.entity.RankEntity;
import com.quatatec.doudouyima.utils.LoginHelper;

import java.util.ArrayList;
import java.util.List;

@BindEventBus
public class RankListFragment extends BaseAppFragment {

    @BindView(R.id.recycle_view)
    public XRecyclerView recycleView;

    @BindView(R.id.layMyAidouRank)
    public View mLayMyAidouRank;

    /**
     * loadData increments this and rolls it back on failure, but the ranking request always asks
     * for page 1, so the counter does not change which rows are fetched.
     */
    public int page = 0;

    private ChannelEntity mChannelEntity;
    private String channelName;
    private String channelId;
    private RankListAdapter mRankListAdapter;
    /**
     * Last visibility reported to onVisibleToUser; onReceiveEvent reloads only while this is true.
     */
    boolean mIsVisible;
    /**
     * Created anew on every panel tap and kept so its idol callback and onReceiveEvent can dismiss
     * it.
     */
    MyAidouRankDialog mMyAidouRankDialog;
    /**
     * Friends' ranking rows whose idolId is not in the current ranking; each dialog is built from
     * the list this field holds when the panel is tapped.
     */
    public List<RankEntity> mList = new ArrayList<>();

    public static RankListFragment newInstance(ChannelEntity channelEntity) {

        RankListFragment fragment = new RankListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channel", channelEntity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initVariable(Bundle bundle) {
        if (bundle != null) {
            mChannelEntity = (ChannelEntity) bundle.getSerializable("channel");
            channelName = mChannelEntity.getName();
            channelId = mChannelEntity.getId();
        }
        mRankListAdapter = new RankListAdapter(getContext());

    }

    @Override
    protected void initViews(FrameLayout layoutContainer, Bundle savedInstanceState) {
        hideTitleBar();
        recycleView.setAdapter(mRankListAdapter);
        DefaultItemAnimator animator = (DefaultItemAnimator) recycleView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);
    }

    @Override
    protected void setListener() {
        recycleView.setOnLoadListener(new OnLoadListener() {
            @Override
            public void onLoad(XRecyclerView view) {
                loadData();
            }
        });
        // Each tap logs a statistics event and builds a dialog over mList; picking an idol closes
        // the dialog and runs the same lookup as a tap in the ranking.
        mLayMyAidouRank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mingxingbangdan_weishangbangkk_click);
                mMyAidouRankDialog = new MyAidouRankDialog(mActivity, mList, new RankListAdapter.OnIdolClickListener() {
                    @Override
                    public void onClick(String idolId) {
                        mMyAidouRankDialog.dismiss();
                        queryIdolInfo(idolId);
                    }
                });
                mMyAidouRankDialog.show();
            }
        });

        mRankListAdapter.setOnIdolClickListener(new RankListAdapter.OnIdolClickListener() {
            @Override
            public void onClick(String idolId) {
                queryIdolInfo(idolId);
            }
        });
    }

    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        mIsVisible = isVisibleToUser;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refresh the user's own idols on every resume, so handleIdolClick decides between chat
        // and add against recent data.
        queryMyIdolList();
    }

    @Override
    public void onReceiveEvent(EventMessage msg) {
        super.onReceiveEvent(msg);
        // Acts only while visible: an open rank dialog is closed first, then the ranking and the
        // friend panel are reloaded.
        if (msg.getCode() == EventCode.EVENT_CODE_ZHULI_SUCCESS && mIsVisible) {
            if (mMyAidouRankDialog != null && mMyAidouRankDialog.isShowing()) {
                mMyAidouRankDialog.dismiss();
            }
            loadData();
        }
    }

    @Override
    protected void loadData() {
        page++;
        // The page argument is fixed at 1, so every call requests the same first page whatever
        // page holds.
        HttpApi.getIdolSunshineList(channelName, 1, new ApiCallback<ListWrapEntity>() {

            @Override
            public void onSuccess(ListWrapEntity data) {
                // A null or empty ranking leaves the adapter and the friend panel untouched, and
                // the friend request is skipped.
                if (data.list != null && data.list.size() > 0) {
                    mRankListAdapter.setData(data.list);
                    loadFriendRankList(data.list);
                }
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                page--;
            }
        });
    }


    /**
     * 获取好友的排行榜列表
     */
    protected void loadFriendRankList(List<RankEntity> rankEntities) {

        // rankEntities are the ranking rows just loaded; the callback captures them to filter the
        // friend list.
        HttpApi.getFriendSunshineList(channelName, new ApiCallback<ListWrapEntity>() {

            @Override
            public void onSuccess(ListWrapEntity data) {
                List<RankEntity> list = data.list;

                // With no list from the server the panel is hidden and mList keeps its previous
                // contents.
                if (list == null) {
                    mLayMyAidouRank.setVisibility(View.GONE);
                    return;
                }

                if (rankEntities != null) {
                    // mList is rebuilt on every response and keeps the friend rows in server
                    // order.
                    mList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        RankEntity friendEntity = list.get(i);
                        // A friend row is dropped as soon as any ranking row has an equal idolId.
                        // For example, ranking ids A and B with friend ids B, C and A leave only
                        // C.
                        for (int j = 0; j < rankEntities.size(); j++) {
                            RankEntity rankEntity = rankEntities.get(j);
                            if (rankEntity.idolId.equals(friendEntity.idolId)) {
                                friendEntity = null;
                                break;
                            }
                        }
                        if (friendEntity != null) {
                            mList.add(friendEntity);
                        }
                    }
                } else {
                    // Without ranking rows, the server list itself becomes mList rather than a
                    // filtered copy.
                    mList = list;
                }

                // The panel is shown only when at least one friend idol is outside the ranking.
                if (mList.size() <= 0)
                    mLayMyAidouRank.setVisibility(View.GONE);
                else
                    mLayMyAidouRank.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {
                // A failed friend request hides the panel but keeps the previous mList.
                mLayMyAidouRank.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Sends the stored login token and device id; on failure myIdolList keeps its previous value.
     */
    protected void queryMyIdolList() {
        HttpHelper.execute(this,
                EHttp.create(UserApi.class).getUserIdol(LoginHelper.getToken(), DeviceUtils.getDeviceID()), new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> data) {
                        myIdolList = data;
                    }

                    @Override
                    public void onFailure(ApiException e, String code, String message) {

                    }
                });
    }

    /**
     * Null until queryMyIdolList first succeeds; handleIdolClick treats null or empty as owning no
     * idols.
     */
    private ArrayList<SelectedAidou.DataBean> myIdolList;

    /**
     * Both tap paths call this; a failed lookup is ignored, so the tap has no effect.
     */
    public void queryIdolInfo(String idolId) {
        HttpApi.getIdolInfo(idolId, new ApiCallback<IdolBean.DataBean.ListBean>() {
            @Override
            public void onSuccess(IdolBean.DataBean.ListBean listBean) {
                handleIdolClick(listBean);
            }

            @Override
            public void onFailure(ApiException e, String code, String message) {

            }
        });
    }

    /**
     * Compares each owned idol's unboxed id with the fetched idol's id. The first match opens a
     * chat; no match, no owned list or an empty owned list leads to addIdol.
     */
    private void handleIdolClick(IdolBean.DataBean.ListBean mIdolBean) {
        if (mIdolBean != null && (myIdolList != null && myIdolList.size() > 0)) {
            int searchIdolId = mIdolBean.getIdolId();
            for (int i = 0; i < myIdolList.size(); i++) {
                SelectedAidou.DataBean dataBean = myIdolList.get(i);
                if (dataBean.getIdolId().intValue() == searchIdolId) {
                    chatIdol(dataBean);
                    return;
                }
            }

            addIdol(mIdolBean);
        } else {
            addIdol(mIdolBean);
        }
    }

    /**
     * Returns without navigating when the details are null or when AidoUnlockHelper.needUnLock
     * returns true; otherwise it passes the idol to SetAidouHeadSecondActivity as the selectIdou
     * extra.
     */
    private void addIdol(IdolBean.DataBean.ListBean mIdolBean) {
        if (mIdolBean == null) {
            return;
        }
        if (AidoUnlockHelper.getInstance().needUnLock(mActivity)){
            return;
        }

        Intent intent = new Intent(getContext(), SetAidouHeadSecondActivity.class);
        intent.putExtra("selectIdou", mIdolBean);
        startActivity(intent);
    }

    /**
     * Opens ChatActvity with the owned idol entry under the data extra.
     */
    private void chatIdol(SelectedAidou.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        Intent intent = new Intent(getContext(), ChatActvity.class);
        intent.putExtra("data", dataBean);
        startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // This layout must contain both recycle_view and layMyAidouRank, because the binding for
        // this fragment requires both views.
        return R.layout.fragment_task_list;
    }
}
