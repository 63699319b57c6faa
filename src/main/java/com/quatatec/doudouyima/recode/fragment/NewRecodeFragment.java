/*
 * Drives a record screen that pairs a month calendar with a form for one day: period yes or no,
 * flow, pain, mood, sex and its measures, temperature and weight. Tapping a day up to today finds
 * or creates that day's DayRecordData in dayDataList, and the form is filled from it. Every form
 * listener writes into whichever object dayData refers to. Starting or ending a period, or swiping
 * forward past today, sends presenter requests. The public setters add the day lists they receive
 * to monthData and add RefreshView decorators that colour those days. onStop stores the four
 * monthData lists as comma-joined strings through SPUtils.
 */
package com.quatatec.doudouyima.recode.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.utils.ToastUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.mine.activity.FeedBackActivity;
import com.quatatec.doudouyima.mine.activity.SelectDateActivity;
import com.quatatec.doudouyima.recode.activity.SymptomSetActivity;
import com.quatatec.doudouyima.recode.adpater.PeriodInfoAdapter;
import com.quatatec.doudouyima.recode.bean.ChooseData;
import com.quatatec.doudouyima.recode.bean.DayRecordData;
import com.quatatec.doudouyima.recode.bean.MonthRecordData;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.recode.presenter.NewRecodePresenter;
import com.quatatec.doudouyima.util.DateUtils;
import com.quatatec.doudouyima.utils.DisplayUtil;
import com.quatatec.doudouyima.view.ChooseDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 记录
 */
public class NewRecodeFragment extends BaseAppFragment<NewRecodeFragment, NewRecodePresenter> implements OnDateClickListener, OnMonthChangedListener {

    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    private TextView tvDate;
    /**
     * Set in initViews and again on every date tap, even for a future date that is then refused.
     * It is the day that menstruationStart, menstruationEnd and the popup act on.
     */
    private CalendarDay currentDate; //当前的日期
    /**
     * Null only after menstruationEnd clears the cycle. While it is null, onMonthChanged only
     * redraws and never asks for the next month.
     */
    private CalendarDay startDate; //经期的开始日期
    /**
     * The month shown by the previous onMonthChanged call. It is compared with the new month to
     * tell a backward swipe from a forward one.
     */
    private CalendarDay lastDate; //上次点击的左滑或右滑
    /**
     * Filled in setOvulation with the presenter's days for the calendar's current month, then
     * passed to the safety-period request.
     */
    private List<CalendarDay> allDays;
    /**
     * Holds menstruationDays, ovulationDays, safetyDays and sexDays. The setters only append to
     * these lists. Only menstruationEnd clears them, and it clears the first three.
     */
    private MonthRecordData monthData = new MonthRecordData();//月日历视图数据
    /**
     * After a date tap this is the same object as an element of dayDataList, so form edits land in
     * the cache directly. The instance made in initViews is not in the list.
     */
    private DayRecordData dayData; //天的日历数据
    /**
     * At most one entry per date, because OnDateSingleClick searches by date before it appends.
     */
    private List<DayRecordData> dayDataList = new ArrayList<>(); //天的数据
    private List<PeriodInfoEntity> flowList;
    private List<PeriodInfoEntity> painList;
    private List<PeriodInfoEntity> moodList;
    private PeriodInfoAdapter flowAdapter;
    private PeriodInfoAdapter painAdapter;
    private PeriodInfoAdapter moodAdapter;
    private PopupWindow popupWindow;
    /**
     * Set true only around the programmatic setChecked calls in setCacheData and initDayData.
     */
    private boolean restoringDay; //恢复表单时不发起经期请求
    @BindView(R.id.radio_group_make_love)
    RadioGroup radioGroup;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroupHasGone;
    @BindView(R.id.radio_yes)
    RadioButton radioYes;
    @BindView(R.id.radio_no)
    RadioButton radioNo;
    @BindView(R.id.yes)
    RadioButton sexYes;
    @BindView(R.id.no)
    RadioButton sexNo;
    @BindView(R.id.recycle_flow)
    XRecyclerView xRecyclerViewFlow;
    @BindView(R.id.recycle_mood)
    XRecyclerView xRecyclerViewMood;
    @BindView(R.id.recycle_pain)
    XRecyclerView xRecyclerViewPain;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.rl_symptmen)
    RelativeLayout rlSymptmen;
    @BindView(R.id.ll_image)
    LinearLayout imagePredict;
    @BindView(R.id.ll_menstruation)
    LinearLayout ll_menstruation;

    /**
     * Type codes that RefreshView.decorate switches on to choose a day's background.
     */
    private final int DEFAULT = 0;// 无效果
    private final int MENSTRUATION = 1;// 经期
    private final int OVULATION = 2;// 排卵期
    private final int SAFETY = 3;// 安全期
    private final int SEX = 4;// 性爱指数
    /**
     * SPUtils keys under which onStop saves the four day lists.
     */
    private final String KEY_MENSTRUATION = "key_menstruation";
    private final String KEY_OVULATION = "key_ovulation";
    private final String KEY_SAFETY = "key_safety";
    private final String KEY_SEX = "key_sex";
    @BindView(R.id.tv_flow)
    TextView tvFlow;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recode;
    }

    /**
     * 初始化一些变量
     */
    @Override
    protected void initVariable(Bundle savedInstanceState) {
    }

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        // The date label shows the year followed by 年 and the month followed by 月, using
        // CalendarDay.getMonth as it stands.
        setStatusBarTranslucent();
        setTitleBarBackground(R.mipmap.bg_mine);
        View rightView = addRightButton(R.layout.recode_head_widget_right);
        tvDate = rightView.findViewById(R.id.tv_date);
        tvDate.setText(calendarView.getCurrentDate().getYear() + "年" + calendarView.getCurrentDate().getMonth() + "月");
        View rightButton = addRightButton(R.layout.head_widget);
        View datePicker = rightButton.findViewById(R.id.image_more);
        datePicker.setOnClickListener(view1 -> startActivity(new Intent(getActivity(), SelectDateActivity.class)));
        View setting = rightButton.findViewById(R.id.image_setting);
        setting.setOnClickListener(view1 -> startActivity(new Intent(new Intent(getActivity(), FeedBackActivity.class))));
        setStatusBarTranslucent();
        calendarView.setDateSelected(calendarView.getCurrentDate(), true);
        currentDate = calendarView.getCurrentDate();
        dayData = new DayRecordData();
        // startDate begins equal to currentDate, and both refer to the same object.
        // menstruationEnd's identity check depends on that until another date is tapped.
        startDate = currentDate;
        dayData.setCalendarDay(startDate);
    }

    @Override
    protected void setListener() {
        calendarView.setOnDateSingleClickListener(this);
        calendarView.setOnMonthChangedListener(this);
        radioGroupHasGone.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_no://月事结束
                    // Only a change made by the user sends the start or end requests. While a
                    // cached day is being restored, only the visibility, the text colours and
                    // dayData.isMenstruation change.
                    if (!restoringDay) menstruationEnd();
                    ll_menstruation.setVisibility(View.GONE);
                    radioNo.setTextColor(getResources().getColor(R.color.white));
                    radioYes.setTextColor(getResources().getColor(R.color.color_666666));
                    dayData.isMenstruation = false;
                    break;
                case R.id.radio_yes://月事开始
                    if (!restoringDay) menstruationStart();
                    ll_menstruation.setVisibility(View.VISIBLE);
                    radioYes.setTextColor(getResources().getColor(R.color.white));
                    radioNo.setTextColor(getResources().getColor(R.color.color_666666));
                    dayData.isMenstruation = true;
                    break;
            }
        });

        //体温
        tvTemperature.setOnClickListener(view -> ChooseDialog.newInstance(getActivity(), getTemperature(), result -> {
            // The dialog result is stored without its unit. The ℃ is added only for display, here
            // and in setCacheData.
            dayData.temperature = result;
            tvTemperature.setText(result + "℃");
        }).setTitle("体温").setChildViews(3).show());
        //体重
        tvWeight.setOnClickListener(view -> ChooseDialog.newInstance(getActivity(), getWeight(), result -> {
            // Stored without its unit. The kg is added only for display.
            dayData.weight = result;
            tvWeight.setText(result + "kg");
        }).setTitle("体重").setChildViews(2).show());

        radioGroup.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.no:
                    sexNo.setTextColor(getResources().getColor(R.color.white));
                    sexYes.setTextColor(getResources().getColor(R.color.color_666666));
                    // Switching to no also drops any measures picked earlier for this day.
                    dayData.sexMeasures = "";
                    dayData.isSex = false;
                    break;
                case R.id.yes:
                    sexYes.setTextColor(getResources().getColor(R.color.white));
                    sexNo.setTextColor(getResources().getColor(R.color.color_666666));
                    //爱爱的指标
                    ChooseDialog.newInstance(getActivity(), getAAMeasures(), result -> dayData.sexMeasures = result).setTitle("爱爱").setChildViews(1).show();
                    dayData.isSex = true;
                    break;
                default:
                    break;
            }
        });
        //点击症状面板
        rlSymptmen.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), SymptomSetActivity.class));
        });
    }

    /**
     * The three lists come back through showFlow, showPain and showMood. Those must run before any
     * date tap, because setCacheData and initDayData loop over the lists and adapters that only
     * they assign.
     */
    @Override
    protected void loadData() {
        mPresenter.getFlow();
        mPresenter.getPainValues();
        mPresenter.getMoodValues();
    }

    /**
     * Left empty. The handling is in the overload that also receives the DayView.
     */
    @Override
    public void OnDateSingleClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date) {
    }

    @Override
    public void OnDateSingleClick(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, DayView dayView) {
        currentDate = date;
        // isAfter is strict, so today itself can be recorded. getToday builds today's date on
        // every tap.
        if (date.isAfter(getToday())) {
            ToastUtils.showLong("无法记录未来的日子哦~");
            //显示预测的介绍页面
            if (imagePredict.getVisibility() == View.GONE)
                showAnim(imagePredict, llContainer);
            return;
        }
        if (llContainer.getVisibility() == View.GONE) {
            showAnim(llContainer, imagePredict);
        }
        // Looks up the tapped date by equals. If there is a match, that entry becomes dayData;
        // otherwise a new entry is appended. Tapping the same day twice therefore returns to the
        // same object and to the edits made after the first tap.
        if (dayDataList.size() > 0) {
            DayRecordData found = null;
            for (DayRecordData item : dayDataList) {
                if (item.getCalendarDay() != null && item.getCalendarDay().equals(date)) {
                    found = item; //更新点击日期的数据
                    break;
                }
            }
            if (found != null) {
                dayData = found;
            } else {
                dayData = new DayRecordData(date);
                dayDataList.add(dayData); //创建点击日期的数据
            }
        } else {
            dayData = new DayRecordData(date);
            dayDataList.add(dayData);
        }
        //更新一天的数据
        updateDayData(date);
    }

    /**
     * 月份的滑动
     */
    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        tvDate.setText(date.getYear() + "年" + date.getMonth() + "月");
        // Redraws the stored decorators in three cases: on a swipe back (the new month is not
        // after lastDate), on a month not after today, or when there is no cycle start. Only a
        // forward swipe to a month after today, with a start date set, asks for the next cycle
        // start.
        if ((lastDate != null && !date.isAfter(lastDate)) || !date.isAfter(getToday()) || startDate == null) {
            // Each redraw adds four more decorators, built on the monthData lists themselves.
            calendarView.addDecorator(new RefreshView(monthData.safetyDays, SAFETY));
            calendarView.addDecorator(new RefreshView(monthData.ovulationDays, OVULATION));
            calendarView.addDecorator(new RefreshView(monthData.menstruationDays, MENSTRUATION));
            calendarView.addDecorator(new RefreshView(monthData.sexDays, SEX));
        } else {
            Log.e("lg", "右滑=====");
            mPresenter.getNextMonthStartDay(startDate);
        }
        // Recorded after the branch, so the next swipe is compared with this month.
        lastDate = date;
    }

    /**
     * 开始月经
     */
    private void menstruationStart() {
        // Requests period and ovulation days from the tapped date. The results are appended to
        // monthData by setMenstrualPeriod and setOvulation.
        if (currentDate != null) {
            startDate = currentDate;
            mPresenter.getMenstrualPeriod(startDate);
            mPresenter.getOvulation(startDate);
        }
    }

    /**
     * 结束月经
     */
    private void menstruationEnd() {
        // This is a reference check. It holds when currentDate is still the same object that was
        // assigned to startDate, as after menstruationStart or initViews with no later tap.
        if (currentDate == startDate) {
            monthData.menstruationDays.clear();
            monthData.ovulationDays.clear();
            monthData.safetyDays.clear();
            startDate = null;
            calendarView.clearSelection();
            // The list is empty, so shouldDecorate is false for every day. Because type is
            // DEFAULT, any day it did match would be transparent.
            calendarView.addDecorator(new RefreshView(new ArrayList<CalendarDay>(), 0));
        } else {
            // Iterates over a copy so that removing from the live list cannot break the loop.
            // Every entry equal to currentDate is removed, including duplicates left by repeated
            // addAll calls.
            for (CalendarDay item : new ArrayList<>(monthData.menstruationDays)) {
                if (currentDate.equals(item)) {
                    monthData.menstruationDays.remove(item);
                }
            }
            calendarView.addDecorator(new RefreshView(monthData.menstruationDays, MENSTRUATION));
            // Asks for ovulation days again from the unchanged startDate. setOvulation appends
            // them to the existing ovulationDays.
            mPresenter.getOvulation(startDate);
        }
    }

    /**
     * @param date 获取下一个月的经期开始日期
     */
    public void getNextStartDate(CalendarDay date) {
        // Becomes the new cycle start and repeats the period and ovulation requests for it. Their
        // results are appended to what monthData already holds.
        startDate = date;
        mPresenter.getMenstrualPeriod(startDate);
        mPresenter.getOvulation(startDate);
    }

    /**
     * 月经时间
     */
    public void setMenstrualPeriod(List<CalendarDay> menDays) {
        // Appends without removing duplicates. The decorator's contains check gives the same
        // answer either way.
        monthData.menstruationDays.addAll(menDays);
        Log.e("lg", "经期时间=====" + monthData.menstruationDays.size());
        calendarView.addDecorator(new RefreshView(monthData.menstruationDays, MENSTRUATION));
    }

    /**
     * 排卵期
     */
    public void setOvulation(List<CalendarDay> oviDays) {
        monthData.ovulationDays.addAll(oviDays);
        Log.e("lg", "经期时间=====" + monthData.ovulationDays.size());
        calendarView.addDecorator(new RefreshView(monthData.ovulationDays, OVULATION));
        // A new list, so that merging period and ovulation days does not change menstruationDays
        // itself.
        List<CalendarDay> list = new ArrayList<>(monthData.menstruationDays);
        list.addAll(monthData.ovulationDays);
        // Takes the days of the month the calendar currently shows, not the month of startDate.
        allDays = mPresenter.getAllDays(calendarView.getCurrentDate());
        mPresenter.getSafetyPeriod(list, allDays);
    }

    /**
     * 安全期
     */
    public void showSafetyPeriod(List<CalendarDay> safetyDays) {
        monthData.safetyDays.addAll(safetyDays);
        Log.e("lg", "经期时间=====" + monthData.safetyDays.size());
        calendarView.addDecorator(new RefreshView(monthData.safetyDays, SAFETY));
    }


    /**
     * @param list 显示排量
     */
    public void showFlow(List<PeriodInfoEntity> list) {
        // Each call builds a new adapter and listener. The adapter gets this same list, so
        // setSelect changes appear after notifyDataSetChanged.
        flowList = list;
        flowAdapter = new PeriodInfoAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewFlow.setLayoutManager(layoutManager);
        flowAdapter.setData(flowList);
        xRecyclerViewFlow.setAdapter(flowAdapter);
        xRecyclerViewFlow.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The items form a level scale. Tapping a selected item clears it and every item
                // up to index 4, so the list needs at least five entries. Example: with items 0 to
                // 3 selected, tapping 2 clears 2 to 4, and flow becomes the name at index 1.
                // Tapping 0 clears everything and sets flow to null.
                if (flowList.get(position).isSelect()) {
                    for (int i = position; i < 5; i++) {
                        flowList.get(i).setSelect(false);
                    }
                    int tmp = position == 0 ? position : position - 1;
                    dayData.flow = position == 0 ? null : flowList.get(tmp).getName();
                    ToastUtils.showShort(flowList.get(tmp).getName());
                } else {
                    // Selects every item from 0 to position. Each pass overwrites flow, so it ends
                    // as the name at position. Example: tapping 3 stores the name at index 3.
                    for (int i = 0; i <= position; i++) {
                        flowList.get(i).setSelect(true);
                        dayData.flow = flowList.get(i).getName();
                    }
                    ToastUtils.showShort(flowList.get(position).getName());
                }
                flowAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * 显示疼痛值
     */
    public void showPain(List<PeriodInfoEntity> list) {
        painList = list;
        painAdapter = new PeriodInfoAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewPain.setLayoutManager(layoutManager);
        painAdapter.setData(painList);
        xRecyclerViewPain.setAdapter(painAdapter);
        xRecyclerViewPain.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Uses the same level rule as flow. The toast shows the level left after clearing,
                // or the level just chosen.
                if (painList.get(position).isSelect()) {
                    for (int i = position; i < 5; i++) {
                        painList.get(i).setSelect(false);
                    }
                    int tmp = position == 0 ? position : position - 1;
                    ToastUtils.showShort(painList.get(tmp).getName());
                } else {
                    for (int i = 0; i <= position; i++) {
                        painList.get(i).setSelect(true);
                        dayData.pain = painList.get(i).getName();
                    }
                    ToastUtils.showShort(painList.get(position).getName());
                }

                painAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    /**
     * 显示心情
     */
    public void showMood(List<PeriodInfoEntity> list) {
        moodList = list;
        moodAdapter = new PeriodInfoAdapter(getActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        xRecyclerViewMood.setLayoutManager(layoutManager);
        moodAdapter.setData(moodList);
        xRecyclerViewMood.setAdapter(moodAdapter);
        xRecyclerViewMood.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Uses the same level rule without a toast. Selecting stores the name at the
                // tapped position in dayData.mood.
                if (moodList.get(position).isSelect()) {
                    for (int i = position; i < 5; i++) {
                        moodList.get(i).setSelect(false);
                    }
                } else {
                    for (int i = 0; i <= position; i++) {
                        moodList.get(i).setSelect(true);
                        dayData.mood = moodList.get(i).getName();
                    }
                }
                moodAdapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
    }

    //来月经，亲热填写
    private void showPopupPickWindow(DayView dayView, boolean isMenstruation) {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.popup_day, null);
        ImageView startMenstruation = contentView.findViewById(R.id.image_start);
        startMenstruation.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_menstruation_start));
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(contentView);
        popupWindow.showAsDropDown(dayView, DisplayUtil.dp2px(getContext(), -15), DisplayUtil.dp2px(getContext(), -110), Gravity.TOP);
        startMenstruation.setOnClickListener(v -> {
            startDate = currentDate;
            mPresenter.getMenstrualPeriod(startDate);
            mPresenter.getOvulation(startDate);
            //初始化一天的数据
            dayData = new DayRecordData();
            popupWindow.dismiss();
        });
        contentView.findViewById(R.id.make_love).setOnClickListener(v -> {
            monthData.sexDays.add(currentDate);
            calendarView.addDecorator(new RefreshView(monthData.sexDays, SEX));
        });
    }

    /**
     * Slides the first view in from one own-width to the right, and the second view out to the
     * right, both over 500 ms. Visibility changes as soon as each animation starts.
     */
    private void showAnim(View showViewVisible, View showViewGone) {
        TranslateAnimation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        showViewVisible.startAnimation(animation);
        showViewVisible.setVisibility(View.VISIBLE);

        TranslateAnimation animationHide = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0);
        animationHide.setDuration(500);
        showViewGone.startAnimation(animationHide);
        showViewGone.setVisibility(View.GONE);

    }

    /**
     * 给日历设置效果
     */
    private class RefreshView implements DayViewDecorator {

        private List<CalendarDay> days; //经期、安全期、排卵期、性生活天
        private int type;

        public RefreshView(List<CalendarDay> list, int type) {
            this.days = list;
            this.type = type;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches by CalendarDay.equals against every stored day.
            return days.contains(day);
        }

        @Override
        public void decorate(DayViewFacade view) {
            // DEFAULT and any unknown type both give a transparent background. SEX uses a drawable
            // instead of a colour.
            switch (type) {
                case DEFAULT:
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                    break;
                case MENSTRUATION:
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FF8787")));
                    break;
                case OVULATION:
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F9A063")));
                    break;
                case SAFETY:
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#9EB6F4")));
                    break;
                case SEX:
                    view.setBackgroundDrawable(getResources().getDrawable(R.mipmap.icon_love));
                    break;
                default:
                    view.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
                    break;
            }
        }
    }

    /**
     * @return 获取体温的值
     */
    private ChooseData getTemperature() {
        ArrayList<PickerEntity> childViews1 = new ArrayList<>();
        // The first column holds whole degrees 35 to 43 (9 entries) and the second holds fractions
        // ".00" to ".99" (100 entries); the result is shown with "℃" appended.
        for (int i = 35; i <= 43; i++) {
            childViews1.add(new PickerEntity("" + i));
        }
        ArrayList<PickerEntity> childViews2 = new ArrayList<>();
        for (int i = 0; i <= 99; i++) {
            // Locale.US keeps the digits ASCII, and %02d pads to two places; for example, 5
            // becomes .05.
            childViews2.add(new PickerEntity(String.format(Locale.US, ".%02d", i)));
        }
        return new ChooseData(childViews1, childViews2);
    }

    /**
     * @return 体重
     */
    private ChooseData getWeight() {
        ArrayList<PickerEntity> childViews1 = new ArrayList<>();
        // Whole kilograms 30 to 100 give 71 entries. The second column holds .0 to .10, eleven
        // entries without padding; for example, 3 becomes .3.
        for (int i = 30; i <= 100; i++) {
            childViews1.add(new PickerEntity("" + i));
        }
        ArrayList<PickerEntity> childViews2 = new ArrayList<>();
        for (int i = 0; i <= 10; i++) {
            childViews2.add(new PickerEntity("." + i));
        }
        return new ChooseData(childViews1, childViews2);
    }

    /**
     * @return 爱爱的措施
     */
    private ChooseData getAAMeasures() {
        ArrayList<PickerEntity> childViews1 = new ArrayList<>();
        childViews1.add(new PickerEntity("无措施"));
        childViews1.add(new PickerEntity("避孕套"));
        childViews1.add(new PickerEntity("避孕药"));
        // A single column of three choices. The null tells ChooseData there is no second column.
        return new ChooseData(childViews1, null);
    }

    /**
     * @return 获取当前时间
     */
    private CalendarDay getToday() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Calendar.MONTH counts from 0, so 1 is added before building the CalendarDay; for
        // example, 0 becomes 1. The instance uses the default time zone.
        return CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * @param date 更新天的数据
     */
    private void updateDayData(CalendarDay date) {
        // Linear search by date. An empty list and a missing date both lead to initDayData.
        if (dayDataList.size() > 0) {
            for (int i = 0; i < dayDataList.size(); i++) {
                DayRecordData item = dayDataList.get(i);
                if (date.equals(item.getCalendarDay())) {
                    setCacheData(item);
                    return;
                }
            }
            initDayData();
        } else {
            initDayData();
        }
    }


    private void setCacheData(DayRecordData item) {
        // Checking a button here fires the listeners from setListener when the checked id changes.
        // While restoringDay is set the menstruation listener skips its start and end requests,
        // and sexYes opens the measures dialog again.
        restoringDay = true;
        if (item.isMenstruation) {
            radioYes.setChecked(true);
        } else {
            radioNo.setChecked(true);
        }
        restoringDay = false;
        // Each list is marked again by comparing every entity with the stored value through
        // equals, and its adapter is refreshed afterwards.
        for (PeriodInfoEntity flowItem : flowList) {
            flowItem.setSelect(flowItem.equals(item.flow));
        }
        flowAdapter.notifyDataSetChanged();
        for (PeriodInfoEntity flowItem : painList) {
            flowItem.setSelect(flowItem.equals(item.pain));
        }
        painAdapter.notifyDataSetChanged();
        for (PeriodInfoEntity flowItem : moodList) {
            flowItem.setSelect(flowItem.equals(item.mood));
        }
        moodAdapter.notifyDataSetChanged();
        if (item.isSex) {
            sexYes.setChecked(true);
        } else {
            sexNo.setChecked(true);
        }
        // TextUtils.isEmpty also covers null. The 37℃ and 50kg defaults are only shown and are not
        // written into the record.
        tvTemperature.setText(TextUtils.isEmpty(item.temperature) ? "37℃" : item.temperature + "℃");
        tvWeight.setText(TextUtils.isEmpty(item.weight) ? "50kg" : item.weight + "kg");
    }

    /**
     * 初始化一天数据
     */
    private void initDayData() {
        // These setChecked calls also fire the group listeners when the choice changes. Resetting
        // to "no" skips menstruationEnd while restoringDay is set, and sexNo clears sexMeasures
        // and isSex on the current dayData.
        restoringDay = true;
        radioNo.setChecked(true);
        restoringDay = false;
        // All flow, pain and mood levels are cleared on screen only. dayData keeps whatever it
        // held.
        for (PeriodInfoEntity flowItem : flowList) {
            flowItem.setSelect(false);
        }
        flowAdapter.notifyDataSetChanged();
        for (PeriodInfoEntity flowItem : painList) {
            flowItem.setSelect(false);
        }
        painAdapter.notifyDataSetChanged();
        for (PeriodInfoEntity flowItem : moodList) {
            flowItem.setSelect(false);
        }
        moodAdapter.notifyDataSetChanged();
        sexNo.setChecked(true);
        // The same display defaults that setCacheData shows for an empty value.
        tvTemperature.setText("37℃");
        tvWeight.setText("50kg");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saved each time the fragment stops. Each value is the list joined with commas.
        SPUtils.put(KEY_MENSTRUATION, listToString(monthData.menstruationDays));
        SPUtils.put(KEY_OVULATION, listToString(monthData.ovulationDays));
        SPUtils.put(KEY_SAFETY, listToString(monthData.safetyDays));
        SPUtils.put(KEY_SEX, listToString(monthData.sexDays));
    }

    private String listToString(List<CalendarDay> list) {
        // An empty list gives an empty string. Otherwise every date is followed by a comma, so two
        // days give the first date, a comma, the second date and a trailing comma.
        if (list.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (CalendarDay item : list) {
            sb.append(DateUtils.calendarDayToString(item));
            sb.append(",");
        }
        return sb.toString();
    }

}
