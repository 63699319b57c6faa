/*
 * Collects a report reason and a contact and submits them through ReportPresenter.setFeedback,
 * together with the corpusId from the launching intent. The submit button is the title bar's
 * right-hand text created in initViews, and setListener relies on initViews having run first,
 * since tvCommit is null until then. feedbackSucess is the presenter's callback that clears both
 * fields and closes the screen.
 */
package com.quatatec.doudouyima.module.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.presenter.ReportPresenter;
import com.quatatec.doudouyima.utils.StringUtil;

public class ReportActivity extends BaseAppActivity<ReportActivity,ReportPresenter> {

    @BindView(R.id.et_reason)
    EditText etReason;
    @BindView(R.id.et_contact)
    EditText et_contact ;
    private String deviceld;
    private TextView tvCommit;
    private String corpusId;

    @SuppressLint("MissingPermission")
    @Override
    protected void initVariable(Intent intent) {
        deviceld = SPUtils.get("deviceld","");
        // Stays null when the launching intent has no "corpusId" extra, and is passed on as is.
        corpusId = intent.getStringExtra("corpusId");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_report;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCenterTitle(getResources().getString(R.string.report));
        setLeftButton(R.mipmap.icon_arrow_left_gray, view -> {
            finish();
        });
        tvCommit = setRightTitle(getResources().getString(R.string.submit), R.color.color_FF898A);
        tvCommit.setTextSize(15);
    }

    @Override
    protected void setListener() {
        tvCommit.setOnClickListener(view -> {
            // The token is read when submit is tapped, not when the screen starts.
            String token = (String) SPUtils.get("token");
            String etReasons = etReason.getText().toString();
            String etContact = et_contact.getText().toString();
            // Both fields are required; if either is empty only a toast is shown.
            if (StringUtil.isEmpty(etReasons)||StringUtil.isEmpty(etContact)){
                ToastUtils.showShort("填写理由或者联系方式");
            }else {
                // The null arguments are fields this screen does not collect.
                mPresenter.setFeedback(token,deviceld,null,etReasons,null,etContact,corpusId,null);
            }

        });
    }

    @Override
    protected void loadData() {
    }

    public void feedbackSucess(String data) {
        // Clears and closes only when the presenter reports a non-null result.
        if (data!=null){
            ToastUtils.showShort("提交成功~我们会及时处理您的投诉");
            etReason.setText("");
            et_contact.setText("");
           finish();
        }
    }
}
