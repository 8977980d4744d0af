/*
 * Parcelable chat tip holding a nullable title, description and click text.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatTipBean(
    val title: String?,
    val description: String?,
    val click_text: String?
) : Parcelable
