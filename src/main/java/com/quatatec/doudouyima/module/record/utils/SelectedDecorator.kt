/*
 * Calendar-view decorator that matches the one day equal to selectedDate and gives it the
 * selected_calender_bg selection drawable.
 */
package com.quatatec.doudouyima.module.record.utils

import android.content.Context

import androidx.core.content.ContextCompat

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade
import com.quatatec.doudouyima.R

class SelectedDecorator(var mContext: Context, var selectedDate: CalendarDay) : DayViewDecorator{

    override fun shouldDecorate(day: CalendarDay?): Boolean {
        // A null day never matches, because selectedDate is non-null.
        return selectedDate==day
    }

    override fun decorate(view: DayViewFacade?) {
        view?.run {
            // The !! throws if the drawable cannot be loaded.
            setSelectionDrawable(ContextCompat.getDrawable(mContext,R.drawable.selected_calender_bg)!!)
        }
    }
}
