/*
 * Formats a timestamp in seconds as a Chinese relative-time string, switching to an absolute date
 * for other years or for anything ten days old or more.
 */
package com.ns.module.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * 格式化时间戳为相对时间描述
 * - 不是今年：yyyy-MM-dd
 * - 小于1小时：刚刚
 * - 小于1天：xx小时前（向下取整）
 * - 小于10天：xx天前（向下取整）
 * - 其余：MM-dd
 *
 * @param timestamp 时间戳（秒）
 * @return 格式化后的时间字符串
 */
fun formatRelativeTime(timestamp: Long?): String {
    if (timestamp == null) return ""

    // 转换为毫秒
    val millis = timestamp * 1000
    val now = System.currentTimeMillis()
    // A future timestamp gives a negative diff and shows "刚刚" when it falls in the current year.
    val diff = now - millis

    // 用来判断是否是今年
    val calendar = Calendar.getInstance()
    // The year is compared first, in the default time zone, so a timestamp from late last year
    // shows yyyy-MM-dd even if it is only minutes old.
    val currentYear = calendar.get(Calendar.YEAR)
    calendar.timeInMillis = millis
    val targetYear = calendar.get(Calendar.YEAR)

    val oneHour = 60 * 60 * 1000L
    val oneDay = 24 * oneHour
    val oneMonth = 30 * oneDay // 简单估算，1个月按30天

    // 如果不是今年，显示年月日
    if (currentYear != targetYear) {
        return formatDate(millis, "yyyy-MM-dd")
    }

    // 今年内的时间处理
    return when {
        // 刚刚（小于1小时）
        diff < oneHour -> "刚刚"

        // 1天内（向下取整）
        diff < oneDay -> "${diff / oneHour}小时前"

        // 10天内（向下取整）
        diff < oneMonth / 3 -> "${diff / oneDay}天前"

        // 10天及以上
        else -> formatDate(millis, "MM-dd")
    }
}

private fun formatDate(millis: Long, pattern: String): String {
    val sdf = SimpleDateFormat(pattern, Locale.getDefault())
    return sdf.format(Date(millis))
}
