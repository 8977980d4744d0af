/*
 * Carries the point amount, texts and optional ids for the point activity dialog, each with a
 * default.
 */
package com.bralalix.newstudios.shotlab.point.activity

data class ShotlabPointActivityConfig @JvmOverloads constructor(
    val pointAmount: Float = 10000f,
    val title: String = "领取你的创作币",
    val subtitle: String = "创作币可用于生成图片、视频等AI创作",
    val activityId: String? = null,
    val claimPath: String? = null,
    val commandCode: String? = null
)
