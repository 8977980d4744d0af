/*
 * Stateless helpers for the shotlab screens: first-tab lookup, duration text, a 4:3 height rule
 * and choosing a project link.
 */
package com.bralalix.newstudios.userinfo.shotlab

import com.ns.module.common.bean.ShotlabProject
import com.ns.module.common.bean.UserInfoTabBean
import java.util.Locale
import kotlin.math.roundToInt

object ShotlabUtils {
    @JvmStatic
    fun getFirstTabCode(tabs: List<UserInfoTabBean>): String? {
        return tabs.firstOrNull()?.code
    }

    @JvmStatic
    fun formatDuration(durationSeconds: Double): String {
        // Negative input is clamped to 0 and fractions are dropped, so 3725.9 gives "1:02:05" and
        // 65.0 gives "01:05".
        val totalSeconds = durationSeconds.coerceAtLeast(0.0).toLong()
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, seconds)
        }
    }

    @JvmStatic
    fun computeHeightFromWidth(width: Int): Int {
        // Height is 4/3 of the width, rounded: 300 gives 400, and a negative width gives 0.
        return (width.coerceAtLeast(0) * 4f / 3f).roundToInt()
    }

    // Prefers the publication URL for published projects, falling back to the canvas URL
    @JvmStatic
    fun resolveProjectUrl(project: ShotlabProject): String? {
        // A blank publication URL counts as absent, so the code falls through to the canvas URL.
        val publicationUrl = project.publicationUrl?.takeUnless { it.isBlank() }
        if (project.displayType == "publication" && publicationUrl != null) {
            return publicationUrl
        }
        val canvasUrl = project.canvasUrl
        // A blank canvas URL is skipped as well, and the method returns null when neither URL can
        // be used.
        if (canvasUrl != null && !canvasUrl.isBlank()) {
            return canvasUrl
        }
        return null
    }
}
