package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * [ShotlabModelConfigEnvelope.value] 结构：
 *
 * - [images]：图像生成模型列表（`ai_to_image`）
 * - [videos]：视频生成模型配置（`ai_to_video`）
 * - [audio]：音频生成模型列表（`ai_to_audio`）
 */
data class ShotlabModelConfigBean(
    @SerializedName("ai_to_image") val images: List<ShotlabSkuBean>? = null,
    @SerializedName("ai_to_video") val videos: ShotlabVideoModelConfigBean? = null,
    @SerializedName("ai_to_audio") val audio: List<ShotlabSkuBean>? = null,
)
