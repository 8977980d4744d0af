/*
 * Carries one invite record from JSON, nesting the creating user and the space as their own types.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * id and spaceId default to empty strings, while the other fields stay null when their keys are
 * missing.
 */
data class DndShareInvite(
    @SerializedName("id")
    val id: String = "",
    @SerializedName("spaceId")
    val spaceId: String = "",
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("createUser")
    val createUser: DndShareUser? = null,
    @SerializedName("space")
    val space: DndShareSpace? = null,
    @SerializedName("useUserId")
    val useUserId: String? = null
)
