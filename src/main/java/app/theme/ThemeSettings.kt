/*
 * Stores the app's AppCompat night mode in private shared preferences, applies it as the
 * process-wide default and keeps the observable isDarkTheme in line with whether dark is in
 * effect. setNightMode saves and applies a new mode, while applySavedNightMode reapplies the
 * stored one. The refresh and system-based methods only recompute the dark flag.
 */
package app.theme

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.MutableLiveData

object ThemeSettings {
    @JvmField
    val isDarkTheme = MutableLiveData<Boolean?>(null)

    private const val SP_NAME = "ns_app_theme"
    private const val KEY_NIGHT_MODE = "night_mode"

    @JvmStatic
    fun getSavedNightMode(context: Context): Int {
        return context.applicationContext
            .getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
            .getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
    }

    @JvmStatic
    fun setNightMode(context: Context, nightMode: Int) {
        val sp = context.applicationContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE)
        val oldNightMode = sp.getInt(KEY_NIGHT_MODE, AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // The preference is written only when the mode differs, and a missing key counts as
        // follow-system.
        if (oldNightMode != nightMode) {
            sp.edit().putInt(KEY_NIGHT_MODE, nightMode).apply()
        }
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        // The flag comes from the passed mode rather than from a fresh preference read.
        updateDarkTheme(resolveDarkTheme(context, nightMode))
    }

    @JvmStatic
    fun applySavedNightMode(context: Context) {
        val nightMode = getSavedNightMode(context)
        if (AppCompatDelegate.getDefaultNightMode() != nightMode) {
            AppCompatDelegate.setDefaultNightMode(nightMode)
        }
        refreshDarkTheme(context)
    }

    @JvmStatic
    fun refreshDarkTheme(context: Context) {
        updateDarkTheme(resolveDarkTheme(context, getSavedNightMode(context)))
    }

    @JvmStatic
    fun updateDarkThemeFromSystem(context: Context) {
        updateDarkTheme(isSystemDarkMode(context))
    }

    @JvmStatic
    fun isSystemDarkMode(context: Context): Boolean {
        // System resources report the device setting, not an app configuration that
        // setDefaultNightMode may have overridden.
        val nightModeFlags = Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return nightModeFlags == Configuration.UI_MODE_NIGHT_YES
    }

    private fun resolveDarkTheme(context: Context, nightMode: Int): Boolean {
        return when (nightMode) {
            AppCompatDelegate.MODE_NIGHT_YES -> true
            AppCompatDelegate.MODE_NIGHT_NO -> false
            else -> isSystemDarkMode(context)
        }
    }

    private fun updateDarkTheme(isDark: Boolean) {
        // Equal values return early, so observers are not notified again; the first call after
        // null always proceeds.
        if (isDarkTheme.value == isDark) {
            return
        }
        // setValue is only allowed on the main thread; post from others
        if (Looper.myLooper() == Looper.getMainLooper()) {
            isDarkTheme.value = isDark
        } else {
            isDarkTheme.postValue(isDark)
        }
    }
}
