/*
 * Parcelable tag holding a name, icon and link, with parcel code generated by Parcelize.
 */
package com.ns.module.common.bean

import android.os.Parcelable

import kotlinx.parcelize.Parcelize

@Parcelize
data class VipTagBean(
        val name : String?,
        val icon : String?,
        val link : String?,
) : Parcelable
