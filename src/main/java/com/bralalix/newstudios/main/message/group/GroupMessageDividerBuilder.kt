/*
 * Marks which messages in a group timeline carry a time divider. Gaps are measured from the last
 * message that received a divider, and calendar days are compared in the given time zone.
 */
package com.bralalix.newstudios.main.message.group

import java.util.Calendar
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * 在 IM 消息列表中标记发送时间分隔行。
 *
 * 规则摘要：
 * - **跨自然日**：消息与上一个分隔行不在同一日历日时，一律插入时间行。
 * - **同日内**：距上一个分隔行对应消息 **≥5 分钟** 时插入。
 * - **强制保留**：[retainedDividerIdentities] 内的消息始终带分隔。
 * - **首条**：首条消息始终带分隔。
 */
object GroupMessageDividerBuilder {

    /** 同日内距上一个分隔达到此秒数时插入时间行。 */
    private const val TIME_DIVIDER_INTERVAL_SECONDS = 5 * 60L

    /**
     * Reads the local year, month and day in the zone, rebuilds that date at UTC midnight and
     * counts epoch days. So 23:58 and 00:03 local time get different numbers.
     */
    private fun toDayNumber(seconds: Long, zone: TimeZone): Long {
        val calendar = Calendar.getInstance(zone).apply { timeInMillis = seconds * 1000L }
        val utcCalendar = GregorianCalendar(TimeZone.getTimeZone("UTC")).apply {
            clear()
            set(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
            )
        }
        return TimeUnit.MILLISECONDS.toDays(utcCalendar.timeInMillis)
    }

    /**
     * @param retainedDividerIdentities 始终显示分隔的消息标识集合
     */
    fun insertDividers(
        messages: List<GroupTimelineMessageKey>,
        timeZone: TimeZone = TimeZone.getDefault(),
        retainedDividerIdentities: Set<String> = emptySet(),
    ): List<GroupTimelineMessagePlan> {
        var lastShowTs: Long? = null
        var baselineDayNumber: Long? = null
        // Gaps count from the last divider, not from the previous message. For messages at 0, 200
        // and 400 seconds on one day, dividers go on 0 and 400.
        return messages.map { msg ->
            val dayNumber = toDayNumber(msg.timestamp, timeZone)
            var showDivider = when {
                msg.identity in retainedDividerIdentities -> true
                lastShowTs == null || baselineDayNumber == null -> true
                dayNumber != baselineDayNumber -> true
                else -> msg.timestamp - lastShowTs >= TIME_DIVIDER_INTERVAL_SECONDS
            }
            // Retained messages also reset the baseline, so later gaps are measured from them.
            if (showDivider) {
                lastShowTs = msg.timestamp
                baselineDayNumber = dayNumber
            }
            GroupTimelineMessagePlan(
                identity = msg.identity,
                timestamp = msg.timestamp,
                showTimeDivider = showDivider,
            )
        }
    }
}
