package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

// ---------- Generic page ----------

data class DndSharePage<T>(
    @SerializedName("list") val list: List<T> = emptyList(),
    @SerializedName("total") val total: Int = 0,
    @SerializedName("totalSize") val totalSize: Int? = null,
    @SerializedName("permission") val permission: List<String> = emptyList(),
    @SerializedName("role") val role: String? = null,
    @SerializedName("share") val share: DndShareShare? = null
)
