/*
 * Holds a topic and its child options; @Parcelize generates the Parcelable code, and only isSelect
 * can change after construction.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class TopicBean(
    val id: Int, val name: String?, val icon: String?, val children: List<TopicOptionBean>?,var isSelect: Boolean
) : Parcelable
