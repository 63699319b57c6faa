/*
 * Pairs two lists of days, ovulation and ovulationDay; the constructor keeps the given list
 * references as they are, without copying.
 */
package com.quatatec.doudouyima.module.record.bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.List;

public class OvulationData {
    public List<CalendarDay> ovulation;
    public List<CalendarDay> ovulationDay;

    public OvulationData(List<CalendarDay> ovulation, List<CalendarDay> ovulationDay) {
        this.ovulation = ovulation;
        this.ovulationDay = ovulationDay;
    }
}
