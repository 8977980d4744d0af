/*
 * Gson-mapped pair of maximum and used storage, both nullable Longs that default to null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class PrivatePanUsage(
    @SerializedName("maxStorage")
    val maxStorage: Long? = null,
    @SerializedName("usedStorage")
    val usedStorage: Long? = null,
)
