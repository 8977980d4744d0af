package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/** [ShotlabProjectPage.projectList] 中的单条项目. */
data class ShotlabProject(
    val id: Long,
    @SerializedName("project_id") val projectId: String?,
    val name: String?,
    val cover: String?,
    @SerializedName("canvas_url") val canvasUrl: String?,
    @SerializedName("publication_url") val publicationUrl: String?,
    @SerializedName("display_type") val displayType: String?,
)
