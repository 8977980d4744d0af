/*
 * Stateless display helpers for dark-theme detection, dp-to-pixel rounding and byte counts in
 * 1024-based units.
 */
package com.bralalix.newstudios.userinfo.privates.pan

import android.content.Context
import android.content.res.Configuration

import java.util.Locale

object PanDisplayUtils {
    fun isNightMode(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // Adding 0.5 before truncating rounds to the nearest pixel, so 3 dp at density 2.625 gives
        // 8.375 and then 8.
        return (dp * context.resources.displayMetrics.density + 0.5f).toInt()
    }

    fun formatBytes(bytes: Long): String {
        // Negative sizes clamp to zero, and each unit step is 1024 with one decimal, so 1536 gives
        // "1.5KB" and 1023 gives "1023B".
        val safeBytes = bytes.coerceAtLeast(0L).toDouble()
        return when {
            safeBytes >= 1024.0 * 1024.0 * 1024.0 -> String.format(Locale.getDefault(), "%.1fGB", safeBytes / (1024.0 * 1024.0 * 1024.0))
            safeBytes >= 1024.0 * 1024.0 -> String.format(Locale.getDefault(), "%.1fMB", safeBytes / (1024.0 * 1024.0))
            safeBytes >= 1024.0 -> String.format(Locale.getDefault(), "%.1fKB", safeBytes / 1024.0)
            else -> "${bytes.coerceAtLeast(0L)}B"
        }
    }
}
