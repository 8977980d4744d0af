/*
 * Generic Gson envelope over the code, message and data keys; data is nullable.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareApiResponse<T>(
    @SerializedName("code") val code: Int = 0,
    @SerializedName("message") val message: String = "",
    @SerializedName("data") val data: T? = null
)
