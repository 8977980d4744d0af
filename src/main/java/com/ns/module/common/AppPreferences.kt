/*
 * Keeps the app's startup state in the newstudio_android SharedPreferences and mirrors it in
 * static fields that Java can read. init must run first: it opens the store, builds the first-open
 * consent state from the stored values and the older newCache store, and writes the pending flag
 * back. It then restores the last splash time and the cached launch ad. Later calls update a field
 * and persist it asynchronously with apply.
 */
package com.ns.module.common

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.bralalix.newstudios.bean.LaunchADBean
import com.ns.module.common.startup.FirstOpenConsent
import com.ns.module.common.startup.SplashConfigLoader

object AppPreferences {

    const val APP_SP = "newstudio_android"
    private const val KEY_FIRST_CONSENT_PENDING = "first_consent_pending_v2"
    const val KEY_FIRST_OPEN_APP_TIME = "first_open_app_time"
    const val KEY_APP_LAST_LAUNCH_AD = "last_launch_ad"
    const val KEY_APP_FIRST_INSTALL = "app_first_install"
    private const val KEY_LAST_SPLASH_TIME = "last_splash_time"

    /**
     * Counted up and down by the activity lifecycle callbacks in NSApplication.
     */
    @JvmField
    var sForegroundActivityCount = 0

    /**
     * 最后一次启动时间
     */
    @JvmField
    var sLastSplashTimestamp: Long = 0

    /**
     * app第一次启动时间
     */
    @JvmField
    var sFirstOpenTimestamp = -1L

    /**
     * 是否首次安装
     */
    @JvmField
    var sFirstInstall = false

    /**
     * Both are lateinit, so every method that touches them throws if it is called before init.
     */
    private lateinit var appSP: SharedPreferences
    private lateinit var firstConsent: FirstOpenConsent

    private val GSON by lazy {
        return@lazy Gson()
    }

    @JvmStatic
    fun recordFirstOpen(timestamp: Long) {
        // When consume returns false, neither the field nor the store changes.
        if (!firstConsent.consume(timestamp)) {
            return
        }

        // The timestamp is stored and the pending flag cleared in one edit, so the two are written
        // together.
        sFirstOpenTimestamp = firstConsent.firstOpenSeconds
        appSP.edit()
                .putLong(KEY_FIRST_OPEN_APP_TIME, sFirstOpenTimestamp)
                .putBoolean(KEY_FIRST_CONSENT_PENDING, false)
                .apply()
    }

    @JvmStatic
    fun saveLastSplashTimestamp(time: Long) {
        sLastSplashTimestamp = time
        appSP.edit()
                .putLong(KEY_LAST_SPLASH_TIME, sLastSplashTimestamp)
                .apply()
    }

    @JvmStatic
    fun hasUserConsented(): Boolean {
        return sFirstInstall || firstConsent.pending || firstConsent.triggered
    }

    @JvmStatic
    fun clearFirstInstall() {
        appSP.edit().putBoolean(KEY_APP_FIRST_INSTALL, false).apply()
    }

    @JvmStatic
    fun saveLaunchAd(launchADBean: LaunchADBean?) {
        // A null bean stores an empty string, which init treats as no cached ad.
        val ADString = launchADBean?.let {
            GSON.toJson(it)
        } ?: run {
            ""
        }
        appSP.edit().putString(KEY_APP_LAST_LAUNCH_AD, ADString).apply()
    }

    fun init(app: Application) {
        appSP = app.getSharedPreferences(APP_SP, Context.MODE_PRIVATE)
        // Only the presence of user_privacy in the older newCache store is read.
        val oldPrefs = app.getSharedPreferences("newCache", Context.MODE_PRIVATE)
        val configSnapshot = FirstOpenConsent.fromValues(appSP.all, oldPrefs.contains("user_privacy"))
        sFirstInstall = configSnapshot.firstInstall
        firstConsent = configSnapshot.firstConsent
        sFirstOpenTimestamp = firstConsent.firstOpenSeconds
        val editor = appSP.edit()
        editor.putBoolean(KEY_FIRST_CONSENT_PENDING, firstConsent.pending)
        // False is written only when the key is absent and this is not a first install, so an
        // existing value is kept.
        if (!appSP.contains(KEY_APP_FIRST_INSTALL) && !sFirstInstall) {
            editor.putBoolean(KEY_APP_FIRST_INSTALL, false)
        }
        editor.apply()

        sLastSplashTimestamp = appSP.getLong(KEY_LAST_SPLASH_TIME, 0)

        // 读取splash数据
        SplashConfigLoader.loadFromPreferences(app)

        var launchADBean: LaunchADBean? = null
        appSP.getString(KEY_APP_LAST_LAUNCH_AD, null)?.let { ADString ->
            if (ADString.isNotEmpty()) {
                // Malformed JSON is logged and leaves the ad null instead of failing init.
                try {
                    launchADBean = GSON.fromJson(ADString, LaunchADBean::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        AppState.sLastLaunchADBean = launchADBean
    }
}
