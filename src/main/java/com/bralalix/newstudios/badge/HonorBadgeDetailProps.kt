/*
 * Parcelable holder of a user's name, avatar, author type and VIP flags, plus an optional logo,
 * title and count.
 */
package com.bralalix.newstudios.badge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class HonorBadgeDetailProps(
    val username: String,
    val avatar: String,
    val authorType: Int,
    val vipFlags: Int,
    val logo: Int?,
    val title: String?,
    val count: Long?
): Parcelable
