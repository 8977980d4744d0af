/*
 * Wraps a single Gson-mapped access string, which defaults to empty.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndSharePasswordAccess(
    @SerializedName("access") val access: String = ""
)
