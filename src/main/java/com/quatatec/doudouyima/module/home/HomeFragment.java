/*
 * Drives a home screen for tracking the menstrual cycle: a header that says where today falls in
 * the cycle, a seven-column week strip, daily health tips and an animated prompt bubble. Period
 * settings read from SPUtils and all day records loaded from the greenDAO table decide whether the
 * empty setup layout or the tracking layout is shown. Each time the page becomes visible, getData
 * picks a cycle start date and asks HomePresenter for cycle data. setMenstruationData stores the
 * day lists that setWeekDate, setData, showBubble, getRate and getHealthTips read. Tips are cached
 * in SPUtils per request key and per day, and collapsing the app bar swaps the title-bar views and
 * posts EventBus events.
 */
package com.quatatec.doudouyima.module.home;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.google.android.material.appbar.AppBarLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatatec.commonbase.base.BaseAppFragment;
import com.quatatec.commonbase.utils.statistics.NormalStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.PageStatisticsEvent;
import com.quatatec.commonbase.utils.statistics.TalkingDataUtils;
import com.quatatec.commonbase.event.EventCode;
import com.quatatec.commoncore.event.BindEventBus;
import com.quatatec.commoncore.event.EventBusUtils;
import com.quatatec.commoncore.event.EventMessage;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.commoncore.widget.xrecyclerview.XRecyclerView;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.greendao.DbHelper;
import com.quatatec.doudouyima.greendao.gen.DayRecordDataDao;
import com.quatatec.doudouyima.module.home.adapter.DateAdapter;
import com.quatatec.doudouyima.module.home.bean.DateEntity;
import com.quatatec.doudouyima.module.home.presenter.HomePresenter;
import com.quatatec.doudouyima.module.home.utils.PregnancyRate;
import com.quatatec.doudouyima.module.main.dialog.RecordTipsDialog;
import com.quatatec.doudouyima.module.mine.activity.PeriodSettingActivity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.record.bean.DayRecordData;
import com.quatatec.doudouyima.module.record.bean.HealthTipsReq;
import com.quatatec.doudouyima.module.record.bean.TipsBean;
import com.quatatec.doudouyima.module.record.utils.CalendarDayUtilsKt;
import com.quatatec.doudouyima.utils.GlobalInfoHeleper;
import com.quatatec.doudouyima.utils.TextUtilsKt;
import com.quatatec.doudouyima.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 首页 Fragment
 */
@BindEventBus
public class HomeFragment extends BaseAppFragment<HomeFragment, HomePresenter> {
    /**
     * Found by hand in initViews from the container rather than bound by annotation, so it is null
     * until initViews has run.
     */
    AppBarLayout appbarlayout;
    LinearLayout llAppBar;
    @BindView(R.id.rv_date)
    XRecyclerView rv_date;
    @BindView(R.id.btn_setting)
    TextView btn_setting;
    @BindView(R.id.ll_bubble)
    LinearLayout ll_bubble;
    @BindView(R.id.iv_flag)
    ImageView iv_flag;
    @BindView(R.id.rl_top_layout)
    RelativeLayout rl_top_layout;
    /**
     * These three views come from the top layout that initViews inflates and adds to the title
     * bar, not from the fragment layout.
     */
    TextView tv_right_date, tv_left_date;
    ImageView iv_back;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvContent)
    TextView tvContent;
    @BindView(R.id.tvDay)
    TextView tvDay;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.tv_pregnancy_rate)
    TextView tvPregnancyRate;
    @BindView(R.id.tv_noStart)
    TextView tv_noStart;
    @BindView(R.id.tv_start)
    TextView tv_start;
    @BindView(R.id.tv_bubble_content)
    TextView tv_bubble_content;
    @BindView(R.id.timing_layout)
    RelativeLayout timing_layout;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;
    /**
     * Day-record table access, set in initViews; getData depends on it being set before the page
     * first becomes visible.
     */
    private DayRecordDataDao dao;

    private UserEntity.DataBean dataBean;
    private CalendarDay startDate;
    /**
     * Both today and currentDate are set to the same day in initViews and nothing here changes
     * them afterwards.
     */
    private CalendarDay today;//今天的时间
    private CalendarDay currentDate;//当前日期
    private DateAdapter adapter;
    private AnimatorSet animatorSet;

    /**
     * Filled only by setWeekDate, which is also where the grid adapter is created, so item clicks
     * cannot reach a null list.
     */
    private List<DateEntity> dateList;
    private List<DayRecordData> recordDataList = new ArrayList<>();
    /**
     * Menstruation days; setWeekDate, setData, statisticsDays, getRate and showBubble all test
     * against this list by CalendarDay equality.
     */
    private List<CalendarDay> menstruationDays = new ArrayList<>();
    /**
     * Days marked as ovulation window, used for the grid colour and the status text; the separate
     * ovulation list below goes only into the health-tips request.
     */
    private List<CalendarDay> ovulationDays = new ArrayList<>();
    private List<CalendarDay> ovulation = new ArrayList<>();
    /**
     * SPUtils keys for the bubble prompt: the day it was last shown and whether it has been shown
     * at all.
     */
    private final String LAST_DAY = "lastDay";
    private final String IS_RUN = "isRun";

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_home;
    }

    @Override
    public PageStatisticsEvent getPageEvent() {
        return PageStatisticsEvent.home_page;
    }

    @Override
    protected void initVariable(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews(FrameLayout container, Bundle savedInstanceState) {
        setStatusBarTranslucent();
        setTitleBarBackground(R.color.color_FF86A6FF);
        FrameLayout titleBar = getTitleBar();
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_top_layout, null);
        iv_back = view.findViewById(R.id.iv_back);
        tv_left_date = view.findViewById(R.id.tv_left_date);
        tv_right_date = view.findViewById(R.id.tv_right_date);
        titleBar.addView(view);
        appbarlayout = (AppBarLayout) container.findViewById(R.id.appbarlayout);
        llAppBar = (LinearLayout) container.findViewById(R.id.llAppBar);
        // Stored cycle settings, with an empty bean as the default; if any of start date, cycle
        // length or period length is empty, the first-time page event is logged below instead of
        // the regular one.
        dataBean = SPUtils.get("sp_menstrual_period", new UserEntity.DataBean());
        // Both date labels get the same text because only one of them is visible at a time,
        // depending on whether the app bar is collapsed.
        String s = CalendarDayUtilsKt.calendarToString(Calendar.getInstance(Locale.CHINA));
        tv_left_date.setText(s);
        tv_right_date.setText(s);
        tvDay.setTypeface(TextUtilsKt.getDINTypeFace(getContext()));
        // Must run before updateUI, which may call animatorSet.start().
        initAnimator();
        if (GlobalInfoHeleper.getFeedSwitch()) {
            frame_layout.setVisibility(View.VISIBLE);
        } else {
            frame_layout.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(dataBean.menstrualStartDate) || TextUtils.isEmpty(dataBean.getMenstrualCycle()) || TextUtils.isEmpty(dataBean.getMenstrualDays())) {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.home_page1_view_page);
        } else {
            TalkingDataUtils.onEvent(NormalStatisticsEvent.home_page2_view_page);
        }
        // At this point recordDataList is still the empty initial list, so the first updateUI
        // decides the layout from dataBean alone.
        dao = DbHelper.getInstance().getDaoSession().getDayRecordDataDao();
        today = CalendarDayUtilsKt.getToday();
        currentDate = CalendarDayUtilsKt.getToday();
        updateUI();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onVisibleToUser(boolean visible) {
        super.onVisibleToUser(visible);
        if (visible) {
            // Settings are re-read each time the page becomes visible, because the settings screen
            // may have changed them. getData runs before updateUI so that recordDataList is
            // refreshed before the layout choice.
            dataBean = SPUtils.get("sp_menstrual_period", new UserEntity.DataBean());
            getData();
            updateUI();
        }
    }

    /**
     * Maps how far the app bar is from fully collapsed to an alpha value. Example: a range of 300
     * and an offset of -200 give dist 100 and alpha 100/160 = 0.625. More than 160 gives 0, and
     * every other value falls to the last branch and gives 1.
     */
    private float getAlphaFloat(int offset) {
        int totalScrollRange = appbarlayout.getTotalScrollRange();
        int dist = totalScrollRange - Math.abs(offset);
        if (dist > 160) {
            return 0f;
        } else if (dist < 160 && dist > 20) {
            return (totalScrollRange - Math.abs(offset)) * (1f / (160));
        } else {
            return 1f;
        }
    }

    @Override
    protected void setListener() {
        appbarlayout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            // The check runs 500 ms later but uses the offset captured now. Each offset callback
            // posts its own check, and only one that saw a fully collapsed bar swaps the title bar
            // to back-button mode.
            llAppBar.postDelayed(() -> {
                    if (Math.abs(verticalOffset) == (appBarLayout.getTotalScrollRange())) {
                        // Locks the bar collapsed without animation, and posts the ceiling event
                        // so other components can follow the collapsed state.
                        appbarlayout.setExpanded(false, false);
                        llAppBar.setVisibility(View.GONE);
                        tv_left_date.setVisibility(View.GONE);
                        iv_back.setVisibility(View.VISIBLE);
                        tv_right_date.setVisibility(View.VISIBLE);
                        EventBusUtils.post(new EventMessage(EventCode.EVENT_CODE_CEILING_SUCTION));
                        TalkingDataUtils.onEvent(NormalStatisticsEvent.feed_toptimes_click);
                    }
            }, 500);
        });
        rv_date.setOnItemClickListener(new XRecyclerView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CalendarDay calendarDay = dateList.get(position).calendarDay;
                // Tips for a day other than today are shown by setHealthTips as a RecordTipsDialog
                // rather than in the header.
                getHealthTips(calendarDay);
            }

            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        tv_start.setOnClickListener(v -> {
            //经期已开始
            SPUtils.put("sp_key_start_date", CalendarDayUtilsKt.calendarDayToString(currentDate));
            EventBusUtils.post(new EventMessage(EventCode.EVENT_CODE_START));
        });
        tv_noStart.setOnClickListener(v -> {
            //经期未开始，关闭气泡
            ll_bubble.setVisibility(View.GONE);
            // Cancelling the animator stops the bubble's entry animation if it is still running.
            animatorSet.cancel();
        });
        btn_setting.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), PeriodSettingActivity.class);
            intent.putExtra("type", "record");
            startActivity(intent);
        });
        // Undoes the collapsed state set by the offset listener, expanding the bar with animation
        // and restoring the left date.
        iv_back.setOnClickListener(v -> {
            appbarlayout.setExpanded(true, true);
            llAppBar.setVisibility(View.VISIBLE);
            tv_left_date.setVisibility(View.VISIBLE);
            iv_back.setVisibility(View.GONE);
            tv_right_date.setVisibility(View.GONE);
            EventBusUtils.post(new EventMessage(EventCode.EVENT_CODE_CEILING_SUCTION_BACK));
            TalkingDataUtils.onEvent(NormalStatisticsEvent.feed_back_click);
        });
    }

    /**
     * Picks the start date used to request cycle data. With no DB records it uses the stored
     * settings start date, or without that only builds the week and today's tips. With records it
     * uses the first day of the latest period run, and nothing is requested when no record has
     * type 1. Any exception is printed and swallowed.
     */
    private void getData() {
        try {
            recordDataList = dao.loadAll();
            if (recordDataList.size() == 0) {
                if (!TextUtils.isEmpty(dataBean.menstrualStartDate)) {
                    startDate = CalendarDayUtilsKt.stringToCalendarDay(dataBean.menstrualStartDate);
                    mPresenter.getMenstruationData(startDate);
                }else{
                    mPresenter.getWeekDate();
                    getHealthTips(today);
                }
            } else {
                startDate = getLastStartDate(recordDataList);
                if (startDate != null) {
                    mPresenter.getMenstruationData(startDate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the shared day lists before the grid, status, tips and bubble are refreshed, since
     * all of them read these lists.
     */
    public void setMenstruationData(List<CalendarDay> menstruationDays, List<CalendarDay> ovulationDays, List<CalendarDay> ovulation) {
        this.menstruationDays = menstruationDays;
        this.ovulationDays = ovulationDays;
        this.ovulation = ovulation;
        mPresenter.getWeekDate();
        setData(today);
        getHealthTips(today);
        showBubble(today);
    }

    /**
     * Grid marks: 1 for a menstruation day, 2 for an ovulation-window day, 0 otherwise; a day in
     * both lists gets 1 because menstruation is checked first.
     */
    public void setWeekDate(List<DateEntity> dateList) {
        this.dateList = dateList;
        for (DateEntity dateEntity : dateList) {
            if (menstruationDays.contains(dateEntity.calendarDay)) {
                dateEntity.recordType = 1;
            } else if (ovulationDays.contains(dateEntity.calendarDay)) {
                dateEntity.recordType = 2;
            } else {
                dateEntity.recordType = 0;
            }
        }
        // A new adapter and a 7-column layout manager are created on every call, so each week load
        // replaces the grid instead of appending to it.
        adapter = new DateAdapter(getContext());
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 7);
        rv_date.setLayoutManager(layoutManager);
        rv_date.setAdapter(adapter);
        adapter.setSetting(menstruationDays.size() > 0 ? true : false);
        adapter.addData(dateList);
        adapter.notifyDataSetChanged();

    }

    private void updateUI() {
        ViewGroup.LayoutParams layoutParams = rl_top_layout.getLayoutParams();
        ViewGroup.LayoutParams params = ll_bubble.getLayoutParams();
        // The setup layout applies only when there are no DB records and no stored start date. The
        // bubble is then a setup hint with the settings button. Otherwise the bubble text becomes
        // the period-start question, so showBubble only has to make it visible.
        if (recordDataList.size() == 0 && TextUtils.isEmpty(dataBean.menstrualStartDate)) {
            layoutParams.height = Utils.dp2px(getContext(), 120);
            iv_flag.setImageResource(R.mipmap.icon_flag_2);
            timing_layout.setVisibility(View.GONE);
            ll_bubble.setVisibility(View.VISIBLE);
            tv_bubble_content.setText("让你更好的了解自己");
            tv_noStart.setVisibility(View.GONE);
            tv_start.setVisibility(View.GONE);
            btn_setting.setVisibility(View.VISIBLE);
            animatorSet.start();
        } else {
            layoutParams.height = Utils.dp2px(getContext(), 180);
            iv_flag.setImageResource(R.mipmap.icon_flag);
            timing_layout.setVisibility(View.VISIBLE);
            ll_bubble.setVisibility(View.GONE);
            tv_bubble_content.setText("经期开始了吗");
            tv_noStart.setVisibility(View.VISIBLE);
            tv_start.setVisibility(View.VISIBLE);
            btn_setting.setVisibility(View.GONE);
        }
        rl_top_layout.setLayoutParams(layoutParams);
        ll_bubble.setLayoutParams(params);
    }

    private void showBubble(CalendarDay today) {
        String lastDay = SPUtils.get(LAST_DAY, "");
        boolean aBoolean = SPUtils.get(IS_RUN, false);
        CalendarDay calendarDay = null;
        if (!TextUtils.isEmpty(lastDay)) {
            calendarDay = CalendarDayUtilsKt.stringToCalendarDay(lastDay);
        }
        // Shows the bubble only if today is not a menstruation day and the count from
        // statisticsDays is at most 5, that is, 1 plus fewer than five menstruation days straight
        // after today. Once IS_RUN is stored as true, nothing in this class sets it back, so the
        // LAST_DAY check matters only while IS_RUN is false.
        if (!menstruationDays.contains(today) && statisticsDays(this.today, 1) <= 5) {
            if (!aBoolean) {
                if (calendarDay == null || !calendarDay.equals(this.today)) {
                    ll_bubble.setVisibility(View.VISIBLE);
                    animatorSet.start();
                    SPUtils.put(LAST_DAY, CalendarDayUtilsKt.calendarDayToString(this.today));
                    SPUtils.put(IS_RUN, true);
                }
            }
        }
    }

    /**
     * 统计 经期结束后剩余天数 妊娠率 经期开始后已过天数
     */
    private void setData(CalendarDay today) {
        // Period day: statisticsDays counting back gives the day number, for example today plus
        // two earlier period days gives 3, shown as "03".
        if (menstruationDays.contains(today)) {
            tvDesc.setText("大姨妈第");
            setDays(statisticsDays(today, -1));
            tvPregnancyRate.setText("怀孕率<1%");
        } else {
            if (!ovulationDays.contains(today)) {
                tvDesc.setText("预测安全期");
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(today));
                // Walks back up to 15 days until it finds a menstruation or ovulation-window day.
                // day starts at 1, so if yesterday was marked the result is 1, and with no hit the
                // result is 16. A result below 2 gives the 5% rate.
                int day = 1;
                for (int i = 0; i < 15; i++) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    if ((menstruationDays.contains(CalendarDayUtilsKt.getCalendarDay(calendar)) ||
                            ovulationDays.contains(CalendarDayUtilsKt.getCalendarDay(calendar)))) {
                        break;
                    }
                    ++day;
                }
                setDays(day);
                tvPregnancyRate.setText("怀孕率" + (day < 2 ? "5%" : "1%"));
            } else {
                tvDesc.setText("预测大姨妈还有");
                // Because today is not a menstruation day here, the value is 1 plus the number of
                // consecutive menstruation days directly after today, and the same value selects
                // the PregnancyRate text.
                setDays(statisticsDays(today, 1));
                tvPregnancyRate.setText("怀孕率" + PregnancyRate.getRate(statisticsDays(today, 1)));
            }
        }
    }

    /**
     * Pads 1 to 9 to two digits: 3 gives "03", while 12 stays "12" and 0 stays "0".
     */
    private void setDays(int day) {
        if (day > 0 && day < 10) {
            tvDay.setText("0" + day);
        } else {
            tvDay.setText(day + "");
        }
    }

    /**
     * Integer form of the rate that setData shows, passed to RecordTipsDialog: 0 on a period day,
     * 5 or 1 in the safe period by the same 15-day back walk, and otherwise the PregnancyRate text
     * with "%" removed. If parsing fails, the exception is printed and 0 is returned.
     */
    private int getRate(CalendarDay today) {
        if (menstruationDays.contains(today)) {
            return 0;
        } else {
            if (!ovulationDays.contains(today)) {
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(today));
                int day = 1;
                for (int i = 0; i < 15; i++) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    if ((menstruationDays.contains(CalendarDayUtilsKt.getCalendarDay(calendar)) ||
                            ovulationDays.contains(CalendarDayUtilsKt.getCalendarDay(calendar)))) {
                        break;
                    }
                    ++day;
                }
                return day < 2 ? 5 : 1;
            } else {
                try {
                    String rate = PregnancyRate.getRate(statisticsDays(today, 1));
                    return Integer.parseInt(rate.replace("%", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    /**
     * 统计从指定日期起沿 type 方向连续的经期天数
     */
    private int statisticsDays(CalendarDay today, int type) {
        // The starting day counts as 1 without being checked. Each step moves by type days (1
        // forward, -1 back) and counting stops at the first day that is not a menstruation day or
        // after 30 steps, so the result is between 1 and 31.
        int daySize = 1;
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(today));
        for (int i = 0; i < 30; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, type);
            if (menstruationDays.contains(CalendarDayUtilsKt.getCalendarDay(calendar))) {
                ++daySize;
            } else {
                break;
            }
        }
        return daySize;
    }

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * 获取健康Tips
     */
    private void getHealthTips(CalendarDay today) {
        // The cycle length defaults to 30 when none is stored. A stored value that is not numeric
        // makes parseInt throw, and that is not caught here.
        int menstrualCycle = 30;
        if (!TextUtils.isEmpty(dataBean.getMenstrualCycle())) {
            menstrualCycle = Integer.parseInt(dataBean.getMenstrualCycle());
        }
        Map<String, Object> healthTipsParam = HealthTipsReq.getParam(menstruationDays, ovulation, today, menstrualCycle);
        // The cache key is derived from the request parameters, so a different day or cycle state
        // reads a different cached entry.
        String spKey = HealthTipsReq.getSPKey(healthTipsParam);
        TipsBean tipsBean = SPUtils.get(spKey, new TipsBean());
        CalendarDay spDate = SPUtils.get(spKey + "_day", null);
        // Cached tips are reused only if they were saved on the actual current date; otherwise the
        // presenter fetches them again.
        if (spDate != null && CalendarDayUtilsKt.getToday().equals(spDate)) {
            setHealthTips(spKey, tipsBean, today);
        } else {
            mPresenter.getHealthTips(healthTipsParam, spKey, today);
        }
    }

    public void setHealthTips(String key, TipsBean tipsBean, CalendarDay today) {
        if (tipsBean == null) return;
        // Stores the tips with today's date under key + "_day", which is exactly what
        // getHealthTips compares to decide whether the cache is fresh.
        SPUtils.put(key, tipsBean);
        SPUtils.put(key + "_day", CalendarDayUtilsKt.getToday());
        if (!CalendarDayUtilsKt.getToday().equals(today)) {
            //记录补录弹窗
            boolean hasRecord = recordDataList.size() != 0 || !TextUtils.isEmpty(dataBean.menstrualStartDate);
            new RecordTipsDialog(mActivity, tipsBean, getRate(today), hasRecord).show();
        } else {
            //首页展示Tips
            tvTitle.setText(tipsBean.getTipsTittle());
            tvContent.setText(tipsBean.getTipsContent());
            //今天的Tips也给记录页的Tips卡片
            SPUtils.put("sp_health_tips", tipsBean);
        }
    }

    /**
     * 获取上次经期开始日期
     */
    private CalendarDay getLastStartDate(List<DayRecordData> recordDataList) {
        //当前没有记录
        if (recordDataList.size() == 0) {
            return null;
        }
        //收集记录中的经期日期，没有则返回 null
        List<CalendarDay> calendarDays = new ArrayList<>();
        // Only records of type 1 (period days) count toward finding the start date.
        for (DayRecordData data : recordDataList) {
            if (data.recordType == 1) {
                calendarDays.add(data.getCalendarDay());
            }
        }
        if (calendarDays.size() == 0) {
            return null;
        }
        calendarDays = dateSort(calendarDays);
        // Starts from the latest period day and steps back while the previous day is also
        // recorded. Example: records on the 3rd to 5th and the 10th to 11th give 11, then 10, then
        // stop at 9, so the result is the 10th. The loop runs at most once per collected day.
        CalendarDay last = calendarDays.get(calendarDays.size() - 1);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(last));
        for (CalendarDay day : calendarDays) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
            if (calendarDays.contains(CalendarDayUtilsKt.getCalendarDay(calendar))) {
                last = CalendarDayUtilsKt.getCalendarDay(calendar);
            } else {
                break;
            }
        }
        return last;
    }

    /**
     * 对日期进行冒泡排序
     */
    private List<CalendarDay> dateSort(List<CalendarDay> list) {
        // Sorts ascending in place and returns the same list object. Equal dates are not swapped,
        // and the cost grows with the square of the list size.
        if (list.size() == 0) {
            return list;
        }
        for (int j = 0; j < list.size() - 1; j++) {
            for (int i = 0; i < list.size() - 1 - j; i++) {
                if (list.get(i).isAfter(list.get(i + 1))) {
                    CalendarDay temp = list.get(i);
                    list.set(i, list.get(i + 1));
                    list.set(i + 1, temp);
                }
            }
        }
        return list;
    }

    private void initAnimator() {
        // The four animators run together for 800 ms, growing the bubble from nothing to full size
        // while it slides in from 400 px right and below its place. Starting is left to updateUI
        // and showBubble, and the "not started" button cancels it.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(ll_bubble, "scaleX", 0f, 0.5F, 1.0f);
        animatorScaleX.setDuration(800);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(ll_bubble, "scaleY", 0f, 0.5F, 1.0f);
        animatorScaleY.setDuration(800);
        ObjectAnimator animatorTranslationX = ObjectAnimator.ofFloat(ll_bubble, "translationX", 400f, 0f);
        animatorTranslationX.setDuration(800);
        ObjectAnimator animatorTranslationY = ObjectAnimator.ofFloat(ll_bubble, "translationY", 400f, 0f);
        animatorTranslationY.setDuration(800);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorTranslationX, animatorTranslationY);
    }

}
