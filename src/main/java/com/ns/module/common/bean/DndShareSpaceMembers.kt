/*
 * Groups a space's member list with its count, storage usage and permission strings; memberNum
 * comes from the JSON, not from members.size.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class DndShareSpaceMembers(
    @SerializedName("members")
    val members: List<DndShareSpaceMember> = emptyList(),
    @SerializedName("memberNum")
    val memberNum: Int = 0,
    @SerializedName("usage")
    val usage: DndShareUserStorage? = null,
    @SerializedName("permission")
    val permission: List<String> = emptyList()
)
