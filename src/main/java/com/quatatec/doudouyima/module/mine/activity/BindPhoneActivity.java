/*
 * Screen for binding a phone number to the account: the user enters a number, requests a code,
 * enters the code and submits. Tapping the send control passes the number and device id to the
 * presenter. getSucessValidateCode then either re-enables that control at once or starts a
 * 60-second countdown on it. Tapping submit asks the presenter to check the code. When checkCode
 * receives "true", it calls HttpApi.bindAccount with the stored number. newPhone is written by
 * both click handlers and read later by checkCode, and onDestroy cancels the countdown timer.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.mine.presenter.BindPhonePresenter;

public class BindPhoneActivity extends BaseAppActivity<BindPhoneActivity, BindPhonePresenter> {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Both click handlers overwrite newPhone from the field, so checkCode binds whatever the field
     * held at the last click of either control.
     */
    private String newPhone, code;
    /**
     * Holds at most one running countdown. It is kept so that a new send result can cancel the old
     * timer and onDestroy can stop it.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone_step_2;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle("绑定手机号", R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @SuppressLint("MissingPermission")
    @Override
    protected void setListener() {
        // Both fields must be non-empty before the presenter is asked to check the code. If either
        // is empty, the click does nothing and shows no message.
        btnNext.setOnClickListener(v -> {

            newPhone = etPhone.getText().toString();
            code = etCode.getText().toString();
            if (!TextUtils.isEmpty(newPhone) && !TextUtils.isEmpty(code)) {
                mPresenter.checkCode(newPhone, DeviceUtils.getDeviceId(), code);
            }
        });
        // Requesting a code needs only the phone field. An empty field gets a short toast instead
        // of a request.
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                newPhone = etPhone.getText().toString();
                if (!TextUtils.isEmpty(newPhone)) {
                    mPresenter.sendCode(newPhone, DeviceUtils.getDeviceId());
                } else {
                    ToastUtils.showShort("请输入手机号");
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further onTick calls that would write to tvSendCode after the screen is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Any string other than exactly "true" is ignored with no feedback. On "true", the bind
     * request sends the type "PHONE", four empty strings and the phone number.
     */
    public void checkCode(String aBoolean) {
        if (aBoolean.equals("true")) {
            HttpApi.bindAccount("PHONE", "", "", "", "", newPhone, new ApiCallback<Boolean>() {
                @Override
                public void onFailure(ApiException e, String code, String message) {
                    // The message is shown as received and the screen stays open, so the user can
                    // submit again.
                    ToastUtils.showShort(message);
                }

                @Override
                public void onSuccess(Boolean model) {
                    // Result code 202 is set before finishing, so the screen that started this one
                    // can tell that binding succeeded.
                    setResult(202);
                    finish();
                }
            });


        }
    }

    /**
     * Only "fail" restores the send control straight away. Any other value, null included, starts
     * the countdown, because "fail".equals(null) is false.
     */
    public void getSucessValidateCode(String result) {
        if ("fail".equals(result)) {
            tvSendCode.setEnabled(true);
            tvSendCode.setText("重新获取验证码");
            tvSendCode.setTextColor(Color.parseColor("#FF6588"));
        } else {
            tvSendCode.setTextColor(Color.parseColor("#dddddd"));
            // Cancelling the earlier timer first keeps two countdowns from writing the label at
            // once, for example when a second success arrives within the first minute.
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs for 60000 ms and ticks every 1000 ms. The label shows whole seconds by integer
            // division, so 45500 ms left displays as 45.
            countDownTimer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tvSendCode.setText("还剩" + millisUntilFinished / 1000 + "秒");
                    // Disabling on every tick keeps the control from sending a new request until
                    // onFinish re-enables it.
                    tvSendCode.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    tvSendCode.setText("重新获取验证码");
                    tvSendCode.setEnabled(true);
                    tvSendCode.setTextColor(Color.parseColor("#FF6588"));
                }
            }.start();
        }
    }
}
