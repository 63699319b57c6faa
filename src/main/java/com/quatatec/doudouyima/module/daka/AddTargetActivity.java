/*
 * Screen for creating a check-in target or editing an existing one, chosen by whether a DakaInfo
 * arrives in the launching Intent. initViews finds the reminder switch and time label, setListener
 * wires up save, the switch and the time picker, and loadData fills the form; the views must be
 * found before the listener and data steps use them. Saving sends the name, description, reminder
 * flag and time through HttpApi.addTarget, then posts EVENT_CODE_ADD_TARGET and closes. Leaving
 * with edited text asks for confirmation first, and every path logs a TalkingData event that
 * differs between add and edit mode.
 */
package com.quatatec.doudouyima.module.daka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.HttpApi;
import com.quatatec.doudouyima.module.task.TaskHelper;
import com.quatatec.doudouyima.widget.PickerDialog;
import com.quatatec.doudouyima.widget.SlideButton;
import com.quatatec.doudouyima.widget.TipsDialog;
import com.quatatec.doudouyima.widget.pickerView.Item;

public class AddTargetActivity extends BaseAppActivity {

    @BindView(R.id.etTargetName)
    public EditText etTargetName;
    @BindView(R.id.etTargetDesc)
    public EditText etTargetDesc;
    /**
     * Null means add mode and non-null means edit mode; almost every branch and analytics event
     * below depends on this.
     */
    private DakaInfo mInfo;
    private SlideButton slideNotify;
    private TextView tvNotifyDate;
    /**
     * Time string shared by the switch, the picker and the save request; it is filled in by
     * loadData, setNotifyChecked or the picker.
     */
    public String remindTime;

    /**
     * The extra key "info" must match the key read back in initVariable.
     */
    public static void start(Activity activity, DakaInfo dakaInfo) {
        Intent intent = new Intent(activity, AddTargetActivity.class);
        intent.putExtra("info", dakaInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void initVariable(Intent intent) {
        mInfo = (DakaInfo) intent.getSerializableExtra("info");
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_target;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setRightTitle("保存", R.color.color_FF898A);
        // The back arrow repeats the onBackPressed logic but closes with finish() instead of the
        // default back handling.
        setLeftButton(R.mipmap.icon_arrow_left_gray, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isChanged()) {
                    if (mInfo == null) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_tianjia_youfanhui_click);
                    } else {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_xiangqing_youfanhui_click);
                    }
                    showExitDialog();
                } else {
                    if (mInfo == null) {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_tianjia_wufanhui_click);
                    } else {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_xiangqing_wufanhui_click);
                    }
                    finish();
                }
            }
        });

        slideNotify = findViewById(R.id.slide_notify);
        tvNotifyDate = findViewById(R.id.tvNotifyDate);
    }

    @Override
    protected void setListener() {
        getRigght().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mInfo == null) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_tianjia_baocun_click);
                } else {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_xiangqing_baocun_click);
                }
                String targetName = etTargetName.getText().toString();
                String targetDesc = etTargetDesc.getText().toString();
                // Only the name is required; an empty description is sent as an empty string.
                if (TextUtils.isEmpty(targetName)) {
                    ToastUtils.showShort("目标不能为空");
                    return;
                }
                int isNotify;
                if (slideNotify.isCheck()) {
                    isNotify = 1;
                } else {
                    isNotify = 0;
                }
                // Edit mode passes mInfo.targetId converted with Integer.valueOf, and add mode
                // passes null. The flag is 1 when the switch is on and 0 when it is off, and
                // remindTime is sent even when the reminder is off.
                HttpApi.addTarget(mInfo != null ? Integer.valueOf(mInfo.targetId) : null, targetName, targetDesc, isNotify, remindTime, new ApiCallback<Void>() {
                    @Override
                    public void onFailure(ApiException e, String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }

                    @Override
                    public void onSuccess(Void data) {
                        ToastUtils.showShort("保存成功");
                        // receiveSunshine runs only after a new target is added, never after an
                        // edit.
                        if (mInfo == null) {
                            TaskHelper.receiveSunshine();
                        }
                        // Posted before finish() so that EventBus subscribers to this code can
                        // react to the saved target.
                        EventBusUtils.post(new EventMessage<>(EventCode.EVENT_CODE_ADD_TARGET));
                        finish();
                    }
                });
            }
        });

        slideNotify.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isCheck) {
                setNotifyChecked(isCheck);
            }
        });

        tvNotifyDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens at indices taken from the current hour and minute.
                int hour = Integer.parseInt(TimeUtils.getHour(System.currentTimeMillis()));
                int minute = Integer.parseInt(TimeUtils.formatDate(System.currentTimeMillis(), "mm"));
                PickerDialog.newInstance(AddTargetActivity.this, Item.getDakaNotifyDate(), new PickerDialog.SelectedResult() {
                    @Override
                    public void result(String time1, String time2) {
                        // The two picked values are joined with a colon; for example, "08" and
                        // "30" give "08:30", which becomes the saved time and the label text.
                        remindTime = time1 + ":" + time2;
                        tvNotifyDate.setText(remindTime);
                    }
                }).setTitle("提醒时间").setChildViews(2).setDefaultIndex(hour, minute).show();
            }
        });
    }

    @Override
    protected void loadData() {
        if (mInfo != null) {
            etTargetName.setText(mInfo.targetTitle);
            etTargetDesc.setText(mInfo.targetDesc);
            // Moves the cursor to the end of the prefilled text so the user can keep typing.
            etTargetName.setSelection(etTargetName.getText().length());
            etTargetDesc.setSelection(etTargetDesc.getText().length());
            setCenterTitle("打卡详情");
        } else {
            setCenterTitle("添加打卡");
        }

        if (mInfo != null) {
            // Copied before the switch is set, so setNotifyChecked shows the stored time instead
            // of replacing it with the current time.
            remindTime = mInfo.remindTime;
            // In edit mode the switch is turned on only when isRemind is 1; any other value leaves
            // it in its layout state and the time row is not updated here.
            if (mInfo.isRemind == 1) {
                slideNotify.setChecked(true);
                // Called directly so the time row is shown and filled without depending on
                // setChecked to invoke the listener.
                setNotifyChecked(true);
            }
        } else {
            // New targets start with the reminder on, and through setNotifyChecked this sets
            // remindTime to the current time.
            slideNotify.setChecked(true);
            setNotifyChecked(true);
        }

    }

    /**
     * Turning the switch on shows the time row and fills an empty remindTime with the current hour
     * and minute; for example, at 14:05 it becomes "14:05". Turning it off only hides the row and
     * keeps remindTime.
     */
    private void setNotifyChecked(boolean isChecked) {
        if (isChecked) {
            tvNotifyDate.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(remindTime)) {
                tvNotifyDate.setText(remindTime);
            } else {
                remindTime = TimeUtils.getHour(System.currentTimeMillis()) + ":" + TimeUtils.formatDate(System.currentTimeMillis(), "mm");
                tvNotifyDate.setText(remindTime);
            }
        } else {
            tvNotifyDate.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // A change here means edited text only; see isChanged.
        if (isChanged()) {
            if (mInfo == null) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_tianjia_youfanhui_click);
            } else {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_xiangqing_youfanhui_click);
            }
            showExitDialog();
        } else {
            if (mInfo == null) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_tianjia_wufanhui_click);
            } else {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_xiangqing_wufanhui_click);
            }
            // The default back behaviour runs only when nothing needs confirming.
            super.onBackPressed();
        }
    }

    /**
     * 中途退出编辑弹框
     */
    private void showExitDialog() {
        // Cancel only records the analytics event.
        TipsDialog.newInstance(this).setNegativeButton("取消", new TipsDialog.OnClickListener() {
            @Override
            public void onClick(TipsDialog dialog) {
                if (mInfo == null) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_tianjia_youfanhuiqx_click);
                } else {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_xiangqing_youfanhuiqx_click);
                }
            }
        }).setPositiveButton("确定", new TipsDialog.OnClickListener() {
            @Override
            public void onClick(TipsDialog dialog) {
                if (mInfo == null) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_tianjia_youfanhuiqr_click);
                } else {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.daka_xiangqing_youfanhuiqr_click);
                }
                // The dialog is dismissed before finish() so it does not outlive the activity.
                dialog.dismiss();
                finish();
            }
        }).setTitle("提示").setContent("当前编辑内容未保存，确认要退出编辑吗？").show();
    }

    /**
     * Only the two text fields count as a change: toggling the reminder or picking a time does
     * not. In edit mode the text is compared with the stored values, and in add mode any non-empty
     * text counts.
     */
    private boolean isChanged() {
        String targetDesc = etTargetDesc.getText().toString();
        String targetName = etTargetName.getText().toString();
        if (mInfo != null) {
            if (!TextUtils.equals(targetDesc, mInfo.targetDesc) || !TextUtils.equals(targetName, mInfo.targetTitle)) {
                return true;
            }
        } else {
            if (!TextUtils.isEmpty(targetDesc) || !TextUtils.isEmpty(targetName)) {
                return true;
            }
        }
        return false;
    }

}
