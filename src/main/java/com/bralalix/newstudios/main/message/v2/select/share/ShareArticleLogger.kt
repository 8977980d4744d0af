/*
 * Writes timestamped log lines under one fixed tag for share-article loading events, stamping each
 * with milliseconds since boot so the order of events and the gaps between them can be compared.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import android.os.SystemClock
import com.ns.module.common.utils.LogUtils

object ShareArticleLogger {

    private const val TAG = "ShareArticleLoad"

    fun logEvent(
        event: String,
        tabType: TabType? = null,
        details: String = ""
    ) {
        val elapsed = SystemClock.elapsedRealtime()
        // Blank details add nothing, so the line ends at the tab value; otherwise one space
        // separates them.
        val suffix = if (details.isBlank()) "" else " $details"
        val tab = tabType?.name.orEmpty()
        LogUtils.log(TAG, "t=$elapsed event=$event tab=$tab$suffix")
    }

    fun logError(
        event: String,
        tabType: TabType,
        error: Throwable
    ) {
        val elapsed = SystemClock.elapsedRealtime()
        LogUtils.e(TAG, "t=$elapsed event=$event tab=${tabType.name}", error)
    }
}
