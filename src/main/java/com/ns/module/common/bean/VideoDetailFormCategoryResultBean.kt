/*
 * Parcelable category with an id, nullable name and reassignable child option; @Parcelize
 * generates the parceling code.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VideoDetailFormCategoryResultBean(
    val id: Int,
    val name: String?,
    var child: VideoFormOptionResultBean?,
) : Parcelable
