/*
 * Second step of changing the phone number: it collects a new number, sends a code to it, and asks
 * the presenter to replace the old number once the code checks out. The old number comes from the
 * "oldPhone" extra and is used to refuse a code request for that same number. Tapping next asks
 * the presenter to check the code for the new number. On "true", checkCode reads the saved "token"
 * and calls replacePhone, and replacePhoneSucess then sets result 202 and finishes. The click
 * handlers fill newPhone and code, and checkCode reads them later.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.presenter.BindPhoneStpe2ActivityPresenter;

public class BindPhoneStpe2Activity extends BaseAppActivity<BindPhoneStpe2Activity, BindPhoneStpe2ActivityPresenter> {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_sendcode)
    TextView tvSendCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * deviceID stays null when READ_PHONE_STATE is not granted, and is then passed as null to
     * every presenter call.
     */
    private String newPhone, code, oldPhone, deviceID;
    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone_step_2;
    }

    @Override
    protected void initVariable(Intent intent) {
        oldPhone = intent.getStringExtra("oldPhone");

        // the device id needs READ_PHONE_STATE; without it deviceID stays null
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        deviceID = DeviceUtils.getDeviceId();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.exchange_phone_number), R.color.black);
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void setListener() {
        btnNext.setOnClickListener(v -> {

            newPhone = etPhone.getText().toString();
            code = etCode.getText().toString();
            // Both the new number and the code must be non-empty, or the click does nothing and
            // shows no message.
            if (!TextUtils.isEmpty(newPhone) && !TextUtils.isEmpty(code)) {
                mPresenter.checkCode(newPhone, deviceID, code);
            }
        });
        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newPhone = etPhone.getText().toString();
                if (!TextUtils.isEmpty(newPhone)) {
                    // The numbers are compared as exact strings, so the same number typed with
                    // extra spaces is not caught by this check.
                    if (newPhone.equals(oldPhone)) {
                        ToastUtils.showShort("新手机号和原手机号不能一样");
                    } else {
                        mPresenter.sendCode(newPhone, deviceID);
                    }
                } else {
                    ToastUtils.showShort("请输入手机号");
                }
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Only "true" closes the screen with result 202. Any other value leaves it open with no
     * message.
     */
    public void replacePhoneSucess(String result) {
        if (result.equals("true")) {
            setResult(202);
            finish();
        }
    }

    /**
     * The code check alone changes nothing. Only its "true" result triggers the replace request.
     */
    public void checkCode(String flag) {
        if (flag.equals("true")) {
            // The token is read when the check succeeds, not when the screen starts. It is sent
            // along with the code and new number taken at the last next-click.
            String token = (String) SPUtils.get("token", "");
            mPresenter.replacePhone(oldPhone, deviceID, code, newPhone, token);


        }
    }

    /**
     * "fail" re-enables the send control immediately. Any other value, null included, starts a new
     * countdown after cancelling any running one.
     */
    public void getSucessValidateCode(String result) {
        if ("fail".equals(result)) {
            tvSendCode.setEnabled(true);
            tvSendCode.setText("重新获取验证码");
            tvSendCode.setTextColor(Color.parseColor("#FF6588"));
        } else {
            tvSendCode.setTextColor(Color.parseColor("#dddddd"));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Runs for 60000 ms with 1000 ms ticks, and the label uses integer seconds. For
            // example, 30999 ms left shows as 30.
            countDownTimer = new CountDownTimer(60000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    tvSendCode.setText("还剩" + millisUntilFinished / 1000 + "秒");
                    // The control stays disabled on every tick until onFinish turns it back on.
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

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks that would otherwise touch tvSendCode after the activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
