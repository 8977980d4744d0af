/*
 * Gson maps three nullable strings from the JSON keys token, key and bucket, and none is required.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareCustomCoverToken(
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("bucket")
    val bucket: String? = null
)
