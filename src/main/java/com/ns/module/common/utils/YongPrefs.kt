/*
 * Reads and writes Yong preference values through CacheManager2 under fixed keys: an enabled flag
 * that defaults to false, and a stored string value.
 */
package com.ns.module.common.utils

/**
 * Yong 相关偏好设置读写工具
 */
object YongPrefs {

    // region 常量

    private const val YONG_ENABLE = "com.bralalix.newstudios.yong.enable"
    const val USER_YONG_SHOW = "com.bralalix.newstudios.userYongShow"
    const val YONG_PWD = "com.bralalix.newstudios.yong.pwd"

    // AES 密钥
    const val AES_KEY = "REPLACE_WITH_KEY"

    // endregion


    fun getYongPwd(): String {
        // Returns an empty string both when the key is missing and when the cache returns null.
        return CacheManager2.getInstance().getStringOrDefault(YONG_PWD, "") ?: ""
    }

    fun isYongEnabled(): Boolean {
        return CacheManager2.getInstance().getBoolean(YONG_ENABLE, false)
    }

    fun setYongEnabled(enabled: Boolean) {
        CacheManager2.getInstance().putBoolean(YONG_ENABLE, enabled)
    }

    fun setYongPwd(pwd: String) {
        CacheManager2.getInstance().putString(YONG_PWD, pwd)
    }
}
