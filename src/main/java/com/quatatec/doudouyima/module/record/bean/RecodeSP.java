/*
 * Plain holder of two tips counters and the last trigger day; the counters start at 0 and lastDate
 * at null.
 */
package com.quatatec.doudouyima.module.record.bean;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Description：记录页面sharepreference
 */
public class RecodeSP {

    public int loginTipsCount;  //登录提示的触发次数
    public int settingTipsCount; //设置月经周期后触发次数
    public CalendarDay lastDate;  //上次触发的具体时间
}
