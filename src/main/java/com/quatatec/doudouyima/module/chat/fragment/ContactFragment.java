/*
 * Shows the user's idols as a swipeable list backed by mIdolList, the single list shared by the
 * adapter, the click handlers and the delete flow. requestUserIdol loads data: showIdolList
 * replaces the contents, and updateListViews pushes them to the adapter and relabels the add
 * button. deleteIdol removes one entry and reuses updateListViews. Row clicks and menu actions
 * index mIdolList by position, so they rely on the adapter showing exactly that list, in the same
 * order. Fetches start on becoming visible, on pull-to-refresh and on bus events; events that
 * arrive while the fragment is hidden are ignored.
 */
package com.quatatec.doudouyima.module.chat.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.chat.DeleteAidoDialog;
import com.quatatec.doudouyima.module.chat.activity.ChatActvity;
import com.quatatec.doudouyima.module.chat.activity.SelectAidouActivity;
import com.quatatec.doudouyima.module.chat.adapter.ContactsAdapter;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.listener.OnDialogListener;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;

/**
 * 首页“聊天”tab：我的爱豆列表（联系人列表）。
 * <p>
 * 列出我添加的爱豆（idol/getUserIdol）及与每个爱豆的最后一条消息、时间和未读数；点一行进入聊天页，
 * 左滑可删除爱豆（删除前确认）；底部按钮 tv_add 打开添加爱豆页（还没有爱豆时按钮文字提示去添加）。
 * 每次回到这个 tab、下拉刷新，以及爱豆增删改（事件 100025、100026、100027）后重新拉取。
 */
@BindEventBus
public class ContactFragment extends BaseAppFragment {

    /**
     * 页面根布局
     */
    @BindView(R.id.ll_container)
    RelativeLayout relativeLayout;
    @BindView(R.id.xrecycle_view)
    SwipeRecyclerView xrecycle_view;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.swipe_refesh)
    SwipeRefreshLayout swipe_refesh;

    private final String TAG = getClass().getSimpleName();

    private ContactsAdapter mAdapter;
    /**
     * The field is final, so the adapter and every handler share a single instance. Its contents
     * are always replaced in place and the list is never reassigned.
     */
    private final ArrayList<SelectedAidou.DataBean> mIdolList = new ArrayList<>();
    /**
     * 是否对用户可见；不可见时不因事件拉取，等回到这个 tab 时再拉取
     */
    private boolean mIsVisible;

    public static ContactFragment newInstance() {
        return new ContactFragment();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_contact;
    }

    @Override
    protected void initVariable(Bundle bundle) {
        // Only created here; it is attached to the RecyclerView and given mIdolList in initViews.
        mAdapter = new ContactsAdapter();
    }

    @Override
    protected void initViews(FrameLayout rootView, Bundle savedInstanceState) {
        setCenterTitleBold(setCenterTitle("聊天"));
        hideLeftButton();
        xrecycle_view.setLayoutManager(new LinearLayoutManager(getContext()));
        // 左滑菜单：删除
        xrecycle_view.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Every row gets the same single delete item, whatever its position. MATCH_PARENT
                // height makes the item fill the whole row.
                SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                        .setBackgroundColor(Color.parseColor("#FF647F"))
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setTextSize(15)
                        .setWidth(DisplayUtils.dp2px(80))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
        });
        xrecycle_view.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed first, so the row slides back whether or not a dialog opens.
                menuBridge.closeMenu();
                // The position is checked before indexing, so an out-of-range value does nothing
                // instead of throwing IndexOutOfBoundsException.
                if (position >= 0 && position < mIdolList.size()) {
                    showDeleteDialog(mIdolList.get(position));
                }
            }
        });
        // The adapter gets the same instance the fragment later mutates. updateListViews passes it
        // again after each change.
        mAdapter.setArrayList(mIdolList);
        xrecycle_view.setAdapter(mAdapter);
    }

    @Override
    protected void setListener() {
        swipe_refesh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestUserIdol();
            }
        });
        mAdapter.setOnItemClickListener(new ContactsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Same range check as the swipe menu handler, so a stale position is ignored.
                if (position < 0 || position >= mIdolList.size()) {
                    return;
                }
                SelectedAidou.DataBean dataBean = mIdolList.get(position);
                // 进入聊天页后消息即已读，先清掉本地的未读数
                dataBean.setCount(0);
                // All rows are redrawn so the cleared unread badge disappears before the chat page
                // opens.
                mAdapter.notifyDataSetChanged();
                Intent intent = new Intent(getContext(), ChatActvity.class);
                // The DataBean object itself goes into the extra under the key "data", which
                // Android only accepts if the type is Serializable or Parcelable.
                intent.putExtra("data", dataBean);
                startActivity(intent);
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.weitianjia_tuijian_button_click);
                addIdol();
            }
        });
    }

    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // Stored so onReceiveEvent can skip fetches while the tab is hidden.
        mIsVisible = isVisibleToUser;
        // 每次回到这个 tab 都刷新，聊天后的最后一条消息和未读数随之更新
        if (isVisibleToUser) {
            requestUserIdol();
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        int code = event.getCode();
        // 100025 离开聊天 / 删除爱豆，100026 修改爱豆，100027 新添加爱豆
        if (code == 100025 || code == EventCode.EVENT_CODE_UPDATE_CHAT_IDOU || code == EventCode.EVENT_CODE_ADD_IDOU) {
            if (mIsVisible) {
                requestUserIdol();
            }
        }
    }

    private void addIdol() {
        // The add page opens only when checkLogin returns true.
        if (!LoginHelper.checkLogin()) {
            return;
        }
        startActivity(new Intent(getContext(), SelectAidouActivity.class));
    }

    /**
     * 拉取我的爱豆
     */
    private void requestUserIdol() {
        // When logged out, no request is made. The spinner stops and the list is emptied, so no
        // earlier idols stay on screen and the button shows the add prompt.
        if (!LoginHelper.isLogin()) {
            swipe_refesh.setRefreshing(false);
            showIdolList(new ArrayList<>());
            return;
        }
        HttpHelper.execute(this, EHttp.create(UserApi.class).getUserIdol(LoginHelper.getToken(), DeviceUtils.getDeviceID()),
                new ApiCallback<ArrayList<SelectedAidou.DataBean>>() {
                    @Override
                    public void onSuccess(ArrayList<SelectedAidou.DataBean> result) {
                        // The reply can arrive after the view is destroyed. A null bound field is
                        // the signal used to drop it.
                        if (swipe_refesh == null) {
                            return;
                        }
                        swipe_refesh.setRefreshing(false);
                        showIdolList(result);
                    }

                    @Override
                    public void onFailure(ApiException e, String errCode, String errMsg) {
                        Log.e(TAG, "getUserIdol code" + errCode + "message" + errMsg);
                        if (swipe_refesh == null) {
                            return;
                        }
                        swipe_refesh.setRefreshing(false);
                        // On failure the current list is left as it was, and only the spinner
                        // stops.
                        ToastUtils.showShort(errMsg);
                    }
                });
    }

    private void showIdolList(ArrayList<SelectedAidou.DataBean> result) {
        // Clearing and refilling in place keeps the instance the adapter holds. A null result
        // leaves the list empty.
        mIdolList.clear();
        if (result != null) {
            mIdolList.addAll(result);
        }
        updateListViews();
    }

    private void updateListViews() {
        // Called after every change to mIdolList, so the adapter and the button text stay in step.
        mAdapter.setArrayList(mIdolList);
        // 还没有爱豆时突出添加按钮
        tv_add.setText(mIdolList.isEmpty() ? "还没有爱豆，去添加一个吧" : "添加爱豆");
    }

    /**
     * 删除爱豆前确认；确认后删除并从列表移除，聊天记录随爱豆一起删除
     */
    private void showDeleteDialog(final SelectedAidou.DataBean dataBean) {
        // A row without an idol id, or a fragment with no host activity, gets no dialog at all.
        if (dataBean.getIdolId() == null || mActivity == null) {
            return;
        }
        new DeleteAidoDialog(mActivity, new OnDialogListener() {
            @Override
            public void onCancel(Dialog dialog) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.lianxirenliebiao_deletejuesetcqx_click);
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // Cancel only records a statistics event; confirm goes on to the delete request.
                deleteIdol(dataBean);
            }
        }).show();
    }

    private void deleteIdol(final SelectedAidou.DataBean dataBean) {
        // The idol id is sent as a string, together with the same token and device id used by the
        // fetch.
        HttpHelper.execute(this, EHttp.create(UserApi.class).delIdol(LoginHelper.getToken(), String.valueOf(dataBean.getIdolId()),
                DeviceUtils.getDeviceID()), new ApiCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Same guard as in the fetch: if the view is gone, the local list is not touched.
                if (swipe_refesh == null) {
                    return;
                }
                // The entry is removed by object rather than by index, so a shifted position
                // cannot remove the wrong row.
                mIdolList.remove(dataBean);
                updateListViews();
            }

            @Override
            public void onFailure(ApiException e, String errCode, String errMsg) {
                // The list is left unchanged on failure, and the server's message is shown
                // instead.
                ToastUtils.showShort(errMsg);
            }
        });
    }
}
