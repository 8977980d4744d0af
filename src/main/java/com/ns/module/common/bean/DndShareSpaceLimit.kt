/*
 * Carries one flag, spaceOverMax, read by Gson; false when absent.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareSpaceLimit(
    @SerializedName("spaceOverMax")
    val spaceOverMax: Boolean = false
)
