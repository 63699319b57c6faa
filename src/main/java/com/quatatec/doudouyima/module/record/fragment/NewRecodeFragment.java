/*
 * A month calendar where the user records, for one chosen day, period start or end, sex, flow,
 * pain, mood, symptom, temperature and weight. Recorded period and ovulation days live in the
 * history lists; the matching display lists also hold days predicted by the presenter, and the
 * calendar paints period and sex days from them. loadData restores the date lists from SPUtils
 * strings and the day records from the DAO, presenter callbacks merge in server data, and onStop
 * writes everything back. A day tap picks or creates the record being edited and sets flags that
 * the period yes/no radio group then acts on.
 */
package com.quatatec.doudouyima.module.record.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayView;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateClickListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.greendao.gen.DayRecordDataDao;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.module.mine.activity.FeedBackActivity;
import com.quatatec.doudouyima.module.mine.activity.SelectDateActivity;
import com.quatatec.doudouyima.module.record.activity.SymptomSetActivity;
import com.quatatec.doudouyima.module.record.adpater.PeriodInfoAdapter;
import com.quatatec.doudouyima.module.record.bean.DayRecordData;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.module.record.bean.PickerData;
import com.quatatec.doudouyima.module.record.presenter.NewRecodePresenter;
import com.quatatec.doudouyima.utils.DateUtils;
import com.quatatec.doudouyima.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

//日历
public class NewRecodeFragment extends BaseAppFragment<NewRecodeFragment, NewRecodePresenter> implements OnDateClickListener, OnMonthChangedListener {

    /**
     * ButterKnife fills these from the annotated ids. radio_yes and radio_no are the pair handled
     * by radioGroupHasGone's listener, and btn_sex_yes and btn_sex_no the pair handled by
     * radioGroup's.
     */
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.radio_yes)
    RadioButton menstruationYes;
    @BindView(R.id.radio_no)
    RadioButton menstruationNo;
    @BindView(R.id.ll_menstruation)
    LinearLayout ll_menstruation;
    @BindView(R.id.recycle_flow)
    XRecyclerView xRecyclerViewFlow;
    @BindView(R.id.recycle_pain)
    XRecyclerView xRecyclerViewPain;
    @BindView(R.id.recycle_mood)
    XRecyclerView xRecyclerViewMood;
    @BindView(R.id.radio_group_make_love)
    RadioGroup radioGroup;
    @BindView(R.id.btn_sex_yes)
    RadioButton sexYes;
    @BindView(R.id.btn_sex_no)
    RadioButton sexNo;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.rl_symptmen)
    LinearLayout rlSymptmen;
    @BindView(R.id.tv_menstruation_setting)
    TextView tv_menstruation_setting;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.ll_image)
    LinearLayout imagePredict;
    @BindView(R.id.tv_tips)
    TextView tv_tips;
    @BindView(R.id.tv_flow)
    TextView tvFlow;
    @BindView(R.id.tv_symptom)
    TextView tv_symptom;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroupHasGone;
    /**
     * Found in initViews inside the title bar's right button rather than bound; it shows the
     * displayed month as year年month月.
     */
    private TextView tvDate;

    //日期装饰器
    private class RefreshView implements DayViewDecorator {
        /**
         * The decorator keeps a reference to the caller's list, not a copy, and applies one
         * background chosen by type.
         */
        private List<CalendarDay> days;
        private int type;

        public RefreshView(List<CalendarDay> days, int type) {
            this.days = days;
            this.type = type;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // The match goes through CalendarDay.equals, so the date objects only need equal year,
            // month and day, not identity.
            return days.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // DEFAULT is transparent, MENSTRUATION a red shape, OVULATION a solid orange, SEX the
            // love icon, and any other value, such as 3, light blue. refreshCalendarView only
            // installs MENSTRUATION and SEX decorators.
            switch (type) {
                case DEFAULT:
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                    break;
                case MENSTRUATION:
                    view.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_calendar_bg_red));
                    break;
                case OVULATION:
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F9A063")));
                    break;
                case SEX:
                    view.setBackgroundDrawable(getResources().getDrawable(R.drawable.icon_love));
                    break;
                default:
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9EB6F4")));
                    break;
            }
        }
    }

    /**
     * Record-type codes stored on DayRecordData through setRecordType and compared against
     * getRecordType() in getMonthData.
     */
    private final int DEFAULT = 0;
    private final int MENSTRUATION = 1;
    private final int OVULATION = 2;
    private final int SEX = 4;

    /**
     * SPUtils keys for the comma-joined date strings that loadData reads and onStop writes.
     */
    private final String KEY_MENSTRUATION_HISTORY = "key_menstruation_history";
    private final String KEY_OVULATION_HISTORY = "key_ovulation_history";
    private final String KEY_SEX = "key_sex";

    //流量集合
    private PeriodInfoAdapter flowAdapter;
    private PeriodInfoAdapter painAdapter;
    private PeriodInfoAdapter moodAdapter;
    private List<PeriodInfoEntity> flowList;
    private List<PeriodInfoEntity> painList;
    private List<PeriodInfoEntity> moodList;
    private PopupWindow popupWindow;
    /**
     * menstruationDays and ovulationDays are what the calendar and the tip text use: history plus
     * predictions. The two history lists hold only days kept as recorded, and only they are
     * persisted.
     */
    private List<CalendarDay> menstruationDays = new ArrayList<>();
    private List<CalendarDay> menstruationHistory = new ArrayList<>();
    private List<CalendarDay> ovulationDays = new ArrayList<>();
    private List<CalendarDay> ovulationHistory = new ArrayList<>();
    private List<CalendarDay> sexDays = new ArrayList<>();
    /**
     * Every day record known locally. It is loaded from the DAO, extended by month data and by
     * taps on days without a record, and saved by onStop.
     */
    private List<DayRecordData> dayDataList = new ArrayList<>();
    /**
     * updateView resets all three flags, then sets exactly one of them for the tapped day;
     * menstruationStart reads isStart and menstruationEnd reads isRemove and isAdd.
     */
    private boolean isAdd;
    private boolean isRemove;
    /**
     * The record being edited. It stays null until the first past or present day is tapped, and
     * dateChooseCheck blocks every editing action while it is null.
     */
    private DayRecordData dayData;
    private CalendarDay currentDate;
    /**
     * Initialised to today when the fragment is constructed; onMonthChanged compares each new
     * month with it to choose which panel slides in.
     */
    private CalendarDay lastDate = getToday();
    /**
     * Period length read in onResume from the "MenstrualDays" preference, 7 when that is empty.
     */
    private int count;
    private boolean isStart;
    /**
     * First day of the current run of period days. It comes from getStartDate or a confirmed
     * start, and menstruationEnd clears it when the removed range covers it.
     */
    private CalendarDay startDate;
    private DayRecordDataDao recordDataDao;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recode;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(FrameLayout rootView, @Nullable Bundle savedInstanceState) {
        setStatusBarTranslucent();
        setTitleBarBackground(R.mipmap.bg_mine);
        View rightButton = addRightButton(R.layout.recode_head_widget_right);
        tvDate = rightButton.findViewById(R.id.tv_date);
        // getMonth() is printed unchanged; this code builds CalendarDay with 1-based months (see
        // getToday), so the title shows the human month number.
        tvDate.setText(calendarView.getCurrentDate().getYear() + "年" + calendarView.getCurrentDate().getMonth() + "月");
        View rightLayout = addRightButton(R.layout.head_widget);
        rightLayout.findViewById(R.id.image_more).setOnClickListener(v -> startActivity(new Intent(getActivity(), SelectDateActivity.class)));
        rightLayout.findViewById(R.id.image_setting).setOnClickListener(v -> startActivity(new Intent(getActivity(), FeedBackActivity.class)));
        setStatusBarTranslucent();
    }


    @Override
    protected void loadData() {
        // The DAO must be set here because onStop calls insertOrReplaceInTx on it.
        recordDataDao = DbHelper.getInstance().getDaoSession().getDayRecordDataDao();
        menstruationHistory = stringToListCalendarDay((String) SPUtils.get(KEY_MENSTRUATION_HISTORY));
        ovulationHistory = stringToListCalendarDay((String) SPUtils.get(KEY_OVULATION_HISTORY));
        sexDays = stringToListCalendarDay((String) SPUtils.get(KEY_SEX));
        // Seeding the display lists from history lets recorded days be painted before any server
        // reply arrives.
        menstruationDays.addAll(menstruationHistory);
        ovulationDays.addAll(ovulationHistory);
        dayDataList = recordDataDao.loadAll();

        // Month data is requested only when a non-empty token string is stored; otherwise only
        // local records are used.
        String token = (String) SPUtils.get("token", "");
        if (!TextUtils.isEmpty(token)) {
            // This local shadows the currentDate field, which stays unchanged here.
            CalendarDay currentDate = calendarView.getCurrentDate();
            mPresenter.getMonthData(currentDate);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        String str_count = (String) SPUtils.get("MenstrualDays");
        // An empty value falls back to 7; a stored non-numeric string would make Integer.parseInt
        // throw NumberFormatException.
        count = TextUtils.isEmpty(str_count) ? 7 : Integer.parseInt(str_count);
        // The option lists are requested again on every resume; showFlow, showPain and showMood
        // are the public methods that take such lists and rebuild the adapters.
        mPresenter.getFlow();
        mPresenter.getPainValues();
        mPresenter.getMoodValues();
        // Predictions need at least one recorded period day to derive a start date from.
        if (menstruationHistory.size() > 0) {
            calculationData();
        }
    }


    /**
     * Callback with one month of records. A null or empty result leaves the current list and
     * calendar untouched. Otherwise records for days not yet in dayDataList, which is the list
     * onStop writes back, are appended to it.
     */
    public void getMonthData(List<DayRecordData> list) {
        //查询当前月流水记录
        if (list == null || list.size() == 0) {
            return;
        }
        // A record is appended only when no existing record has an equal CalendarDay. The inner
        // loop keeps scanning after a match, so the cost is list size times dayDataList size.
        for (DayRecordData record : list) {
            boolean exists = false;
            for (DayRecordData old : dayDataList) {
                if (old.getCalendarDay().equals(record.getCalendarDay())) {
                    exists = true;
                }
            }
            if (!exists) {
                dayDataList.add(record);
            }
        }

        for (int i = 0; i < list.size(); i++) {
            DayRecordData dayRecord = list.get(i);
            //记录类型
            if (dayRecord.getRecordType() == MENSTRUATION && !menstruationHistory.contains(dayRecord.getCalendarDay())) {
                menstruationHistory.add(dayRecord.getCalendarDay());
            } else if (dayRecord.getRecordType() == OVULATION && !ovulationHistory.contains(dayRecord.getCalendarDay())) {
                ovulationHistory.add(dayRecord.getCalendarDay());
            }
            //性生活
            if ((dayRecord.getIsSex() == 1) && (!sexDays.contains(dayRecord.getCalendarDay()))) {
                sexDays.add(dayRecord.getCalendarDay());
            }
            // menstruationDays is rebuilt from history alone, which drops predicted days added
            // earlier by getBatchData; the calculationData call below asks for them again.
            menstruationDays.clear();
            menstruationDays.addAll(menstruationHistory);
            ovulationDays.addAll(ovulationHistory);
        }
        refreshCalendarView();
        if (menstruationHistory.size() > 0) {//拉取当月信息 标记日期
            calculationData();
        }
    }

    //根据月经开始日期拉取推算数据
    private void calculationData() {
        // On the first call, startDate is derived from history. Later calls reuse it: if it falls
        // in a month before the current one, getSingleData merges the result into history;
        // otherwise getBatchData replaces the display lists. For example, a start in month 4
        // viewed during month 5 takes the single path.
        if (null == startDate) {
            startDate = getStartDate();
            // No start date could be derived from the history, so nothing is
            // requested.
            if (null == startDate) {
                return;
            }
            mPresenter.getBatchData(startDate);
        } else {
            if (isBeforeMonth(startDate)) {
                mPresenter.getSingleData(startDate);
            } else {
                mPresenter.getBatchData(startDate);
            }
        }
    }

    //日历及选项监听
    @Override
    protected void setListener() {
        // Taps and month changes on the calendar come back to OnDateSingleClick and onMonthChanged
        // below.
        calendarView.setOnDateSingleClickListener(this);
        calendarView.setOnMonthChangedListener(this);
        // Changes of the checked button made from code, as updateView makes them, also reach this
        // listener, so tapping a day can run menstruationStart or menstruationEnd with the flags
        // updateView has just set.
        radioGroupHasGone.setOnCheckedChangeListener((group, checkedId) -> {
            // With no day chosen or a future day, the group is pushed back to "no" and nothing is
            // recorded.
            if (currentDate == null) {
                menstruationNo.setChecked(true);
                ToastUtils.showLong("请选择日期");
                return;
            }

            if (currentDate.isAfter(getToday())) {
                menstruationNo.setChecked(true);
                ToastUtils.showLong("无法设置未来的日子哦~");
                return;
            }
            switch (checkedId) {
                // menstruationStart acts only when isStart is true, and menstruationEnd only when
                // isRemove or isAdd is true; the colour swap marks the checked button.
                case R.id.radio_yes:
                    menstruationStart();
                    ll_menstruation.setVisibility(View.VISIBLE);
                    menstruationYes.setTextColor(getResources().getColor(R.color.white));
                    menstruationNo.setTextColor(getResources().getColor(R.color.color_666666));
                    break;
                case R.id.radio_no:
                    menstruationEnd();
                    ll_menstruation.setVisibility(View.GONE);
                    menstruationNo.setTextColor(getResources().getColor(R.color.white));
                    menstruationYes.setTextColor(getResources().getColor(R.color.color_666666));
                    break;
                default:
                    break;
            }
        });
        // Keeps dayData.isSex and sexDays in step, with 1 for yes and 0 for no. The contains
        // checks stop duplicates and removals of absent days, and the calendar is then redrawn.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            if (!dateChooseCheck()) {
                return;
            }
            switch (i) {
                case R.id.btn_sex_yes:
                    sexYes.setTextColor(getResources().getColor(R.color.white));
                    sexNo.setTextColor(getResources().getColor(R.color.color_666666));
                    dayData.isSex = 1;
                    if (!sexDays.contains(currentDate)) {
                        sexDays.add(currentDate);
                    }
                    break;
                case R.id.btn_sex_no:
                    sexNo.setTextColor(getResources().getColor(R.color.white));
                    sexYes.setTextColor(getResources().getColor(R.color.color_666666));
                    dayData.isSex = 0;
                    if (sexDays.contains(currentDate)) {
                        sexDays.remove(currentDate);
                    }
                    break;
                default:
                    break;
            }
            refreshCalendarView();
        });

        //跳转症状添加页面
        rlSymptmen.setOnClickListener(v -> {
            if (dateChooseCheck()) {
                // The current symptom text goes out as the "symptom" extra; request code 1 ties
                // the reply to onActivityResult.
                Intent intent = new Intent(getActivity(), SymptomSetActivity.class);
                intent.putExtra("symptom", dayData.getSymptom());
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reply is used only for request code 1, RESULT_OK and a non-null Intent, and it is
        // written into whichever record dayData refers to when the reply arrives.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && null != data) {
            if (dateChooseCheck()) {
                dayData.symptom = data.getStringExtra("symptom");
                tv_symptom.setText(dayData.symptom);
            }
        }
    }

    //日期选择监听
    @Override
    public void OnDateSingleClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, DayView mView) {
        // The selection drawable is set before the future check, so a future day is still
        // highlighted.
        mView.setSelectionDrawable(ContextCompat.getDrawable(getContext(), R.drawable.selected_calender_bg));
        currentDate = date;
        // For a future day currentDate is still updated, but no record is touched; only the
        // prediction panel is shown.
        if (isTodayAfter(date)) return;
        updateView(date);

        // Either way dayData ends up pointing at a record for the tapped day: an existing one,
        // loaded into the panels by isUpdateRecordData, or a new one appended to dayDataList.
        if (dayDataList.size() == 0) {
            newRecordData(currentDate);
        } else if (!isUpdateRecordData(date)) {//没有已存记录则新建
            newRecordData(date);
        }
    }

    //判断选择日期是否晚于今天
    private boolean isTodayAfter(CalendarDay date) {
        // The tip is chosen from the display lists, period first, then ovulation, and otherwise
        // the safe-period text, so predicted days count here.
        if (date.isAfter(getToday())) {
            ToastUtils.showLong("无法记录未来的日子哦~");
            if (menstruationDays.contains(date)) {
                tv_tips.setText("推算为姨妈期");
            } else if (ovulationDays.contains(date)) {
                tv_tips.setText("推算为排卵期");
            } else {
                tv_tips.setText("推算为安全期");
            }
            // Future days slide the prediction image in and the record panel out; past days and
            // today do the reverse.
            showAnim(imagePredict, llContainer);
            return true;
        }
        showAnim(llContainer, imagePredict);
        return false;
    }

    private void newRecordData(CalendarDay date) {
        // Appending to dayDataList is what makes onStop persist the new record; initDayData then
        // clears the panels for it.
        dayData = new DayRecordData(date);
        setRecordType(date);
        dayDataList.add(dayData);
        initDayData();
    }

    private void setRecordType(CalendarDay date) {
        // Only the history lists are checked, so a day that is merely predicted is saved as
        // DEFAULT. Period wins over ovulation.
        if (menstruationHistory.contains(date)) {
            dayData.setRecordType(MENSTRUATION);
        } else if (ovulationHistory.contains(date)) {
            dayData.setRecordType(OVULATION);
        } else {
            dayData.setRecordType(DEFAULT);
        }
    }

    //更新数据库记录
    private boolean isUpdateRecordData(CalendarDay date) {
        boolean isUpdate = false;
        // The loop does not stop at the first match, so if two records share a day the last one
        // becomes dayData. setCacheData needs flowAdapter, painAdapter and moodAdapter to be set
        // already.
        for (int i = 0; i < dayDataList.size(); i++) {
            DayRecordData dayRecord = dayDataList.get(i);
            if (dayRecord.getCalendarDay().equals(date)) {
                dayData = dayRecord;
                setRecordType(date);
                setCacheData(dayData);
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    //判断点击日期是否 月经开始日期
    private void updateView(CalendarDay date) {
        isRemove = false;
        isAdd = false;
        isStart = false;
        // Painted period day: removal case. Otherwise, with startDate on day 10, getAfterDate
        // gives days 11 to 17 and getBeforeDate days 3 to 9. Tapping day 14 or day 5 sets isAdd,
        // while tapping day 20 or day 1 sets isStart. A null startDate always gives isStart.
        if (menstruationDays.contains(date)) {//选择范围内的日期
            ll_menstruation.setVisibility(View.VISIBLE);
            isRemove = true;
        } else {//选择的时间段外
            ll_menstruation.setVisibility(View.GONE);
            if (startDate != null && date.isAfter(startDate)) {//如果选的日期大于大姨妈开始日期 +7
                if (getAfterDate(startDate, 7).contains(date)) {//大姨妈正常周期
                    isAdd = true;
                } else {//非大姨妈正常周期
                    isStart = true;
                }
            } else {//如果选的日期小于于大姨妈开始日期 -7//判断是姨妈结束还是开始
                if ((startDate != null) && (getBeforeDate(startDate).contains(date))) {//大姨妈正常周期
                    isAdd = true;
                } else {//非大姨妈正常周期
                    isStart = true;
                }
            }
        }
        // isStart checks "no" and otherwise "yes"; through the group listener, this choice decides
        // whether menstruationStart or menstruationEnd runs.
        if (isStart) {
            menstruationNo.setChecked(true);
            menstruationYes.setChecked(false);
        } else {
            menstruationYes.setChecked(true);
            menstruationNo.setChecked(false);
        }
    }


    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        tvDate.setText(date.getYear() + "年" + date.getMonth() + "月");
        // A month after the previously shown one slides the prediction image in. An earlier or
        // equal month shows the record panel and fetches server data only if the month's date is
        // before today.
        if (date.isAfter(lastDate)) {
            showAnim(imagePredict, llContainer);
        } else {
            showAnim(llContainer, imagePredict);
            if (date.isBefore(getToday())) {//上个月 只拉取小于今天的
                mPresenter.getMonthData(date);
            }
        }
        // lastDate is updated after the comparison, so each change is judged against the month
        // shown just before it.
        lastDate = date;
        refreshCalendarView();
    }

    private void refreshCalendarView() {
        // Only period and sex days get decorators; ovulation days are used for the tip text and
        // record types.
        calendarView.addDecorator(new RefreshView(menstruationDays, MENSTRUATION));
        calendarView.addDecorator(new RefreshView(sexDays, SEX));
    }

    //生理期开始
    private void menstruationStart() {
        // This runs only for a day classed as a new start. It needs dayData to be non-null, and it
        // requests predictions in the same single or batch way as calculationData.
        if (isStart) {
            if (currentDate != null) {
                startDate = currentDate;
                dayData.setRecordType(MENSTRUATION);
                if (isBeforeMonth(currentDate)) {
                    mPresenter.getSingleData(startDate);
                } else {
                    mPresenter.getBatchData(startDate);
                }
                ll_menstruation.setVisibility(View.VISIBLE);
            }
        }
    }


    //生理期结束/更改
    private void menstruationEnd() {
        if (isRemove) {
            // Removal takes the 7 days after the tapped day out of both lists, but not the tapped
            // day itself. With painted days 10 to 16 and a tap on day 12, days 13 to 19 are
            // removed and 10 to 12 stay. If startDate falls in that range, it is cleared and both
            // display lists are emptied.
            List<CalendarDay> list = getAfterDate(currentDate, 7);
            for (int i = 0; i < list.size(); i++) {
                if (menstruationHistory.contains(list.get(i))) {
                    menstruationHistory.remove(list.get(i));
                    menstruationDays.remove(list.get(i));
                }
                if (list.contains(startDate)) {
                    startDate = null;
                    menstruationDays.clear();
                    ovulationDays.clear();
                }
            }
        }
        // isAdd is only ever set with a non-null startDate, so the isBefore call has a value. The
        // gap between the tapped day and the start is filled: with a start on day 10, a tap on day
        // 7 also adds days 9 and 8, and a tap on day 14 adds days 11, 12 and 13.
        if (isAdd) {
            menstruationHistory.add(currentDate);
            menstruationDays.add(currentDate);
            //填充点击日期与开始日期之间的数据
            if (currentDate.isBefore(startDate)) {
                List<CalendarDay> list = getBeforeDate(startDate);
                for (int i = 0; i < list.size(); i++) {
                    if (!menstruationHistory.contains(list.get(i)) && list.get(i).isAfter(currentDate)) {
                        menstruationHistory.add(list.get(i));
                        menstruationDays.add(list.get(i));
                    }
                }
            } else {
                List<CalendarDay> list = getAfterDate(startDate, 7);
                for (int i = 0; i < list.size(); i++) {
                    if (!menstruationHistory.contains(list.get(i)) && list.get(i).isBefore(currentDate)) {
                        menstruationHistory.add(list.get(i));
                        menstruationDays.add(list.get(i));
                    }
                }
            }
        }
        refreshCalendarView();
    }

    public void getBatchData(List<CalendarDay> menstruationList, List<CalendarDay> ovulationList) {
        // Batch results replace both display lists. Past days not yet recorded move into history,
        // and history is then re-added, so recorded days stay painted.
        menstruationDays.clear();
        addMenstruation(menstruationList);
        ovulationDays.clear();
        addOvulation(ovulationList);
        refreshCalendarView();
    }

    public void getSingleData(List<CalendarDay> menstruationList, List<CalendarDay> ovulationList) {
        // Single results are merged into history and into the display lists, skipping any day
        // history already holds; nothing is cleared.
        for (int i = 0; i < menstruationList.size(); i++) {
            if (!menstruationHistory.contains(menstruationList.get(i))) {
                menstruationHistory.add(menstruationList.get(i));
                menstruationDays.add(menstruationList.get(i));
            }
        }
        for (int i = 0; i < ovulationList.size(); i++) {
            if (!ovulationHistory.contains(ovulationList.get(i))) {
                ovulationHistory.add(ovulationList.get(i));
                ovulationDays.add(ovulationList.get(i));
            }
        }
        refreshCalendarView();
    }


    //填充API返回数据
    private void addMenstruation(List<CalendarDay> list) {
        // A day missing from history and before today joins history and reaches the display list
        // through the addAll below. Any other day, whether today, in the future or already
        // recorded, goes straight to the display list. For example, with today being day 15 and
        // input days 12 and 18, day 12 goes to history and day 18 to display. A day can therefore
        // appear twice in menstruationDays, and every read of it goes through contains.
        for (int i = 0; i < list.size(); i++) {
            if (!menstruationHistory.contains(list.get(i)) && (list.get(i)).isBefore(getToday())) {
                menstruationHistory.add(list.get(i));
            } else {
                menstruationDays.add(list.get(i));
            }
        }
        menstruationDays.addAll(menstruationHistory);
    }

    /**
     * Same split as addMenstruation, applied to ovulation days.
     */
    private void addOvulation(List<CalendarDay> list) {
        for (int i = 0; i < list.size(); i++) {
            if (!ovulationHistory.contains(list.get(i)) && (list.get(i)).isBefore(getToday())) {
                ovulationHistory.add(list.get(i));
            } else {
                ovulationDays.add(list.get(i));
            }
        }
        ovulationDays.addAll(ovulationHistory);
    }

    //List去重
    private List<CalendarDay> repeatFilter(List<CalendarDay> days) {
        //利用LinkedHashSet去重复数据并且不改变原顺序
        LinkedHashSet<CalendarDay> set = new LinkedHashSet<>(days);
        // The list passed in is emptied and refilled in place, keeping the first occurrence of
        // each day, and the same list is returned.
        days.clear();
        days.addAll(set);
        return days;
    }


    /********************************************流量数据选择*******************************************************/
    public void showFlow(List<PeriodInfoEntity> list) {
        // Each call builds a new adapter around the given list and shows it horizontally.
        this.flowList = list;
        flowAdapter = new PeriodInfoAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewFlow.setLayoutManager(linearLayoutManager);
        flowAdapter.setData(flowList);
        xRecyclerViewFlow.setAdapter(flowAdapter);
        xRecyclerViewFlow.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (dateChooseCheck()) {
                    // Tapping a selected level clears it and the levels after it up to index 4, so
                    // the list needs at least five items. flowIndex becomes the previous level's
                    // id, or 0 at index 0. Tapping an unselected level selects levels 0 to
                    // position and stores that level's id. With ids 1 to 5 and levels 0 to 2
                    // selected, tapping index 1 leaves only index 0 selected and flowIndex 1.
                    if (flowList.get(position).isSelect()) {
                        for (int i = position; i < 5; i++) {
                            flowList.get(i).setSelect(false);
                        }
                        dayData.flowIndex = position == 0 ? 0 : flowList.get(position - 1).getId();
                        ToastUtils.showShort(position == 0 ? flowList.get(position).getName() : flowList.get(position - 1).getName());
                    } else {
                        for (int i = 0; i <= position; i++) {
                            flowList.get(i).setSelect(true);
                            dayData.flowIndex = flowList.get(i).getId();
                        }
                        ToastUtils.showShort(flowList.get(position).getName());
                    }
                    flowAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    public void showPain(List<PeriodInfoEntity> list) {
        this.painList = list;
        painAdapter = new PeriodInfoAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewPain.setLayoutManager(linearLayoutManager);
        painAdapter.setData(painList);
        xRecyclerViewPain.setAdapter(painAdapter);
        xRecyclerViewPain.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (dateChooseCheck()) {
                    // Same level logic as flow, except that clearing leaves dayData.painIndex at
                    // its previous value.
                    if (painList.get(position).isSelect()) {
                        for (int i = position; i < 5; i++) {
                            painList.get(i).setSelect(false);
                        }
                        ToastUtils.showShort(position == 0 ? painList.get(position).getName() : painList.get(position - 1).getName());
                    } else {
                        for (int i = 0; i <= position; i++) {
                            painList.get(i).setSelect(true);
                            dayData.painIndex = painList.get(i).getId();
                        }
                        ToastUtils.showShort(painList.get(position).getName());
                    }
                    painAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }


    public void showMood(final List<PeriodInfoEntity> list) {
        this.moodList = list;
        moodAdapter = new PeriodInfoAdapter(getActivity());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewMood.setLayoutManager(linearLayoutManager);
        moodAdapter.setData(moodList);
        xRecyclerViewMood.setAdapter(moodAdapter);
        xRecyclerViewMood.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (dateChooseCheck()) {
                    // Clearing keeps selected only the items before the tapped one and sets every
                    // item's selectedIndex to position. Selecting marks items 0 to position with
                    // selectedIndex position + 1. For example, tapping index 2 gives three
                    // selected items with index 3, and then tapping index 1 leaves one selected
                    // item with index 1. moodIndex changes only when selecting.
                    if (moodList.get(position).isSelect()) {
                        for (int i = 0; i < moodList.size(); i++) {
                            moodList.get(i).setSelect(position > i);
                            moodList.get(i).setSelectedIndex(position);
                        }
                        ToastUtils.showShort(position == 0 ? moodList.get(position).getName() : moodList.get(position - 1).getName());
                    } else {
                        for (int i = 0; i <= position; i++) {
                            moodList.get(i).setSelect(true);
                            moodList.get(i).setSelectedIndex(position + 1);
                            dayData.moodIndex = moodList.get(i).getId();
                        }
                        ToastUtils.showShort(moodList.get(position).getName());
                    }
                    moodAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }


    //选择日子检测
    private boolean dateChooseCheck() {
        // Every editing action goes through this check, since all of them write into dayData.
        if (null == dayData) {
            ToastUtils.showShort("请选择日期");
            return false;
        }
        return true;
    }

    //点击日期弹窗
    private void showPopupPickWindow(DayView mView, CalendarDay date) {
        // The start icon or the end icon is shown according to isStart from the last updateView,
        // and tapping it runs the matching action and closes the popup.
        int icon = isStart ? R.mipmap.icon_menstruation_start : R.drawable.icon_menstruation_end;

        View contentView = LayoutInflater.from(getContext()).inflate(
                R.layout.popup_day, null);
        ImageView mImageStart = contentView.findViewById(R.id.image_start);
        mImageStart.setImageDrawable(ContextCompat.getDrawable(getActivity(), icon));

        popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                true);

        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(mView, DisplayUtil.dp2px(getContext(), -15),
                DisplayUtil.dp2px(getContext(), -110), Gravity.TOP);
        mImageStart.setOnClickListener(view -> {
            if (isStart) {
                menstruationStart();
            } else {
                menstruationEnd();
            }
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.make_love).setOnClickListener(view -> {
            // The make_love view adds the day and a new SEX decorator directly, without checking
            // whether sexDays already holds it.
            sexDays.add(date);
            calendarView.addDecorator(new RefreshView(sexDays, SEX));
        });
    }

    //是否是本月之前的日期
    private boolean isBeforeMonth(CalendarDay startTime) {
        // The comparison is by year, then by 1-based month, against the current clock. A start in
        // month 12 of last year or in an earlier month of this year counts as before.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        return (year > startTime.getYear()) || (year == startTime.getYear() && month > startTime.getMonth());
    }

    //图片平移动画
    private void showAnim(View showView, View goneView) {
        // If the view to show is already visible, nothing happens, so repeated calls do not replay
        // the slide.
        if (showView.getVisibility() == View.VISIBLE) {
            return;
        }

        // The shown view slides in from one full width to the right; the hidden view slides out to
        // the right. Visibility changes at once while each 500 ms animation plays.
        TranslateAnimation mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        showView.startAnimation(mShowAction);
        showView.setVisibility(View.VISIBLE);


        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        goneView.startAnimation(mHiddenAction);
        goneView.setVisibility(View.GONE);
    }


    //体温选择器
    private PickerData getTemperature() {
        // The integer part runs from 35 to 43 and the decimal part from .0 to .9, both tagged with
        // type 1.
        List<PickerEntity> temperatureIntegers = new ArrayList<>();//整数部分
        for (int i = 35; i <= 43; i++) {
            PickerEntity picker = new PickerEntity(i + "", 1);
            temperatureIntegers.add(picker);
        }
        List<PickerEntity> temperatureDecimals = new ArrayList<>();//小数部分
        for (int i = 0; i <= 9; i++) {
            PickerEntity decimal = new PickerEntity("." + i, 1);
            temperatureDecimals.add(decimal);
        }
        return new PickerData(temperatureIntegers, temperatureDecimals);
    }

    //体重选择器
    private PickerData getWeight() {
        List<PickerEntity> weightIntegers = new ArrayList<>();//整数部分
        // The integer part steps by 10 from 30 to 100, giving eight values; the decimal loop runs
        // i from 0 to 10 inclusive; both are tagged with type 2.
        for (int i = 30; i <= 100; i = i + 10) {
            PickerEntity picker = new PickerEntity(i + "", 2);
            weightIntegers.add(picker);
        }
        List<PickerEntity> weightDecimals = new ArrayList<>();//小数部分
        for (int i = 0; i <= 10; i++) {
            PickerEntity decimal = new PickerEntity("." + i, 2);
            weightDecimals.add(decimal);
        }
        return new PickerData(weightIntegers, weightDecimals);
    }

    //避孕 选择器
    private PickerData getAAMeasures() {
        // Four fixed choices with no second column.
        List<PickerEntity> aaMeasuresItem = new ArrayList<>();
        aaMeasuresItem.add(new PickerEntity("无措施"));
        aaMeasuresItem.add(new PickerEntity("避孕套"));
        aaMeasuresItem.add(new PickerEntity("避孕药"));
        aaMeasuresItem.add(new PickerEntity("体外"));
        return new PickerData(aaMeasuresItem, null);
    }

    //获取本月今日
    private CalendarDay getToday() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based and CalendarDay here is 1-based, so one is added;
        // getCalendarDay does the same conversion.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return CalendarDay.from(year, month, day);
    }


    //缓存数据
    private void setCacheData(DayRecordData dayData) {
        // Each option list is re-marked from the stored id, and the adapters must exist already.
        // Empty temperature and weight show default texts.
        flowList = getShowList(flowList, dayData.getFlowIndex());
        flowAdapter.notifyDataSetChanged();
        painList = getShowList(painList, dayData.getPainIndex());
        painAdapter.notifyDataSetChanged();
        moodList = getShowList(moodList, dayData.getMoodIndex());
        moodAdapter.notifyDataSetChanged();
        tvTemperature.setText(TextUtils.isEmpty(dayData.temperature) ? "36℃" : dayData.temperature + "℃");
        tvWeight.setText(TextUtils.isEmpty(dayData.weight) ? "50kg" : dayData.weight + "kg");
        tv_symptom.setText(TextUtils.isEmpty(dayData.getSymptom()) ? "" : dayData.getSymptom());
    }

    private List<PeriodInfoEntity> getShowList(List<PeriodInfoEntity> list, int index) {
        for (int i = 0; i < list.size(); i++) {
            // An item is selected when its id is at most index, so with ids 1 to 5 and index 3 the
            // first three are selected. An index of 0 selects none, provided the ids are positive.
            // The list is changed in place.
            list.get(i).setSelect(list.get(i).getId() > index ? false : true);
            list.get(i).setSelectedIndex(index);
        }
        return list;
    }


    private void initDayData() {
        // The option lists must already have been delivered. Only the select flags are cleared;
        // selectedIndex and the symptom text keep their previous values.
        for (PeriodInfoEntity flow : flowList) {
            flow.setSelect(false);
        }
        flowAdapter.notifyDataSetChanged();
        for (PeriodInfoEntity pain : painList) {
            pain.setSelect(false);
        }
        painAdapter.notifyDataSetChanged();
        for (PeriodInfoEntity mood : moodList) {
            mood.setSelect(false);
        }
        moodAdapter.notifyDataSetChanged();
        tvTemperature.setText("36.5℃");
        tvWeight.setText("50kg");
    }

    @Override
    public void onStop() {
        super.onStop();
        //数据入库
        SPUtils.put(KEY_MENSTRUATION_HISTORY, listToString(repeatFilter(menstruationHistory)));
        SPUtils.put(KEY_OVULATION_HISTORY, listToString(repeatFilter(ovulationHistory)));
        SPUtils.put(KEY_SEX, listToString(repeatFilter(sexDays)));
        recordDataDao.insertOrReplaceInTx(dayDataList);//插入或更新记录
    }

    private String listToString(List<CalendarDay> list) {
        // Every date is followed by a comma, including the last one; an empty list becomes "".
        if (list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (CalendarDay currentDate : list) {
            sb.append(DateUtils.calendarDayToString(currentDate));
            sb.append(',');
        }
        return sb.toString();
    }

    private List<CalendarDay> stringToListCalendarDay(String date) {
        List<CalendarDay> calendarDays = new ArrayList<>();
        if (TextUtils.isEmpty(date)) {
            return calendarDays;
        } else {
            // String.split drops trailing empty strings, so the final comma from listToString
            // yields no empty entry. Each piece must be in the format DateUtils.stringToDate
            // reads, and it is turned back into a 1-based CalendarDay through Calendar.
            String[] list = date.split(",");
            for (int i = 0; i < list.length; i++) {
                Date currentDate = DateUtils.stringToDate(list[i]);
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTime(currentDate);
                calendarDays.add(getCalendarDay(calendar));
            }
        }
        return calendarDays;
    }

    //判断是否是月经开始日期
    private boolean isStartDate(CalendarDay currentDate) {
        // True when none of the 7 days before the date is a painted period day.
        boolean isStart = false;
        List<CalendarDay> list = getBeforeDate(currentDate);
        for (int i = 0; i < list.size(); i++) {
            if (menstruationDays.contains(list.get(i))) {
                isStart = true;
            }
        }
        return !isStart;
    }

    //判断是否是月经结束日期
    private boolean isEndDate(CalendarDay currentDate) {
        // True when none of the 7 days after the date is a painted period day.
        boolean isEnd = false;
        List<CalendarDay> days = getAfterDate(currentDate, 7);
        for (int i = 0; i < days.size(); i++) {
            if (menstruationDays.contains(days.get(i))) {
                isEnd = true;
            }
        }
        return !isEnd;
    }

    //获取date前7天的日期
    private List<CalendarDay> getBeforeDate(CalendarDay startDate) {
        // The 7 days before the date, nearest first, without the date itself. Calendar.add crosses
        // month and year ends: from day 2 it gives day 1 and then the last six days of the
        // previous month.
        List<CalendarDay> days = new ArrayList<>();
        Date start = DateUtils.calendarDayToDate(startDate);
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(start);
        for (int i = 0; i < 7; i++) {
            c.add(Calendar.DAY_OF_MONTH, -1);
            CalendarDay date = getCalendarDay(c);
            days.add(date);
        }
        return days;
    }

    //获取date+count天的日期
    private List<CalendarDay> getAfterDate(CalendarDay startDate, int count) {
        // The count days after the date, nearest first, without the date itself; with count 7 from
        // day 10 this gives days 11 to 17.
        List<CalendarDay> days = new ArrayList<>();
        Date start = DateUtils.calendarDayToDate(startDate);
        Calendar c = Calendar.getInstance(Locale.CHINA);
        c.setTime(start);
        for (int i = 0; i < count; i++) {
            c.add(Calendar.DAY_OF_MONTH, 1);
            CalendarDay date = getCalendarDay(c);
            days.add(date);
        }
        return days;
    }

    /**
     * Converts Calendar's 0-based month to the 1-based month used by every CalendarDay in this
     * fragment.
     */
    private CalendarDay getCalendarDay(Calendar c) {
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        return CalendarDay.from(year, month, day);
    }

    private boolean isContainMonth(List<CalendarDay> days) {
        boolean isContain = false;
        // True when any day falls in the year and month the calendar currently shows.
        CalendarDay currentDate = calendarView.getCurrentDate();
        for (int i = 0; i < days.size(); i++) {
            if (days.get(i).getYear() == currentDate.getYear() && days.get(i).getMonth() == currentDate.getMonth()) {
                isContain = true;
            }
        }
        return isContain;
    }

    /**
     * 从最近的月经日期向前逐日推算连续月经日期中的开始日期
     */
    private CalendarDay getStartDate() {
        // No history gives null and one day gives that day. Otherwise history is de-duplicated and
        // sorted ascending in place, which reorders the field's list.
        CalendarDay startDate = null;
        if (menstruationHistory.size() == 0) {
            return null;
        } else if (menstruationHistory.size() == 1) {
            return menstruationHistory.get(0);
        }
        menstruationHistory = repeatFilter(menstruationHistory);
        //从小到大排序
        for (int i = 0; i < menstruationHistory.size() - 1; i++) {
            for (int j = 0; j < menstruationHistory.size() - 1 - i; j++) {
                if (menstruationHistory.get(j).isAfter(menstruationHistory.get(j + 1))) { // 如果前项的日期大于，后项，说明顺序出错
                    CalendarDay z = menstruationHistory.get(j);
                    menstruationHistory.set(j, menstruationHistory.get(j + 1));
                    menstruationHistory.set(j + 1, z);
                }
            }
        }
        // The walk starts from the latest recorded day and looks back only through the last 15
        // sorted days.
        CalendarDay endData = menstruationHistory.get(menstruationHistory.size() - 1);
        startDate = endData;
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(DateUtils.calendarDayToDate(endData));
        List<CalendarDay> tempList;
        if (menstruationHistory.size() <= 15) {
            tempList = menstruationHistory;
        } else {
            tempList = menstruationHistory.subList(menstruationHistory.size() - 15, menstruationHistory.size());
        }

        //向前逐日查找，遇到不连续的日期即返回上一个连续日期
        for (int i = 0; i < tempList.size(); i++) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            CalendarDay day = getCalendarDay(calendar);
            if (tempList.contains(day)) {
                startDate = day;
            } else {
                return startDate;
            }
        }
        return null;
    }

    /**
     * This overload has no DayView; clicks delivered here are ignored, and only the three-argument
     * version records them.
     */
    @Override
    public void OnDateSingleClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
    }
}
