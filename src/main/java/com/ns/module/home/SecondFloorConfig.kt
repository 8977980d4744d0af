package com.ns.module.home

import android.content.Context

/**
 * The home list's pull-down header while a second floor is configured.
 */
object SecondFloorConfig {

    /** Title text size of the header, in sp as ClassicsHeader.setTextSizeTitle takes it. */
    @JvmStatic
    fun headerTextSize(context: Context): Float {
        val resources = context.resources
        return resources.getDimension(R.dimen.home_second_floor_header_text_size) / resources.displayMetrics.scaledDensity
    }
}
