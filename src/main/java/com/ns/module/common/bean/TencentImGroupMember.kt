/*
 * Describes one group member as Gson reads it from JSON, mapping each capitalized key onto a
 * camel-case property.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Numeric fields default to 0 and text fields to null, and they keep those values when the JSON
 * omits the key.
 */
data class TencentImGroupMember(
    @SerializedName("JoinTime")
    val joinTime: Long = 0,
    @SerializedName("LastSendMsgTime")
    val lastSendMsgTime: Long = 0,
    @SerializedName("Member_Account")
    val memberAccount: String? = null,
    @SerializedName("MsgFlag")
    val msgFlag: String? = null,
    @SerializedName("MsgSeq")
    val msgSeq: Long = 0,
    @SerializedName("MuteUntil")
    val muteUntil: Long = 0,
    @SerializedName("MutedUntil")
    val mutedUntil: Long = 0,
    @SerializedName("NameCard")
    val nameCard: String? = null,
    @SerializedName("Role")
    val role: String? = null,
    @SerializedName("ShutUpUntil")
    val shutUpUntil: Long = 0
)
