/*
 * Models a group-info JSON reply, which Gson binds through each annotated capitalized key.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Absent keys keep these defaults, so errorCode stays -1.
 */
data class TencentImGroupInfoResponse(
    @SerializedName("ActionStatus")
    val actionStatus: String? = null,
    @SerializedName("ErrorCode")
    val errorCode: Int = -1,
    @SerializedName("ErrorInfo")
    val errorInfo: String? = null,
    @SerializedName("GroupInfo")
    val groupInfo: List<TencentImGroupInfo>? = null,
    @SerializedName("RequestId")
    val requestId: String? = null
)
