/*
 * Holds one optional vid string, null by default, passable through Parcelable.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Note2VideoBean(
    val vid: String? = null
) : Parcelable
