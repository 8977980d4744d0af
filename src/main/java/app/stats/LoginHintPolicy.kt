/*
 * Decides whether the login hint dialog may be shown, and records which app install it was shown
 * for, using the package's first install time. shouldShowHint turns down logged-in users and a
 * negative configured day count. It then passes the install time, current time, stored
 * shown-install value, cached last-shown time and default time zone to
 * DateRangeUtils.hasElapsedDays.
 */
package app.stats

import android.content.Context
import android.content.SharedPreferences

import com.ns.module.common.NSApplication
import com.ns.module.common.AppConfigManager
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.CacheManager2
import com.ns.module.common.utils.DateRangeUtils

import java.util.TimeZone

object LoginHintPolicy {
    /**
     * 记录安装时已经展示过登录提示框
     */
    private const val SHOWN_INSTALL = "middle_article_card_login_shown_install"

    /**
     * The getter looks up the private preferences file again on every read.
     */
    private val preferences: SharedPreferences
        get() = NSApplication.context.getSharedPreferences(
            "middle_article_card_login",
            Context.MODE_PRIVATE
        )

    private fun getInstallTime(): Long {
        // Returns -1 when the package lookup throws, so callers must treat non-positive values as
        // unknown.
        return try {
            with(NSApplication.context) {
                packageManager.getPackageInfo(packageName, 0).firstInstallTime
            }
        } catch (e: Exception) {
            -1L
        }
    }

    /**
     * 记录当前安装时展示了登录提示框
     */
    fun recordInstallShown() {
        val installTime = getInstallTime()
        // An unknown install time is not recorded, leaving any earlier stored value in place.
        if (installTime <= 0) {
            return
        }
        // commit writes synchronously, so a shouldShowHint call right after this sees the new
        // value.
        preferences.edit().putLong(SHOWN_INSTALL, installTime).commit()
    }

    /**
     * 判断满足展示登录提示框的条件
     */
    fun shouldShowHint(): Boolean {
        if (MagicSession.getInstance().isLoggedIn) {
            // 已登录
            return false
        }
        val freeDays: Long = AppConfigManager.getMiddleArticleCardLoginFreeDays()
        // Zero still passes on to the elapsed-days check; only negative values disable the hint
        // here.
        if (freeDays < 0) {
            // 配置关闭了展示
            return false
        }

        return DateRangeUtils.hasElapsedDays(
            freeDays,
            getInstallTime(),
            System.currentTimeMillis(),
            preferences.getLong(SHOWN_INSTALL, 0),
            (CacheManager2.getInstance()).getLong("show_hint_login_time_millis", 0),
            TimeZone.getDefault()
        )

    }

}
