/*
 * Task identifiers: id and uploadNo are nullable strings defaulting to null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndSharePublishTask(
    @SerializedName("id") val id: String? = null,
    @SerializedName("uploadNo") val uploadNo: String? = null
)
