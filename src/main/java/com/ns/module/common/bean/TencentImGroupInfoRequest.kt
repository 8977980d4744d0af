/*
 * Request body carrying the group IDs to look up, as GroupIdList.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class TencentImGroupInfoRequest(
    @SerializedName("GroupIdList")
    val groupIdList: List<String>
)
