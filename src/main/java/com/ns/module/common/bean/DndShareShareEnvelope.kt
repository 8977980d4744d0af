package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * A share as the share endpoints return it: the share itself, the owner's storage and limits
 * (usage), and whether the current user has collected it. Every parameter has a default, so Gson
 * keeps the default for a missing key.
 */
data class DndShareShareEnvelope(
    @SerializedName("share") val share: DndShareShare = DndShareShare(),
    @SerializedName("usage") val usage: DndShareUserStorage? = null,
    @SerializedName("isCollected") val isCollected: Boolean = false,
)
