/*
 * Gson-mapped plan name, defaulting to empty, plus an optional benefit.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndSharePlan(
    @SerializedName("name") val name: String = "",
    @SerializedName("benefit") val benefit: DndShareBenefit? = null
)
