/*
 * Wraps an invite with a collaboration count, storage usage, two membership flags and the space,
 * all parsed as one Gson reply.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * The property isSpaceMember reads the JSON key isSapceMember, so the key must keep that spelling;
 * invite defaults to an empty DndShareInvite rather than null.
 */
data class DndShareInviteResponse(
    @SerializedName("invite")
    val invite: DndShareInvite = DndShareInvite(),
    @SerializedName("collaborationNum")
    val collaborationNum: Int = 0,
    @SerializedName("usage")
    val usage: DndShareUserStorage? = null,
    @SerializedName("isSelfUsed")
    val isSelfUsed: Boolean = false,
    @SerializedName("isSapceMember")
    val isSpaceMember: Boolean = false,
    @SerializedName("space")
    val space: DndShareSpace? = null
)
