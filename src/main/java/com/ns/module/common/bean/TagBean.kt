/*
 * Parcelable tag with title, type, link and optional expansion info; the type string drives the
 * checks below.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TagBean(
    val title: String? = null,
    val type: String? = null,
    val link_type: String? = null,
    val link: String? = null,
    val resource_id: Long? = 0L,
    val expand_info: TagExpandInfoBean? = null,
) : Parcelable {
    /**
     * A null type just yields false here.
     */
    fun isFollow() = USER_FOLLOWED == type
    fun isZpt() = ZPT == type
    companion object {
        private const val USER_FOLLOWED: String = "user_followed"
        const val ZPT: String = "zpt"
    }
}
