/*
 * Collects menstrual cycle settings from two pickers and two slide switches, sends them through
 * the presenter, and moves on in the setup flow. initVariable fills the pickers and adds a
 * right-hand title button. setListener wires two handlers: the next button sends the form and
 * opens SelectDateActivity, and the title button sends fixed defaults and opens MainActivity. Both
 * paths finish this screen right after calling updateInfo.
 */
package com.quatatec.doudouyima.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.mine.presenter.PeriodSettingPresenter;
import com.quatatec.doudouyima.widget.SlideButton;
import com.quatatec.doudouyima.widget.pickerView.Item;
import com.quatatec.doudouyima.widget.pickerView.PickerView;

public class PeriodSettingActivity extends BaseAppActivity<PeriodSettingActivity, PeriodSettingPresenter> {
    @BindView(R.id.packed_period)
    PickerView pickerView;
    @BindView(R.id.datePicker)
    PickerView pickerDates;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.slide_pattern)
    SlideButton slidePattern;
    @BindView(R.id.slide_recode)
    SlideButton slideRecode;



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_period_setting;
    }

    @Override
    protected void initVariable(Intent intent) {
        // Both item listeners are empty, so the selections are only read back when the next button
        // is pressed.
        pickerView.setItems(Item.sampleItems(), new PickerView.OnItemSelectListener<Item>() {
            @Override
            public void onItemSelect(Item item) {
            }
        });
        pickerDates.setItems(Item.getDate(), new PickerView.OnItemSelectListener<Item>() {
            @Override
            public void onItemSelect(Item item) {
            }
        });
        setRightTitle(getResources().getString(R.string.pass), R.color.color_AAAAAA).setTextSize(14);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
    }

    @Override
    protected void setListener() {
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserEntity.DataBean dataBean=new UserEntity.DataBean();
                // A checked pattern switch stores isRegular "0" and an unchecked one stores "1".
                // The record switch likewise maps checked to sex "1" and unchecked to "2".
                if (slidePattern.isCheck()){
                    dataBean.setIsRegular("0");
                    }else {
                    dataBean.setIsRegular("1");
                }
                if (slideRecode.isCheck()){
                    dataBean.setSex("1");
                }else {
                    dataBean.setSex("2");
                }
                PickerView.PickerItem pickerItem=pickerDates.getSelectedItem(com.quatatec.doudouyima.widget.pickerView.Item.class);
                // The picker texts carry a 天 suffix that is stripped before storing, so an item
                // shown as 28天 is sent as "28". The date picker supplies menstrualDays and the
                // packed period picker supplies menstrualCycle.
                dataBean.setMenstrualDays(pickerItem.getText().replace("天",""));
                PickerView.PickerItem pickerItemCycle=pickerView.getSelectedItem(Item.class);
                dataBean.setMenstrualCycle(pickerItemCycle.getText().replace("天",""));
                // The token comes from SPUtils, with an empty string as the fallback when none is
                // stored.
                dataBean.setToken(SPUtils.get("token",""));
                mPresenter.updateInfo(dataBean);
                // Navigation happens straight after updateInfo without waiting for its result, and
                // finish removes this screen from the back stack.
                Intent intent=new Intent(PeriodSettingActivity.this, SelectDateActivity.class);
                startActivity(intent);
                finish();
            }
        });
        getRigght().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip path sends a new bean with only sex "2" and age "18" set, leaves every
                // other field unset, and goes directly to MainActivity.
                UserEntity.DataBean dataBean=new UserEntity.DataBean();
                dataBean.setSex("2");
                dataBean.setAge("18");
                mPresenter.updateInfo(dataBean);
                startActivity(new Intent(PeriodSettingActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    public void updateInfoSucess(UserEntity.DataBean result) {


    }

    @Override
    protected void loadData() {

    }
}
