/*
 * Drives a login screen with three routes to a session: phone number plus a six-digit SMS code,
 * one-key login through OneKeyLoginManager, and a third-party login started by WxLoginHelper,
 * whose outcome events of type ThirdLoginEvent are handled in onReceiveEvent. Widgets are bound
 * and validated here, and network work goes through LoginPresenter. SMS login takes two steps:
 * sendCode first, then checkCode, and the checkCode handler goes on to mPresenter.phoneLogin. The
 * phone-code and one-key success handlers store the returned token in SPUtils under "token" before
 * leaving the screen. The isAgree field, set only by the check box, gates the SMS login button,
 * while a persisted "isAgree" flag decides whether the protocol dialog appears.
 */
package com.quatatec.doudouyima.mine.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ActionListener;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.tencent.mm.opensdk.utils.Log;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonservice.event.ThirdLoginEvent;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonservice.utils.IsInstallThird;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.UserApi;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.main.activity.NewActivity;
import com.quatatec.doudouyima.module.main.bean.LoginUser;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.mine.presenter.LoginPresenter;
import com.quatatec.doudouyima.module.mine.utils.PhoneFormatCheckUtils;
import com.quatatec.doudouyima.util.ConfigUtils;
import com.quatatec.doudouyima.util.PermissionsChecker;
import com.quatatec.login_share_push.wxLogin.WxLoginHelper;

/**
 * 用户登录页面
 */
@BindEventBus
@Route(path = "/mine/login")
public class LoginActivity extends BaseAppActivity<LoginActivity, LoginPresenter> implements ActivityCompat.OnRequestPermissionsResultCallback {

    @BindView(R.id.tv_one_login)
    TextView tvOneLogin;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_user_protocol)
    TextView tvUserProtocol;
    @BindView(R.id.tv_privacy_protocol)
    TextView tvPrivacyProtocol;
    @BindView(R.id.image_weixin)
    ImageView image_weixin;
    @BindView(R.id.check_box)
    CheckBox check_box;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.image_delete)
    ImageView image_delete;
    @BindView(R.id.image_delete2)
    ImageView image_delete2;
    private static final int REQUEST_CODE = 0;
    private Intent data;
    private int requestCode;
    private int resultCode;
    /**
     * Mirrors check_box only and starts false, so the login button refuses until the box is ticked
     * in this session, whatever the persisted "isAgree" flag written by the dialog says.
     */
    private boolean isAgree;
    /**
     * Runs the 60-second resend countdown on tvSendCode; kept in a field so a new countdown can
     * cancel the old one and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Read once in initVariable from the "deviceld" preference with an empty-string default, and
     * passed to the sendCode, checkCode and phoneLogin requests.
     */
    private String deviceID;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private final String TAG = getClass().getSimpleName();
    private PopupWindow popupWindow;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initVariable(Intent intent) {
        deviceID = SPUtils.get("deviceld", "");
        mPermissionsChecker = new PermissionsChecker(this);
    }

    public static final int REQUEST_READ_PHONE_STATE = 1;
    static final String[] PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_READ_PHONE_STATE) {
            if (grantResults.length > 0) {
                // 请求权限结果
                int readPhoneState = grantResults[0];
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The one-key button is hidden when DeviceUtils reports no SIM card.
        if (!DeviceUtils.ishasSimCard(getContext())) {// 无sim卡，关闭一键登录
            tvOneLogin.setVisibility(View.GONE);
        }
        setLeftButton(R.mipmap.icon_arrow_left_gray, v -> LoginActivity.this.finish());
        setStatusBarTranslucent();
        // The dialog keeps appearing on each visit until its agree button has stored "isAgree" as
        // true.
        if (!(boolean) SPUtils.get("isAgree", false)) {
            showPopupWindow();
        }
        // Starts the one-key flow on every entry, separately from the SIM check above, so the
        // authorization page can open without a tap on tvOneLogin.
        oneKeyLogin();

    }


    @Override
    protected void setListener() {
        // The close button opens MainActivity before finishing, so the user lands there rather
        // than on whatever was beneath this screen.
        addRightButton(R.mipmap.icon_close_gray, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), MainActivity.class));
                LoginActivity.this.finish();
            }
        });

        // Both protocol links open NewActivity with a "url" and a "title" extra, and the page is
        // displayed there.
        tvUserProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewActivity.class);
                intent.putExtra("url", "http://test-h5.example/license.html ");
                intent.putExtra("title", "用户使用协议");
                startActivity(intent);
            }
        });

        tvPrivacyProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), NewActivity.class);
                intent.putExtra("url", "http://test-h5.example/privacy.html");
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });


        // Checks run in order: agreement, phone format, then code length. Only the agreement
        // failure shows a toast; a bad phone number or a code that is not exactly six characters
        // returns silently. Passing sends the code for verification, not the login itself.
        btnLogin.setOnClickListener(view -> {
            String phone = etPhone.getText().toString();
            String code = etCode.getText().toString();


            if (!isAgree) {
                ToastUtils.showShort("需要同意用户协议和隐私协议");
                return;
            }

            if (PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                if (code.length() == 6) {
                    mPresenter.checkCode(phone, deviceID, code);
                }
            }
        });


        // 一键登录
        tvOneLogin.setOnClickListener(view -> oneKeyLogin());


        //请求验证码
        tvSendCode.setOnClickListener(v -> {
            // The label doubles as a state flag: taps act only while it reads one of these two
            // texts, so during the countdown, when it reads 还剩N秒, taps are ignored. The second
            // text must match the one set in onFinish exactly.
            if (tvSendCode.getText().equals("获取验证码") || tvSendCode.getText().equals("重新获取验证码")) {
                String phone = etPhone.getText().toString();
                if (PhoneFormatCheckUtils.isPhoneLegal(phone)) {
                    mPresenter.sendCode(phone, deviceID);
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.phone_islegal));
                }
            }
        });
        // The third-party request starts only when IsInstallThird.isWeixinAvilible returns true;
        // otherwise a toast is shown.
        image_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (IsInstallThird.isWeixinAvilible(getContext())) {
                    WxLoginHelper.getInstance().wxLogin();
                } else {
                    ToastUtils.showShort(getContext().getString(R.string.str_no_wx_install));
                }

            }
        });
        check_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgree = isChecked;
            }
        });


        // Each text watcher only toggles its field's clear icon: visible for any non-empty text,
        // gone when the field is empty.
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    image_delete.setVisibility(View.VISIBLE);
                } else {
                    image_delete.setVisibility(View.GONE);
                }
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
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    image_delete2.setVisibility(View.VISIBLE);
                } else {
                    image_delete2.setVisibility(View.GONE);
                }
            }
        });
        // setText("") also fires afterTextChanged, which hides the icon as well; the explicit GONE
        // gives the same result.
        image_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPhone.setText("");
                image_delete.setVisibility(View.GONE);
            }
        });
        image_delete2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etCode.setText("");
                image_delete2.setVisibility(View.GONE);
            }
        });

    }


    /**
     * 闪验一键登录
     */
    private void oneKeyLogin() {
        // The flow is nested. The phone-info callback sets the theme and opens the authorization
        // page whatever its status i. The login callback reads the token from result and only then
        // registers an ActionListener that does the server login. So quickLogin fires only when
        // that listener later reports index 3 with code 1, using the token captured by the most
        // recent login callback.
        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
            @RequiresApi(api = Build.VERSION_CODES.M)
            @Override
            public void getPhoneInfoStatus(int i, String s) {
                // 设置授权页配置信息
                OneKeyLoginManager.getInstance().setAuthThemeConfig(ConfigUtils.getCJSConfig(getApplicationContext()));
                // 拉取授权页
                OneKeyLoginManager.getInstance().openLoginAuth(true, new OpenLoginAuthListener() {
                    @Override
                    public void getOpenLoginAuthStatus(int code, String result) {
                    }
                }, new OneKeyLoginListener() {
                    @Override
                    public void getOneKeyLoginStatus(int code, String result) {
                        Log.e(TAG, "getOneKeyLoginStatus code =" + code + "result = " + result);
                        // Parses result with fastjson as a JSON object and keeps its "token"
                        // field, which the listener below captures for quickLogin.
                        String token = ((JSONObject) JSON.parse(result)).getString("token");
                        OneKeyLoginManager.getInstance().setActionListener(new ActionListener() {
                            @Override
                            public void ActionListner(int index, int code, String result) {
                                // Only the pair index 3, code 1 leads to a request; every other
                                // action report is ignored. The request sends the value from
                                // DeviceUtils.getDeviceID(), the captured token and the platform
                                // string "android".
                                if (index == 3 && code == 1) {
                                    Log.e(TAG, " onFailure code" + code + "message" + result);
                                    String imei = DeviceUtils.getDeviceID();
                                    Log.e(TAG, "imei" + imei);
                                    HttpHelper.execute(getContext(), EHttp.create(UserApi.class).quickLogin(imei, token, "android"), new ApiCallback<LoginUser.DataBean>() {
                                        @Override
                                        public void onFailure(ApiException e, String code0, String message) {
                                            ToastUtils.showShort(message);
                                        }

                                        @Override
                                        public void onSuccess(LoginUser.DataBean loginUsers) {
                                            Log.e(TAG, " onSuccess code");
                                            // A null body does nothing: no token is saved and the
                                            // screen stays open. Unlike phoneLoginSuccess, this
                                            // path goes straight to MainActivity and does not call
                                            // getInfo.
                                            if (loginUsers != null) {
                                                //保存token
                                                SPUtils.put("token", loginUsers.getToken());
                                                startActivity(new Intent(getContext(), MainActivity.class));
                                                LoginActivity.this.finish();

                                            }
                                        }
                                    });
                                }

                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    protected void loadData() {
        // Reads "deviceld" here with a null default, unlike the empty-string default used for
        // deviceID.
        mPresenter.getAppConfig((String) SPUtils.get("deviceld", null));
    }


    /**
     * The countdown starts only when result is exactly "true"; any other text leaves the label
     * unchanged, so the button can be tapped again. Cancelling the old timer first keeps two
     * timers from writing the label at once.
     */
    public void getSucessCode(String result) {
        if (result.equals("true")) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs for 60000 ms with 1000 ms ticks; the label shows whole seconds as
            // millisUntilFinished / 1000, for example 45500 ms left shows 45. onFinish then
            // restores the text that makes the button tappable again.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvSendCode.setText("还剩" + millisUntilFinished / 1000 + "秒");
                }

                @Override
                public void onFinish() {
                    tvSendCode.setText("重新获取验证码");
                }
            }.start();
        }
    }


    /**
     * Ignores result and re-reads both fields, so phoneLogin receives what the fields hold now.
     * The phone format is checked again, but the code length is not.
     */
    public void checkCode(String result) {
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        if (PhoneFormatCheckUtils.isPhoneLegal(phone)) {
            mPresenter.phoneLogin(phone, deviceID, code);
        } else {
            ToastUtils.showShort(getResources().getString(R.string.phone_islegal));
        }
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.LOGIN_REGISTRATION_PAGE;
    }


    /**
     * Saves the token before passing it to getInfo, then opens PeriodSettingActivity rather than
     * MainActivity and finishes.
     */
    public void phoneLoginSuccess(LoginUser.DataBean result) {
        SPUtils.put("token", result.getToken());
        mPresenter.getInfo(result.getToken(), (String) SPUtils.get("deviceld"));
        startActivity(new Intent(getContext(), PeriodSettingActivity.class));
        LoginActivity.this.finish();

    }

    /**
     * Shows a toast, requests the friend list and sets "sp_user_is_login_in" to true. Unlike the
     * other success handlers, this one neither saves a token nor leaves the screen.
     */
    public void loginSuccess(String regChannel) {
        ToastUtils.showShort("登录成功");

        // 第三方登录后再次查询是否有好友
        mPresenter.requestFriendList();
        SPUtils.put("sp_user_is_login_in", true);

    }


    /**
     * 收到事件总线分发的消息（分发请求结果）
     */
    @Override
    public void onReceiveEvent(EventMessage event) {
        // Only ThirdLoginEvent payloads are handled. Code 10001 passes the event to
        // mPresenter.login, while the failure and cancel codes just show the event's message.
        if (event.getData() instanceof ThirdLoginEvent) {
            ThirdLoginEvent info = (ThirdLoginEvent) event.getData();
            switch (event.getCode()) {
                // 第三方登录
                case 10001:
                    mPresenter.login(info);
                    break;
                case EventCode.EVENT_CODE_THIRD_LOGIN_FAILURE:
                    ToastUtils.showShort(info.getMessage());
                    break;
                case EventCode.EVENT_CODE_THIRD_LOGIN_CANCEL:
                    ToastUtils.showShort(info.getMessage());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so its ticks no longer write to tvSendCode once the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not close this screen. It launches the home screen with
        // FLAG_ACTIVITY_CLEAR_TOP and consumes the key, leaving the activity in its task; other
        // keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    //弹窗，是否同意协议
    private void showPopupWindow() {
        // The layout params are read after setContentView has attached the view, then widened to
        // the full display width and height. The transparent background is applied after show().
        Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_protocol, null);

        TextView tvDisagree = contentView.findViewById(R.id.tv_disagress);
        TextView tvAgree = contentView.findViewById(R.id.tv_agress);

        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        layoutParams.height = getResources().getDisplayMetrics().heightPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.CENTER);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        bottomDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // Disagree closes both the dialog and the activity without storing anything, so the dialog
        // appears again on the next visit.
        tvDisagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                LoginActivity.this.finish();

            }
        });
        // Agree only persists the flag for later visits. It neither ticks check_box nor sets
        // isAgree, so the login button still needs the box ticked.
        tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();

                SPUtils.put("isAgree", true);

            }
        });


    }

    /**
     * Copies the profile's nickName and head into SPUtils under keys of the same names.
     */
    public void getSucessInfo(UserEntity.DataBean dataBean) {
        SPUtils.put("nickName", dataBean.getNickName());
        SPUtils.put("head", dataBean.getHead());
    }
}
