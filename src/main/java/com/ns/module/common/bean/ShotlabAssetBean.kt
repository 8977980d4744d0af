package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * ShotLab 资产数据结构
 */
data class ShotlabAssetBean(
    @field:SerializedName("asset_id")
    val asset_id: Long? = null,  // 后端字段名 asset_id
    val aspect_ratio: String? = null,  // 宽高比
    val created_at: String? = null,
    val description: String? = null,
    @field:SerializedName("duration")
    val duration: Float? = null,
    val generate_type: String? = null,
    val height: Int? = null,
    val id: Long? = null,  // 记录 id
    val is_collect: Int? = null,
    val model: String? = null,
    val model_name: String? = null,  // 模型名称
    val origin_s3_url: String? = null,
    val origin_url: String? = null,
    val preview_audio: String? = null,
    val preview_image: String? = null,
    val preview_image_s3_url: String? = null,
    val preview_s3_url: String? = null,
    val prompt: String? = null,  // 提示词
    val resource_type: String? = null,
    val s3_url: String? = null,  // S3 URL
    val source: String? = null,
    val source_id: Long? = null,
    val source_type: String? = null,
    val user_id: Long? = null,
    val uuid: String? = null,
    val width: Int? = null,
    /** Client-side: 1 while this asset's audio is playing in the list, 0 otherwise. */
    val is_playing: Int? = null,
)
