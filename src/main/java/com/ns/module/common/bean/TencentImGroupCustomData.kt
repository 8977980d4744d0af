/*
 * Gson maps the JSON fields Key and Value onto nullable key and value.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class TencentImGroupCustomData(
    @SerializedName("Key")
    val key: String? = null,
    @SerializedName("Value")
    val value: String? = null
)
