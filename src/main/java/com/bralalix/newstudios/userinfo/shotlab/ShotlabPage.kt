/*
 * Holds one fetched page: canvas tabs fill projects, video and image tabs fill sources, and nextId
 * is sent back as next_id on the following request.
 */
package com.bralalix.newstudios.userinfo.shotlab

import com.ns.module.common.bean.ShotlabProject
import com.ns.module.common.bean.ShotlabSource

data class ShotlabPage(
    val projects: List<ShotlabProject> = emptyList(),
    val sources: List<ShotlabSource> = emptyList(),
    val nextId: String?,
)
