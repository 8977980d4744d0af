package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 提及项信息
 */
data class DndShareMention(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("nickname")
    val nickname: String = "",
    @SerializedName("headerImg")
    val headerImg: String = "",
    @SerializedName("xpc")
    val xpc: DndShareXpcUser? = null,
)
