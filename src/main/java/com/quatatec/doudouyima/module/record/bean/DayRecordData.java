/*
 * Holds everything recorded for one calendar day, plus how its cell is shown: flow, pain and mood
 * indexes, temperature, weight and symptom text, a sex flag, user id, display type, and
 * menstrual-start and ovulation flags. The day exists twice, as the date string and as a cached
 * CalendarDay. The CalendarDay constructor fills both. The other constructors and setDate set only
 * the string, and getCalendarDay parses it on first use.
 */
package com.quatatec.doudouyima.module.record.bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.quatatec.doudouyima.module.record.utils.CalendarDayUtilsKt;

import java.io.Serializable;

/**
 * Description：日历日期下所记录的各种数据
 */
public class DayRecordData implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized copies readable after edits that leave the
     * fields compatible; changing it makes earlier copies fail to deserialize.
     */
    private static final long serialVersionUID = 536871008L;
    public Long id;
    public String date;
    public int flowIndex; //经血流量
    public int painIndex; //疼痛
    public int moodIndex; //心情
    public String temperature; //体温
    public String weight; //体重
    public String symptom; //症状
    public int isSex; //是否有性生活
    public String userId;
    /**
     * Starts at 0 in every constructor except the full one, which takes it as an argument.
     */
    public int recordType = 0; //日历格子显示的类型
    public boolean isStartDate; //是否是经期开始日
    public boolean isOvulationDay; //是否是排卵日
    /**
     * Cache of date as a CalendarDay; it is not transient, so it is serialized too. setDate leaves
     * it alone, so once filled it keeps the old day until setCalendarDay replaces it.
     */
    private CalendarDay calendarDay;

    /**
     * Leaves every field at its default: numbers 0, flags false, strings and calendarDay null.
     */
    public DayRecordData() {

    }

    /**
     * Sets the cache and the date string from the same day, so both agree from the start.
     */
    public DayRecordData(CalendarDay calendarDay) {
        this.calendarDay = calendarDay;
        this.date = CalendarDayUtilsKt.calendarDayToString(calendarDay);
    }

    /**
     * Leaves calendarDay null; the first getCalendarDay call derives it from date.
     */
    public DayRecordData(Long id, String date, int flowIndex, int painIndex, int moodIndex,
                         String temperature, String weight, String symptom, int isSex, String userId,
                         int recordType, boolean isStartDate, boolean isOvulationDay) {
        this.id = id;
        this.date = date;
        this.flowIndex = flowIndex;
        this.painIndex = painIndex;
        this.moodIndex = moodIndex;
        this.temperature = temperature;
        this.weight = weight;
        this.symptom = symptom;
        this.isSex = isSex;
        this.userId = userId;
        this.recordType = recordType;
        this.isStartDate = isStartDate;
        this.isOvulationDay = isOvulationDay;
    }

    public CalendarDay getCalendarDay() {
        // Parses only while the cache is null; if the parse returns null, the next call parses
        // again.
        if (calendarDay == null) {
            this.calendarDay = CalendarDayUtilsKt.stringToCalendarDay(this.date);
        }
        return calendarDay;
    }

    public void setCalendarDay(CalendarDay calendarDay) {
        this.calendarDay = calendarDay;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getFlowIndex() {
        return this.flowIndex;
    }

    public void setFlowIndex(int flowIndex) {
        this.flowIndex = flowIndex;
    }

    public int getPainIndex() {
        return this.painIndex;
    }

    public void setPainIndex(int painIndex) {
        this.painIndex = painIndex;
    }

    public int getMoodIndex() {
        return this.moodIndex;
    }

    public void setMoodIndex(int moodIndex) {
        this.moodIndex = moodIndex;
    }

    public String getTemperature() {
        return this.temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getWeight() {
        return this.weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getSymptom() {
        return this.symptom;
    }

    public void setSymptom(String symptom) {
        this.symptom = symptom;
    }

    public int getIsSex() {
        return this.isSex;
    }

    public void setIsSex(int isSex) {
        this.isSex = isSex;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRecordType() {
        return recordType;
    }

    public void setRecordType(int recordType) {
        this.recordType = recordType;
    }

    public boolean getIsStartDate() {
        return this.isStartDate;
    }

    public void setIsStartDate(boolean isStartDate) {
        this.isStartDate = isStartDate;
    }

    public boolean getIsOvulationDay() {
        return this.isOvulationDay;
    }

    public void setIsOvulationDay(boolean isOvulationDay) {
        this.isOvulationDay = isOvulationDay;
    }

    /**
     * calendarDay shows null here until getCalendarDay, setCalendarDay or the CalendarDay
     * constructor has filled it.
     */
    @Override
    public String toString() {
        return "DayRecordData{" +
                "id=" + id +
                ", date='" + date + '\'' +
                ", flowIndex=" + flowIndex +
                ", painIndex=" + painIndex +
                ", moodIndex=" + moodIndex +
                ", temperature='" + temperature + '\'' +
                ", weight='" + weight + '\'' +
                ", symptom='" + symptom + '\'' +
                ", isSex=" + isSex +
                ", userId='" + userId + '\'' +
                ", recordType=" + recordType +
                ", isStartDate=" + isStartDate +
                ", isOvulationDay=" + isOvulationDay +
                ", calendarDay=" + calendarDay +
                '}';
    }
}
