/*
 * Drives the "mine" page: it binds the profile header, menu rows, bottom ad slot and close button,
 * then wires each row to a statistics event followed by navigation, with the upload, user-info and
 * task-center rows sending logged-out users to login instead. loadData fills the header from
 * LoginHelper, asks the presenter for user info, builds the four share targets in shareBeans and
 * starts the share-config request whose result lands in mShareConfigInfo. The share dialog reads
 * both shareBeans and mShareConfigInfo by position and state. getSucessInfo, the two handled
 * event-bus codes and setUserInfo all redraw the same header, and each time the page becomes
 * visible a new bottom ad is requested.
 */
package com.quatatec.doudouyima.module.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.ads.AdData;
import com.quatatec.doudouyima.ads.MidasAdUtils;
import com.quatatec.doudouyima.ads.OnXNAdListener;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.chat.bean.ShareConfigInfo;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.module.mine.activity.AboutActivity;
import com.quatatec.doudouyima.module.mine.activity.FeedBackActivity;
import com.quatatec.doudouyima.module.mine.activity.PersionInfoSettingActivity;
import com.quatatec.doudouyima.module.mine.activity.SettingsActivity;
import com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity1;
import com.quatatec.doudouyima.module.mine.adapter.SharePeopleAdapter;
import com.quatatec.doudouyima.module.mine.bean.ShareBean;
import com.quatatec.doudouyima.module.mine.presenter.MinePresenter2;
import com.quatatec.doudouyima.module.mine.utils.TextViewUtil;
import com.quatatec.doudouyima.module.task.activity.TaskCenterActivity;
import com.quatatec.doudouyima.utils.LoginHelper;
import com.quatatec.doudouyima.utils.StringUtil;
import com.quatatec.doudouyima.widget.ItemMine;
import com.quatatec.doudouyima.widget.PickerScrollView;
import com.quatatec.library.MobShareSDK;
import com.quatatec.library.listener.OnMobShareListener;
import com.quatatec.library.model.PlatformType;
import com.quatatec.library.model.ShareParams;
import com.quatatec.library.model.ShareType;

import java.util.ArrayList;

@BindEventBus
public class MineFragment2 extends BaseAppFragment<MineFragment2, MinePresenter2> {
    /**
     * The view fields below are assigned by MineFragment2_ViewBinding from the ids in the
     * annotations; they are null before binding and again after unbind.
     */
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.upload_icon)
    ItemMine upload_icon;
    @BindView(R.id.share_to_people)
    ItemMine share_to_people;
    @BindView(R.id.contact_us)
    ItemMine contact_us;
    @BindView(R.id.my_sunshine)
    ItemMine my_sunshine;
    /**
     * The feedback row is bound to the id teasing, and tvNickName to tv_phone, so the field names
     * do not match their ids.
     */
    @BindView(R.id.teasing)
    ItemMine feedback;
    @BindView(R.id.about_us)
    ItemMine aboutUs;
    @BindView(R.id.setting)
    ItemMine setting;
    @BindView(R.id.ll_user_setting)
    LinearLayout llUserSeting;
    @BindView(R.id.tv_phone)
    TextView tvNickName;

    /**
     * Hosts the bottom ad; showAd's listener hides it when the ad fails or is closed.
     */
    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    /**
     * Closes the hosting activity; initViews also adds a top margin to it so it sits below the
     * translucent status bar.
     */
    @BindView(R.id.ivClose)
    ImageView ivClose;
    /**
     * Starts true and is not read anywhere in this class.
     */
    private boolean isFirst = true;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.mine_page;
    }


    /**
     * The adapter and list are shared: loadData appends the four share targets and hands the list
     * to the adapter, and the dialog's item click reads the platform back from the list at the
     * clicked position.
     */
    private SharePeopleAdapter sharePeopleAdapter;
    private ArrayList<ShareBean> shareBeans;
    /**
     * Reassigned to the new dialog's list every time shareToPeoplePop runs.
     */
    private XRecyclerView xRecyclerView;

    private PickerScrollView pickerScrollView;

    /**
     * Creates the adapter with the host activity and an empty list; the adapter shows nothing
     * until loadData calls setData.
     */
    @Override
    protected void initVariable(Bundle savedInstanceState) {
        sharePeopleAdapter = new SharePeopleAdapter(mActivity);
        shareBeans = new ArrayList<>();

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine2;
    }

    /**
     * Hides the base title bar and makes the status bar transparent, then bolds the row titles and
     * the nickname.
     */
    @Override
    protected void initViews(FrameLayout contentLayout, Bundle savedInstanceState) {
        hideTitleBar();
        BarUtils.setStatusBarColor(mActivity, R.color.transparent,true);
        BarUtils.setStatusBarTranslucentMarginTop(mActivity, ivClose);
        TextViewUtil.setTextDefalutBold(upload_icon.getTvTitle());
        TextViewUtil.setTextDefalutBold(contact_us.getTvTitle());
        TextViewUtil.setTextDefalutBold(feedback.getTvTitle());
        TextViewUtil.setTextDefalutBold(aboutUs.getTvTitle());
        TextViewUtil.setTextDefalutBold(setting.getTvTitle());
        TextViewUtil.setTextDefalutBold(tvNickName);

        // The contact row shows a fixed right-hand number in blue at 15sp.
        contact_us.getTvRight().setVisibility(View.VISIBLE);
        contact_us.getTvRight().setText("100000001");
        contact_us.getTvRight().setTextSize(15);
        contact_us.getTvRight().setTextColor(0xff2e93ff);

        my_sunshine.getTvRight().setVisibility(View.VISIBLE);
        // "0" is a placeholder; setUserInfo overwrites it with the stored sunshine count.
        my_sunshine.getTvRight().setText("0");
        my_sunshine.getTvRight().setTextSize(15);
        my_sunshine.getTvRight().setTextColor(0xff333232);
    }

    /**
     * Every handler logs its TalkingData event first, so the click is counted even when the user
     * is redirected to login.
     */
    @Override
    protected void setListener() {
        upload_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_biaoqingbao_click);
                // Logged-out users go to the login screen instead of the upload page; the click is
                // not replayed after login.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.startLoginActivity();
                } else {
                    Intent intent = new Intent(getActivity(), UploadMoodIconActivity1.class);
                    startActivity(intent);
                }
            }
        });

        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_lianxi_click);
                joinQQGroup();
            }
        });

        setting.setOnClickListener(v -> {
            //更多设置
            TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_shezhi_click);
            startActivity(SettingsActivity.class);
        });

        feedback.setOnClickListener(v -> {
            //意见反馈
            TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_woyaoshensu_click);
            startActivity(new Intent(getActivity(), FeedBackActivity.class));
        });

        aboutUs.setOnClickListener(v -> {
            //关于我们
            TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_guanyu_click);
            startActivity(new Intent(getActivity(), AboutActivity.class));
        });

        llUserSeting.setOnClickListener(v -> {
            //用户信息
            TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_touxiang_click);
            if (!LoginHelper.isLogin()) {
                LoginHelper.startLoginActivity();
            } else {
                startActivity(new Intent(getActivity(), PersionInfoSettingActivity.class));
            }
        });

        share_to_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_fenxianghaoyou_click);
                shareToPeoplePop();
            }
        });

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the activity's teardown, so the statistics event on the
                // next line is still sent.
                mActivity.finish();
                TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_fanhui_click);
            }
        });

        my_sunshine.setOnClickListener(v -> {
            //任务中心
            TalkingDataUtils.onEvent(NormalStatisticsEvent.mine_page_wodesun_click);
            if (!LoginHelper.isLogin()) {
                LoginHelper.startLoginActivity();
            } else {
                startActivity(new Intent(getActivity(), TaskCenterActivity.class));
            }
        });

    }

    /**
     * Builds a mqqopensdkapi URI by appending the key to an already URL-encoded query, and opens
     * it with an implicit intent. When no installed app handles the URI, startActivity throws, the
     * toast is shown and false is returned; the contact row ignores the return value.
     */
    public boolean joinQQGroup() {
        String key = "-G7ZNsqOWdCnRf_2HpnrRwlZvKGDQUAQ";
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"+key));
        try {
            startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            ToastUtils.showShort("未安装手Q");
            return false;
        }
    }

    /**
     * 底部分享弹框
     */
    private void shareToPeoplePop() {
        // The config request is asynchronous, so an item clicked before its response arrives still
        // sees null and gets the empty-data toast.
        if (mShareConfigInfo == null) {
            loadShareConfig();
        }
        // The layout is inflated with a null parent, so its layout params come only from
        // setContentView below.
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        xRecyclerView = contentView.findViewById(R.id.roundImageView);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        // Four columns fit the four share targets from loadData in a single row.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        xRecyclerView.setAdapter(sharePeopleAdapter);

        //将布局设置给Dialog
        bottomDialog.setContentView(contentView);
        // Read after setContentView, which gives the content view its layout params; the width is
        // then stretched to the full screen width so the sheet spans the bottom edge.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);

        //获得Window,设置Dialog从底部弹出
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        //设置点击Dialog外部任意区域关闭Dialog
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();

        //Dialog中的相关点击事件
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        // Each click dismisses the dialog first, whether or not sharing goes ahead.
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                bottomDialog.dismiss();
                // This is null until loadShareConfig succeeds; after a failure it is requested again
                // when the dialog next opens.
                if (mShareConfigInfo == null){
                    ToastUtils.showShort("分享数据为空");
                    return;
                }
                // Builds a mixed web share from the loaded config. For example, shareLink L and
                // shareConfigId 7 give the URL L?shareConfigId=7.
                ShareParams params=new ShareParams(getActivity(), ShareType.WEB_MIX);
                params.setImage(mShareConfigInfo.imageUrl);
                params.setDesc(mShareConfigInfo.shareDesc);
                params.setTitle(mShareConfigInfo.shareTitle);
                params.setUrl(mShareConfigInfo.shareLink+"?shareConfigId="+mShareConfigInfo.shareConfigId);
                // The position indexes shareBeans in the order loadData added them: 0 WeChat
                // friend, 1 WeChat moments, 2 QQ, 3 Weibo.
                MobShareSDK.shareDirect(shareBeans.get(position).getPlatformType(), params, new OnMobShareListener() {
                    @Override
                    public void onStart(PlatformType platformType) {

                    }

                    @Override
                    public void onResult(PlatformType platformType) {

                    }

                    // Only failures give feedback, as a toast of the throwable's message; start,
                    // result and cancel are silent.
                    @Override
                    public void onError(PlatformType platformType, Throwable throwable) {
                        ToastUtils.showShort(throwable.getMessage());
                    }

                    @Override
                    public void onCancel(PlatformType platformType) {

                    }
                });
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });

    }

    /**
     * Draws the header from locally stored login data at once, then requests fresh user info from
     * the presenter.
     */
    @Override
    protected void loadData() {
        setUserInfo();
        mPresenter.getInfo();
        // The three arrays are parallel: index i in each must describe the same target, or names,
        // icons and platforms get mismatched.
        String[] shareName = {"微信好友", "朋友圈", "QQ", "微博"};
        int[] drawable = {R.mipmap.icon_share_weixin,
                R.mipmap.icon_share_friend,
                R.mipmap.icon_share_qq,
                R.mipmap.icon_share_weibo};
        PlatformType[] platformType = {PlatformType.WEIXIN, PlatformType.WEIXIN_CIRCLE, PlatformType.QQ, PlatformType.WEIBO};

        // Appends without clearing, so each run of loadData adds another four entries to
        // shareBeans.
        for (int i = 0; i < shareName.length; i++) {
            shareBeans.add(new ShareBean(drawable[i], shareName[i], platformType[i]));
        }
        Log.e("devlog", "shareBeans" + shareBeans.size());
        sharePeopleAdapter.setData(shareBeans);
        // First share-config request; shareToPeoplePop repeats it while the result is still null.
        loadShareConfig();
    }

    /**
     * A failed request leaves mShareConfigInfo null, and sharing then shows the empty-data toast;
     * the request is made again the next time the share dialog opens.
     */
    private void loadShareConfig() {
        // A success stores the config for the dialog; a failure does nothing, leaving the field as
        // it was.
        HttpApi.getShareConfig(1,new ApiCallback<ShareConfigInfo>() {
            @Override
            public void onSuccess(ShareConfigInfo model) {
                mShareConfigInfo = model;
            }

            @Override
            public void onFailure(ApiException e, String errorMsg, String code) {
            }
        });
    }

    /**
     * Each time the page becomes visible a fresh ad is requested into adContainer.
     */
    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        if(isVisibleToUser){
            showAd();
        }
    }

    /**
     * Set only by loadShareConfig's success callback and read by the share dialog.
     */
    private ShareConfigInfo mShareConfigInfo;
    /**
     * Not read or written in this class.
     */
    private String phone;


    /**
     * Header values come only from LoginHelper, so this shows whatever was last saved there. No
     * photo falls back to the default head image; a logged-out user sees the login/register
     * prompt.
     */
    private void setUserInfo() {
        if (!StringUtil.isEmpty(LoginHelper.getPhoto())) {
            Glide.with(this).load(LoginHelper.getPhoto()).centerCrop().into(ivHead);
        } else {
            ivHead.setImageResource(R.drawable.icon_head_default);
        }
        if (LoginHelper.isLogin()) {
            tvNickName.setText(LoginHelper.getNickName());
        } else {
            tvNickName.setText("登录/注册");
        }
        // The count is turned into text by concatenation, e.g. 12 becomes "12".
        my_sunshine.getTvRight().setText(""+LoginHelper.getSunshineNum());
    }


    /**
     * A null record is ignored. Otherwise it is saved through LoginHelper first, so setUserInfo at
     * the end reads the new values, and selected fields are also written to SPUtils under the keys
     * shown.
     */
    public void getSucessInfo(LoginUser.DataBean datas) {
        if (datas != null) {
            LoginHelper.saveUserInfo(datas);
            //存储本地
            SPUtils.put("phone",datas.getPhone());
            SPUtils.put("MenstrualDays",datas.getMenstrualDays());
            SPUtils.put("head",datas.getHead());
            SPUtils.put("MenstrualCycle",datas.getMenstrualCycle());
            SPUtils.put("replyMsgFlag",datas.getReplyMsgFlag());
            SPUtils.put("newMsgFlag",datas.getNewMsgFlag());
            setUserInfo();
        }
    }

    private void showAd(){
        // Requests the ad for the "mine_bottom" slot into adContainer; only the error and close
        // callbacks act, and both hide the container.
        MidasAdUtils.showMidasAd(mActivity,"mine_bottom",adContainer,new OnXNAdListener() {
            @Override
            public void onReward(AdData adData) {

            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onError(String s, String s1) {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClose(AdData adData) {
                adContainer.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Both handled codes just redraw the header from LoginHelper; any other code is ignored.
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        int code = event.getCode();
        switch (code) {
            // 第三方登录成功
            case 10001:
                Log.e("devlog", "EVENT_CODE_THIRD_LOGIN_SUCCESS---1");
                setUserInfo();
                break;
            case 10000008:
                setUserInfo();
                break;
        }

    }

    /**
     * Has an empty body and changes no state.
     */
    public void onError() {
    }
}
