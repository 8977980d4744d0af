/*
 * A parcelable quality option with a label, a vip marker and a URL, passed through arguments.
 */
package com.bralalix.newstudios.cast

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CastQualityItem(
    val quality: String,
    val vip: Int,
    val url: String
) : Parcelable
