/*
 * Supplies the home fragment's data and hands every result to it through mView rather than
 * returning it. getWeekDate builds the seven-day strip, getHealthTips fetches the daily tip over
 * HTTP, and getMenstruationData computes period and ovulation days for a month using the cycle
 * fields below.
 */
package com.quatatec.doudouyima.module.home.presenter;

import android.text.TextUtils;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.api.RecordApi;
import com.quatatec.doudouyima.module.home.HomeFragment;
import com.quatatec.doudouyima.module.home.bean.DateEntity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.record.bean.TipsBean;
import com.quatatec.doudouyima.module.record.utils.CalendarDayUtilsKt;
import com.quatatec.doudouyima.module.record.utils.MenstrualCalculator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HomePresenter extends BasePresenter<HomeFragment> {
    public final String TAG = getClass().getSimpleName();
    /**
     * Defaults used until a stored setting supplies a value; once overwritten, they keep the last
     * stored value even if a later read finds the setting empty.
     */
    private int menstruationCycle  = 30;
    private int menstruationDays  = 5;

    /**
     * 获取日期本周七天日期数据，前三后四
     */
    public void getWeekDate() {
        List<DateEntity> mWeekDateData = new ArrayList<>();
        Calendar date = Calendar.getInstance(Locale.CHINA);
        // Builds today and the two days before it, inserting each at the front so the list ends up
        // oldest first. The calendar steps back only after each entity is made, so the first
        // entity is today, and only it gets isToday and isSelected.
        for (int i = 0; i < 3; i++) {
            DateEntity dateEntity = getDateEntity(date);
            dateEntity.isToday = i==0;
            dateEntity.isSelected = i==0;
            mWeekDateData.add(0,dateEntity);
            date.add(Calendar.DAY_OF_MONTH, -1);
        }

        Calendar date2 = Calendar.getInstance(Locale.CHINA);
        // Steps forward before each entity, giving the four days after today; if today is the
        // 10th, the strip reads 8 to 14, and Calendar.add carries across month ends.
        for (int i = 0; i < 4; i++) {
            date2.add(Calendar.DAY_OF_MONTH, 1);
            mWeekDateData.add(getDateEntity(date2));
        }
        mView.setWeekDate(mWeekDateData);
    }

    private DateEntity getDateEntity(Calendar calendar) {
        DateEntity dateEntity = new DateEntity();
        dateEntity.calendarDay = CalendarDayUtilsKt.getCalendarDay(calendar);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so this yields 0 to 6.
        dateEntity.week = calendar.get(Calendar.DAY_OF_WEEK) - 1;// 1=周日
        dateEntity.date = calendar.get(Calendar.DAY_OF_MONTH);
        return dateEntity;
    }

    /**
     * 获取天天提示语数据
     */
    public void getHealthTips(Map<String, Object> map, final String key, final CalendarDay mCalendarDay) {
        // Adds the stored device id to the caller's map, changing that map in place.
        map.put("deviceId", (String)SPUtils.get("deviceld",""));
        HttpHelper.execute(mView, EHttp.create(RecordApi.class)
                        .getHealthTips(map),
                new ApiCallback<TipsBean>() {
                    @Override
                    public void onSuccess(TipsBean response) {
                        mView.setHealthTips(key,response,mCalendarDay);
                    }

                    @Override
                    public void onFailure(ApiException e, String errorMsg, String errorCode) {
                        // Failure still reports back with null tips, so the view learns that the
                        // request for this key and day has finished.
                        mView.setHealthTips(key,null,mCalendarDay);
                    }
                });
    }

    //获取经期数据
    public void getMenstruationData(CalendarDay selectedYearMonth) {
        // Reloads the settings first so the calculations below use the current cycle and period
        // lengths.
        getMenstruationSetting();
        List<CalendarDay> menstrualData = MenstrualCalculator.calculateMenstrual(selectedYearMonth,menstruationDays);
        List<CalendarDay> ovulationData = MenstrualCalculator.calculateOvulation(selectedYearMonth,menstruationCycle);
        List<CalendarDay> ovulationDayData = new ArrayList<>();
        ovulationDayData.add(MenstrualCalculator.calculateOvulationDay(selectedYearMonth,menstruationCycle));
        mView.setMenstruationData(menstrualData,ovulationData,ovulationDayData);
    }

    //获取用户经期设置
    private void getMenstruationSetting() {
        UserEntity.DataBean oldMenstrualPeriod = SPUtils.get("sp_menstrual_period", new UserEntity.DataBean());
        // Each value is replaced only when it is stored and non-empty; Integer.parseInt throws
        // NumberFormatException if the value is not a whole number.
        if (!TextUtils.isEmpty(oldMenstrualPeriod.getMenstrualCycle())) {
            menstruationCycle = Integer.parseInt(oldMenstrualPeriod.getMenstrualCycle());
        }
        if (!TextUtils.isEmpty(oldMenstrualPeriod.getMenstrualDays())) {
            menstruationDays = Integer.parseInt(oldMenstrualPeriod.getMenstrualDays());
        }
    }
}
