/*
 * Parcelable bundle of a badge's display data together with its owner's name, avatar, author type
 * and VIP flags, so it can travel in an intent; the badge fields are nullable and readers must
 * handle their absence.
 */
package com.bralalix.newstudios.badge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BadgeDetailProps(
    val userId: Long,
    val badgeId: Long,
    val username: String,
    val avatar: String,
    val authorType: Int,
    val vipFlags: Int,
    val logo: String?,
    val greyLogo: String?,
    val lightLogo: String?,
    val name: String?,
    val desc: String?,
    val createdAt: String?,
    val link: String?,
    val badgeLightCount: Long?,
    val isDispatched: Boolean?,
    val isLighted: Boolean?
) : Parcelable
