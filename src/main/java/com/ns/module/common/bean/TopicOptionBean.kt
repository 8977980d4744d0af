/*
 * Parcelable topic option; only isSelect is mutable, so selection can change after construction.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicOptionBean(
    val id: Long?,
    val name: String?,
    val icon: String?,
    val link: String?,
    var isSelect: Boolean
) : Parcelable
