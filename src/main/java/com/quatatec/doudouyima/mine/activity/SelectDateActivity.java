/*
 * Asks for a birth date on a date picker, shows the resulting age, and sends the date through the
 * presenter. The picker's change listener keeps the age label current, and the next button reads
 * that label to decide whether to send. updateInfoSucess, when called, closes this screen and
 * opens MainActivity. A title button skips the step and opens MainActivity directly.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.mine.presenter.SelectDatePresenter;
import com.quatatec.doudouyima.widget.pickerView.DateTimePickerView;

import java.util.Calendar;

public class SelectDateActivity extends BaseAppActivity<SelectDateActivity, SelectDatePresenter> {
    @BindView(R.id.datePicker)
    DateTimePickerView dateTimePickerView;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_date;
    }

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Skipping calls finish before startActivity. finish only schedules the close, so starting
        // the next activity after it still works.
        setRightTitle(getResources().getString(R.string.pass), R.color.color_AAAAAA).setOnClickListener(view -> {
            finish();
            Intent intent=new Intent(SelectDateActivity.this, MainActivity.class);
            startActivity(intent);
        });
    }

    @Override
    protected void setListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar calendar=dateTimePickerView.getSelectedDate();
                int year=calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based
                int moth=calendar.get(Calendar.MONTH) + 1;
                int day=calendar.get(Calendar.DAY_OF_MONTH);
                String age=tvAge.getText().toString();
                // The parts are joined without zero padding, so month 3 and day 5 give a string of
                // the form year-3-5.
                String birth=year+"-"+moth+"-"+day;
                UserEntity.DataBean dataBean=new UserEntity.DataBean();
                dataBean.setBirthday(birth);
                // The token lookup falls back to null when no token is stored.
                dataBean.setToken(SPUtils.get("token",null));
                // The check uses the label's text. The label shows "未设置" until a valid date has
                // been picked, and again after a future year; then nothing is sent.
                if (age.equals("未设置")){
                    ToastUtils.showShort("请设置年龄");
                    return;
                }
                mPresenter.updateInfo(dataBean);
            }
        });
        dateTimePickerView.setOnSelectedDateChangedListener(new DateTimePickerView.OnSelectedDateChangedListener() {
            @Override
            public void onSelectedDateChanged(Calendar date) {
                int year=Calendar.getInstance().get(Calendar.YEAR);
                int selectYear=date.get(Calendar.YEAR);
                // Age counts only years: the current year minus the picked year, ignoring month
                // and day. A date three years back shows 3岁, and a future year gives a negative
                // value.
                int age=year-selectYear;
                if (age>=0){
                    tvAge.setText(age+"岁");
                }else {
                    tvAge.setText("未设置");
                    ToastUtils.showShort("年月不符");
                }
            }
        });
    }

    public void updateInfoSucess(UserEntity.DataBean result) {
        // Closes this screen and opens MainActivity after a successful update.
        finish();
        Intent intent=new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    @Override
    protected void loadData() {

    }
}
