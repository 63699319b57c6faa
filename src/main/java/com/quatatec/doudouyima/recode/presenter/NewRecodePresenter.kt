/*
 * Builds option lists and date sets for the period-recording fragment and pushes each result to
 * the view through mView. The flow, pain and mood lists are fixed entries. Each date method
 * converts a start CalendarDay to a Calendar, steps by days and converts back with getCalendarDay.
 * Period and cycle lengths come from SPUtils strings, defaulting to 7 and 28 days.
 */
package com.quatatec.doudouyima.recode.presenter

import android.text.TextUtils

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.quatatec.commoncore.base.BasePresenter
import com.quatatec.commoncore.utils.SPUtils
import com.quatatec.doudouyima.module.record.bean.PeriodInfoEntity
import com.quatatec.doudouyima.recode.fragment.NewRecodeFragment
import com.quatatec.doudouyima.util.DateUtils

import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class NewRecodePresenter : BasePresenter<NewRecodeFragment>() {
    fun getFlow(){
        val flowStrs  = arrayOf("月经量很少","月经量偏少","月经量正常","月经量偏多","月经量很多")
        val flowList  = ArrayList<PeriodInfoEntity>()
        for (i in flowStrs){
            val period = PeriodInfoEntity("flow",i)
            flowList.add(period)
        }
        mView.showFlow(flowList)
    }

    fun getPainValues(){
        val painSt  = arrayOf("基本不痛","轻微痛","很痛","非常痛","痛死了")
        val painList = ArrayList<PeriodInfoEntity>()
        for (i in painSt){
            val period = PeriodInfoEntity("pain",i)
            painList.add(period)
        }
        mView.showPain(painList)
    }
    fun getMoodValues(){

        val moodList = ArrayList<PeriodInfoEntity>()
        for (i in 0..4){
            var res = ""
            // Mood entries carry only the indexes "0" to "4" as values, with the flag set to
            // false.
            val period = PeriodInfoEntity("mood",res+i.toString(),false)
            moodList.add(period)
        }
        mView.showMood(moodList)
    }

    fun getMenstrualPeriod(startDate: CalendarDay){
        val list = ArrayList<CalendarDay>()
        val calendar = Calendar.getInstance(Locale.CHINA)
        val time = DateUtils.calendarDayToDate(startDate)
        calendar.time = time
        val days = SPUtils.get("MenstrualCycle") as String?
        var day = if (TextUtils.isEmpty(days)) 7 else days!!.toInt()
        // Includes startDate itself, so 5 days from the 3rd gives the 3rd to the 7th.
        for (i in 0 until day){
            list.add(getCalendarDay(calendar))
            calendar.add(Calendar.DAY_OF_MONTH,1)
        }
        mView.setMenstrualPeriod(list)
    }

    /**
     * 获取排卵日
     */
    fun getOvulation(startDate: CalendarDay){
        val list = ArrayList<CalendarDay>()
        val calendar = Calendar.getInstance(Locale.CHINA)
        calendar.time = DateUtils.calendarDayToDate(startDate)
        // Ovulation falls 14 days before the next predicted start, so a 28-day cycle from January
        // 1 gives January 15.
        calendar.add(Calendar.DAY_OF_MONTH,getCycle())
        calendar.add(Calendar.DAY_OF_MONTH,-14)
        val time = calendar.time
        list.add(getCalendarDay(calendar))
        // Adds five days before ovulation, walking backwards, then resets and adds four days
        // after. The list therefore holds 10 dates out of calendar order: 15, 14 to 10, then 16 to
        // 19.
        for (i in 0..4){
            calendar.add(Calendar.DAY_OF_MONTH,-1)
            list.add(getCalendarDay(calendar))
        }
        calendar.time = time
        for (i in 0..3){
            calendar.add(Calendar.DAY_OF_MONTH,+1)
            list.add(getCalendarDay(calendar))
        }
        mView.setOvulation(list)
    }

    fun getSafetyPeriod(otherDays:List<CalendarDay>,allDays:List<CalendarDay>){
        var list = ArrayList<CalendarDay>()

        val size = allDays.size
        // Keeps each allDays entry that matches nothing in otherDays, preserving allDays order;
        // CalendarDay equality decides a match.
        for (i in 0 until size){
            var eq = false
            val size2 = otherDays.size
            for (j in 0 until size2){
                if (allDays[i] == otherDays[j]){
                    eq = true
                }
            }
            if (!eq){
                list.add(allDays[i])
            }
        }
        mView.showSafetyPeriod(list)
    }

    fun getAllDays(day: CalendarDay):List<CalendarDay>{
            val daysOfMonth = DateUtils.getMonthDays(day)
            val list = ArrayList<CalendarDay>()
            for (i in 0 until daysOfMonth){
                val calendarDay = CalendarDay.from(day.year,day.month,i+1)
                list.add(calendarDay)
            }
       return list
    }

    /**
     * 获取下次开始时间
     */
    fun getNextMonthStartDay(startDate: CalendarDay){
        val calendar = Calendar.getInstance(Locale.CHINA)
        calendar.time = DateUtils.calendarDayToDate(startDate)
        // The next start is startDate plus the cycle length, so 28 days after March 1 is March 29.
        calendar.add(Calendar.DAY_OF_MONTH,getCycle())
        val nextDate = getCalendarDay(calendar)
        mView.getNextStartDate(nextDate)
    }

    /**
     * 获取经期周期
     */
    private fun getCycle():Int{
        // A missing or empty "MenstrualDays" value gives a 28-day cycle, which getOvulation and
        // getNextMonthStartDay both use.
        val days = SPUtils.get("MenstrualDays") as String?
        return if (TextUtils.isEmpty(days)) 28 else days!!.toInt()
    }

    private fun getCalendarDay(calendar: Calendar):CalendarDay{
        // Calendar months are 0-based, so 1 is added before building the CalendarDay.
        return  CalendarDay.from(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH)+1,calendar.get(Calendar.DAY_OF_MONTH))
    }
}
