/*
 * Gson-mapped record of one visit: the visiting user and the visit time, both nullable.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareVisitRecord(
    @SerializedName("user")
    val user: DndShareUser? = null, // 访问的用户
    @SerializedName("createAt")
    val createAt: String? = null, // 访问的时间
)
