/*
 * Shows the user's chosen idols as a fixed horizontal strip, a view pager holding a chat page for
 * the current idol, and a bottom dialog grid for picking another idol. On every resume the
 * presenter is asked for the user's idols, and getSucessUserIdol rebuilds three lists from the
 * result: the strip list, a one-item pager list and a dialog list led by an empty placeholder.
 * Picking an idol in the strip or the dialog moves it to the front, makes it the pager's only
 * item, updates the title and posts its chat id under event code 10000002. The header buttons open
 * settings or idol selection when a token is stored, and the login screen otherwise.
 */
package com.quatatec.doudouyima.accompany.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.activity.SelectAidouActivity;
import com.quatatec.doudouyima.module.chat.activity.SettingAidouActivity;
import com.quatatec.doudouyima.module.chat.adapter.AidoAdapter;
import com.quatatec.doudouyima.module.chat.adapter.ChatFragmentPagerAdapter;
import com.quatatec.doudouyima.module.chat.adapter.RoleAdapter;
import com.quatatec.doudouyima.accompany.bean.EBMessage;
import com.quatatec.doudouyima.module.chat.bean.SelectedAidou;
import com.quatatec.doudouyima.accompany.presenter.AccompanyPresenter;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.NoScrollViewPager;

import java.util.ArrayList;

/**
 * 陪伴首页面
 */
@BindEventBus
public class AccompanyFragment extends BaseAppFragment<AccompanyFragment, AccompanyPresenter> {
    @BindView(R.id.recycle_view_roler)
    XRecyclerView recycleView;
    private RoleAdapter roleAdapter;
    private AidoAdapter roleAdapterDailog;
    /**
     * Idols shown in the strip, in display order; index 0 is the idol currently chatted with after
     * any selection.
     */
    private ArrayList<SelectedAidou.DataBean> itemEntityArrayList;
    /**
     * Dialog grid data: an empty placeholder at index 0, then the same DataBean instances as the
     * strip list.
     */
    private ArrayList<SelectedAidou.DataBean> itemEntityDialog;
    private String token;
    private String devicdeld;
    //viewpager
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    private ChatFragmentPagerAdapter chatFragmentPagerAdapter;
    /**
     * Always holds at most one idol, the current chat partner, handed to the pager adapter.
     */
    private ArrayList<SelectedAidou.DataBean> arrayListViewPager;

    /**
     * Kept between calls so show() can detect an open dialog and close it instead of opening
     * another.
     */
    private Dialog bottomDialog;
    //头部导航栏
    private View viewRight;
    private ImageView imageSetting;
    private ImageView imageMore;
    //dailog
    private XRecyclerView xRecyclerViewDailog;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_accompany;
    }

    @Override
    @SuppressLint("MissingPermission")
    protected void initVariable(Bundle arguments) {
        roleAdapter = new RoleAdapter(getContext());
        roleAdapterDailog = new AidoAdapter(getContext());
        itemEntityArrayList = new ArrayList<>();
        itemEntityDialog = new ArrayList<>();
        arrayListViewPager = new ArrayList<>();
        // The stored token and device id are read once here; only the token is refreshed later, in
        // onResume.
        token = (String) SPUtils.get("token");
        devicdeld = (String) SPUtils.get("deviceld");
        chatFragmentPagerAdapter = new ChatFragmentPagerAdapter(getChildFragmentManager());

    }

    @Override
    protected void initViews(View view, @Nullable Bundle savedInstanceState) {
        viewRight = addRightButton(R.layout.head_chat_right);
        imageSetting = viewRight.findViewById(R.id.image_setting);
        imageMore = viewRight.findViewById(R.id.image_more);
        imageSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The token is read from storage at click time, so a login made after the view was
                // built is honoured.
                if (!StringUtil.isEmpty((String) SPUtils.get("token"))) {
                    startActivity(new Intent(getActivity(), SettingAidouActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    ToastUtils.showShort("未登录请先登录");
                }

            }
        });
        imageMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtil.isEmpty((String) SPUtils.get("token"))) {
                    startActivity(new Intent(getActivity(), SelectAidouActivity.class));
                } else {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    ToastUtils.showShort("未登录请先登录");
                }
            }
        });
        // loadData is empty, so no fetch happens while the views are built; the first fetch comes
        // from onResume.
        setStatusBarTranslucent();
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, so changes made in SettingAidouActivity or
        // SelectAidouActivity show up on return. The token is read fresh here, as the click
        // handlers do, so a login made meanwhile is used.
        token = (String) SPUtils.get("token");
        // A single device id captured in initVariable is reused for every fetch.
        mPresenter.getUserIdol(token, devicdeld);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setListener() {
        //横向排列且不可滑动
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recycleView.setLayoutManager(layoutManager);

        recycleView.setAdapter(roleAdapter);
        //点击切换当前聊天的idol，第5项打开选择弹窗
        recycleView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Log.e("tester", "itemEntityArrayList " + position);
                // Index 5 is the sixth slot; any other position is used directly as an index into
                // itemEntityArrayList, so it must be a valid index of that list.
                if (position == 5) {
                    show();
                } else {
                    // Moving the tapped idol to the front, e.g. [A,B,C] with position 2 becomes
                    // [C,A,B], so the strip always starts with the current chat partner.
                    SelectedAidou.DataBean dataBean = itemEntityArrayList.get(position);
                    itemEntityArrayList.remove(position);
                    itemEntityArrayList.add(0, dataBean);
                    arrayListViewPager.clear();
                    arrayListViewPager.add(dataBean);
                    EBMessage ebMessage = new EBMessage();
                    ebMessage.setMessage("" + dataBean.getChatId());
                    setLeftTitle("与" + dataBean.getNick() + "聊天中...");
                    // The chat id is sent as text; the dialog selection and the refresh callback
                    // post the same code with the same payload.
                    EventBusUtils.post(new EventMessage<EBMessage>(10000002, ebMessage));
                }
                // These refreshes run in both branches, so opening the dialog also re-pushes
                // unchanged lists to the adapters.
                chatFragmentPagerAdapter.setArrayList(arrayListViewPager);
                roleAdapter.setData(itemEntityArrayList);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }


    private void show() {
        // Calling show() while the dialog is open closes it; otherwise a new Dialog is built each
        // time and the shared dialog adapter is reattached.
        if (bottomDialog != null && bottomDialog.isShowing()) {
            bottomDialog.dismiss();
            return;
        }
        bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_change_aidou, null);
        xRecyclerViewDailog = contentView.findViewById(R.id.roundImageView);
        TextView tv_cancel = contentView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = contentView.findViewById(R.id.tv_confirm);
        // Five columns, so the placeholder and four idols fill the first row.
        xRecyclerViewDailog.setLayoutManager(new GridLayoutManager(getContext(), 5));
        //dialog
        xRecyclerViewDailog.setAdapter(roleAdapterDailog);
        bottomDialog.setContentView(contentView);
        // The layout params exist once setContentView has attached the view; widening them to the
        // screen width makes the bottom sheet span the full display.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        //dailog
        xRecyclerViewDailog.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is the empty placeholder added in getSucessUserIdol, used as the
                // entry to the idol selection screen.
                if (position == 0) {
                    startActivity(new Intent(getActivity(), SelectAidouActivity.class));
                    bottomDialog.dismiss();
                } else {
                    SelectedAidou.DataBean dataBean = itemEntityDialog.get(position);
                    itemEntityDialog.remove(position);
                    // Reinserting at index 1 keeps the placeholder at 0, e.g. [P,A,B,C] with
                    // position 3 becomes [P,C,A,B].
                    itemEntityDialog.add(1, dataBean);
                    roleAdapterDailog.setData(itemEntityDialog);
                    // Removal here matches by equals; the strip and dialog lists were filled from
                    // the same result list, so they share element instances.
                    itemEntityArrayList.remove(dataBean);
                    itemEntityArrayList.add(0, dataBean);
                    setLeftTitle("与" + dataBean.getNick() + "聊天中...");
                    arrayListViewPager.clear();
                    arrayListViewPager.add(dataBean);
                    EBMessage ebMessage = new EBMessage();
                    ebMessage.setMessage("" + dataBean.getChatId());
                    EventBusUtils.post(new EventMessage<EBMessage>(10000002, ebMessage));
                    chatFragmentPagerAdapter.setArrayList(arrayListViewPager);
                    roleAdapter.setData(itemEntityArrayList);
                    bottomDialog.dismiss();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    /**
     * 获取用户下的idol
     *
     * @param result
     */
    public void getSucessUserIdol(ArrayList<SelectedAidou.DataBean> result) {
        // With at least one idol, the first element of the result becomes the current chat partner
        // and is announced with the same event code used for manual selection.
        if (result.size() > 0) {
            setLeftTitle("与" + result.get(0).getNick() + "聊天中...");
            EBMessage ebMessage = new EBMessage();
            ebMessage.setMessage("" + result.get(0).getChatId());
            EventBusUtils.post(new EventMessage<EBMessage>(10000002, ebMessage));
            itemEntityArrayList.clear();
            itemEntityArrayList.addAll(result);
            roleAdapter.setData(itemEntityArrayList);
            //viewpager
            arrayListViewPager.clear();
            arrayListViewPager.add(result.get(0));
            chatFragmentPagerAdapter.setArrayList(arrayListViewPager);
            // The adapter is set again on every refresh instead of only being notified, so the
            // pager is rebuilt from the new one-item list.
            viewPager.setAdapter(chatFragmentPagerAdapter);
            itemEntityDialog.clear();
            // The blank DataBean fills the slot that the dialog's position 0 handler treats as the
            // selection entry.
            itemEntityDialog.add(new SelectedAidou.DataBean());
            itemEntityDialog.addAll(result);
            roleAdapterDailog.setData(itemEntityDialog);
        } else {
            //清空添加的idol
            setLeftTitle("");
            // An empty result clears all three lists, including the dialog placeholder, so the
            // dialog grid ends up empty.
            itemEntityArrayList.clear();
            arrayListViewPager.clear();
            itemEntityDialog.clear();
            viewPager.setAdapter(chatFragmentPagerAdapter);
            roleAdapter.setData(itemEntityArrayList);
            roleAdapterDailog.setData(itemEntityDialog);
        }
        // The tips text replaces the pager only when the list is empty; any non-empty result shows
        // the pager again.
        if (result.size() == 0) {
            viewPager.setVisibility(View.GONE);
            tvTips.setVisibility(View.VISIBLE);
        } else {
            viewPager.setVisibility(View.VISIBLE);
            tvTips.setVisibility(View.GONE);
        }

    }
}
