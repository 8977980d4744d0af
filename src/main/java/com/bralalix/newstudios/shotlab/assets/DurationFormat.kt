/*
 * Turns a seconds string into a clock-style label; hours appear only when the total reaches 3600
 * seconds.
 */
package com.bralalix.newstudios.shotlab.assets

/**
 * 将秒数字符串格式化为 `mm:ss`（不足 1 小时时）/`h:mm:ss`。
 * 空值返回空串；无法解析为有限数值时原样返回。
 */
internal fun formatDuration(raw: String?): String {
    if (raw.isNullOrBlank()) return ""
    val seconds = raw.toDoubleOrNull()?.takeIf { it.isFinite() } ?: return raw
    // Fractions are truncated and negatives clamp to zero, so "3725.9" gives 1:02:05 and "-4"
    // gives 00:00.
    val total = seconds.toLong().coerceAtLeast(0L)
    val h = total / 3600
    val m = (total / 60) % 60
    val s = total % 60
    return if (h > 0) String.format("%d:%02d:%02d", h, m, s) else String.format("%02d:%02d", m, s)
}
