/*
 * Gson model of one page of sources; sourceList and nextId may be null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabSourcePage(
    @SerializedName("source_list") val sourceList: List<ShotlabSource>?,
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("next_id") val nextId: String?
)
