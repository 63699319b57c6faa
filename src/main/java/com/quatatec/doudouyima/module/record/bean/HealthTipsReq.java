package com.quatatec.doudouyima.module.record.bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatatec.doudouyima.module.record.utils.CalendarDayUtilsKt;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class HealthTipsReq {

    /**
     * Builds the request map with tipsType, tipsTag and periodDay. periodDay is always at least 1.
     * The period argument is always replaced before it is used.
     */
    public static Map<String, Object> getParam(List<CalendarDay> menses, List<CalendarDay> ovulations, CalendarDay date, int period) {
        Map<String, Object> map = new HashMap<>();
        // 传入的 period 不参与计算
        period = 0;
        // Lookups use CalendarDay equality, so date must match a list entry by day, not by
        // identity.
        if (menses.contains(date)) {
            map.put("tipsType", TipsType.MENSES);
            period = getPeriodDay(menses, date);
        } else if (ovulations.contains(date)) {
            map.put("tipsType", TipsType.MENSES);
            period = 1;
        } else {
            Calendar calendar = Calendar.getInstance(Locale.CHINA);
            calendar.setTime(CalendarDayUtilsKt.calendarDayToDate(date));
            // 明天开始
            int delayDay = 1;
            // 是否是月经前
            boolean isPreMensis = false;
            // Steps the calendar forward: tomorrow when i is 1, the day after when i is 2. The first
            // match wins. If tomorrow is a menses day, delayDay is 1. If only the day after
            // tomorrow is one, delayDay is 2.
            for (int i = 1; i <= 2; i++) {
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                if (menses.contains(CalendarDayUtilsKt.getCalendarDay(calendar))) {
                    delayDay = i;
                    isPreMensis = true;
                    break;
                }
            }
            if (isPreMensis) {
                map.put("tipsType", TipsType.MENSES);
                period = delayDay;
            } else map.put("tipsType", TipsType.OPERATION);
        }
        String tipsTag = TipsTag.NORMAL;
        if (menses.contains(date)) {
            if (date.isAfter(CalendarDayUtilsKt.getToday())) {
                tipsTag = TipsTag.MENSES;
            } else tipsTag = TipsTag.MENSES;
        } else if (ovulations.contains(date)) {
            tipsTag = TipsTag.OVULATION;
        }

        // Raises 0 or negative values to 1. For example, a date at index 0 of menses ends up as
        // periodDay 1.
        if (period <= 0) {
            period = 1;
        }
        map.put("tipsTag", tipsTag);
        map.put("periodDay", period);
        return map;
    }

    /**
     * Returns the position of date within menses, counting from 1. Returns 1 when it is absent.
     */
    private static int getPeriodDay(List<CalendarDay> menses, CalendarDay date) {
        for (int i = 0; i < menses.size(); i++) {
            if (menses.get(i).equals(date)) {
                return i + 1;
            }
        }
        return 1;
    }

    /**
     * Example key: "MENSES_menses_3". A null map gives "".
     */
    public static String getSPKey(Map<String, Object> params) {
        if (params == null) return "";
        return params.get("tipsType") + "_" + params.get("tipsTag") + "_" + params.get("periodDay");
    }
}
