/*
 * Collects the last period start date, period length and cycle length, saves them locally, sends
 * them through the presenter and then opens the main screen. Launch state comes from the intent's
 * type extra and the stored sp_first_start flag. On a first start the screen shows a protocol
 * guide, blocks back navigation and offers a skip action. Otherwise it shows a back button and
 * hides the skip action. Each picker writes its choice into a String field and its label, and the
 * next button reads those fields.
 */
package com.quatatec.doudouyima.module.mine.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.quatatec.commonbase.base.BaseAppActivity;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.TimeUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.listener.OnDialogListener;
import com.quatatec.doudouyima.module.main.activity.MainActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.mine.dialog.ProtocolGuideDialog;
import com.quatatec.doudouyima.module.mine.dialog.ProtocolKeepDialog;
import com.quatatec.doudouyima.module.mine.presenter.PeriodSettingPresenter;
import com.quatatec.doudouyima.widget.PickerDialog;
import com.quatatec.doudouyima.widget.SlideButton;
import com.quatatec.doudouyima.widget.pickerView.Item;
import com.quatatec.doudouyima.widget.pickerView.dialog.ActionListener;
import com.quatatec.doudouyima.widget.pickerView.dialog.BaseDialogFragment;
import com.quatatec.doudouyima.widget.pickerView.dialog.DatePickerDialog;

import org.jetbrains.annotations.Nullable;

/**
 * 经期设置
 */
public class PeriodSettingActivity extends BaseAppActivity<PeriodSettingActivity, PeriodSettingPresenter> {
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.slide_notify)
    SlideButton slide_notify;
    @BindView(R.id.layPeriodStart)
    LinearLayout layPeriodStart;
    @BindView(R.id.layPeriodDays)
    LinearLayout layPeriodDays;
    @BindView(R.id.layPeriodCycle)
    LinearLayout layPeriodCycle;
    @BindView(R.id.tvPeriodCycle)
    TextView tvPeriodCycle;
    @BindView(R.id.tvPeriodDays)
    TextView tvPeriodDays;
    @BindView(R.id.tvStartDate)
    TextView tvStartDate;


    private UserEntity.DataBean dataBean;
    /**
     * Intent extra key that tells the screen which flow opened it.
     */
    public static final String INTENT_TYPE = "type";
    /**
     * When the type extra has this value, the screen behaves like a repeat visit even on a first
     * start.
     */
    public static final String TYPE_RECORD = "record";
    private String fromType = "";
    /**
     * A snapshot of sp_first_start taken in initVariable. Confirming the guide dialog updates the
     * stored flag but not this field, so skip and back keep their first-start behaviour until the
     * activity is recreated.
     */
    private boolean isFirstStart;
    /**
     * These three fields start from the stored bean, change through the pickers, and are written
     * back by the next button. Each one stays null or empty until it is set.
     */
    private String startDate;
    private String periodDays;
    private String periodCycle;

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.periodset_page;
    }

    @Override
    protected void initVariable(Intent intent) {
        // getStringExtra returns null when the extra is absent, which the TextUtils.isEmpty check
        // below handles.
        fromType = getIntent().getStringExtra(INTENT_TYPE);

        setCenterTitle("经期设置", R.color.color_262A33).setTextSize(17f);
        setRightTitle(getResources().getString(R.string.pass), R.color.color_BCC1CC).setTextSize(15f);
        setRightTitleType();

        // The second argument is the default used when nothing is stored yet, so a new, empty bean
        // is used on a first visit.
        dataBean = SPUtils.get("sp_menstrual_period", new UserEntity.DataBean());
        if (dataBean != null) {
            startDate = dataBean.menstrualStartDate;
            periodDays = dataBean.menstrualDays;
            periodCycle = dataBean.menstrualCycle;
        }

        isFirstStart = SPUtils.get("sp_first_start", true);
        // && binds tighter than ||, so this reads as "opened from record, or not a first start".
        // Example: with no type extra and a stored flag of false, the back button is shown and the
        // skip action is hidden.
        if (!TextUtils.isEmpty(fromType) && fromType.equals(TYPE_RECORD) || !isFirstStart) {
            setLeftButton(R.mipmap.iv_midas_web_default_back, view -> finish());
            getRigght().setVisibility(View.GONE);
        } else {
            hideLeftButton();
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The button starts disabled, and any saved value below turns it on again through
        // setButtonSelectedBg.
        btnNext.setEnabled(false);
        if (!TextUtils.isEmpty(startDate)) {
            tvStartDate.setText(startDate);
            setButtonSelectedBg();
        }
        if (!TextUtils.isEmpty(periodDays)) {
            tvPeriodDays.setText(periodDays);
            setButtonSelectedBg();
        }
        if (!TextUtils.isEmpty(periodCycle)) {
            tvPeriodCycle.setText(periodCycle);
            setButtonSelectedBg();
        }
        // Reads the flag written by the notify toggle listener, with false when it was never
        // stored.
        boolean periodNotify = SPUtils.get("sp_notify_period", false);
        slide_notify.setChecked(periodNotify);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_period_setting;
    }

    @Override
    protected void setListener() {
        /**
         * 提交下一步
         */
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the current choices into the stored bean, saves the bean locally, and
                // sends it to the presenter before switching to MainActivity. The stored token is
                // attached so the update call carries it.
                dataBean.setMenstrualDays(periodDays);
                dataBean.setMenstrualCycle(periodCycle);
                dataBean.menstrualStartDate = startDate;
                dataBean.setToken(SPUtils.get("token", ""));
                SPUtils.put("sp_menstrual_period", dataBean);
                mPresenter.updateInfo(dataBean);
                Intent intent = new Intent(PeriodSettingActivity.this, MainActivity.class);
                startActivity(intent);
                TalkingDataUtils.onEvent(NormalStatisticsEvent.period_save);
                finish();
            }
        });

        getRigght().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The skip action is visible only when isFirstStart is true and the screen was not
                // opened with the record type. When it is used on a first start, it opens
                // MainActivity before closing this screen.
                if (isFirstStart) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.period_skip_click);
                    startActivity(new Intent(PeriodSettingActivity.this, MainActivity.class));
                }
                finish();
            }
        });

        /**
         * 是否进行通知 推送信息
         */
        slide_notify.setOnCheckedListener(new SlideButton.SlideButtonOnCheckedListener() {
            @Override
            public void onCheckedChangeListener(boolean isChecked) {
                // Saves the toggle state at once, independent of the next button. The toggle also
                // enables the next button even when no period value is set.
                if (isChecked) {
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.period_remind_click);
                    SPUtils.put("sp_notify_period", true);
                } else {
                    SPUtils.put("sp_notify_period", false);
                }
                setButtonSelectedBg();
            }
        });

        /**
         * 最近一次大姨妈开始时间
         */
        layPeriodStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.first_period_click);
                DatePickerDialog.newInstance("最近一次大姨妈", new ActionListener() {
                    @Override
                    public void onDoneClick(BaseDialogFragment dialog) {
                        DatePickerDialog datePickerDialog = (DatePickerDialog) dialog;
                        datePickerDialog.getSelectedDate().getTime();
                        // Stores the picked date as a yyyy-MM-dd string, the same form that is
                        // shown and saved.
                        startDate = TimeUtils.formatDate(datePickerDialog.getSelectedDate().getTime(), "yyyy-MM-dd");
                        tvStartDate.setText(startDate);
                        setButtonSelectedBg();
                    }

                    @Override
                    public void onCancelClick(BaseDialogFragment dialog) {

                    }
                }).showNow(getSupportFragmentManager(), "DatePickerDialog");
            }
        });

        /**
         * 经期天数
         */
        layPeriodDays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.period_day_click);
                PickerDialog pickerDialog = PickerDialog.newInstance(PeriodSettingActivity.this, Item.getMenstrualDays(), new PickerDialog.SelectedResult() {
                    @Override
                    public void result(@Nullable String firstIndex, @Nullable String last_index) {
                        // Only the first value is used, because the dialog is set up with a single
                        // wheel column.
                        periodDays = firstIndex;
                        tvPeriodDays.setText(firstIndex);
                        setButtonSelectedBg();
                    }
                });
                // The wheel opens at index 2 of the list that Item.getMenstrualDays returns.
                pickerDialog.setTitle("经期天数").setChildViews(1).setDefaultIndex(2, 0).show();
            }
        });

        /**
         * 月经周期
         */
        layPeriodCycle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TalkingDataUtils.onEvent(NormalStatisticsEvent.period_cycle_click);
                PickerDialog pickerDialog = PickerDialog.newInstance(PeriodSettingActivity.this, Item.getMenstrualCycle(), new PickerDialog.SelectedResult() {
                    @Override
                    public void result(@Nullable String firstIndex, @Nullable String last_index) {
                        // The chosen cycle replaces the field and its label, and the button is
                        // enabled as with the other pickers.
                        periodCycle = firstIndex;
                        tvPeriodCycle.setText(firstIndex);
                        setButtonSelectedBg();
                    }
                });
                // The wheel opens at index 13 of the list that Item.getMenstrualCycle returns.
                pickerDialog.setTitle("月经周期").setChildViews(1).setDefaultIndex(13, 0).show();
            }
        });
    }

    /**
     * Enables the next button and gives it the active background. Nothing in this class disables
     * it again, so one chosen value is enough to submit.
     */
    private void setButtonSelectedBg() {
        btnNext.setEnabled(true);
        btnNext.setBackgroundResource(R.drawable.bg_ff898a);
    }

    @Override
    protected void loadData() {
        // The protocol guide appears only on a first start. Confirming it stores sp_first_start as
        // false, so later launches skip the guide.
        if (isFirstStart) {
            ProtocolGuideDialog dialog = new ProtocolGuideDialog(this, new OnDialogListener() {
                @Override
                public void onConfirm(Dialog dialog) {
                    SPUtils.put("sp_first_start", false);
                    dialog.dismiss();
                }

                @Override
                public void onCancel(Dialog dialog) {
                    // Declining the guide opens a second dialog. Its confirm only dismisses that
                    // dialog, and its cancel closes the whole screen.
                    ProtocolKeepDialog keepDialog = new ProtocolKeepDialog(PeriodSettingActivity.this, new OnDialogListener() {
                        @Override
                        public void onConfirm(Dialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void onCancel(Dialog dialog) {
                            finish();
                        }
                    });
                    keepDialog.show();
                }
            });
            dialog.show();
        }
    }

    public void updateInfoSucess(UserEntity.DataBean dataBean) {

    }

    @Override
    public void onBackPressed() {
        // While isFirstStart is true the back key is ignored, so the user must submit or skip.
        if (!isFirstStart) {
            super.onBackPressed();
        }
    }
}
