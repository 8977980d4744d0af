/*
 * Gson-mapped page of projects with its page size and next_id string; projectList may be null.
 */
package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

data class ShotlabProjectPage(
    @SerializedName("project_list") val projectList: List<ShotlabProject>?,
    @SerializedName("page_size") val pageSize: Int,
    @SerializedName("next_id") val nextId: String?,
)
