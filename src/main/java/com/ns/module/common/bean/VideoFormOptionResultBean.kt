/*
 * Selectable option with a mutable isSelect flag; @Parcelize generates its Parcelable code.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoFormOptionResultBean(
    val id: Int,
    val name: String?,
    var isSelect: Boolean
):Parcelable
