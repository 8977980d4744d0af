package com.ns.module.common.bean

internal fun firstNonBlank(vararg values: String?): String {
    return values.firstOrNull { !it.isNullOrBlank() } ?: ""
}

internal fun normalizeResolutionBadge(raw: String?): String? {
    if (raw == null) return null
    // Spaces and underscores are stripped so "4 K" or "1080_P" still match; first match wins.
    val value = raw.trim().uppercase()
        .replace(" ", "")
        .replace("_", "")

    return when {
        value.contains("4K") -> "4K"
        value.contains("2K") -> "2K"
        value.contains("1080") -> "1080P"
        value.contains("720") -> "720P"
        else -> null
    }
}
