/*
 * Puts a background icon on each day found in list, and type picks which of three icons is used.
 * The three *_SEX constants are the only type values that decorate matches.
 */
package com.quatatec.doudouyima.module.record.utils

import android.content.Context

import androidx.core.content.ContextCompat

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.quatatec.doudouyima.R

const val MENSTRUAL_SEX = 11
const val OVULATION_SEX = 12
const val OVULATION_DAY_SEX =13
class SpecialDecorator(var mContext:Context,var list: List<CalendarDay>,var type:Int) :DayViewDecorator{

    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // Uses CalendarDay equality, so a day matches whatever instance list holds for that date.
        return list.contains(day)
    }

    override fun decorate(dayView: DayViewFacade?) {
        // If type is not one of the three constants, the day still matches shouldDecorate, but
        // nothing is drawn on it.
        when(type){
            MENSTRUAL_SEX->dayView?.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_menstruation_sex)!!)
            OVULATION_SEX->dayView?.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_ovulation_sex2)!!)
            OVULATION_DAY_SEX-> dayView?.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.ic_ovulation_sex)!!)
        }
    }
}
