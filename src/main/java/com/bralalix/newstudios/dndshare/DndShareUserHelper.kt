/*
 * Turns a possibly null `DndShareUser` into display values: badge level, active plan level and
 * name. An anonymous user always gets the defaults: badge 0, no plan and the fallback name.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareUser
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale

object DndShareUserHelper {
    fun getBadgeLevel(user: DndShareUser?): Int {
        if (user?.isAnonymity == true) return 0
        // Only badges 1 and 2 pass; a null user, missing badge or any other value gives 0.
        return user?.xpc?.badge?.takeIf { it == 1 || it == 2 } ?: 0
    }

    fun getActivePlanLevel(
        user: DndShareUser?,
        now: Long = System.currentTimeMillis()
    ): Int? {
        if (user?.isAnonymity == true) return null
        // Plan levels other than 0 or 1, or a missing plan, give null, not a default level.
        val level = user?.currentPlan?.benefit?.level?.takeIf { it == 0 || it == 1 } ?: return null
        val expireAt = user.planExpireAt?.takeIf { it.isNotBlank() } ?: return null
        // The patterns are tried in order. Strict parsing plus the full-length check means a
        // date-only string fails the first three patterns and matches only the last one.
        val patterns = arrayOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd"
        )
        for (pattern in patterns) {
            val position = ParsePosition(0)
            // A new formatter is made for each pattern. The last two patterns have no zone field,
            // so they parse in the device's default time zone.
            val formatter = SimpleDateFormat(pattern, Locale.US).apply {
                isLenient = false
            }
            val parsed = formatter.parse(expireAt, position)
            if (parsed != null && position.index == expireAt.length) {
                // The plan counts only if it expires strictly after `now`; an expired plan gives
                // null.
                return if (parsed.time > now) level else null
            }
        }
        // An expiry that matches no pattern is treated as no active plan.
        return null
    }

    fun getDisplayName(user: DndShareUser?): String {
        if (user?.isAnonymity == true) return "游客"
        // A blank nickname falls back to the same name used for anonymous users.
        return user?.nickname?.takeIf { it.isNotBlank() } ?: "游客"
    }
}
