/*
 * Holds nullable counts of views, notes, shares, follows, comments and likes; @Parcelize generates
 * the Parcelable code from these constructor properties.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class Note2CountBean(
    var count_view: Long? = null,
    var count_note: Long? = null,
    var count_share: Long? = null,
    var count_follow: Long? = null,
    var count_comment: Long? = null,
    var count_like: Long? = null,
) : Parcelable
