/*
 * Builds the login panel that has WeChat and QQ buttons and an agreement checkbox, and picks its
 * layout by whether an earlier login channel is saved. initView must run once, with the host
 * Activity, before anything else: it inflates the layout, binds the views and restores the saved
 * agreement choice. Both login buttons work only while the agreement is ticked. A QQ login result
 * is not handled here; it is posted on the event bus as a ThirdLoginEvent. The host calls
 * loginSuccess and onDestroy to save the channel, nickname and agreement flag, and the next
 * initView reads them back.
 */
package com.quatatec.doudouyima.mine.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.imageloader.ImageLoader;
import com.quatatec.commoncore.utils.DisplayUtils;
import com.quatatec.commoncore.utils.NetworkUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commonservice.event.ThirdLoginEvent;
import com.quatatec.commonservice.utils.IsInstallThird;
import com.quatatec.commonservice.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonservice.utils.statistics.StatisticsUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.H5Api;
import com.quatatec.doudouyima.module.mine.utils.UserManager;
import com.quatatec.login_share_push.qqLogin.QQLoginInfo;
import com.quatatec.login_share_push.qqLogin.QqLoginHelper;
import com.quatatec.login_share_push.wxLogin.WxLoginHelper;

/**
 * 登录view
 */
public class UserLoginView  extends ConstraintLayout {

    /**
     * Bound by ButterKnife in initView, so it is null until then; its left compound drawable shows
     * whether the agreement is ticked.
     */
    @BindView(R.id.tv_login_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_login_agreement_h5)
    TextView mTvAgreementH5;

    /**
     * Set in initView and passed to the QQ SDK login call.
     */
    private Activity mActivity;

    /**
     * Gates both login buttons; it is restored from preferences in initView and saved only in
     * onDestroy.
     */
    private boolean mIsAgreement = false;

    public UserLoginView(Context context) {
        // No layout is inflated in either constructor; inflation waits for initView, because the
        // layout choice needs saved preferences.
        this(context,null);
    }

    public UserLoginView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void initView(Activity activity){
        mActivity = activity;
        // A missing or empty channel selects the first-login layout; loginSuccess writes this key.
        String lastLoginChannel = (String) SPUtils.get("sp_last_login_channel");
        boolean isFirstLogin = TextUtils.isEmpty(lastLoginChannel);
        View view = LayoutInflater.from(getContext())
                .inflate(isFirstLogin?R.layout.layout_login_first:R.layout.layout_login, this,true);
        // Binding has to come after inflation, because the bound views only exist in the inflated
        // layout.
        ButterKnife.bind(view);

        //协议加下划线
        mTvAgreementH5.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        //抗锯齿
        mTvAgreementH5.getPaint().setAntiAlias(true);

        boolean isAgree = SPUtils.get("sp_agree_agreement", false);
        // Sets the flag and the check drawable together; it has to run after bind, because it
        // touches mTvAgreement.
        onCheckedAgreement(isAgree);

        // Only the returning-user layout has the last-channel tag and the star views looked up
        // below.
        if (!isFirstLogin){
            initViewNotFirstLogin(lastLoginChannel);
        }

    }

    private void initViewNotFirstLogin(String lastLoginChannel) {
        //上次登录方式
        TextView tvLast = findViewById(R.id.tv_login_last_channel);
        // Setting start and end to the same icon centers the last-login tag horizontally over that
        // icon; the cast treats its parent as a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (LayoutParams) tvLast.getLayoutParams();
        // These strings match what loginSuccess stores; the QQ flow sets "QQ-APP" as its channel.
        // Any other stored value hides the tag.
        if (TextUtils.equals(lastLoginChannel, "WX-APP")){
            layoutParams.startToStart = R.id.iv_login_wechat;
            layoutParams.endToEnd = R.id.iv_login_wechat;
            tvLast.setLayoutParams(layoutParams);
        }else if (TextUtils.equals(lastLoginChannel, "QQ-APP")){
            layoutParams.startToStart = R.id.iv_login_qq;
            layoutParams.endToEnd = R.id.iv_login_qq;
            tvLast.setLayoutParams(layoutParams);
        }else {
            tvLast.setVisibility(GONE);
        }

        // 与XXX聊天中
        String starNickName = (String) SPUtils.get("sp_last_chat_star_nick_name");
        // With no saved star nickname, the title keeps the text from the layout.
        if (!TextUtils.isEmpty(starNickName)){
            TextView tvTitle = findViewById(R.id.tv_login_title);
            tvTitle.setText(String.format("与%s聊天中", starNickName));
        }
        // 头像
        String starAvatar = (String) SPUtils.get("sp_last_chat_star_avatar");
        // The welcome line changes only when an avatar is saved; for example, lastNick "Tom" gives
        // "Tom，我会一直在这里等你回来哦~", and an empty nickname gives the generic two-line text.
        if (!TextUtils.isEmpty(starAvatar)){
            ImageView ivAvatar = findViewById(R.id.iv_login_star_avatar);
            ImageLoader.displayCircleImage(starAvatar, ivAvatar);
            TextView tvWelcome = findViewById(R.id.tv_login_star_welcome);
            // 上次登录的昵称
            String lastNick = (String) SPUtils.get("sp_last_login_user_nick");
            tvWelcome.setText(TextUtils.isEmpty(lastNick)? "我会一直在这里等你回来\n哦~" :
                    String.format("%s，我会一直在这里等你回来哦~", lastNick));
        }

    }

    @OnClick({R.id.iv_login_wechat
            ,R.id.iv_login_qq
            ,R.id.tv_login_agreement
            ,R.id.tv_login_agreement_h5
            ,R.id.tv_login_private_policy})
    public void onClicks(View view){
        // Login taps without the agreement only show a tip toast. The WeChat click statistic is
        // recorded whether or not WeChat is installed.
        switch (view.getId()) {
            case R.id.iv_login_wechat:
                if (mIsAgreement) {
                    if (IsInstallThird.isWeixinAvilible(getContext())) {
                        WxLoginHelper.getInstance().wxLogin();
                    } else {
                        ToastUtils.showShort(getContext().getString(R.string.str_no_wx_install));
                    }
                    StatisticsUtils.click(NormalStatisticsEvent.LOGIN_WX_CLICK);
                }else {
                    ToastUtils.showShort(getContext().getString(R.string.str_agreement_select_tips));
                }
                break;
            case R.id.iv_login_qq:
                if (mIsAgreement) {
                    clickQQLogin();
                    StatisticsUtils.click(NormalStatisticsEvent.LOGIN_QQ_CLICK);
                }else {
                    ToastUtils.showShort(getContext().getString(R.string.str_agreement_select_tips));
                }
                break;
            case R.id.tv_login_agreement:
                // Flips the checkbox state; the statistic is sent only when the box becomes
                // ticked.
                onCheckedAgreement(!mIsAgreement);
                if (mIsAgreement){
                    StatisticsUtils.click(NormalStatisticsEvent.LOGIN_READ_CLICK);
                }
                break;
            case R.id.tv_login_agreement_h5:
                //用户协议
                Bundle bundle = new Bundle();
                // Online it opens the remote page; offline it falls back to a bundled asset page.
                // The cast needs the hosting context to be a BaseAppActivity.
                if (NetworkUtils.isConnected()){
                    bundle.putString("h5_url", H5Api.USER_AGREEMENT);
                }else {
                    bundle.putString("h5_url","file:////android_asset/user_agreement.html");
                }
                ((BaseAppActivity)getContext()).startActivity("/main/browser",bundle);
                StatisticsUtils.click(NormalStatisticsEvent.LOGIN_AGREEMENT_CLICK);
                break;
            case R.id.tv_login_private_policy:
                //隐私政策
                Bundle bundle2 = new Bundle();
                // Same online and offline choice as the agreement link, but for the privacy policy
                // page.
                if (NetworkUtils.isConnected()){
                    bundle2.putString("h5_url", H5Api.USER_PRIVATE_POLICY);
                }else {
                    bundle2.putString("h5_url","file:////android_asset/user_private_policy.html");
                }
                ((BaseAppActivity)getContext()).startActivity("/main/browser",bundle2);
                StatisticsUtils.click(NormalStatisticsEvent.LOGIN_PRIVACY_CLICK);
                break;
        }
    }

    /**
     * The stored channel and nickname decide, on the next initView, the layout, the position of
     * the last-channel tag and the welcome text.
     */
    public void loginSuccess(String regChannel){
        SPUtils.put("sp_last_login_channel", regChannel);
        SPUtils.put("sp_last_login_user_nick", UserManager.getInstance().getNickName());
    }

    /**
     * This is the only place the agreement flag is saved, so toggles made since initView are lost
     * if the host never calls it.
     */
    public void onDestroy(){
        //保存是否同意协议
        SPUtils.put("sp_agree_agreement", mIsAgreement);
    }

    /**
     * 调起qq登录
     */
    private void clickQQLogin() {
        // Each callback turns the SDK result into a ThirdLoginEvent on the event bus, so whoever
        // subscribes finishes or reports the login, not this view.
        QqLoginHelper.getInstance().qqLogin(mActivity, new IUiListener() {
            @Override
            public void onComplete(Object p) {
                String access_token = "";
                String openid = "";
                String expires_in = "";
                // If parsing throws, the three values stay empty strings and the success event is
                // still posted with them.
                try {
                    Gson gson = new Gson();
                    QQLoginInfo qqLoginInfo = gson.fromJson(p.toString(), QQLoginInfo.class);

                    access_token = qqLoginInfo.getAccess_token();
                    openid = qqLoginInfo.getOpenid();
                    expires_in = qqLoginInfo.getExpires_in();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ThirdLoginEvent thirdLoginEvent = new ThirdLoginEvent();
                thirdLoginEvent.setRegChannel("QQ-APP");
                thirdLoginEvent.setOpenId(openid);
                thirdLoginEvent.setAccess_token(access_token);
                thirdLoginEvent.setExpiresIn(expires_in);
                EventBusUtils.post(new EventMessage<>(10001, thirdLoginEvent));
            }

            @Override
            public void onError(UiError uiError) {
                // Failure and cancel both tag the event "QQ-APP" and carry a message instead of
                // token fields.
                ThirdLoginEvent thirdLoginEvent = new ThirdLoginEvent();
                thirdLoginEvent.setRegChannel("QQ-APP");
                thirdLoginEvent.setMessage(uiError.errorMessage);
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_THIRD_LOGIN_FAILURE, thirdLoginEvent));
            }

            @Override
            public void onCancel() {
                ThirdLoginEvent thirdLoginEvent = new ThirdLoginEvent();
                thirdLoginEvent.setRegChannel("QQ-APP");
                thirdLoginEvent.setMessage(getContext().getString(R.string.str_cancel_login));
                EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_THIRD_LOGIN_CANCEL, thirdLoginEvent));
            }
        });
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so setBounds to a 12dp square is
     * required, or the icon would have no size.
     */
    private void onCheckedAgreement(boolean isAgree){
        mIsAgreement = isAgree;
        Drawable bg = AppCompatResources.getDrawable(getContext(), isAgree ?
                R.drawable.icon_login_check : R.drawable.icon_login_check_un);
        int left = DisplayUtils.dp2px(12f);
        bg.setBounds(0,0,left, left);
        mTvAgreement.setCompoundDrawables(bg, null,null,null);
    }

}
