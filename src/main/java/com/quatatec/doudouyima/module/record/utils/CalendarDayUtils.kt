/*
 * Converts between the calendar widget's CalendarDay, java.util Calendar and Date, and yyyy-MM-dd
 * strings, and derives day counts and runs of neighbouring days from them. Calendar months run
 * from zero, so each conversion into CalendarDay adds one, and CalendarDay months are formatted
 * and compared as 1 to 12. Most CalendarDay-to-Date paths go through the zero-padded
 * calendarDayToString and then a parse, so that string is the common bridge. The day differences
 * and neighbour lists depend on calendarDayToDate, so every CalendarDay passed in must form a
 * parseable date.
 */
package com.quatatec.doudouyima.module.record.utils

import com.prolificinteractive.materialcalendarview.CalendarDay

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val DATE_FORMAT = "yyyy-MM-dd"/**
 * string to date
 */
fun  stringToDate(str:String):Date{
    val format = SimpleDateFormat(DATE_FORMAT)
    // parse throws ParseException when str does not begin with text in DATE_FORMAT.
    return format.parse(str)
}/**
 * calendar day to string
 */
fun calendarDayToString(date: CalendarDay): String{
    val stringBuilder = StringBuilder()
    stringBuilder.append(date.year).append("-")
    // Month and day are padded to two digits to match DATE_FORMAT, e.g. year 2021, month 3, day 5
    // gives "2021-03-05".
    if (date.month<10){
        stringBuilder.append("0")
    }
    stringBuilder.append(date.month).append("-")
    if (date.day<10){
        stringBuilder.append("0")
    }
    stringBuilder.append(date.day)
    return stringBuilder.toString()
}
/**
 * 日历对象转日期字符串
 */
fun calendarToString(calendar: Calendar):String{
    // Adds one to the zero-based Calendar.MONTH but does not pad, so 5 March 2021 gives
    // "2021-3-5", unlike calendarDayToString.
    return "${calendar.get(Calendar.YEAR)}-${calendar.get(Calendar.MONTH)+1}-${calendar.get(Calendar.DAY_OF_MONTH)}"
}/**
 * 日期字符串转CalendarDay
 */
fun stringToCalendarDay(str:String):CalendarDay?{
    // An empty string gives null instead of a parse error, but other malformed text still throws.
    if (str.isEmpty()) return null
    val format = SimpleDateFormat(DATE_FORMAT)
    val date = format.parse(str)
    val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    calendar.time = date
    return CalendarDay.from(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH)+1,
        calendar.get(Calendar.DAY_OF_MONTH))
}/**
 * calendar day to date
 */
fun calendarDayToDate(calendarDay: CalendarDay):Date{
    // The round trip through the string gives midnight, local time, of that day.
    return stringToDate(calendarDayToString(calendarDay))
}
/**
 * calendar to calendar day
 */
fun getCalendarDay(calendar: Calendar): CalendarDay {
    return CalendarDay.from(
        calendar.get(Calendar.YEAR),
        calendar.get(Calendar.MONTH) + 1,
        calendar.get(Calendar.DAY_OF_MONTH)
    )
}/**
 * 获取今天的日期
 */
fun getToday():CalendarDay{
    val date = Calendar.getInstance(Locale.CHINA)
    return CalendarDay.from(
        date.get(Calendar.YEAR),
        date.get(Calendar.MONTH)+1,
        date.get(Calendar.DAY_OF_MONTH)
    )
}
/**
 * 获取指定月份的天数
 */
fun getMonthDays(calendarDay: CalendarDay):Int{
    val format = SimpleDateFormat(DATE_FORMAT)
    val calendar = Calendar.getInstance(Locale.CHINA)
    calendar.time = format.parse(calendarDayToString(calendarDay))
    // getActualMaximum counts leap years, so February 2024 gives 29 and February 2023 gives 28;
    // the day of calendarDay does not matter.
    return calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
}/**
 * 两个日期相差的天数
 */
fun differentDays(day1:CalendarDay,day2: CalendarDay):Int = differentDays(calendarDayToDate(day1), calendarDayToDate(day2))

/**
 * Returns date2 minus date1 in whole calendar days. It is negative when date2 is earlier.
 */
fun differentDays(date1: Date,date2: Date):Int{
    val cal1 = Calendar.getInstance()
    cal1.time=date1
    val cal2 = Calendar.getInstance()
    cal2.time=date2
    // Only the year and day-of-year fields are compared, so the time of day in either Date is
    // ignored.
    val day1 = cal1.get(Calendar.DAY_OF_YEAR)
    val day2 = cal2.get(Calendar.DAY_OF_YEAR)
    val year1 = cal1.get(Calendar.YEAR)
    val year2 = cal2.get(Calendar.YEAR)
    //不同一年
    return if(year1 != year2) {
        var timeDistance = 0
        // Adds the length of each year from the earlier year up to, but not including, the later
        // one. E.g. 2023-12-31 (day 365) to 2024-01-01 (day 1) gives 365 + (1 - 365) = 1.
        for(i in minOf(year1, year2) until maxOf(year1, year2)) {
            // Gregorian leap rule: 2024 and 2000 count 366 days, 1900 counts 365.
            timeDistance += if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) {
                366
            } else {
                365
            }
        }
        // With the order reversed, the year span is negated, so 2024-01-01 to 2023-12-31 gives
        // -365 + (365 - 1) = -1.
        if (year1 > year2) timeDistance = -timeDistance
        timeDistance + (day2 - day1)
    } else {//同一年
        day2-day1
    }
}
/**
 * 获取指定日期之前的天数，不包含当前选择日期
 */
fun getBeforeDate(startDate: CalendarDay,count:Int):List<CalendarDay>{
    val result = ArrayList<CalendarDay>()
    val date = calendarDayToDate(startDate)
    val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    calendar.time = date
    // Days come nearest first, in falling order, e.g. 2024-03-01 with count 2 gives Feb 29 then
    // Feb 28. A count of zero or less gives an empty list.
    for (i in 0 until count){
        calendar.add(Calendar.DATE, -1)
        result.add(getCalendarDay(calendar))
    }
    return result
}/**
 * 获取指定日期之后的天数， 不包含当前选择日期
 */
fun getAfterDate(startDate:CalendarDay,count: Int):List<CalendarDay>{
    val result = ArrayList<CalendarDay>()
    val calendar: Calendar = Calendar.getInstance(Locale.CHINA)
    calendar.time = calendarDayToDate(startDate)
    for (i in 0 until count){
        // Calendar.add rolls over month and year ends, so the list rises through them in order.
        calendar.add(Calendar.DATE,1)
        result.add(getCalendarDay(calendar))
    }
    return result
}/**
 * 是否是当月
 */
fun isCurrentMonth(date: CalendarDay):Boolean{
    val calendar:Calendar = Calendar.getInstance(Locale.CHINA)
    // Compares against the device's current date at the time of the call.
    return date.year==calendar.get(Calendar.YEAR) && date.month==(calendar.get(Calendar.MONTH)+1)
}
