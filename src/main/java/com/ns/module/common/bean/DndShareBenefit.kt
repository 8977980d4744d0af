/*
 * Named benefit with an optional level; name defaults to empty.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareBenefit(
    @SerializedName("name") val name: String = "",
    @SerializedName("level") val level: Int? = null
)
