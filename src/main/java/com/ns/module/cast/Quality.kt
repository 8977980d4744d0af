/*
 * String labels for the four video quality levels, held as compile-time constants.
 */
package com.ns.module.cast

class Quality{
    companion object {
        const val QUALITY_2k = "2k"
        const val QUALITY_4k = "4k"
        const val QUALITY_1080P = "1080p"
        const val QUALITY_720P = "720p"
    }
}
