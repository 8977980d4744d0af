/*
 * Builds a Chinese chat time label from a message timestamp. Today shows the clock only, one day
 * back adds a yesterday prefix, and two to six days back shows the weekday. Anything older shows a
 * date, with the year only when it differs.
 */
package com.bralalix.newstudios.main.message.group

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

object TimeLabelFormatter {

    /**
     * Index 0 is empty because Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7.
     */
    private val weekDays = arrayOf("", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")

    fun formatMessageTime(
        messageTime: Long,
        nowMillis: Long = System.currentTimeMillis(),
        timeZone: TimeZone = TimeZone.getDefault(),
    ): String {
        // messageTime is in epoch seconds, while nowMillis is in milliseconds.
        val message = Calendar.getInstance(timeZone).apply { timeInMillis = messageTime * 1000L }
        val now = Calendar.getInstance(timeZone).apply { timeInMillis = nowMillis }
        val timeFormat = SimpleDateFormat("HH:mm", Locale.CHINA).apply { this.timeZone = timeZone }
        val clock = timeFormat.format(Date(messageTime * 1000L))

        // The difference is in calendar days, so a message at 23:59 counts as yesterday when it is
        // now 00:01. A future message gives a negative value and falls to the date branch.
        val dayDiff = toEpochDay(now) - toEpochDay(message)

        return when {
            dayDiff == 0L -> clock
            dayDiff == 1L -> "昨天 $clock"
            dayDiff in 2..6 -> {
                val week = weekDays[message.get(Calendar.DAY_OF_WEEK)]
                "$week $clock"
            }

            else -> {
                // The year is shown only when it differs from the current year.
                val datePrefix = if (message.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
                    "${message.get(Calendar.MONTH) + 1}月${message.get(Calendar.DAY_OF_MONTH)}日"
                } else {
                    "${message.get(Calendar.YEAR)}年${message.get(Calendar.MONTH) + 1}月${message.get(Calendar.DAY_OF_MONTH)}日"
                }
                "$datePrefix $clock"
            }
        }
    }

    /** 将日历的年月日换算为自 UTC 纪元起的天数。 */
    private fun toEpochDay(calendar: Calendar): Long {
        val utcCalendar = GregorianCalendar(TimeZone.getTimeZone("UTC"))
        utcCalendar.clear()
        utcCalendar.set(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH),
        )
        return TimeUnit.MILLISECONDS.toDays(utcCalendar.timeInMillis)
    }
}
