/*
 * Groups a month's predicted days by category, pairing each CalendarDay list with a string field
 * of the same topic.
 */
package com.quatatec.doudouyima.recode.bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatatec.doudouyima.module.record.bean.DayRecordData;

import java.util.ArrayList;
import java.util.List;

public class MonthRecordData {

    //一日记录信息
    public List<DayRecordData> dayRecordData;

    public long id;
    //下一个经期开始日期
    public String startDate;
    //月经期
    public List<CalendarDay> menstruationDays = new ArrayList<>();
    public String menstruation;
    //月经安全期
    public List<CalendarDay> safetyDays = new ArrayList<>();
    public String safety;
    //月经排卵期
    public List<CalendarDay> ovulationDays = new ArrayList<>();
    public String ovulation;
    //生理期性爱
    public List<CalendarDay> sexDays = new ArrayList<>();
    public String sex;

}
