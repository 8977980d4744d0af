/*
 * Validates splash interval values, checks whether an interval has passed between two millisecond
 * timestamps, and pulls the splash config object out of the CMS response.
 */
package com.ns.module.common.startup

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.ns.module.common.bean.SplashConfigBean

object SplashConfigParser {
    // Largest number of seconds whose value in milliseconds still fits in a Long.
    private const val MAX_SPLASH_INTERVAL_SECONDS = 9223372036854775L

    @JvmStatic
    fun parseSeconds(element: JsonElement?): Long {
        // An object contributes its "Android" member, and anything else is used as is. For
        // example, {"Android": 30} and 30 both give 30.
        val androidValue = if (element != null && element.isJsonObject) {
            element.asJsonObject.get("Android")
        } else {
            element
        }
        if (androidValue == null || !androidValue.isJsonPrimitive || !androidValue.asJsonPrimitive.isNumber) {
            return -1
        }
        val rawValue = androidValue.asString
        // Rejects signs, decimals, exponents and leading zeros, so "-5", "30.0", "1e3" and "007"
        // all return -1.
        if (!rawValue.matches(Regex("0|[1-9][0-9]*"))) {
            return -1
        }
        return try {
            val number = androidValue.asBigDecimal
            val seconds = number.longValueExact()
            if (seconds in 0..MAX_SPLASH_INTERVAL_SECONDS) seconds else -1
        } catch (e: RuntimeException) {
            -1
        }
    }

    @JvmStatic
    fun isIntervalElapsed(intervalSeconds: Long, lastMillis: Long, nowMillis: Long): Boolean {
        // Zero always counts as elapsed, even with no previous time.
        if (intervalSeconds == 0L) {
            return true
        }
        if (
            intervalSeconds !in 0..MAX_SPLASH_INTERVAL_SECONDS ||
            lastMillis <= 0 ||
            nowMillis < lastMillis
        ) {
            return false
        }
        // The comparison is strict. With interval 30 and last 1000, now 31000 gives false and
        // 31001 gives true.
        return nowMillis - lastMillis > intervalSeconds * 1000L
    }

    fun parseConfig(response: String): SplashConfigBean? {
        return try {
            // Expects an array whose first element holds value.splash_config. Any other shape
            // throws and yields null.
            val splashConfig = JsonParser().parse(response)
                .asJsonArray
                .get(0)
                .asJsonObject
                .getAsJsonObject("value")
                .get("splash_config")
            if (splashConfig != null && splashConfig.isJsonObject) {
                Gson().fromJson(splashConfig, SplashConfigBean::class.java)
            } else {
                null
            }
        } catch (e: RuntimeException) {
            null
        }
    }
}
