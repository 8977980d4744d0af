package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Entry list result.
 * Wraps the entry list plus usage and total.
 */
data class PrivatePanEntries(
    @SerializedName("list") val list: List<PrivatePanEntry>? = null,
    @SerializedName("total") val total: Int = 0,
    @SerializedName("usage") val usage: PrivatePanUsage? = null
)
