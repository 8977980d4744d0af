/*
 * Parcelable holder for a nullable list whose entries may themselves be null.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MePromoteResult(
    val list: List<MePromoteBean?>? = null,
) : Parcelable
