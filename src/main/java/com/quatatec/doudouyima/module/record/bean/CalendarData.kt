/*
 * Serializable holder of menstrual, ovulation and oviposit day lists, with a mutable type field
 * starting at 0.
 */
package com.quatatec.doudouyima.module.record.bean

import com.prolificinteractive.materialcalendarview.CalendarDay

import java.io.Serializable

open class CalendarData constructor(val menstrual: List<CalendarDay>, val ovulation: List<CalendarDay>,val ovipositDay: List<CalendarDay>) : Serializable {
    var type=0
}
