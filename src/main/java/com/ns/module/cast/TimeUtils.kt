/*
 * Converts between HH:MM:SS strings and second counts; the JvmName exposes both functions to Java
 * as static TimeUtils methods.
 */
@file:JvmName("TimeUtils")

package com.ns.module.cast

const val separator = ":"
const val zero = "00"

/**
 * 将字符格式的时间转为秒级别,如00:01:35->95s
 */
fun parseTime(time: String?): Long {
    //时间为空或为00:00:00
    if (time.isNullOrEmpty() || zero + separator + zero + separator + zero == time) {
        return 0
    }
    //解析出时,分,秒来
    val parts = time.split(separator)
    // Any other shape, such as MM:SS, yields 0, and a non-numeric part makes toLong throw.
    if (parts.size == 3) {
        val hour = parts[0]
        val minutes = parts[1]
        val seconds = parts[2]
        return (if (zero == hour) 0 else hour.toLong() * 60 * 60) +
                (if (zero == minutes) 0 else minutes.toLong() * 60) +
                if (zero == seconds) 0 else seconds.toLong()
    }
    return 0
}


/**
 * 将秒级别转为字符格式的时间,如95s->00:01:35
 */
fun formatTime(time: Long): String {
    if (time == 0L) {
        return zero + separator + zero + separator + zero
    }
    val actimLong: Long = 60 * 60
    val actimLong2: Long = 60
    // Example: 3725 gives t1=1, t2=125/60=2 and t3=5, so the result is 01:02:05.
    val t1 = time / actimLong
    val t2 = time % actimLong / actimLong2
    val t3 = time % actimLong2

    return arrayOf(padZero(t1), padZero(t2), padZero(t3)).joinToString(separator)
}

/**
 * Pads only single digits, so hours above 99 keep all their digits.
 */
private fun padZero(value: Long) =
    if (value < 10) {
        "0$value"
    } else {
        "$value"
    }
