/*
 * Parcelable holder for an activity id, a vote-end flag and a url, all nullable.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class BookmarkActivityBean(
    val activity_id: Long? = null,
    val vote_end: Boolean? = null,
    val url: String? = null,
) : Parcelable {

}
