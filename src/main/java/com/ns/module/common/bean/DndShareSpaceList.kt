package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 空间列表
 */
data class DndShareSpaceList(
    @SerializedName("list")
    val list: List<DndShareSpace> = emptyList()
)
