/*
 * Logs a user in by phone number and SMS code, by one-key number login, or through LoginHelper's
 * loginWX, loginQQ and loginSina. Phone login goes through LoginPresenter: sendCode requests a
 * code, and getSucessCode starts a 60-second countdown on the send label. checkCode then verifies
 * the code, and phoneLoginSuccess reports the user to LoginHelper's static listener and closes the
 * screen. The "sp_first_start" preference links loadData and initViews: while it is true, the
 * protocol dialogs are shown and one-key login is not started automatically. Event messages with
 * code 10001 or 100021 also close the screen.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.NetworkUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnDialogListener;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.module.mine.dialog.ProtocolGuideDialog;
import com.quatatec.doudouyima.module.mine.dialog.ProtocolKeepDialog;
import com.quatatec.doudouyima.module.mine.presenter.LoginPresenter;
import com.quatatec.doudouyima.module.mine.utils.PhoneFormatCheckUtils;
import com.quatatec.doudouyima.utils.LoginHelper;

/**
 *
 * 登录注册页面
 */
@BindEventBus
@Route(path = "/mine/login")
public class LoginActivity extends BaseAppActivity<LoginActivity, LoginPresenter> implements ActivityCompat.OnRequestPermissionsResultCallback {

    private final String TAG = getClass().getSimpleName();

    /**
     * The single send-code countdown timer. It is replaced on each successful send and cancelled
     * in onDestroy.
     */
    private CountDownTimer countDownTimer;
    @BindView(com.quatatec.unitionadproxy.R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_one_login)
    TextView tv_one_login;
    @BindView(R.id.image_delete)
    ImageView image_delete;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.ivQQLogin)
    ImageView ivQQLogin;
    @BindView(R.id.ivSinaLogin)
    ImageView ivSinaLogin;
    @BindView(R.id.ivWXLogin)
    ImageView ivWXLogin;
    @BindView(R.id.tv_sendcode)
    TextView tvSendCode;
    @BindView(R.id.tv_privacy_protocol)
    TextView tvPrivacyProtocol;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.llScrect)
    LinearLayout llScrect;
    @BindView(R.id.icon_phone_login_tips)
    ImageView icon_phone_login_tips;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initVariable(Intent intent) {
    }

    @Override
    protected void initViews(FrameLayout frameLayout, Bundle savedInstanceState) {
        setLeftButton(R.mipmap.icon_white_left, v -> finish());

        setStatusBarTranslucent();


        // True until the protocol guide dialog in loadData is confirmed. The cast assumes the
        // stored value is a Boolean.
        boolean isStart = (boolean) SPUtils.get("sp_first_start",true);


        // The one-key button is shown whenever a SIM card and a network connection are present.
        // The one-key flow starts on its own only when the first-start flag is already false.
        if (DeviceUtils.ishasSimCard(this) && NetworkUtils.isConnected()){
            if (!isStart)
            LoginHelper.oneKeyLogin();

            tv_one_login.setVisibility(View.VISIBLE);
        }else {
            tv_one_login.setVisibility(View.GONE);
        }

        /**
         * 标题文字描边加粗
         */


        tv_title.getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        tv_title.getPaint().setStrokeWidth(1.7f);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

    }

    @Override
    protected void loadData() {

        // On a first start the guide dialog is shown, and confirming stores false so it does not
        // return. Cancelling opens the keep dialog: confirming there only dismisses it, which
        // leaves the flag true so the guide shows again next time, and cancelling closes the login
        // screen.
        if ((boolean) SPUtils.get("sp_first_start",true)){
            new ProtocolGuideDialog(this, new OnDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    SPUtils.put("sp_first_start",false);
                    dialog.dismiss();
                }
                @Override
                public void onCancel(Dialog dialog) {
                    new ProtocolKeepDialog(LoginActivity.this, new OnDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }
                        @Override
                        public void onCancel(Dialog dialog) {
                            finish();
                        }
                    }).show();
                }
            }).show();
        }
    }

    @Override
    protected void setListener() {
        tv_one_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.own_number_click);
                LoginHelper.oneKeyLogin();
            }
        });

        /**
         * 输入手机/光标
         */

        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Context.getDrawable(int) needs API 21, which this annotation declares. Focus picks
            // the tips icon, and losing focus picks the close icon.
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    icon_phone_login_tips.setImageDrawable(getDrawable(R.mipmap.icon_phone_login_tips));
                }else
                    icon_phone_login_tips.setImageDrawable(getDrawable(R.mipmap.icon_phone_login_close));
            }
        });

        etPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.own_message_phone_click);
            }
        });

        /**
         * 用户协议
         */
        tvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleWebActivity.start(LoginActivity.this,"http://test-h5.example/license.html","用户使用协议");
            }
        });

        /**
         * 隐私政策
         */
        tvPrivacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleWebActivity.start(LoginActivity.this,"http://test-h5.example/privacy.html","隐私政策");
            }
        });

        /**
         * 登录
         */
        btnLogin.setOnClickListener(view -> {
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();
            // Login is refused unless the phone passes isPhoneLegal and the code is exactly 6
            // characters. The code is then verified by the presenter together with the device id.
            if (!PhoneFormatCheckUtils.isPhoneLegal(phone)){
                ToastUtils.showShort("手机号不合法");
                return;
            }

            if (code.length()!=6){
                ToastUtils.showShort("验证码长度不合法");
                return;
            }

            TalkingDataUtils.onEvent(NormalStatisticsEvent.own_message_log_click);
            mPresenter.checkCode(phone,DeviceUtils.getDeviceID(),code);
        });

        /**
         * 发送验证码
         */
        tvSendCode.setOnClickListener(view -> {
            // The label doubles as the send state. During a countdown it reads like "45秒", which
            // matches neither idle text, so taps are ignored until onFinish restores "重新获取验证码".
            if (tvSendCode.getText().equals("获取验证码") || tvSendCode.getText().equals("重新获取验证码")){

                String phone = etPhone.getText().toString();
                if (PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.own_message_getcaptcha_click);
                    mPresenter.sendCode(phone,DeviceUtils.getDeviceID());
                }else {
                    ToastUtils.showShort(getResources().getString(R.string.phone_islegal));
                }
            }
        });

        /**
         * 微信登录
         */

        ivWXLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                LoginHelper.loginWX(LoginActivity.this);
            }
        });

        /**
         * qq登录
         */

        ivQQLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginHelper.loginQQ(LoginActivity.this);
            }
        });

        /**
         * 新浪登录
         */

        ivSinaLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginHelper.loginSina(LoginActivity.this);
            }
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Both fields re-run changLoginButton after every edit, so the button style
                // follows whichever field changed.
                changLoginButton();
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                changLoginButton();
            }
        });
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etPhone.setText("");
                // Clearing the text also fires the phone watcher, which resets the login button
                // style.
                image_delete.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Only the background changes: the button stays clickable and its click handler does its own
     * checks. An 11-character phone and a 6-character code give the highlighted background, while
     * a 10-character phone gives the normal one; only length is checked here, not the number
     * format.
     */
    private void changLoginButton(){
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();

        if (phone==null || code == null){
            btnLogin.setBackgroundResource(R.drawable.bg_login_normal);
            return;
        }

        if (phone.length()==11  && code.length()==6){
            btnLogin.setBackgroundResource(R.drawable.bg_ff898a);

        }else {
            btnLogin.setBackgroundResource(R.drawable.bg_login_normal);
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.own_message_view_page;
    }

    /**
     * Called with the send-code result, and only the string "true" starts the countdown; any other
     * value leaves the label alone so the user can tap again. An earlier timer is cancelled first
     * so two timers never write to the label.
     */
    public void getSucessCode(String sucess){
        if (sucess.equals("true")) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Whole seconds left, by integer division: 45,300 ms remaining shows "45秒".
                    tvSendCode.setText(millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    tvSendCode.setText("重新获取验证码");
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks from writing to the label after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    public void phoneLoginSuccess(LoginUser.DataBean dataBean){

        // The listener is static and may be unset, and the screen closes either way. The success
        // is passed on tagged "PHONE".
        if (LoginHelper.sOnLoginListener!=null)LoginHelper.sOnLoginListener.onSuccess(dataBean,"PHONE");
        finish();
    }

    @Override
    public void onReceiveEvent(EventMessage message) {
        super.onReceiveEvent(message);
        // Codes 10001 and 100021 both close the screen, and other codes get only the base class
        // handling.
        if (message.getCode() == 10001){
            finish();

        }else if (message.getCode() == 100021){
            finish();
        }

    }

}
