/*
 * Describes a recommended note: a required title with an optional link and icon, parcelable via
 * Parcelize.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class NoteRecommendBean(
        val title: String,
        val link: String?,
        val icon: String?
):Parcelable
