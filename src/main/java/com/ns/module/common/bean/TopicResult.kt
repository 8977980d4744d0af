/*
 * Parcelable pair of an optional recommended topic and an optional topic list.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicResult(
    val recommend: TopicBean?,
    val list: List<TopicBean>?
) : Parcelable
