/*
 * Stores three form preferences in CacheManager2, each under its own fixed key: a danmu switch, a
 * download type string and an auth level integer. Each getter supplies a default when nothing has
 * been stored.
 */
package com.bralalix.newstudios.form.v2

import com.ns.module.common.utils.CacheManager2

object FormSettings {

    const val DANMU = "com.bralalix.newstudios.form.v2.danmu"

    const val DOWNLOAD = "com.bralalix.newstudios.form.v2.download"

    fun setDanmuEnabled(enabled: Boolean) {
        CacheManager2.getInstance().putBoolean(DANMU, enabled)
    }

    fun isDanmuEnabled(): Boolean {
        // Defaults to true, so danmu counts as enabled until it is explicitly turned off.
        return CacheManager2.getInstance().getBoolean(DANMU, true)
    }

    fun setDownloadType(type: String) {
        CacheManager2.getInstance().putString(DOWNLOAD, type)
    }

    fun getDownloadType(): String {
        // Returns "all" until setDownloadType stores another value.
        return CacheManager2.getInstance().getStringOrDefault(DOWNLOAD, "all")
    }

    const val AUTH = "com.bralalix.newstudios.form.v2.auth"

    fun setAuthLevel(level: Int) {
        CacheManager2.getInstance().putInt(AUTH, level)
    }

    fun getAuthLevel(): Int {
        // Returns 0 until setAuthLevel has been called.
        return CacheManager2.getInstance().getInt(AUTH, 0)
    }
}
