/*
 * Parcelable pair of nullable title and description strings; both must be passed to the
 * constructor.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IMTipBean(
    val title: String?,
    val description: String?,
) :Parcelable
