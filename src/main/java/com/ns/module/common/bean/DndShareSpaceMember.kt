/*
 * Describes one member of a shared space, nesting the inviting user and an xpc account as optional
 * objects.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Nullable fields stay null when their keys are absent.
 */
data class DndShareSpaceMember(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("headerImg")
    val headerImg: String? = null,
    @SerializedName("inviteUser")
    val inviteUser: DndShareUser? = null,
    @SerializedName("role")
    val role: String = "",
    @SerializedName("status")
    val status: String? = null,
    @SerializedName("isFreeze")
    val isFreeze: Boolean = false,
    @SerializedName("xpc")
    val xpc: DndShareXpcUser? = null
)
