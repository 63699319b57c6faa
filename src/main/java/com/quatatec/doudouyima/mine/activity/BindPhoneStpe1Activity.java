/*
 * First screen of changing a bound phone number: it shows a display form of the current number,
 * asks the presenter to send a code to that number and to check the entered code, and opens the
 * second step when the check returns "true". Both phone strings come from the launching intent.
 * The device ID is read only when READ_PHONE_STATE is granted; otherwise deviceID stays null and
 * is passed as null to every presenter call.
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
import com.quatatec.doudouyima.mine.presenter.BindPhoneStpe1ActivityPresenter;

/**
 * @Description: 绑定手机步骤1
 */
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
     * phone is the raw number used in requests, while dealPhone is only the text shown in tvPhone;
     * each is null if its intent extra is absent.
     */
    private String phone;
    private String code;
    private String dealPhone;
    private String deviceID;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_phone_stpe1;
    }

    @Override
    protected void initVariable(Intent intent) {
        phone = intent.getStringExtra("phone");
        dealPhone = intent.getStringExtra("strPhone");
        // Without the permission the method returns early, so deviceID remains null for later
        // sendCode and checkCode calls.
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
                BindPhoneStpe1Activity.this.finish();
            }
        });
        tvPhone.setText(dealPhone);
    }

    @Override
    protected void setListener() {
        btnNextStep.setOnClickListener(v -> {
            code = editText.getText().toString();
            // An empty code sends no request and shows no message. The code is kept in the field
            // so checkCode can forward the same value to the next step.
            if (!TextUtils.isEmpty(code)) {
                mPresenter.checkCode(phone, deviceID, editText.getText().toString());
            }
        });
        tvGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.sendCode(phone, deviceID);
            }
        });

    }

    @Override
    protected void loadData() {

    }

    public void checkCode(String s) {
        // Only the exact string "true" advances; any other value leaves the user on this screen. s
        // must not be null, because equals is called on it.
        if (s.equals("true")) {
            Intent intent = new Intent(this, BindPhoneStpe2Activity.class);
            intent.putExtra("oldPhone", phone);
            intent.putExtra("code", code);
            startActivity(intent);
        }
    }
}
