/*
 * Both spaceId and fileId are required, since neither has a default value.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndSharePublishRequest(
    @SerializedName("spaceId") val spaceId: String,
    @SerializedName("fileId") val fileId: String
)
