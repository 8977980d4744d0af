/*
 * Turns an expiry setting into a short display label. formatExpireText first tries a fixed label
 * for the day code, then a keyword match on the format string, and only then calls
 * formatRemainingTime. That method parses expireAt and nowTime and sorts the difference into one
 * of five labels: invalid, permanent, whole days, hours plus minutes, or minutes. Blank or
 * date-like fallback text is shown as permanent. Nothing is stored between calls, and nowMillis
 * can be passed in so results are repeatable.
 */
package com.bralalix.newstudios.dndshare

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 过期显示规则：
 * 1) 超过15天显示为“永久有效”
 * 2) 不足1天超过1小时显示为“xxhxxmin后失效”，不超过1小时显示为“xmin后失效”
 * 3) 1天至15天显示为“x天后失效”
 */
object ExpireTextFormatter {
    const val INVALID_TEXT = "已失效"

    private const val ONE_MINUTE_MILLIS = 60_000L
    private const val ONE_HOUR_MILLIS = 3_600_000L
    private const val ONE_DAY_MILLIS = 86_400_000L

    /**
     * Only the codes 1, -1, 7 and 15 have a label; any other value returns null so the caller
     * moves on to the next rule.
     */
    private fun labelForDayCode(expireDay: Int): String? = when (expireDay) {
        1 -> "24小时后失效"
        -1 -> "永久有效"
        7 -> "7天后失效"
        15 -> "15天后失效"
        else -> null
    }

    /**
     * Input is trimmed, and the short keyword and the full label both map to the full label, so an
     * already formatted label passes through unchanged.
     */
    private fun matchKeywordLabel(value: String): String? = when (value.trim()) {
        "已失效" -> INVALID_TEXT
        "永久", "永久有效" -> "永久有效"
        "7天", "7天后失效" -> "7天后失效"
        "15天", "15天后失效" -> "15天后失效"
        "24小时", "24小时后失效" -> "24小时后失效"
        else -> null
    }

    private fun isDateLike(value: String): Boolean {
        val trimmed = value.trim()
        // Matches four digits followed by a month and day, separated by "-" or "/" or written in
        // the 年/月/日 form, with anything allowed after the day.
        val regex = Regex("""\d{4}(?:[-/]\d{1,2}[-/]\d{1,2}|年\d{1,2}月\d{1,2}日?).*""")
        return regex.matches(trimmed)
    }

    private fun toDisplayText(value: String): String {
        val keywordLabel = matchKeywordLabel(value)
        if (keywordLabel != null) return keywordLabel
        // Text that is not a keyword is returned as it is, unless it is blank or date-like, in
        // which case the permanent label is shown.
        if (value.isBlank() || isDateLike(value)) return "永久有效"
        return value
    }

    private fun parseToMillis(value: String): Long? {
        if (value.isBlank()) return null

        // The patterns are tried in order and the first one that parses wins.
        val parsers = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd HH:mm:ss"
        )

        for (pattern in parsers) {
            val millis = runCatching {
                // Non-lenient parsing rejects out-of-range fields instead of rolling them over;
                // runCatching turns a parse failure into null so the next pattern is tried.
                val formatter = SimpleDateFormat(pattern, Locale.US).apply {
                    isLenient = false
                }
                formatter.parse(value)?.time
            }.getOrNull()
            if (millis != null) return millis
        }
        return null
    }

    /** 优先按天数码（1/7/15/-1）与文案关键字判定，否则按剩余时间计算 */
    fun formatExpireText(
        expireDay: Int,
        expireDayFormat: String,
        expireAt: String,
        nowTime: String,
        fallbackText: String,
        nowMillis: Long = System.currentTimeMillis()
    ): String {
        labelForDayCode(expireDay)?.let { return it }
        matchKeywordLabel(expireDayFormat)?.let { return it }
        val remaining = formatRemainingTime(expireAt, nowTime, fallbackText, nowMillis)
        return if (isDateLike(remaining)) "永久有效" else remaining
    }

    fun formatRemainingTime(
        expireAt: String,
        nowTime: String,
        fallbackText: String,
        nowMillis: Long = System.currentTimeMillis()
    ): String {
        // If the expiry time cannot be parsed, no countdown is possible, so fallbackText is shown
        // through toDisplayText.
        val expireMillis = parseToMillis(expireAt)
            ?: return toDisplayText(fallbackText)

        // The supplied nowTime takes priority; the local clock is used only when nowTime cannot be
        // parsed.
        val currentMillis = parseToMillis(nowTime) ?: nowMillis
        val diff = expireMillis - currentMillis

        if (diff <= 0) return INVALID_TEXT
        // More than 15 days counts as permanent; exactly 15 days still reaches the day branch and
        // shows 15.
        if (diff > 15 * ONE_DAY_MILLIS) return "永久有效"
        if (diff >= ONE_DAY_MILLIS) {
            // Rounds up, so one day plus 1 ms shows 2 days.
            val days = (diff + ONE_DAY_MILLIS - 1) / ONE_DAY_MILLIS
            return "${days}天后失效"
        }

        // Exactly one hour falls through to the minutes branch and shows 60min. Above one hour,
        // both parts are truncated: 5,430,000 ms gives 01h30min.
        if (diff > ONE_HOUR_MILLIS) {
            val hours = diff / ONE_HOUR_MILLIS
            val minutes = (diff % ONE_HOUR_MILLIS) / ONE_MINUTE_MILLIS
            return String.format(Locale.US, "%02dh%02dmin后失效", hours, minutes)
        }

        // Rounds up, so 1 ms remaining still shows 1min rather than 0.
        val minutes = (diff + ONE_MINUTE_MILLIS - 1) / ONE_MINUTE_MILLIS
        return "${minutes}min后失效"
    }

}
