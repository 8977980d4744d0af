package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * 私网盘公共命名请求体（{name} JSON 体）。
 */
data class PrivatePanNameRequest(
    @SerializedName("name") val name: String
)
