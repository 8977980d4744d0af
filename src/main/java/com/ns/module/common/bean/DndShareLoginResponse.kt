package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * DndShare 登录接口包装响应
 */
data class DndShareLoginResponse(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("data")
    val data: DndShareLoginData? = null,
)
