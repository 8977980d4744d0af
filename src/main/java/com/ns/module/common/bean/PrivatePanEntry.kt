package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 私网盘条目：id、名称与类型。
 */
data class PrivatePanEntry(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("type") val type: String? = null
)
