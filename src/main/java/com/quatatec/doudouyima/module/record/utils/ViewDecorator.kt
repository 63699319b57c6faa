/*
 * Decorates every day in date according to a numeric type code. Codes 1 and 5 recolour the day
 * text and set a menstruation background, 3 only recolours, and 2 and 4 only set a background
 * icon.
 */
package com.quatatec.doudouyima.module.record.utils

import android.content.Context

import androidx.core.content.ContextCompat

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.quatatec.doudouyima.R

class ViewDecorator(var mContext:Context,var date:List<CalendarDay>,var type:Int):DayViewDecorator {
    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // A null day or one missing from date is left alone.
        return date.contains(day)
    }

    override fun decorate(view: DayViewFacade?) {
        // Any type outside 1 to 5 matches days but leaves them unchanged.
        when(type){

            1->{
                // The colour-only TextSpan changes the paint colour and draws no extra text.
                view?.addSpan(TextSpan("#FFFFFF"))

                // The !! on each getDrawable throws if the resource cannot be loaded.
                view?.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_menstruation_bg_1)!!)
            }
            2->{
                view?.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_ovulation)!!)
            }
            3->{
                view?.addSpan(TextSpan("#FFAD72"))
            }
            4->{
                view?.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.icon_love)!!)

            }
            5->{
                view?.addSpan(TextSpan("#FF898A"))
                view?.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.mipmap.ic_menstruation_bg_2)!!)

            }

        }
    }
}
