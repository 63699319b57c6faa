/*
 * Builds picker option lists and predicted cycle dates for the record fragment, and fetches
 * recorded data for a month. The option methods turn fixed labels into entities numbered from 1
 * and pass them to the view. The date methods read the stored menstrual length and cycle length as
 * strings, defaulting to 7 and 28 days. They step forward one cycle length at a time to project
 * menstrual and fertile windows. getMonthData sends a year-month string with the stored device id
 * and token, then hands the result list to the view or shows the failure message as a toast.
 */
package com.quatatec.doudouyima.module.record.presenter

import android.text.TextUtils

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.quatatec.commonbase.http.HttpHelper
import com.quatatec.commoncore.base.BasePresenter
import com.quatatec.commoncore.http.EHttp
import com.quatatec.commoncore.http.callback.ApiCallback
import com.quatatec.commoncore.http.exception.ApiException
import com.quatatec.commoncore.utils.SPUtils
import com.quatatec.commoncore.utils.ToastUtils
import com.quatatec.doudouyima.api.RecordApi
import com.quatatec.doudouyima.module.record.bean.DayRecordData
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity
import com.quatatec.doudouyima.module.record.fragment.NewRecodeFragment
import com.quatatec.doudouyima.utils.DateUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class NewRecodePresenter : BasePresenter<NewRecodeFragment>() {
    /**
     * Entries get ids 1 to 5 in array order under the type key "flow"; getPainValues and
     * getMoodValues use the same numbering with their own keys.
     */
    fun getFlow() {
        val flows = arrayOf("月经量很少", "月经量偏少", "月经量正常", "月经量偏多", "月经量很多")
        val list = ArrayList<PeriodInfoEntity>()
        var id = 1
        flows.forEach {
            list.add(PeriodInfoEntity("flow", it, id++))
        }
        mView.showFlow(list)
    }

    fun getPainValues() {
        val flows = arrayOf("基本不痛", "轻微痛", "很痛", "非常痛", "痛死了")
        val list = ArrayList<PeriodInfoEntity>()
        var id = 1
        flows.forEach {
            list.add(PeriodInfoEntity("pain", it, id++))
        }
        mView.showPain(list)
    }

    fun getMoodValues() {
        val flows = arrayOf("伤心", "不开心", "心情一般", "挺开心的", "超开心")
        val list = ArrayList<PeriodInfoEntity>()
        var id = 1
        flows.forEach {
            list.add(PeriodInfoEntity("mood", it, id++))
        }
        mView.showMood(list)
    }

    /**
     * Projects 24 consecutive cycles from startDate. Each pass adds that cycle's menstrual days
     * and fertile window, then moves start forward one cycle length. With a 28-day cycle, the last
     * start is 23 × 28 = 644 days after startDate.
     */
    fun getBatchData(startDate: CalendarDay) {
        var start = startDate
        val menstrualData = ArrayList<CalendarDay>()
        val ovulationData = ArrayList<CalendarDay>()
        //一次性显示两年的个人排期数据
        for (i in 0 until 12 * 2) {
            val menstrual = getMenstrual(start)
            menstrualData.addAll(menstrual)
            val ovulation = getOvulation(start)
            ovulationData.addAll(ovulation)
            start = getNextStartDate(start)
        }
        mView.getBatchData(menstrualData, ovulationData)
    }

    /**
     * Runs the same calculation as one pass of getBatchData, but for a single cycle.
     */
    fun getSingleData(startDate: CalendarDay) {
        mView.getSingleData(getMenstrual(startDate), getOvulation(startDate))
    }


    /**
     * Adds getCycle() days through a Calendar, so month and year boundaries roll over correctly.
     */
    private fun getNextStartDate(startDate: CalendarDay): CalendarDay {
        val date = Calendar.getInstance(Locale.CHINA)
        date.time = DateUtils.calendarDayToDate(startDate)
        date.add(Calendar.DATE, getCycle())
        return getCalendarDay(date)
    }

    /**
     * Returns consecutive days starting at startDate itself. With no stored MenstrualDays value
     * this is 7 days, startDate through startDate+6.
     */
    private fun getMenstrual(startDate: CalendarDay): List<CalendarDay> {
        val list = ArrayList<CalendarDay>()
        val date = Calendar.getInstance(Locale.CHINA)
        date.time = DateUtils.calendarDayToDate(startDate)
        val days = SPUtils.get("MenstrualDays") as String?
        val day = if (TextUtils.isEmpty(days)) 7 else days!!.toInt()
        for (i in 0 until day) {
            list.add(getCalendarDay(date))
            date.add(Calendar.DATE, 1)
        }
        return list
    }

    /**
     * Returns 10 days, not in date order: the ovulation day first, then the 5 days before it going
     * backwards, then the 4 days after it. The ovulation day is taken as 14 days before the next
     * predicted start. For a 28-day cycle starting on day 1, the list is day 15, days 14 down to
     * 10, then days 16 to 19.
     */
    private fun getOvulation(startDate: CalendarDay): List<CalendarDay> {
        val list = ArrayList<CalendarDay>()
        val date = Calendar.getInstance(Locale.CHINA)
        date.time = DateUtils.calendarDayToDate(startDate)
        //下次月经开始日期
        date.add(Calendar.DATE, getCycle())
        date.add(Calendar.DATE, -14)
        val nextDate = date.time
        //排卵日
        list.add(getCalendarDay(date))
        //排卵前5天
        for (i in 0..4) {
            date.add(Calendar.DATE, -1)
            list.add(getCalendarDay(date))
        }
        //排卵后4天
        date.time = nextDate
        for (i in 0..3) {
            date.add(Calendar.DATE, 1)
            list.add(getCalendarDay(date))
        }
        return list
    }

    /**
     * Parses the stored MenstrualCycle string; a missing or empty value gives 28.
     */
    private fun getCycle(): Int {
        val cycle = SPUtils.get("MenstrualCycle") as String?
        val day = if (TextUtils.isEmpty(cycle)) 28 else cycle!!.toInt()
        return day
    }


    /**
     * Passes Calendar's zero-based month plus 1 to CalendarDay.from, so January becomes month 1.
     */
    private fun getCalendarDay(calendar: Calendar): CalendarDay {
        return CalendarDay.from(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DATE))
    }

    fun getDayData(date: String) {
        HttpHelper.execute(mView, EHttp.create(RecordApi::class.java).getDayData(date), object : ApiCallback<Void>() {
            override fun onFailure(e: ApiException?, code: String?, message: String?) {
                TODO("not implemented")
            }

            override fun onSuccess(result: Void?) {
                TODO("not implemented")
            }
        })
    }

    fun getMonthData(calendarDay: CalendarDay) {
        val deviceId = SPUtils.get("deviceld") as String?
        val ticket = SPUtils.get("token") as String?
        val date = "${calendarDay.year}-${calendarDay.month}"
        HttpHelper.execute(mView, EHttp.create(RecordApi::class.java).getMonthData(date, deviceId, ticket), object : ApiCallback<List<DayRecordData>>() {
            override fun onFailure(e: ApiException?, code: String?, message: String?) {
                ToastUtils.showLong(message)
            }

            // The result may be null and goes to the view unchanged.
            override fun onSuccess(result: List<DayRecordData>?) {
                mView.getMonthData(result)
            }
        })
    }

}
