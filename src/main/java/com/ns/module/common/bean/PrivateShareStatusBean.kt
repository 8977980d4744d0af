/*
 * Parcelable share status carrying share and watermark fields plus an integer transcode status
 * that isTranscodeSuccess checks.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrivateShareStatusBean(
    val share_status: String?,
    val transcode_status: Int = -1,
    val watermark_text: String?,
    val watermark_status: Int = -1,
    val sys_watermark_status: Int = -1,
) : Parcelable {
    fun isTranscodeSuccess(): Boolean {
        // True only for 3, so the default of -1 gives false.
        return 3 == transcode_status
    }
}
