/*
 * Lets the user pick a birth date, shows an age derived from it, and sends the date to
 * SelectDatePresenter. initViews shows a first age from the picker's starting date and sets a
 * right-title action that skips to MainActivity. setListener wires two handlers: the next button,
 * and the picker's change callback. Both compute age as the current year minus the picked year.
 * The next button formats the date as year-month-day, adds the stored token and calls updateInfo,
 * and updateInfoSucess then opens MainActivity.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.mine.presenter.SelectDatePresenter;
import com.quatatec.doudouyima.widget.pickerView.DateTimePickerView;

import java.util.Calendar;

public class SelectDateActivity extends BaseAppActivity<SelectDateActivity, SelectDatePresenter> {
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.datePicker)
    DateTimePickerView dateTimePickerView;

    @Override
    protected void initVariable(Intent intent) {

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        SelectDateActivity activity = this;
        // The skip action finishes this screen before starting MainActivity, so it leaves the date
        // step without calling updateInfo.
        setRightTitle(getResources().getString(R.string.pass), R.color.color_AAAAAA).setOnClickListener(view -> {
            activity.finish();
            activity.startActivity(new Intent(activity, MainActivity.class));
        });
        setRightTitleType();

        Calendar calendar = dateTimePickerView.getSelectedDate();

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        String conStr = String.valueOf(year) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

        UserEntity.DataBean dataBean = new UserEntity.DataBean();
        dataBean.setBirthday(conStr);

        // Age counts calendar years only: picking any day in 1995 during 2024 shows 29. A year
        // after the current one gives a negative value, and the label then keeps its previous
        // text.
        int myyear = Calendar.getInstance().get(Calendar.YEAR)-year;
        if(myyear>=0){
            tvAge.setText(myyear+"岁");
        }

    }

    @Override
    protected void setListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = dateTimePickerView.getSelectedDate();

                // Month and day are not zero-padded, so 5 March 1995 is sent as "1995-3-5".
                int year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH is zero-based
                String birthday = String.valueOf(year) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);

                UserEntity.DataBean dataBean = new UserEntity.DataBean();
                dataBean.setBirthday(birthday);

                int myyear = Calendar.getInstance().get(Calendar.YEAR)-year;
                if(myyear>=0){
                    tvAge.setText(myyear+"岁");
                    // The token default is null, so a missing token leaves the request's token
                    // null.
                    dataBean.setToken((String)SPUtils.get("token",null));
                    if(myyear<0)
                    {
                        ToastUtils.showShort("请设置年龄");
                        return;
                    }

                    mPresenter.updateInfo(dataBean);
                }else{
                    // A picked year after the current year only shows a toast and sends nothing.
                    ToastUtils.showShort("年月不符");
                }
            }
        });
        // Each date change refreshes the age label live with the same year subtraction as the next
        // button, but sends nothing to the presenter.
        dateTimePickerView.setOnSelectedDateChangedListener(new DateTimePickerView.OnSelectedDateChangedListener() {
            @Override
            public void onSelectedDateChanged(Calendar selectedDate) {

                int myyear = Calendar.getInstance().get(Calendar.YEAR)-selectedDate.get(Calendar.YEAR);
                if(myyear>=0){
                    tvAge.setText(myyear+"岁");

                }else{
                    ToastUtils.showShort("年月不符");
                }
            }
        });

    }

    @Override
    protected void loadData() {

    }

    /**
     * Success path for updateInfo: it starts MainActivity without finishing this screen, unlike
     * the skip action.
     */
    public void updateInfoSucess(UserEntity.DataBean act){
        startActivity(new Intent(SelectDateActivity.this, MainActivity.class));

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_date;
    }
}
