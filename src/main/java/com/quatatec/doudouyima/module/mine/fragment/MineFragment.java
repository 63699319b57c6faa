/*
 * Shows the user's own page: avatar and nickname from LoginHelper, menu rows that open other
 * activities, a bottom ad slot and a share dialog. loadData draws the stored user info, asks
 * MinePresenter for fresh info, builds four share targets and requests the share config.
 * getSucessInfo and onError take the request's outcome, and both stop the pull-to-refresh spinner.
 * Event-bus messages with two codes redraw the header, and the share dialog reads the targets list
 * and the config that loadShareConfig fills asynchronously.
 */
package com.quatatec.doudouyima.module.mine.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.itheima.roundedimageview.RoundedImageView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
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
import com.quatatec.doudouyima.module.mine.activity.PeriodSettingActivity;
import com.quatatec.doudouyima.module.mine.activity.PersionInfoSettingActivity;
import com.quatatec.doudouyima.module.mine.activity.SettingsActivity;
import com.quatatec.doudouyima.module.mine.activity.UploadMoodIconActivity1;
import com.quatatec.doudouyima.module.mine.adapter.SharePeopleAdapter;
import com.quatatec.doudouyima.module.mine.bean.ShareBean;
import com.quatatec.doudouyima.module.mine.presenter.MinePresenter;
import com.quatatec.doudouyima.module.mine.utils.TextViewUtil;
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

/**
 * 我
 */
@BindEventBus
public class MineFragment extends BaseAppFragment<MineFragment, MinePresenter> {
    @BindView(R.id.ivHead)
    RoundedImageView ivHead;
    @BindView(R.id.tv_phone)
    TextView tvNickName;
    @BindView(R.id.upload_icon)
    ItemMine upload_icon;
    @BindView(R.id.menstrual_period)
    ItemMine menstrualPeriod;
    @BindView(R.id.teasing)
    ItemMine feedback;
    @BindView(R.id.about_us)
    ItemMine aboutUs;
    @BindView(R.id.setting)
    ItemMine setting;
    @BindView(R.id.ll_user_setting)
    LinearLayout llUserSeting;
    @BindView(R.id.swipe_refesh)
    SwipeRefreshLayout swipe_refesh;

    @BindView(R.id.share_to_people)
    ItemMine share_to_people;

    @BindView(R.id.adContainer)
    FrameLayout adContainer;
    private String phone;
    private PickerScrollView pickerScrollView;

    /**
     * Reassigned each time the share dialog is built, so it points at the recycler inside the
     * latest dialog.
     */
    private XRecyclerView xRecyclerView;
    private SharePeopleAdapter sharePeopleAdapter;

    /**
     * Share targets in display order; the adapter shows this same list object, so a click position
     * indexes it directly.
     */
    private ArrayList<ShareBean> shareBeans;

    private boolean isFirst = true;

    /**
     * Written only by loadShareConfig's success callback and read when a share target is tapped.
     */
    private ShareConfigInfo mShareConfigInfo;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.mine_page;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

        // Created before any view exists so that loadData can give it the targets and every share
        // dialog can reuse it.
        sharePeopleAdapter = new SharePeopleAdapter(mActivity);
        shareBeans = new ArrayList<>();
    }

    @Override
    protected void initViews(FrameLayout frameLayoutContent, Bundle savedInstanceState) {
        setStatusBarTranslucent();
        hideTitleBar();
        setTitleBarBackground(R.color.color_86A6FF);
        TextViewUtil.setTextDefalutBold(upload_icon.getTvTitle());
        TextViewUtil.setTextDefalutBold(menstrualPeriod.getTvTitle());
        TextViewUtil.setTextDefalutBold(feedback.getTvTitle());
        TextViewUtil.setTextDefalutBold(aboutUs.getTvTitle());
        TextViewUtil.setTextDefalutBold(setting.getTvTitle());
        TextViewUtil.setTextDefalutBold(tvNickName);
    }


    @Override
    protected void setListener() {
        swipe_refesh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stays on until getSucessInfo or onError turns it off.
                swipe_refesh.setRefreshing(true);
                mPresenter.getInfo();
            }
        });
        upload_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uploading needs a logged-in session; without one, the login screen opens
                // instead.
                if (!LoginHelper.isLogin()) {
                    LoginHelper.startLoginActivity();
                } else {
                    Intent intent = new Intent(getActivity(), UploadMoodIconActivity1.class);
                    startActivity(intent);
                }
            }
        });
        menstrualPeriod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(PeriodSettingActivity.class);
            }
        });
        setting.setOnClickListener(view -> startActivity(SettingsActivity.class));

        feedback.setOnClickListener(view -> startActivity(new Intent(getActivity(), FeedBackActivity.class)));
        aboutUs.setOnClickListener(view -> startActivity(new Intent(getActivity(), AboutActivity.class)));

        // The header row opens profile editing only after login, with the same gating as the
        // upload row.
        llUserSeting.setOnClickListener(view -> {
            if (!LoginHelper.isLogin()) {
                LoginHelper.startLoginActivity();
            } else {
                startActivity(new Intent(getActivity(), PersionInfoSettingActivity.class));
            }
        });

        share_to_people.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToPeoplePop();
            }
        });

    }

    private void shareToPeoplePop() {
        // The request is asynchronous, so the dialog below opens at once; a tap before the reply
        // arrives reaches the null check in the item listener.
        if (mShareConfigInfo == null) {
            loadShareConfig();
        }


        // A new dialog and content view are built on every tap; only the adapter and shareBeans
        // carry over between them.
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        xRecyclerView = contentView.findViewById(R.id.roundImageView);
        TextView cancelView = contentView.findViewById(R.id.cancel_share_people);
        // Four columns with four targets puts all of them in a single row.
        xRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        xRecyclerView.setAdapter(sharePeopleAdapter);

        bottomDialog.setContentView(contentView);
        // Read after setContentView, which gives the inflated view layout params; setting the
        // width to the screen's pixel width makes the sheet span the display.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.show();
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        xRecyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View item, int postion) {

                // Dismissed first so the sheet closes even when sharing is skipped below.
                bottomDialog.dismiss();

                // Filled asynchronously by loadShareConfig. It stays null until that call
                // succeeds; after a failure it is requested again when the dialog next opens.
                if (mShareConfigInfo == null) {
                    ToastUtils.showShort("分享数据为空");
                    return;
                }
                ShareParams shareParams = new ShareParams(getActivity(), ShareType.WEB_MIX);

                shareParams.setImage(mShareConfigInfo.imageUrl);
                shareParams.setDesc(mShareConfigInfo.shareDesc);
                shareParams.setTitle(mShareConfigInfo.shareTitle);
                // The config id is appended as a query parameter; for example, link L with id 7
                // becomes L?shareConfigId=7.
                shareParams.setUrl(mShareConfigInfo.shareLink + "?shareConfigId=" + mShareConfigInfo.shareConfigId);
                // postion indexes the same list the adapter shows, so position 1 shares to
                // WEIXIN_CIRCLE.
                MobShareSDK.shareDirect(shareBeans.get(postion).getPlatformType(), shareParams, new OnMobShareListener() {
                    @Override
                    public void onStart(PlatformType platformType) {

                    }

                    @Override
                    public void onResult(PlatformType platformType) {

                    }

                    @Override
                    public void onError(PlatformType platformType, Throwable t) {
                        // Only errors reach the user; start, result and cancel callbacks do
                        // nothing.
                        ToastUtils.showShort(t.getMessage());
                    }

                    @Override
                    public void onCancel(PlatformType platformType) {

                    }
                });
            }

            @Override
            public boolean onItemLongClick(View item, int postion) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }


    @Override
    protected void loadData() {
        // Stored login data is drawn at once, before the presenter's fresh copy arrives.
        setUserInfo();
        mPresenter.getInfo();

        // These three arrays are parallel, with index i giving one target's title, icon and
        // platform. The loop runs to titles.length, so the other two must be at least as long and
        // in the same order.
        String[] titles = {"微信好友", "朋友圈", "QQ", "微博"};
        int[] icons = {R.mipmap.icon_share_weixin, R.mipmap.icon_share_friend, R.mipmap.icon_share_qq, R.mipmap.icon_share_weibo};
        PlatformType[] platformTypes = {PlatformType.WEIXIN, PlatformType.WEIXIN_CIRCLE, PlatformType.QQ, PlatformType.WEIBO};
        for (int i = 0; i < titles.length; i++) {
            shareBeans.add(new ShareBean(icons[i], titles[i], platformTypes[i]));

        }
        Log.e("dev_log", "shareBeans" + shareBeans.size());
        sharePeopleAdapter.setData(shareBeans);

        loadShareConfig();

    }

    /**
     * A failure leaves mShareConfigInfo null, so share taps then show a toast and return; the
     * request is made again the next time the share dialog opens.
     */
    private void loadShareConfig() {
        HttpApi.getShareConfig(1, new ApiCallback<ShareConfigInfo>() {
            @Override
            public void onSuccess(ShareConfigInfo data) {
                mShareConfigInfo = data;

            }

            @Override
            public void onFailure(ApiException e, String errorCode, String errorMessage) {

            }
        });

    }


    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // An ad is requested every time the page becomes visible, not only the first time.
        if (isVisibleToUser) {
            showAd();
        }
    }


    private void setUserInfo() {
        // With no stored photo URL, the bundled default avatar is shown; otherwise Glide loads the
        // URL center-cropped into the round view.
        if (!StringUtil.isEmpty(LoginHelper.getPhoto())) {
            Glide.with(this).load(LoginHelper.getPhoto()).centerCrop().into(ivHead);
        } else {
            ivHead.setImageResource(R.drawable.icon_head_default);
        }
        // When nobody is logged in, a prompt label replaces the nickname.
        if (LoginHelper.isLogin()) {
            tvNickName.setText(LoginHelper.getNickName());
        } else {
            tvNickName.setText("登录/注册");
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_mine;
    }


    /**
     * The spinner stops before the null check, so a null result still ends the refresh. Non-null
     * data is saved through LoginHelper, redrawn, and then copied field by field into SPUtils.
     */
    public void getSucessInfo(LoginUser.DataBean dataBean) {
        if (swipe_refesh.isRefreshing()) {
            swipe_refesh.setRefreshing(false);
        }
        if (dataBean != null) {
            LoginHelper.saveUserInfo(dataBean);
            setUserInfo();
            SPUtils.put("phone", dataBean.getPhone());
            SPUtils.put("MenstrualDays", dataBean.getMenstrualDays());
            SPUtils.put("head", dataBean.getHead());
            SPUtils.put("MenstrualCycle", dataBean.getMenstrualCycle());
            SPUtils.put("replyMsgFlag", dataBean.getReplyMsgFlag());
            SPUtils.put("newMsgFlag", dataBean.getNewMsgFlag());
        }
    }

    /**
     * Ends a pull-to-refresh and leaves the shown info unchanged.
     */
    public void onError() {
        swipe_refesh.setRefreshing(false);
    }

    private void showAd() {
        // Fills adContainer for the "mine_bottom" slot; closing the ad or an error hides the
        // container.
        MidasAdUtils.showMidasAd(mActivity, "mine_bottom", adContainer, new OnXNAdListener() {
            @Override
            public void onAdShow(AdData adData) {

            }

            @Override
            public void onAdClick(AdData adData) {

            }

            @Override
            public void onAdClose(AdData adData) {

                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onError(String code, String msg) {

                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onReward(AdData adData) {

            }
        });
    }


    @Override
    public void onReceiveEvent(EventMessage eventMessage) {

        // Both handled codes redraw the header from stored login data, and the first one is also
        // logged; any other code is ignored.
        switch (eventMessage.getCode()) {
            case 10001:
                Log.e("dev_user", "EVENT_CODE_THIRD_LOGIN_SUCCESS---1");
                setUserInfo();
                break;
            case 10000008:

                setUserInfo();
                break;
            default:
                break;
        }


    }
}
