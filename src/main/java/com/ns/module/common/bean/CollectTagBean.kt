/*
 * Parcelable tag id and name pair; both fields are non-null, with defaults.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class CollectTagBean(
    val tag_id: Long = 0,
    val tag_name: String = ""
) : Parcelable
