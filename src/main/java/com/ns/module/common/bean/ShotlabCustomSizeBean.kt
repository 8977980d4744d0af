/*
 * Holds an enable flag, a step and a tooltip read from JSON by Gson, and is Parcelable; any
 * missing key stays null.
 */
package com.ns.module.common.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShotlabCustomSizeBean(
    @SerializedName("enable") val enable: Boolean? = null,
    @SerializedName("step") val step: Int? = null,
    @SerializedName("tooltip") val tooltip: String? = null,
) : Parcelable
