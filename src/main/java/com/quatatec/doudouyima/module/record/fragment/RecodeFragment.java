/*
 * Shows a month calendar where the user records period, intercourse, body temperature, symptoms
 * and mood for each day, and marks recorded and predicted period, fertile window, ovulation and
 * intercourse days with decorators. Day records come from the local greenDAO table and are merged
 * with presenter month data when a login token exists. dealWithData reduces the records to the
 * date lists, and updateUI rebuilds every decorator from those lists. Clicking a day that is not
 * in the future runs updateButton, which sets one of four mode flags that startMenstrual and
 * endMenstrual act on when the period switch is pressed. Predictions arrive in setCalculateData,
 * and saveData writes everything back when the page is hidden.
 */
package com.quatatec.doudouyima.module.record.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayView;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateClickListener;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commoncore.utils.BarUtils;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.radius.RadiusRelativeLayout;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.greendao.gen.DayRecordDataDao;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.module.main.activity.SimpleWebActivity;
import com.quatatec.doudouyima.module.mine.activity.LoginActivity;
import com.quatatec.doudouyima.module.mine.activity.PeriodSettingActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.record.activity.SymptomSetActivity;
import com.quatatec.doudouyima.module.record.adpater.MoodAdapter;
import com.quatatec.doudouyima.module.record.bean.CalendarData;
import com.quatatec.doudouyima.module.record.bean.DayRecordData;
import com.quatatec.doudouyima.module.record.bean.MoodBean;
import com.quatatec.doudouyima.module.record.bean.PickerData;
import com.quatatec.doudouyima.module.record.bean.RecodeSP;
import com.quatatec.doudouyima.module.record.bean.TipsBean;
import com.quatatec.doudouyima.module.record.presenter.RecodePresenter;
import com.quatatec.doudouyima.module.record.utils.CalendarDayUtilsKt;
import com.quatatec.doudouyima.module.record.utils.SelectedDecorator;
import com.quatatec.doudouyima.module.record.utils.SpecialDecorator;
import com.quatatec.doudouyima.module.record.utils.ViewDecorator;
import com.quatatec.doudouyima.widget.PickerDialog;
import com.quatatec.doudouyima.widget.TipsDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日历记录
 */
public class RecodeFragment extends BaseAppFragment<RecodeFragment, RecodePresenter> implements OnDateClickListener, OnMonthChangedListener, OnDateSelectedListener, CompoundButton.OnCheckedChangeListener {
    private final String Tag = RecodeFragment.class.getSimpleName();
    /**
     * ButterKnife fills these fields from the ids in fragment_record.
     */
    @BindView(R.id.group_menstrual)
    RadioGroup groupMenstrual;
    @BindView(R.id.btn_menstrual_yes)
    RadioButton btnMenstrualYes;
    @BindView(R.id.btn_menstrual_no)
    RadioButton btnMenstrualNo;
    @BindView(R.id.rootLayout)
    LinearLayout rootLayout;
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    /**
     * These come from the custom title bar inflated in initViews rather than from binding, so they
     * are null until initViews has run.
     */
    private TextView leftButton, titleText;
    private ImageView rightButton;
    @BindView(R.id.iv_info)
    ImageView btnInfo;
    @BindView(R.id.group_sex)
    RadioGroup groupSex;
    @BindView(R.id.btn_sex_yes)
    RadioButton btnSexYes;
    @BindView(R.id.btn_sex_no)
    RadioButton btnSexNo;
    @BindView(R.id.rl_temperature)
    RelativeLayout rlTemperature;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.ll_symptoms)
    LinearLayout llSymptoms;
    @BindView(R.id.tv_symptoms)
    TextView tvSymptoms;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.ll_record_prompt)
    LinearLayout llRecordPrompt;
    @BindView(R.id.ll_record_setting)
    LinearLayout llRecordSetting;
    @BindView(R.id.tv_prompt)
    TextView tvPrompt;
    @BindView(R.id.rl_record_tips)
    RadiusRelativeLayout tipsLayout;
    @BindView(R.id.tv_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_tips_content)
    TextView tvTipsContent;
    @BindView(R.id.tv_menstrual)
    TextView tvMenstrual;
    /**
     * Record edited by the bottom panel; temperature, symptom, mood and sex changes are written
     * here. updateData points it at the entry for currentDate in recordDataList, while
     * onDateSelected puts in a fresh record that is not in the list.
     */
    private DayRecordData recordData; //当前日期

    /**
     * datePickerData feeds the year and month columns of chooseDate; temperatureData feeds the
     * picker opened by setTemperature.
     */
    private PickerData datePickerData; //时间选择
    private PickerData temperatureData; //体温选择

    /**
     * The mood click handler and getShowList change isSelected on these beans in place and then
     * notify moodAdapter.
     */
    private List<MoodBean> moodData; //当前日期对应的心情记录
    /**
     * Every day record the fragment knows. getData replaces it with the DAO contents,
     * newRecordData, updateData and synchronizeData add to it, and saveData writes all of it back.
     */
    private List<DayRecordData> recordDataList = new ArrayList<>();

    /**
     * currentDate is the day the bottom panel edits. lastDate is the month last shown, which
     * onMonthChanged uses to tell a forward move from a backward one. startDate is the first day
     * of the period run used as the prediction anchor or as the run to extend.
     */
    private CalendarDay currentDate, lastDate, startDate;
    /**
     * Period days, both recorded and predicted, which updateUI splits at today. ovulationDays
     * holds the fertile window and ovulationDateList holds the ovulation days.
     */
    private List<CalendarDay> menstruationDays = new ArrayList<>();
    private List<CalendarDay> ovulationDateList = new ArrayList<>();
    private List<CalendarDay> ovulationDays = new ArrayList<>();
    private List<CalendarDay> sexDays = new ArrayList<>();
    /**
     * These derived lists are cleared and refilled on every updateUI call, and each one feeds a
     * single decorator.
     */
    private List<CalendarDay> menstruationBefore = new ArrayList<>();
    private List<CalendarDay> inferMenstruation = new ArrayList<>();
    private List<CalendarDay> menstrualSex = new ArrayList<>();
    private List<CalendarDay> ovulationSex = new ArrayList<>();
    private List<CalendarDay> ovulationDaySex = new ArrayList<>();

    private MoodAdapter moodAdapter;
    private DayRecordDataDao dao; //数据库操作对象
    /**
     * Kept so upSelectedDateUI can remove the previous highlight before adding one for the new
     * currentDate.
     */
    private SelectedDecorator selectedDecorator;

    /**
     * These are values of CalendarData.getType. SINGLE makes setCalculateData merge into the
     * lists, and any other value makes it replace them. BATCH matches the 1 that getData and
     * startCalender send for a full calculation.
     */
    public final int SINGLE = 0;
    public final int BATCH = 1;

    /**
     * Snapshot of the stored period settings. Its cycle and length are numeric strings parsed with
     * Integer.parseInt, and isChangeSetting replaces the snapshot when the stored values differ.
     */
    private UserEntity.DataBean dataBean; //用户月经设置

    /**
     * Mode chosen by updateButton for the selected day, which leaves exactly one of these set.
     * isCancel is also raised by setCalculateData after a start and by the backward branch of
     * startMenstrual, and endMenstrual turns it back into isStart.
     */
    private boolean isStart = false, isAdd = false, isRemove = false, isCancel = false;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_record;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.red_calendar_page;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
        // The library's own month bar is hidden; titleText shows the month instead and opens
        // chooseDate when tapped.
        calendarView.setTopbarVisible(false);
    }

    @Override
    protected void initViews(FrameLayout container, Bundle savedInstanceState) {
        FrameLayout titleBar = getTitleBar();
        // Inflated with no parent, then added to the base class's title bar container.
        View titleBarLayout = LayoutInflater.from(getContext()).inflate(R.layout.view_record_title_bar, null);
        leftButton = titleBarLayout.findViewById(R.id.leftBtn);
        titleText = titleBarLayout.findViewById(com.quatatec.unitionadproxy.R.id.tv_title);
        rightButton = titleBarLayout.findViewById(R.id.rightBtn);
        titleBar.addView(titleBarLayout);
        setTitleBarBackground(R.drawable.ic_record_title_bg);
        BarUtils.setStatusBarTranslucentPaddingTop(this, titleBar);
        // Mood icons scroll horizontally; the adapter gets its data later through setMoodData.
        moodAdapter = new MoodAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(moodAdapter);
        // Read once here. Changes made later in the settings screen are picked up by
        // isChangeSetting when the page becomes visible again.
        dataBean = SPUtils.get("sp_menstrual_period", new UserEntity.DataBean());
    }

    @Override
    protected void loadData() {
        // The DAO must exist before getData, which calls loadAll on it.
        dao = DbHelper.getInstance().getDaoSession().getDayRecordDataDao();
        // Both start at today, so the first onMonthChanged compares against the current month.
        currentDate = lastDate = CalendarDayUtilsKt.getToday();
        calendarView.setDateSelected(currentDate, true);
        titleText.setText(getMonthString(currentDate));
        titleText.setVisibility(View.VISIBLE);
        mPresenter.getAllDate();
        mPresenter.getMoodData();
        getData();
        upSelectedDateUI();
        // The event chosen depends on whether all three settings are present: start date, cycle
        // and length.
        if (!TextUtils.isEmpty(dataBean.menstrualStartDate) && !TextUtils.isEmpty(dataBean.getMenstrualCycle()) &&
                !TextUtils.isEmpty(dataBean.getMenstrualDays())) {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.been_set_period_calendar_view_page);
        } else {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.notset_period_calendar_view_page);
        }
    }

    //更新数据是否与设置一致
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // Leaving the page is the save point. Every record, edited or not, is written to the
        // database, and it is uploaded as well when a login token exists.
        if (!isVisibleToUser) {
            saveData();
            return;
        }
        //避免页面数据空白
        if (calendarView.getSelectedDates().size() == 0) {
            // With no selection the panel has no day to show, so today is both selected and
            // scrolled to.
            calendarView.setDateSelected(CalendarDayUtilsKt.getToday(), true);
            calendarView.setCurrentDate(CalendarDayUtilsKt.getToday(), true);
        }
        upSelectedDateUI();
        //若设置有改变，则更新数据
        if (isChangeSetting()) {
            // The date lists are cleared before getData because dealWithData and addDays only ever
            // add entries. Without clearing, days worked out from the old cycle length would stay
            // painted.
            menstruationDays.clear();
            ovulationDays.clear();
            ovulationDateList.clear();
            sexDays.clear();
            getData();
        }
        // Called on every show; showDialog itself limits each prompt to once a day.
        showDialog();
        TipsBean tips = SPUtils.get("sp_health_tips", new TipsBean());
        // A tip whose title and content are both empty is passed as null, which hides the tips
        // card.
        setHealthTips(tips == null || (TextUtils.isEmpty(tips.getTipsTittle()) && TextUtils.isEmpty(tips.getTipsContent())) ? null : tips);
    }

    //判断经期设置是否有更改
    private boolean isChangeSetting() {
        // Returns true only when the stored cycle and length are both set and either the snapshot
        // lacked them or one of the two numbers differs; in both cases dataBean is replaced. For
        // example, a cached cycle 28 and length 5 against a stored 30 and 5 gives true. A change
        // to the start date alone gives false, and a non-numeric value makes parseInt throw.
        UserEntity.DataBean data = SPUtils.get("sp_menstrual_period", new UserEntity.DataBean());
        //判断设置是否存在
        if (!TextUtils.isEmpty(data.getMenstrualDays()) && !TextUtils.isEmpty(data.getMenstrualCycle())) {
            int menstrualCycle = Integer.parseInt(data.getMenstrualCycle());
            int menstrualDays = Integer.parseInt(data.getMenstrualDays());
            //之前未设置经期时
            if (TextUtils.isEmpty(dataBean.getMenstrualCycle()) || TextUtils.isEmpty(dataBean.getMenstrualDays())) {
                dataBean = data;
                return true;
            }
            int cycle = Integer.parseInt(dataBean.getMenstrualCycle());
            int days = Integer.parseInt(dataBean.getMenstrualDays());
            //经期设置更改了
            if (cycle != menstrualCycle || days != menstrualDays) {
                dataBean = data;
                return true;
            }
        } else {
            return false;
        }
        return false;
    }


    //加载本地记录并推算经期
    private void getData() {
        // The in-memory list is replaced by the database contents, not merged with them.
        recordDataList = dao.loadAll();
        if (recordDataList.size() == 0) {
            //本地无记录，取设置的月经开始日期计算
            if (!TextUtils.isEmpty(dataBean.menstrualStartDate)) {
                // With no records, the start date from the settings becomes the anchor. If that is
                // empty too, startDate keeps whatever value it already held.
                startDate = CalendarDayUtilsKt.stringToCalendarDay(dataBean.menstrualStartDate);
            }
        } else {
            //处理本地数据
            dealWithData();
            // dealWithData runs first so the lists hold the stored days; startDate then becomes
            // the first day of the latest run of recorded period days.
            startDate = getLastStartDate(recordDataList);
        }
        //有月经开始日期时，请求接口推算经期和排卵日
        if (startDate != null) {
            // The 1 asks for a full calculation, whose result replaces the date lists in
            // setCalculateData.
            mPresenter.getCalculateData(startDate, 1);
        }
        //登录状态再请求历史数据
        if (isLogin()) {
            mPresenter.getMonthData(currentDate, true);
        }
    }

    //底部引导设置
    private void showDialog() {
        // Each prompt appears at most once per calendar day. After it is shown, lastDate is set to
        // today and the matching counter to 1, so the condition opens again only once the day
        // changes. The counters are never set back to 0, and both prompts share lastDate.
        RecodeSP sp = SPUtils.get("sp_record_data", new RecodeSP());
        //无记录时提示设置经期
        if (recordDataList.size() == 0) {
            if (sp.lastDate == null || !sp.lastDate.equals(CalendarDayUtilsKt.getToday()) || sp.settingTipsCount == 0) {
                // menstruationSetting opens its dialog only when the cycle or length is missing.
                // The date and counter are stored either way, so a user who has settings gets no
                // prompt that day.
                menstruationSetting();
                sp.lastDate = CalendarDayUtilsKt.getToday();
                sp.settingTipsCount = 1;
                SPUtils.put("sp_record_data", sp);
            }
        } else {
            if (!isLogin()) {
                //已经记录，且未登录
                if (sp.lastDate == null || !sp.lastDate.equals(CalendarDayUtilsKt.getToday()) || sp.loginTipsCount == 0) {
                    loginSettingTips();
                    sp.lastDate = CalendarDayUtilsKt.getToday();
                    sp.loginTipsCount = 1;
                    SPUtils.put("sp_record_data", sp);
                }
            }
        }
    }

    /**
     * Guard used by every edit control. It returns true when both cycle and length are set;
     * otherwise it shows the setup dialog and returns false so the caller stops. Declining resets
     * both switches to no, and accepting opens the settings screen.
     */
    private boolean menstruationSetting() {
        //未设置经期
        if (TextUtils.isEmpty(dataBean.getMenstrualCycle()) || TextUtils.isEmpty(dataBean.getMenstrualDays())) {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.explanation_view_page); //规则引导页面
            TipsDialog.newInstance(getContext())
                    .setContent("尚未设置月经周期 请先完成相关设置")
                    .setNegativeButton("暂时不用", dialog -> {
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.periodset_click1);
                        btnSexNo.setChecked(true);
                        btnMenstrualNo.setChecked(true);
                    })
                    .setPositiveButton("立即设置", dialog -> {
                        Intent intent = new Intent(getContext(), PeriodSettingActivity.class);
                        intent.putExtra("type", "record");
                        startActivity(intent);
                        dialog.dismiss();
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.periodset_click2);
                    })
                    .show();
            return false;
        }
        return true;
    }

    /**
     * No content is set on this dialog here; accepting opens the login screen.
     */
    private void loginSettingTips() {
        TalkingDataUtils.onEvent(NormalStatisticsEvent.backups_period_custom);//经期备份提示引导页面
        TipsDialog.newInstance(getContext())
                .setNegativeButton(dialog -> TalkingDataUtils.onEvent(NormalStatisticsEvent.periodbackups_click1))
                .setPositiveButton(dialog -> {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    dialog.dismiss();
                    TalkingDataUtils.onEvent(NormalStatisticsEvent.periodbackups_click2);
                }).show();
    }

    @Override
    protected void setListener() {
        // This fragment handles single clicks, month changes and selection changes itself.
        calendarView.setOnDateSingleClickListener(this);
        calendarView.setOnMonthChangedListener(this);
        calendarView.setOnDateChangedListener(this);
        titleText.setOnClickListener(view -> {
            chooseDate();
        });
        // Clearing the selection first leaves today as the only selected day before the highlight
        // decorator is redrawn.
        leftButton.setOnClickListener(view -> {
            calendarView.clearSelection();
            calendarView.setCurrentDate(CalendarDayUtilsKt.getToday(), true);
            calendarView.setDateSelected(CalendarDayUtilsKt.getToday(), true);
            leftButton.setVisibility(View.GONE); //回到当天
            upSelectedDateUI();
        });
        rightButton.setOnClickListener(view -> {
            Intent intent = new Intent(getContext(), PeriodSettingActivity.class);
            intent.putExtra("type", "record");
            startActivity(intent);
            TalkingDataUtils.onEvent(NormalStatisticsEvent.periodset_entrance_click);
        });
        btnInfo.setOnClickListener(view -> {
            SimpleWebActivity.start(getActivity(), "http://h5.example/glossary.html", "名词解释");
            TalkingDataUtils.onEvent(NormalStatisticsEvent.explanation_view_page);
        });
        // All four switches share onCheckedChanged, which tells them apart by view id.
        btnMenstrualYes.setOnCheckedChangeListener(this);
        btnMenstrualNo.setOnCheckedChangeListener(this);
        btnSexYes.setOnCheckedChangeListener(this);
        btnSexNo.setOnCheckedChangeListener(this);

        // mPresenter.getBodyTemperature is the only step here; the picker itself opens in
        // setBodyTemperature.
        rlTemperature.setOnClickListener(view -> {
            if (!menstruationSetting()) {
                return;
            }
            mPresenter.getBodyTemperature();
            TalkingDataUtils.onEvent(NormalStatisticsEvent.calendar_bottom_3_click);
        });
        llSymptoms.setOnClickListener(view -> {
            if (!menstruationSetting()) {
                return;
            }
            Intent intent = new Intent(getActivity(), SymptomSetActivity.class);
            if (recordData != null) {
                intent.putExtra("symptom", recordData.getSymptom());
            }
            // Request code 1 is the code onActivityResult matches to read back the chosen symptom
            // text.
            startActivityForResult(intent, 1);
            TalkingDataUtils.onEvent(NormalStatisticsEvent.calendar_bottom_4_click);
        });
        recyclerView.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (!menstruationSetting()) {
                    return;
                }
                // Items are compared by identity with the tapped item. Tapping toggles that item
                // and clears the others, so at most one mood is selected. Deselecting resets
                // moodIndex to 0, as on a blank record.
                for (MoodBean bean : moodData) {
                    if (bean == moodData.get(position)) {
                        bean.isSelected = !bean.isSelected;
                        if (bean.isSelected) {
                            ToastUtils.showShort(bean.label);
                            if (recordData != null) {
                                // The bean id is stored, and getShowList matches it later to
                                // reselect this mood for the day.
                                recordData.moodIndex = bean.id;
                            }
                            TalkingDataUtils.onEvent(NormalStatisticsEvent.calendar_bottom_5_click.putExtension("心情", "" + bean.id));
                        } else if (recordData != null) {
                            recordData.moodIndex = 0;
                        }
                    } else {
                        bean.isSelected = false;
                    }
                }
                moodAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View itemView, int position) {
                return false;
            }
        });
    }




    /**
     * Left empty; the overload that also receives the DayView does the work.
     */
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {

    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected, DayView dayView) {
        // Every selection first gets a blank record for the date. updateData then replaces it with
        // the held record for that day, adding a new one to the list when none exists.
        dayView.setSelectionDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selected_calender_bg));
        //选择过去或者未来的时候默认当天设置无数据（这里特殊处理）
        recordData = new DayRecordData(date);
    }

    /**
     * Left empty; the overload with the DayView handles single clicks.
     */
    @Override
    public void OnDateSingleClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {

    }

    //单击日期
    @Override
    public void OnDateSingleClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, DayView dayView) {
        dayView.setSelectionDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selected_calender_bg));
        // currentDate is set only here, in onMonthChanged, in chooseDate and in loadData, and
        // every edit method reads it.
        currentDate = date;
        TalkingDataUtils.onEvent(NormalStatisticsEvent.periodset_calendar_click);//点击日历事项
        //未来月经日期只显示推算文案
        if (date.isAfter(CalendarDayUtilsKt.getToday())) {
            // Future days cannot be edited. The prompt panel replaces the editing panel and shows
            // only the predicted phase.
            showPrompt();
            showAnim(llRecordPrompt, llRecordSetting);
        } else {
            showAnim(llRecordSetting, llRecordPrompt);
            // updateButton runs before updateData and reads only the date lists. onCheckedChanged
            // ignores its setChecked calls because the buttons are not pressed.
            updateButton();
            //每次选择日期的时候，更新本地已经设置的标签数据
            updateData();
        }
        if (date.equals(CalendarDayUtilsKt.getToday())) {
            leftButton.setVisibility(View.GONE);//选择当天，回到今日的按钮不显示
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        // A null month is ignored.
        if (date == null) {
            return;
        }
        //切换不同月份要动态选中所选月份
        if (CalendarDayUtilsKt.isCurrentMonth(date)) {
            currentDate = CalendarDayUtilsKt.getToday();
        } else {
            currentDate = calendarView.getCurrentDate();
        }
        // Clearing first keeps a single selected day across month moves; upSelectedDateUI then
        // moves the highlight decorator.
        calendarView.clearSelection();
        calendarView.setDateSelected(currentDate, true);
        upSelectedDateUI();
        titleText.setText(date.getYear() + "年" + date.getMonth() + "月");
        // lastDate gives the direction of the move. Moving forward into a future month shows the
        // prompt panel. Any other move into a past month shows the editing panel and fetches that
        // month when logged in.
        if (lastDate != null && date.isAfter(lastDate) && date.isAfter(CalendarDayUtilsKt.getToday())) {
            if (date.isAfter(CalendarDayUtilsKt.getToday())) {
                //切换到未来月份时
                showAnim(llRecordPrompt, llRecordSetting);
            }
        } else if (date.isBefore(CalendarDayUtilsKt.getToday())) {
            showAnim(llRecordSetting, llRecordPrompt);
            //切换月份时，获取这个月的数据
            if (isLogin()) {
                mPresenter.getMonthData(date, false);
            }
        }
        // Stored after the comparison so the next change can tell its direction.
        lastDate = date;
        if (currentDate.equals(CalendarDayUtilsKt.getToday())) {
            leftButton.setVisibility(View.GONE);//选择当天，回到今日的按钮不显示
        } else {
            leftButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Only presses by the user count. Without this check, the setChecked calls in
        // updateButton, menstruationSetting and the guard below would re-enter this method.
        if (!button.isPressed()) { //判断是否为手动勾选
            return;
        }
        // Without settings, every switch is forced back to no so the screen shows nothing
        // recorded.
        if (!menstruationSetting()) {
            btnMenstrualNo.setChecked(true);
            btnMenstrualYes.setChecked(false);
            btnSexNo.setChecked(true);
            btnSexYes.setChecked(false);
            return;
        }
        switch (button.getId()) {
            case R.id.btn_menstrual_yes:
                startMenstrual();//进入经期
                TalkingDataUtils.onEvent(NormalStatisticsEvent.calendar_bottom_1_click.putExtension("大姨妈开关", "1"));
                break;
            case R.id.btn_menstrual_no:
                endMenstrual();//退出经期
                TalkingDataUtils.onEvent(NormalStatisticsEvent.calendar_bottom_1_click.putExtension("大姨妈开关", "2"));
                break;
            case R.id.btn_sex_yes:
                if (recordData != null) {
                    // sexDays is kept free of duplicates; updateUI then repaints the day with the
                    // intercourse decorator.
                    recordData.isSex = 1;
                }
                if (!sexDays.contains(currentDate)) {
                    sexDays.add(currentDate);
                }
                TalkingDataUtils.onEvent(NormalStatisticsEvent.calendar_bottom_2_click.putExtension("爱爱开关", "1"));
                break;
            case R.id.btn_sex_no:
                if (recordData != null) {
                    recordData.isSex = 0;
                }
                sexDays.remove(currentDate);
                TalkingDataUtils.onEvent(NormalStatisticsEvent.calendar_bottom_2_click.putExtension("爱爱开关", "2"));
                break;
        }
        // Runs after every branch so the decorators reflect the changed lists at once, even when
        // startMenstrual has also sent a calculation request.
        updateUI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the symptom screen's request code with RESULT_OK is handled; the text is shown and
        // stored on the current record.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String symptom = data.getStringExtra("symptom");
            tvSymptoms.setText(symptom);
            if (recordData != null) {
                recordData.symptom = symptom;
            }
        }
    }

    /**
     * Stored for chooseDate, which reads its two columns.
     */
    public void setPickerDate(PickerData pickerDate) {
        this.datePickerData = pickerDate;
    }


    /**
     * Storing the columns and opening the picker happen together, so every call shows the
     * temperature dialog.
     */
    public void setBodyTemperature(PickerData temperatureData) {
        this.temperatureData = temperatureData;
        setTemperature();
    }


    /**
     * Keeps the list for click handling and getShowList, and hands it to the adapter.
     */
    public void setMoodData(List<MoodBean> moodData) {
        this.moodData = moodData;
        moodAdapter.setData(moodData);
        moodAdapter.notifyDataSetChanged();
    }

    /**
     * null hides the card; otherwise both texts are shown, even if one of them is empty.
     */
    public void setHealthTips(TipsBean tips) {
        if (tips == null) {
            tipsLayout.setVisibility(View.GONE);
        } else {
            tipsLayout.setVisibility(View.VISIBLE);
            tvTipsTitle.setText(tips.getTipsTittle());
            tvTipsContent.setText(tips.getTipsContent());
        }
    }

    //计算月经期时间数据
    public void setCalculateData(CalendarData calendarData) {
        // A SINGLE result is merged into the existing lists without duplicates, and days outside
        // the result stay in place. Any other type replaces the three lists with the result's
        // lists. updateRecordData then writes the new types onto the day records.
        if (calendarData.getType() == SINGLE) {
            addDays(menstruationDays, calendarData.getMenstrual());
            addDays(ovulationDays, calendarData.getOvulation());
            addDays(ovulationDateList, calendarData.getOvipositDay());
        } else {
            menstruationDays = calendarData.getMenstrual();
            ovulationDays = calendarData.getOvulation();
            ovulationDateList = calendarData.getOvipositDay();
        }
        updateRecordData(calendarData);
        //开始月经后退出月经的时候需要取消之后的所有经期数据
        if (isStart) {
            isStart = false; //重置状态
            isCancel = true;
        }
    }

    private void addDays(List<CalendarDay> target, List<CalendarDay> source) {
        // Appends the source days that target lacks. Each contains check scans the list, so the
        // cost grows with both sizes.
        for (CalendarDay date : source) {
            if (!target.contains(date)) {
                target.add(date);
            }
        }
    }

    //为当前月份的每一天新建记录
    private void newRecordData(CalendarData data) {
        // Builds one record per day of currentDate's month, for example 30 records for a 30-day
        // month, and appends them without checking for existing entries. A period day gets type 1
        // and a fertile-window day type 2, with period winning if both apply. The record for
        // currentDate becomes the edited record and is flagged as the start date.
        List<CalendarDay> menstrual = data.getMenstrual();
        List<CalendarDay> ovulation = data.getOvulation();
        List<CalendarDay> ovuDays = data.getOvipositDay();
        DayRecordData recordData;
        int monthDays = CalendarDayUtilsKt.getMonthDays(currentDate);
        int year = currentDate.getYear(), month = currentDate.getMonth();
        for (int i = 0; i < monthDays; i++) {
            CalendarDay calendarDay = CalendarDay.from(year, month, (i + 1));
            recordData = new DayRecordData(calendarDay);
            if (menstrual.contains(calendarDay)) {
                recordData.recordType = 1;
            } else if (ovulation.contains(calendarDay)) {
                recordData.recordType = 2;
            }
            if (calendarDay.equals(currentDate)) {
                this.recordData = recordData;
            }
            recordData.isOvulationDay = ovuDays.contains(calendarDay);
            recordData.isStartDate = calendarDay.equals(currentDate);
            recordDataList.add(recordData);
        }
        //更新UI
        dealWithData();
    }

    /**
     * Tags every known record from the result: type 1 for period days and type 2 for window days,
     * while records outside both keep their old type. isContain becomes true once any record
     * matches, and new month records are built only when none does. isStartDate is set on the
     * record for currentDate and cleared on all the others.
     */
    private void updateRecordData(CalendarData data) {
        List<CalendarDay> menstrual = data.getMenstrual();
        List<CalendarDay> ovulation = data.getOvulation();
        List<CalendarDay> ovuDays = data.getOvipositDay();
        boolean isContain = false;
        for (DayRecordData recordData : recordDataList) {
            if (menstrual.contains(recordData.getCalendarDay())) {
                recordData.recordType = 1;
                isContain = true;
            } else if (ovulation.contains(recordData.getCalendarDay())) {
                recordData.recordType = 2;
                isContain = true;
            }
            recordData.isOvulationDay = ovuDays.contains(recordData.getCalendarDay());
            recordData.isStartDate = recordData.getCalendarDay().equals(currentDate);
            if (recordData.getCalendarDay().equals(currentDate)) {
                this.recordData = recordData;
            }
        }
        //没有记录数据
        if (!isContain) {
            newRecordData(data);
        } else {
            dealWithData();
        }
    }

    public void setMonthData(List<DayRecordData> values, boolean isToday) {
        // A null or empty result changes nothing. With no local records, the server records are
        // taken as they are; otherwise synchronizeData merges them day by day.
        if (values != null && values.size() != 0) {
            if (recordDataList.size() == 0) {
                recordDataList.addAll(values);
                dealWithData();
            } else {
                synchronizeData(values);
            }
        }
    }

    private void startMenstrual() {
        // Acts on the mode that updateButton chose. isStart makes the selected day the period
        // start and asks for a new calculation. isRemove clears one cycle of days from the
        // selected day. isAdd joins the day to the neighbouring run that updateButton found, with
        // startDate already pointing at that run.
        if (currentDate == null) {
            return;
        }
        //之前未开始月经
        if (isStart) {
            startDate = currentDate;
            startCalender();
        } else {
            if (isRemove) {
                //月经中，不开启新月经
                cancelCalender();
            } else if (isAdd) {
                List<CalendarDay> dates = null;
                //添加最后一个经期
                if (currentDate.isBefore(startDate)) {
                    // The day lies before the run, so the days from it up to the run's start are
                    // added, and the earliest of them becomes the new start. Raising isCancel lets
                    // a later no press on this new start cancel it.
                    dates = getCurrentAfterDate(currentDate, startDate);
                    menstruationDays.addAll(dates);
                    startDate = dates.get(0);
                    isCancel = true;
                } else {
                    // The day lies after the run. The run is read from startDate, and days from
                    // its last day forward to the selected day are added. An empty run leaves
                    // dates null, which updateAddData ignores.
                    List<CalendarDay> list = getCurrentMenstruationDays(startDate);
                    if (list.size() > 0) {
                        dates = getCurrentBeforeDate(list.get(list.size() - 1), currentDate);
                        menstruationDays.addAll(dates);
                    }
                }
                updateAddData(dates);
            }
        }
        updateUI();
    }

    private void startCalender() {
        // Asks for a full calculation (1) by default. It switches to an incremental one (SINGLE)
        // only when three things hold: period days exist, another period day before today follows
        // the run at the selected day, and the selected day falls in an earlier month than the
        // current one. A SINGLE result is merged instead of replacing the lists.
        int isFull = 1; //1：全量 0：增量
        //增量添加(前提：有设置过经期天数)
        if (menstruationDays.size() != 0 && !isLastMenstruationDate() && isBeforeMonth(currentDate)) {
            isFull = SINGLE;
        }
        mPresenter.getCalculateData(startDate, isFull);
    }

    private void updateRemoveData(CalendarDay date) {
        // Every record for the day is reset, not only the first, because the loop does not stop at
        // a match.
        for (DayRecordData data : recordDataList) {
            if (data.getCalendarDay().equals(date)) {
                data.recordType = 0;
                data.isOvulationDay = false;
            }
        }
    }

    private void updateAddData(List<CalendarDay> dates) {
        // dates is null when the forward branch of startMenstrual found no run.
        if (dates == null) {
            return;
        }
        for (DayRecordData data : recordDataList) {
            if (dates.contains(data.getCalendarDay())) {
                data.recordType = 1;
                data.isStartDate = data.getCalendarDay().equals(startDate);
            }
        }
    }

    /**
     * Runs only in cancel mode, which updateButton chooses for a period start day and
     * setCalculateData sets after a start. For the last run, every day from the selected day on is
     * dropped from all three lists and their records are reset; otherwise one cycle length of days
     * is cleared. Either way the mode becomes isStart, so a yes press on the same day starts a new
     * period. onCheckedChanged repaints the decorators afterwards.
     */
    private void endMenstrual() {
        //肯定是在月经中点击退出月经的
        if (isCancel) {
            //是最后一个经期
            if (isLastMenstruationDate()) {
                menstruationDays = cancelTodayAfterAll(menstruationDays, currentDate);
                ovulationDays = cancelTodayAfterAll(ovulationDays, currentDate);
                ovulationDateList = cancelTodayAfterAll(ovulationDateList, currentDate);
                cancelUpdateData(currentDate);
            } else {
                cancelCalender();
            }
            //前提是退出了月经
            if (isCancel) {
                isStart = true;
                isCancel = false;
            }
        }
    }

    //移除当前日期及之后的所有日期
    private List<CalendarDay> cancelTodayAfterAll(List<CalendarDay> srcDates, CalendarDay currentDate) {
        // Later dates are gathered first and then removed with removeAll, so nothing is removed
        // during the index loop. The argument list itself is changed and returned, and the
        // parameter currentDate hides the field of the same name.
        List<CalendarDay> currentMonthDays = new ArrayList<>();
        for (int i = 0; i < srcDates.size(); i++) {
            if (srcDates.get(i).isAfter(currentDate)) {
                currentMonthDays.add(srcDates.get(i));
            }
        }
        srcDates.removeAll(currentMonthDays);
        if (srcDates.contains(currentDate)) {
            srcDates.remove(currentDate);
        }
        return srcDates;
    }

    //重置当前日期及之后的记录数据
    private void cancelUpdateData(CalendarDay currentDate) {
        // Records on or after the day lose their period or window type and their ovulation flag;
        // earlier records are untouched.
        for (DayRecordData recordData : recordDataList) {
            if (recordData.getCalendarDay().equals(currentDate) || recordData.getCalendarDay().isAfter(currentDate)) {
                recordData.recordType = 0;
                recordData.isOvulationDay = false;
            }
        }
    }

    private void cancelCalender() {
        //从当前日期起向后清除一个周期（默认30天）
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(currentDate));
        String menstrualCycle = dataBean.getMenstrualCycle();
        int day = 30;
        if (!TextUtils.isEmpty(menstrualCycle)) {
            day = Integer.parseInt(menstrualCycle);
        }
        for (int i = 0; i < day; i++) {
            CalendarDay current = CalendarDayUtilsKt.getCalendarDay(calendar);
            if (menstruationDays.contains(current)) {
                menstruationDays.remove(current);
            }
            if (ovulationDays.contains(current)) {
                ovulationDays.remove(current);
            }
            if (ovulationDateList.contains(current)) {
                ovulationDateList.remove(current);
            }
            updateRemoveData(current); //更新数据库记录
            calendar.add(Calendar.DATE, 1);
        }
        updateUI();
    }

    //移除本月的日期
    private List<CalendarDay> removeOvulationDays(List<CalendarDay> days) {
        // Iterates over a copy so that removing from days does not shift the loop index. The
        // argument is changed in place and returned without its current-month dates.
        List<CalendarDay> ovulations = new ArrayList<>();
        ovulations.addAll(days);
        for (int i = 0; i < ovulations.size(); i++) {
            if (CalendarDayUtilsKt.isCurrentMonth(ovulations.get(i))) {
                days.remove(ovulations.get(i));
            }
        }
        return days;
    }

    //最直接判断是否为最后一个经期，是为true，否为false
    private boolean isLastMenstruationDate() {
        // Finds the period run that starts at the selected day and takes its last day. It returns
        // false if any period day lies after that day and before today, so predicted days after
        // today do not count. If the selected day is not a period day, the comparison starts from
        // the day itself.
        List<CalendarDay> current = getCurrentMenstruationDays(currentDate);
        CalendarDay lastDate = currentDate;
        if (current.size() > 0) {
            lastDate = current.get(current.size() - 1);
        }
        for (int i = 0; i < menstruationDays.size(); i++) {
            if (menstruationDays.get(i).isAfter(lastDate) && menstruationDays.get(i).isBefore(CalendarDayUtilsKt.getToday())) {
                return false;
            }
        }
        return true;
    }

    private List<CalendarDay> getCurrentAfterDate(CalendarDay date1, CalendarDay date2) {
        // The anchor is the field startDate, not date1; date1 only sets the day count given to
        // getBeforeDate. The result is sorted so that startMenstrual can take the earliest day
        // with get(0).
        int diffDay = CalendarDayUtilsKt.differentDays(date1, date2);
        List<CalendarDay> beforeDate = CalendarDayUtilsKt.getBeforeDate(startDate, diffDay);
        return dateSort(beforeDate);
    }

    private List<CalendarDay> getCurrentBeforeDate(CalendarDay date1, CalendarDay date2) {
        int diffDay = CalendarDayUtilsKt.differentDays(date1, date2);
        // Anchored on date1, the run's last day, and sorted in the same way before being added to
        // menstruationDays.
        List<CalendarDay> afterDate = CalendarDayUtilsKt.getAfterDate(date1, diffDay);
        return dateSort(afterDate);
    }

    private void synchronizeData(List<DayRecordData> values) {
        //遍历中不能修改列表，先收集再添加
        List<DayRecordData> addList = new ArrayList<>();
        // Server values overwrite, through copyTo, every local record with the same day. Server
        // records for days without a local record are appended, and dealWithData then adds their
        // days to the lists.
        for (DayRecordData intent : values) {
            boolean isContain = false;
            for (DayRecordData recordData : recordDataList) {
                if (recordData.getCalendarDay().equals(intent.getCalendarDay())) {
                    copyTo(intent, recordData);
                    isContain = true;
                }
            }
            if (!isContain) {
                addList.add(intent);
            }
        }
        recordDataList.addAll(addList);
        dealWithData();
    }

    //整理数据，初始化页面信息
    private void dealWithData() {
        // Only adds to the date lists and never removes from them, so a clean rebuild needs the
        // lists cleared first. Ovulation days are taken only from type 2 records. An empty list
        // returns before updateUI and leaves the decorators as they were.
        if (recordDataList.size() == 0) {
            return;
        }
        for (DayRecordData data : recordDataList) {
            CalendarDay calendarDay = data.getCalendarDay();
            if (data.recordType == 1) {
                if (!menstruationDays.contains(calendarDay)) {
                    menstruationDays.add(calendarDay);
                }
            } else if (data.recordType == 2) {
                if (!ovulationDays.contains(calendarDay)) {
                    ovulationDays.add(calendarDay);
                }
                if (data.isOvulationDay) {
                    if (!ovulationDateList.contains(calendarDay)) {
                        ovulationDateList.add(calendarDay);
                    }
                }
            }
            if (data.getIsSex() == 1) {
                if (!sexDays.contains(calendarDay)) {
                    sexDays.add(calendarDay);
                }
            }
        }
        updateUI();
    }

    private void updateUI() {
        // Rebuilds every decorator from the date lists. Period days after today go to the
        // predicted list, and the rest, today included, go to the recorded list.
        menstruationBefore.clear();
        inferMenstruation.clear();
        menstrualSex.clear();
        ovulationSex.clear();
        ovulationDaySex.clear();
        for (int i = 0; i < menstruationDays.size(); i++) {
            CalendarDay day = menstruationDays.get(i);
            if (day.isAfter(CalendarDayUtilsKt.getToday())) {
                inferMenstruation.add(day);
            } else {
                menstruationBefore.add(day);
            }
        }
        // removeDecorators also drops the selection highlight, which is why upSelectedDateUI runs
        // at the end.
        calendarView.removeDecorators();
        // Each list is paired with its own number: 1 recorded period, 5 predicted period, 2
        // ovulation day, 3 fertile window, 4 intercourse.
        ViewDecorator menstruation = new ViewDecorator(getContext(), menstruationBefore, 1);
        ViewDecorator menstruation_infer = new ViewDecorator(getContext(), inferMenstruation, 5);
        ViewDecorator menstruation_ovipositDay = new ViewDecorator(getContext(), ovulationDateList, 2);
        ViewDecorator menstruation_ovulation = new ViewDecorator(getContext(), ovulationDays, 3);
        ViewDecorator menstruation_sex = new ViewDecorator(getContext(), sexDays, 4);
        calendarView.addDecorators(menstruation_ovipositDay, menstruation_ovulation, menstruation_sex, menstruation, menstruation_infer);

        // Intercourse days also get a combined mark by phase, checked in order: period first, then
        // the window, split by whether the day is an ovulation day. A day in both the period and
        // window lists goes only into menstrualSex, and days outside both get no combined mark.
        for (int i = 0; i < sexDays.size(); i++) {
            CalendarDay day = sexDays.get(i);
            if (menstruationDays.contains(day)) {
                menstrualSex.add(day);
            } else if (ovulationDays.contains(day)) {
                if (ovulationDateList.contains(day)) {
                    ovulationDaySex.add(day);
                } else {
                    ovulationSex.add(day);
                }
            }
        }
        SpecialDecorator specialDecorator1 = new SpecialDecorator(getContext(), menstrualSex, 11);
        SpecialDecorator specialDecorator2 = new SpecialDecorator(getContext(), ovulationSex, 12);
        SpecialDecorator specialDecorator3 = new SpecialDecorator(getContext(), ovulationDaySex, 13);
        calendarView.addDecorators(specialDecorator1, specialDecorator2, specialDecorator3);
        upSelectedDateUI();
    }

    private void upSelectedDateUI() {
        // The old highlight is removed before a new one is built for currentDate, so only one ever
        // exists.
        if (selectedDecorator != null) {
            calendarView.removeDecorator(selectedDecorator);
        }
        selectedDecorator = new SelectedDecorator(getContext(), currentDate);
        calendarView.addDecorator(selectedDecorator);
    }

    /**
     * Scans all records without stopping, so if a day appears twice the last match becomes
     * recordData. A day with no record gets a new one appended to recordDataList, so edits made to
     * it reach saveData.
     */
    private void updateData() {
        //设置本地数据
        boolean isFound = false;
        for (int i = 0; i < recordDataList.size(); i++) {
            if (recordDataList.get(i).getCalendarDay().equals(currentDate)) {
                recordData = recordDataList.get(i);
                setSettingData();
                isFound = true;
            }
        }
        if (!isFound) {
            recordData = new DayRecordData(currentDate);
            recordDataList.add(recordData);
            setSettingData();
        }
    }

    private void updateButton() {
        // Resets all four flags and sets exactly one. With no period days at all, the mode is
        // start. A period day is cancel if the day before it is not a period day, and remove
        // otherwise. A free day looks for the nearest run within 15 days each way. When
        // isAddCondition allows, it joins that run, setting startDate to the first day of an
        // earlier run or the nearest day of a later one; otherwise it is a new start.
        isCancel = false;
        isRemove = false;
        isAdd = false;
        isStart = false;
        if (menstruationDays.size() == 0) {
            //之前没记录，开始记录
            isStart = true;
        } else {
            //点击的月经日期，设为退出月经
            if (menstruationDays.contains(currentDate)) {
                //判断是否是月经开始日期
                if (isStartDate(currentDate)) { //退出月经
                    isCancel = true;
                } else { //中间退出
                    isRemove = true;
                }
            } else {
                //点击的是非月经日期，当日前后相邻月经，可连接，开始记录
                List<CalendarDay> list1 = getBeforeList();
                List<CalendarDay> list2 = getAfterList();
                if (list1.size() > 0 && list2.size() > 0) {
                    //解决两个月经区间同时符合条件添加最近一个月经区间
                    CalendarDay beginDate = list1.get(0);
                    CalendarDay endDate = list2.get(0);
                    // With runs on both sides, the nearer one is tried first and the other is the
                    // fallback; a tie goes to the later run. For example, an earlier run starting
                    // 7 days back and a later run 3 days ahead give diffBefore 7 and diffAfter 3
                    // if differentDays counts whole days, so the later run is checked first.
                    int diffBefore = CalendarDayUtilsKt.differentDays(beginDate, currentDate);
                    int diffAfter = CalendarDayUtilsKt.differentDays(currentDate, endDate);
                    if (diffBefore < diffAfter) {
                        //满足向后添加日期的条件
                        if (isAddCondition(beginDate, diffBefore)) {
                            isAdd = true;
                            startDate = beginDate;
                        } else {
                            //满足向前添加日期的条件
                            if (isAddCondition(endDate, diffAfter)) {
                                isAdd = true;
                                startDate = endDate;
                            } else {
                                isStart = true;
                            }
                        }
                    } else {
                        //满足向前添加日期的条件
                        if (isAddCondition(endDate, diffAfter)) {
                            isAdd = true;
                            startDate = endDate;
                        } else {
                            //满足向后添加日期的条件
                            if (isAddCondition(beginDate, diffBefore)) {
                                isAdd = true;
                                startDate = beginDate;
                            } else {
                                isStart = true;
                            }
                        }
                    }
                } else if (list1.size() > 0 && list2.size() == 0) {
                    CalendarDay beginDate = list1.get(0);
                    int diffBefore = CalendarDayUtilsKt.differentDays(beginDate, currentDate);
                    //满足向后添加日期的条件
                    if (isAddCondition(beginDate, diffBefore)) {
                        isAdd = true;
                        startDate = beginDate;
                    } else {
                        isStart = true;
                    }
                } else if (list1.size() == 0 && list2.size() > 0) {
                    CalendarDay endDate = list2.get(0);
                    int diffAfter = CalendarDayUtilsKt.differentDays(currentDate, endDate);
                    //满足向前添加日期的条件
                    if (isAddCondition(endDate, diffAfter)) {
                        isAdd = true;
                        startDate = endDate;
                    } else {
                        isStart = true;
                    }
                } else {
                    isStart = true;
                }
            }
        }
        // The switches mirror the mode: yes is checked only in cancel mode, which means a period
        // start day. In add mode the label depends on whether the run is joined from before its
        // start or extended after it.
        if (isCancel) {
            tvMenstrual.setText("大姨妈来了");
            btnMenstrualNo.setChecked(false);
            btnMenstrualYes.setChecked(true);
        } else if (isStart) {
            tvMenstrual.setText("大姨妈来了");
            btnMenstrualNo.setChecked(true);
            btnMenstrualYes.setChecked(false);
        } else if (isAdd) {
            if (currentDate.isBefore(startDate)) {
                tvMenstrual.setText("大姨妈来了");
            } else {
                tvMenstrual.setText("大姨妈走了");
            }
            btnMenstrualNo.setChecked(true);
            btnMenstrualYes.setChecked(false);
        } else if (isRemove) {
            tvMenstrual.setText("大姨妈走了");
            btnMenstrualNo.setChecked(true);
            btnMenstrualYes.setChecked(false);
        }
        // The sex switches simply reflect whether currentDate is in sexDays.
        btnSexNo.setChecked(!sexDays.contains(currentDate));
        btnSexYes.setChecked(sexDays.contains(currentDate));
    }

    //之前经期的月经期天数超过14天或者添加过程会超过设置的范围，则不能新开启或者向前延伸月经区间
    private boolean isAddCondition(CalendarDay date, int diff) {
        // Worked example: a 5-day run at date and a gap of 7 give 12. With a 28-day cycle the
        // limit is 28 - 14 = 14, so 12 passes both checks; with a 25-day cycle the limit is 11 and
        // the join is refused. Without a cycle setting 30 is used, which makes the fixed limit of
        // 15 the one that applies.
        List<CalendarDay> currentList = getCurrentMenstruationDays(date);
        int currentSize = currentList.size();
        if (currentSize < 15) {
            int resultSize = currentSize + diff;
            int menstrualDays = 30;
            if (!TextUtils.isEmpty(dataBean.getMenstrualCycle())) {
                menstrualDays = Integer.parseInt(dataBean.getMenstrualCycle());
            }
            if (resultSize < 15 && resultSize < (menstrualDays - 14)) {
                return true;
            }
        }
        return false;
    }

    //判断是否为月经开始日期
    private boolean isStartDate(CalendarDay date) {
        // Example: with period days 10 to 14, day 10 is a start day and day 12 is not.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(date));
        //前一天不是经期，这天就是开始日
        calendar.add(Calendar.DATE, -1);
        return !menstruationDays.contains(CalendarDayUtilsKt.getCalendarDay(calendar));
    }

    /**
     * Checks currentDate itself and then up to 14 further days in direction dir (-1 back, 1
     * forward), 15 days in all, and returns the first period day found or null.
     */
    private CalendarDay getRecentDate(int dir) {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(currentDate));
        for (int i = 0; i < 15; i++) {
            CalendarDay day = CalendarDayUtilsKt.getCalendarDay(calendar);
            if (menstruationDays.contains(day)) {
                return day;
            }
            calendar.add(Calendar.DATE, dir);
        }
        return null;
    }

    //返回与当前日期相邻之前的月经区间
    private List<CalendarDay> getBeforeList() {
        // Starts at the nearest earlier period day and walks back over consecutive period days, at
        // most 15. The result is sorted, so get(0) is the run's first day.
        CalendarDay date = getRecentDate(-1);
        List<CalendarDay> list = new ArrayList<>();
        if (date != null) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(date));
            for (int i = 0; i < 15; i++) {
                CalendarDay day = CalendarDayUtilsKt.getCalendarDay(calendar);
                if (menstruationDays.contains(day)) {
                    list.add(day);
                    calendar.add(Calendar.DATE, -1);
                } else {
                    break;
                }
            }
        }
        return dateSort(list);
    }

    //返回与当前日期相邻之后的月经区间
    private List<CalendarDay> getAfterList() {
        // Walks forward from the nearest later period day over at most 15 days, so get(0) is the
        // day nearest to currentDate.
        CalendarDay date = getRecentDate(1);
        List<CalendarDay> list = new ArrayList<>();
        if (date != null) {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(date));
            for (int i = 0; i < 15; i++) {
                CalendarDay day = CalendarDayUtilsKt.getCalendarDay(calendar);
                if (menstruationDays.contains(day)) {
                    list.add(day);
                    calendar.add(Calendar.DATE, 1);
                } else {
                    break;
                }
            }
        }
        return dateSort(list);
    }

    //获取当前月经区间
    private List<CalendarDay> getCurrentMenstruationDays(CalendarDay endDate) {
        // Walks forward from the given date while the days are period days, at most 15, and is
        // empty when the date itself is not a period day. Callers use its size as the length of
        // the run that starts at the date.
        List<CalendarDay> list = new ArrayList<>();
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(endDate));
        for (int i = 0; i < 15; i++) {
            CalendarDay day = CalendarDayUtilsKt.getCalendarDay(calendar);
            if (menstruationDays.contains(day)) {
                list.add(day);
                calendar.add(Calendar.DATE, 1);
            } else {
                break;
            }
        }
        return dateSort(list);
    }

    private void setSettingData() {
        // Copies the record's temperature and symptom into the panel and reselects its mood.
        if (recordData == null) {
            return;
        }
        tvTemperature.setText(recordData.temperature);
        tvSymptoms.setText(recordData.symptom);
        moodData = getShowList(moodData, recordData.getMoodIndex());
        moodAdapter.notifyDataSetChanged();
    }

    private List<MoodBean> getShowList(List<MoodBean> moodList, int moodIndex) {
        // Selects exactly the beans whose id equals moodIndex and deselects the rest, changing the
        // list in place.
        for (int i = 0; i < moodList.size(); i++) {
            boolean isSelected = moodList.get(i).id == moodIndex;
            moodList.get(i).isSelected = isSelected;
        }
        return moodList;
    }

    private void chooseDate() {
        // Preselects the picker rows that match the current year and month, falling back to row 0
        // when none match; Calendar.MONTH counts from 0, hence the + 1. Choosing moves currentDate
        // to day 1 of the chosen month and scrolls the calendar there.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int defaultYear = 0, defaultMonth = 0;
        for (int i = 0; i < datePickerData.getArg1().size(); i++) {
            String year = ((PickerEntity) datePickerData.getArg1().get(i)).getStr();
            if (calendar.get(Calendar.YEAR) == Integer.parseInt(year)) {
                defaultYear = i;
            }
        }
        for (int i = 0; i < datePickerData.getArg2().size(); i++) {
            String month = ((PickerEntity) datePickerData.getArg2().get(i)).getStr();
            if (calendar.get(Calendar.MONTH) + 1 == Integer.parseInt(month)) {
                defaultMonth = i;
            }
        }
        PickerDialog.newInstance(requireContext(), datePickerData, (param1, param2) -> {
            titleText.setText(param1 + "年" + param2 + "月");
            currentDate = CalendarDay.from(Integer.parseInt(param1), Integer.parseInt(param2), 1);
            calendarView.setCurrentDate(currentDate, true);
        }).setTitle("日期").setChildViews(2).setDefaultIndex(defaultYear, defaultMonth).show();
    }

    private void setTemperature() {
        // The text shown and stored is param1 followed by param2 and the degree sign; the dialog
        // opens on row 2 of the first column.
        PickerDialog.newInstance(requireContext(), temperatureData, (param1, param2) -> {
            StringBuilder builder = new StringBuilder();
            builder.append(param1);
            builder.append(param2);
            builder.append("℃");
            tvTemperature.setText(builder.toString());
            if (recordData != null) {
                recordData.temperature = builder.toString();
            }
        }).setTitle("体温").setChildViews(3).setDefaultIndex(2, 0).show();
    }

    /**
     * Uses the same year and month format as the titles set in onMonthChanged and chooseDate.
     */
    private String getMonthString(CalendarDay date) {
        return date.getYear() + "年" + date.getMonth() + "月";
    }

    private void saveData() {
        // All records are written in one transaction, replacing rows with the same key; the upload
        // happens only with a login token.
        dao.insertOrReplaceInTx(recordDataList);
        if (isLogin()) {
            mPresenter.updateData(recordDataList);
        }
    }

    private boolean isLogin() {
        // Login is judged only by a non-empty stored token.
        String token = SPUtils.get("token", "");
        if (token == null || token.equals("")) {
            return false;
        } else {
            return true;
        }
    }

    //历史月份，返回true
    private boolean isBeforeMonth(CalendarDay currentDate) {
        // True for any earlier year, or for the same year with an earlier month. For example, if
        // the current month is month 6 of year Y, month 5 of Y and any month of Y-1 give true, and
        // month 6 of Y gives false.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        return currentYear > currentDate.getYear() || (currentYear == currentDate.getYear() && currentMonth > currentDate.getMonth());
    }

    private List<CalendarDay> stringToListCalendarDay(String dateStr) {
        // Parses a comma-separated list into one CalendarDay per piece, and null or empty input
        // gives an empty list. String.split drops trailing empty pieces, so the trailing comma
        // written by listToString adds no entry.
        List<CalendarDay> dates = new ArrayList<>();
        if (TextUtils.isEmpty(dateStr)) {
            return dates;
        }
        String[] strings = dateStr.split(",");
        for (int i = 0; i < strings.length; i++) {
            Date date = CalendarDayUtilsKt.stringToDate(strings[i]);
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(date);
            dates.add(CalendarDayUtilsKt.getCalendarDay(calendar));
        }
        return dates;
    }

    private String listToString(List<CalendarDay> list) {
        // Each day is followed by a comma, the last one included; an empty list gives an empty
        // string.
        if (list.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (CalendarDay date : list) {
            builder.append(CalendarDayUtilsKt.calendarDayToString(date));
            builder.append(",");
        }
        return builder.toString();
    }

    //从记录数据来判断当前的开始天数
    private CalendarDay getStartDate1(List<DayRecordData> recordList) {
        // The last record flagged isStartDate, in list order, wins; the result is null when no
        // record is flagged.
        CalendarDay startDate = null;
        for (DayRecordData data : recordList) {
            if (data.isStartDate) {
                startDate = data.getCalendarDay();
            }
        }
        return startDate;
    }

    //两种情况：
    //一是当前处于月经期（返回最近的月经开始日期--从这个日期推算）
    //二是当前未处于月经期（返回空）
    private CalendarDay getStartDate() {
        //当前未处于月经期
        if (menstruationDays.size() == 0) {
            return CalendarDayUtilsKt.getToday(); //当前无月经记录
        }
        // Sorts the field list in place. Starting from currentDate, or from the last period day
        // when currentDate is null, it steps back one day at a time. It returns the earliest day
        // reached before a day that is not a period day, or null if every step lands on a period
        // day.
        menstruationDays = dateSort(menstruationDays);
        CalendarDay lastDate = currentDate == null ? menstruationDays.get(menstruationDays.size() - 1) : currentDate;
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(lastDate));
        for (int i = 0; i < menstruationDays.size(); i++) {
            calendar.add(Calendar.DATE, -1);
            CalendarDay day = CalendarDayUtilsKt.getCalendarDay(calendar);
            if (menstruationDays.contains(day)) {
                lastDate = day;
            } else {
                return lastDate; //是月经开始日期
            }
        }
        return null;
    }

    //从本地数据来判断当前的开始天数
    private CalendarDay getLastStartDate(List<DayRecordData> recordList) {
        // Finds the first day of the latest run of type 1 records. For example, type 1 days on 1–5
        // and 20–24 of a month sort so that the walk starts at 24; 23, 22, 21 and 20 are in the
        // list and 19 is not, so 20 is returned. The result is null when there are no records or
        // none of type 1.
        if (recordList.size() == 0) {
            return null;
        }
        List<CalendarDay> list = new ArrayList<>();
        for (DayRecordData data : recordList) {
            if (data.recordType == 1) {
                list.add(data.getCalendarDay());
            }
        }
        if (list.size() == 0) {
            return null;
        }
        list = dateSort(list);
        CalendarDay lastDate = list.get(list.size() - 1);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(lastDate));
        for (CalendarDay date : list) {
            calendar.add(Calendar.DATE, -1);
            CalendarDay day = CalendarDayUtilsKt.getCalendarDay(calendar);
            if (list.contains(day)) {
                lastDate = day;
            } else {
                return lastDate; //月经开始日期
            }
        }
        return lastDate;
    }

    //对日期进行排序
    private List<CalendarDay> dateSort(List<CalendarDay> dates) {
        // Bubble sort, ascending by isAfter, done in place. The argument itself is reordered and
        // returned, so callers holding the list see the new order, and the cost is quadratic in
        // the number of dates.
        if (dates.size() == 0) {
            return dates;
        }
        for (int i = 0; i < dates.size() - 1; i++) {
            for (int j = 0; j < dates.size() - 1 - i; j++) {
                if (dates.get(j).isAfter(dates.get(j + 1))) {
                    CalendarDay temp = dates.get(j);
                    dates.set(j, dates.get(j + 1));
                    dates.set(j + 1, temp);
                }
            }
        }
        return dates;
    }

    //把 source 的记录内容复制到 dest
    private void copyTo(DayRecordData source, DayRecordData dest) {
        // Copies every recorded value and the derived flags; the day of dest is not copied, so
        // dest keeps its place in recordDataList.
        dest.flowIndex = source.flowIndex;
        dest.painIndex = source.painIndex;
        dest.moodIndex = source.moodIndex;
        dest.temperature = source.temperature;
        dest.weight = source.weight;
        dest.isSex = source.isSex;
        dest.symptom = source.symptom;
        dest.isStartDate = source.isStartDate;
        dest.isOvulationDay = source.isOvulationDay;
        dest.recordType = source.recordType;
    }

    /**
     * Has no body, so nothing on the page changes when it is called.
     */
    public void updateSuccess() {
    }

    private void showAnim(View openView, View outView) {
        // Does nothing when openView is already showing, so repeated clicks on days of the same
        // kind do not replay the slide. Otherwise openView slides in from one width to its right
        // over 500 ms, while outView slides out to the right and is set to GONE.
        if (openView.getVisibility() == View.VISIBLE) {
            return;
        }
        TranslateAnimation openAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        openAnim.setDuration(500);
        openView.startAnimation(openAnim);
        openView.setVisibility(View.VISIBLE);
        TranslateAnimation outAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f);
        outAnim.setDuration(500);
        outView.startAnimation(outAnim);
        outView.setVisibility(View.GONE);
    }

    private void showPrompt() {
        // Checked in order: period, recorded or predicted, then fertile window; anything else gets
        // the safe-period text.
        if (menstruationDays.contains(currentDate)) {
            tvPrompt.setText("推算为姨妈期");
        } else if (ovulationDays.contains(currentDate)) {
            tvPrompt.setText("推算为排卵期");
        } else {
            tvPrompt.setText("推算为安全期");
        }
    }
}
