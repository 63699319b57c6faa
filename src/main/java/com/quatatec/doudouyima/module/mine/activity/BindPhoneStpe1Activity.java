/*
 * First step of changing the account's phone number: it verifies a code sent to the current number
 * before moving on. The current number and a display form of it arrive as the intent extras
 * "phone" and "strPhone", and only the display form is shown. Requesting a code sends the stored
 * number and device id to the presenter, and getSucessValidateCode drives a 60-second countdown on
 * the request control. When checkCode receives "true", the second step is started for a result,
 * carrying the old number and the entered code. Whatever that step returns, this screen then
 * finishes too.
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

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.mine.presenter.BindPhoneStpe1ActivityPresenter;

public class BindPhoneStpe1Activity extends BaseAppActivity<BindPhoneStpe1Activity, BindPhoneStpe1ActivityPresenter> {

    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_getcode)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText editText;

    /**
     * phone is the number the code is sent to and checked against, and dealPhone is only
     * displayed. code keeps the value from the last submit so it can be forwarded to step two.
     */
    private String phone, deviceID, code, dealPhone;

    private CountDownTimer countDownTimer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_phone_stpe1;
    }

    @Override
    protected void initVariable(Intent intent) {
        // getStringExtra returns null for an absent extra, so either field may be null here.
        phone = intent.getStringExtra("phone");
        dealPhone = intent.getStringExtra("strPhone");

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
        tvPhone.setText(dealPhone);
    }

    @Override
    protected void setListener() {
        // An empty code does nothing. Otherwise the presenter checks the code against phone and
        // deviceID.
        btnNextStep.setOnClickListener(v -> {

            code = editText.getText().toString();
            if (!TextUtils.isEmpty(code)) {
                mPresenter.checkCode(phone, deviceID, editText.getText().toString());
            }

        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number comes from the intent, not the user, so there is no empty check.
                // Repeated clicks are held back only by the countdown disabling this control.
                mPresenter.sendCode(phone, deviceID);
            }
        });
    }


    @Override
    protected void loadData() {

    }

    /**
     * Only the exact string "true" advances. Request code 200 links step two's return to
     * onActivityResult.
     */
    public void checkCode(String flag) {
        if (flag.equals("true")) {
            Intent intent = new Intent(BindPhoneStpe1Activity.this, BindPhoneStpe2Activity.class);
            // Step two reads "oldPhone" to refuse the same number again. The "code" extra carries
            // the code the user typed on this screen.
            intent.putExtra("oldPhone", phone);
            intent.putExtra("code", code);
            startActivityForResult(intent, 200);
        }
    }

    /**
     * "fail" re-enables the control at once. Any other value, null included, cancels an earlier
     * timer and starts a fresh countdown.
     */
    public void getSucessValidateCode(String result) {
        if ("fail".equals(result)) {
            tvGetCode.setEnabled(true);
            tvGetCode.setText("重新获取验证码");
            tvGetCode.setTextColor(Color.parseColor("#FF6588"));
        } else {
            tvGetCode.setTextColor(Color.parseColor("#dddddd"));
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            // Sixty ticks of 1000 ms each. For example, 12800 ms left shows as 12 seconds.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    tvGetCode.setText("还剩" + millisUntilFinished / 1000 + "秒");
                    tvGetCode.setEnabled(false);
                }

                @Override
                public void onFinish() {
                    tvGetCode.setText("重新获取验证码");
                    tvGetCode.setEnabled(true);
                    tvGetCode.setTextColor(Color.parseColor("#FF6588"));
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer prevents ticks from updating tvGetCode after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return with request code 200 closes this screen, whatever the result code, so going
        // back never lands on the old-number step.
        if (requestCode == 200)
            finish();
    }
}
