/*
 * Second screen of changing a bound phone number: the user enters a new number, asks for a code
 * sent to it, and then submits the number and code. Submitting first asks the presenter to check
 * the code. A "true" result leads to replacePhone with the old number, device ID, code and new
 * number, and a "true" replace result closes the screen. The old number comes from the "oldPhone"
 * extra. The device ID is read only when READ_PHONE_STATE is granted and is null otherwise.
 */
package com.quatatec.doudouyima.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.quatatec.commonbase.utils.DeviceUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.mine.presenter.BindPhoneStpe2ActivityPresenter;

/**
 * @Description: 绑定手机步骤2
 */
public class BindPhoneStpe2Activity extends BaseAppActivity<BindPhoneStpe2Activity, BindPhoneStpe2ActivityPresenter> {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_sendcode)
    TextView tvSendCode;
    /**
     * newPhone and code hold the values captured on the last Next click, and checkCode reuses
     * them, so later edits to the inputs do not reach replacePhone until Next is clicked again.
     */
    private String oldPhone;
    private String code;
    private String newPhone;
    private String deviceID;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_phone_step_2;
    }

    @Override
    protected void initVariable(Intent intent) {
        oldPhone = intent.getStringExtra("oldPhone");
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
                BindPhoneStpe2Activity.this.finish();
            }
        });
    }

    @Override
    protected void setListener() {
        btnNext.setOnClickListener(v -> {
            newPhone = etPhone.getText().toString();
            code = etCode.getText().toString();
            // Both inputs must be non-empty; otherwise nothing is sent and no message is shown.
            if (!TextUtils.isEmpty(newPhone)&&!TextUtils.isEmpty(code)){
                mPresenter.checkCode(newPhone,deviceID,code);
            }
        });

        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is read fresh on each tap and sent as typed, with no empty check
                // here.
                newPhone = etPhone.getText().toString();
                mPresenter.sendCode(newPhone,deviceID);
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Any value but "true" keeps the screen open. s must not be null, because equals is called on
     * it.
     */
    public void replacePhoneSucess(String s) {
        if (s.equals("true")){
            finish();
        }
    }

    /**
     * The replace request is made here so that it follows only a "true" code check. It uses
     * oldPhone from step one and the newPhone and code captured on the Next click.
     */
    public void checkCode(String s) {
        if (s.equals("true")){
            mPresenter.replacePhone(oldPhone,deviceID,code,newPhone);
        }
    }
}
