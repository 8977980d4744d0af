/*
 * Parcelable holding a password, web URL and integer transcode and watermark statuses;
 * isTranscodeSuccess is true only when transcode_status is 3, so the default of -1 gives false.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PrivateShareStatusSettingBean(val password: String?, val web_url: String?,
                                  val transcode_status: Int = -1,
                                  val watermark_status: Int = -1,
) : Parcelable {
    fun isTranscodeSuccess(): Boolean {
        return 3 == transcode_status
    }
}
