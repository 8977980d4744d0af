package com.ns.module.common.utils

/**
 * The home list's column mode: 1 single column, 2 double column (the default). The choice is
 * kept in CacheManager2 so it survives a restart; before CacheManager2 is set up it is kept in
 * memory only. currentMode, getCurrentMode(), getMode() and columnMode() all read the same value.
 */
object HomeListTabState {

    private const val KEY_COLUMN_MODE = "home_list_column_mode"
    const val SINGLE_COLUMN = 1
    const val DOUBLE_COLUMN = 2

    private var mode: Int? = null

    private fun read(): Int {
        mode?.let { return it }
        val stored = CacheManager2.getInstance()?.getInt(KEY_COLUMN_MODE, DOUBLE_COLUMN) ?: DOUBLE_COLUMN
        val valid = if (stored == SINGLE_COLUMN) SINGLE_COLUMN else DOUBLE_COLUMN
        mode = valid
        return valid
    }

    @get:JvmName("currentModeValue")
    val currentMode: Int
        get() = read()

    @JvmStatic
    fun getCurrentMode(): Int = read()

    @JvmStatic
    fun getMode(): Int = read()

    @JvmStatic
    fun columnMode(): Int = read()

    /** Any value other than 1 is taken as double column. */
    @JvmStatic
    fun setColumnMode(newMode: Int) {
        val valid = if (newMode == SINGLE_COLUMN) SINGLE_COLUMN else DOUBLE_COLUMN
        mode = valid
        CacheManager2.getInstance()?.putInt(KEY_COLUMN_MODE, valid)
    }
}
