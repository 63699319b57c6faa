/*
 * Supplies the record fragment with picker option lists, mood choices and predicted cycle
 * calendars, and passes day records, month records and health tips between the fragment and
 * RecordApi. Prediction first loads the stored cycle length and period length into two fields
 * through getCycle. It then uses MenstrualCalculator to turn a start day into period, fertile and
 * ovulation days, either once or for 24 cycles. Each network call reads the device id from SPUtils
 * and runs through HttpHelper with the fragment. Except for updateData, which shows a toast on
 * failure, each call hands its result, or null on failure, to a setter on the fragment.
 */
package com.quatatec.doudouyima.module.record.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatatec.commonbase.http.HttpHelper;
import com.quatatec.commonbase.utils.ChannelUtil;
import com.quatatec.commoncore.base.BasePresenter;
import com.quatatec.commoncore.http.EHttp;
import com.quatatec.commoncore.http.callback.ApiCallback;
import com.quatatec.commoncore.http.exception.ApiException;
import com.quatatec.commoncore.utils.SPUtils;
import com.quatatec.doudouyima.R;
import com.quatatec.doudouyima.api.RecordApi;
import com.quatatec.doudouyima.module.chat.bean.PickerEntity;
import com.quatatec.doudouyima.module.mine.bean.UserEntity;
import com.quatatec.doudouyima.module.record.bean.CalendarData;
import com.quatatec.doudouyima.module.record.bean.DayRecordData;
import com.quatatec.doudouyima.module.record.bean.MoodBean;
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity;
import com.quatatec.doudouyima.module.record.bean.PickerData;
import com.quatatec.doudouyima.module.record.bean.TipsBean;
import com.quatatec.doudouyima.module.record.fragment.RecodeFragment;
import com.quatatec.doudouyima.module.record.utils.MenstrualCalculator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecodePresenter extends BasePresenter<RecodeFragment> {

    /**
     * Defaults of 30 and 5 days are used until getCycle finds stored values, and both fields keep
     * the last stored values across later calls.
     */
    private int menstruationCycle = 30;//周期天数
    private int menstruationDays = 5;//经期天数

    /**
     * The year column holds 51 strings, 2020 through 2070 inclusive, and the month column holds
     * "1" to "12".
     */
    public void getAllDate() {
        List<PickerEntity> yearList = new ArrayList<>();
        for (int i = 0; i <= 50; i++) {
            yearList.add(new PickerEntity(2020 + i + ""));
        }

        List<PickerEntity> monthList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            monthList.add(new PickerEntity(i + ""));
        }
        PickerData calendarList = new PickerData(yearList, monthList);
        mView.setPickerDate(calendarList);
    }

    /**
     * The integer column holds 35 to 43 (nine entries) and the decimal column holds ".0" to ".9",
     * so one pick from each covers 35.0 through 43.9.
     */
    public void getBodyTemperature() {

        List<PickerEntity> betweenList = new ArrayList<>();//整数
        for (int i = 35; i <= 43; i++) {
            betweenList.add(new PickerEntity(i + "", 1));
        }

        List<PickerEntity> decimalList = new ArrayList<>();//小数
        for (int i = 0; i < 10; i++) {
            decimalList.add(new PickerEntity("." + i, 1));
        }
        PickerData data = new PickerData(betweenList, decimalList);
        mView.setBodyTemperature(data);
    }


    public void getMoodValues() {
        String[] moodStr = new String[]{"伤心", "不开心", "心情一般", "挺开心的", "超开心"};

        List<PeriodInfoEntity> result = new ArrayList<>();

        for (int i = 0; i < moodStr.length; i++) {
            result.add(new PeriodInfoEntity("mood", moodStr[i], i + 1));
        }
    }

    /**
     * The three arrays are read with the same index, so they must keep equal length and matching
     * order. Each mood gets the value i + 1, from 1 for sad up to 5 for very happy.
     */
    public void getMoodData() {
        String[] moodStr = new String[]{"伤心", "不开心", "心情一般", "挺开心的", "超开心"};
        int[] phizIcons = new int[]{R.drawable.ic_phiz_1, R.drawable.ic_phiz_2, R.drawable.ic_phiz_3, R.drawable.ic_phiz_4,
                R.drawable.ic_phiz_5};
        int[] selectIcons = new int[]{R.drawable.ic_phiz_selected_1, R.drawable.ic_phiz_selected_2, R.drawable.ic_phiz_selected_3,
                R.drawable.ic_phiz_selected_4, R.drawable.ic_phiz_selected_5};

        List<MoodBean> result = new ArrayList<>();

        for (int i = 0; i < moodStr.length; i++) {
            result.add(new MoodBean(moodStr[i], phizIcons[i], selectIcons[i], i + 1));
        }
        mView.setMoodData(result);
    }


    /**
     * An isBatch of 0 gives one cycle and any other value gives 24. The value is then stored as
     * the result's type, replacing the 1 that getSingleData sets. getCycle runs before the null
     * check, so the fields are refreshed even when day is null and nothing reaches the view.
     */
    public void getCalculateData(CalendarDay day, int isBatch) {
        getCycle();
        if (day == null) return;
        CalendarData data;
        if (isBatch == 0) {
            data = getSingleData(day);
        } else {
            data = getBatchData(day);
        }
        data.setType(isBatch);
        mView.setCalculateData(data);
    }

    //二十四次月经
    private CalendarData getBatchData(CalendarDay date) {
        List<CalendarDay> menstrualList = new ArrayList<>();//月经
        List<CalendarDay> fertileList = new ArrayList<>();//易孕
        List<CalendarDay> ovulationList = new ArrayList<>();//排卵日
        int i = 0;
        CalendarDay startDay = date;
        while (i < 24) {
            menstrualList.addAll(MenstrualCalculator.calculateMenstrual(startDay, menstruationDays));
            fertileList.addAll(MenstrualCalculator.calculateOvulation(startDay, menstruationCycle));
            ovulationList.add(MenstrualCalculator.calculateOvulationDay(startDay, menstruationCycle));
            startDay = MenstrualCalculator.getNextStartDate(startDay, menstruationCycle);
            i++;
        }
        return new CalendarData(menstrualList, fertileList, ovulationList);
    }

    //单次月经
    public CalendarData getSingleData(CalendarDay date) {
        List<CalendarDay> menstrualList = new ArrayList<>();//月经
        List<CalendarDay> fertileList = new ArrayList<>();//易孕
        List<CalendarDay> ovulationList = new ArrayList<>();//排卵日
        menstrualList.addAll(MenstrualCalculator.calculateMenstrual(date, menstruationDays));
        fertileList.addAll(MenstrualCalculator.calculateOvulation(date, menstruationCycle));
        ovulationList.add(MenstrualCalculator.calculateOvulationDay(date, menstruationCycle));
        CalendarData data = new CalendarData(menstrualList, fertileList, ovulationList);
        data.setType(1);
        return data;
    }

    /**
     * Sends the day records as listPeriod together with the token, the device id stored under
     * "deviceld" and the app channel. On success the fragment's updateSuccess is called.
     */
    public void updateData(List<DayRecordData> data) {
        String deviceId = SPUtils.get("deviceld", "");
        String token = SPUtils.get("token", "");

        Map<String, Object> params = new HashMap<>();
        params.put("token", token);
        params.put("deviceId", deviceId);
        params.put("listPeriod", data);
        params.put("channel", ChannelUtil.getChannel(mView.getContext()));

        HttpHelper.execute(mView, EHttp.create(RecordApi.class).updateData(params), new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                mView.updateSuccess();
            }

            @Override
            public void onFailure(ApiException ex, String message, String trackId) {
                // Failure is logged and shown to the user, and updateSuccess is not called.
                Log.e("lg", "上传记录失败==" + message);
                Toast.makeText(mView.getContext(), "上传记录失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void getMonthData(CalendarDay day, boolean first) {
        String deviceId = SPUtils.get("deviceld", "");
        String token = SPUtils.get("token", "");
        // The month is not zero padded, so a month value of 3 is sent as "<year>-3".
        String yearStr = day.getYear() + "-" + day.getMonth();
        HttpHelper.execute(mView, EHttp.create(RecordApi.class).getMonthData(yearStr, deviceId, token), new ApiCallback<List<DayRecordData>>() {
            @Override
            public void onSuccess(List<DayRecordData> data) {
                mView.setMonthData(data, first);
            }

            @Override
            public void onFailure(ApiException ex, String message, String trackId) {
                // Failure still calls setMonthData, passing null and the same first flag, so the
                // view must handle a null list.
                mView.setMonthData(null, first);
            }
        });

    }


    public void getHealthTips(Map<String, Object> map) {
        // This writes deviceId into the caller's map, so the map passed in is changed and must be
        // mutable.
        map.put("deviceId", (String) SPUtils.get("deviceld", ""));
        HttpHelper.execute(mView, EHttp.create(RecordApi.class).getHealthTips(map), new ApiCallback<TipsBean>() {
            @Override
            public void onSuccess(TipsBean data) {
                mView.setHealthTips(data);
            }

            @Override
            public void onFailure(ApiException ex, String message, String trackId) {
                // Failure passes null, so setHealthTips must accept a null value.
                mView.setHealthTips(null);
            }
        });


    }

    //获取经期信息
    public void getCycle() {
        // Reads the saved profile and falls back to an empty DataBean. Each field is replaced only
        // when its stored string is non-empty. A non-numeric string makes Integer.parseInt throw
        // NumberFormatException.
        UserEntity.DataBean userBean = SPUtils.get("sp_menstrual_period", new UserEntity.DataBean());
        if (!TextUtils.isEmpty(userBean.getMenstrualCycle())) {
            menstruationCycle = Integer.parseInt(userBean.getMenstrualCycle());
        }
        if (!TextUtils.isEmpty(userBean.getMenstrualDays())) {
            menstruationDays = Integer.parseInt(userBean.getMenstrualDays());
        }
    }
}
