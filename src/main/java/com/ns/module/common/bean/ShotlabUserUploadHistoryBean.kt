package com.ns.module.common.bean

import com.google.gson.annotations.SerializedName

/**
 * Shotlab user upload item model.
 */
data class ShotlabUserUploadHistoryBean(
    val id: Long? = null,
    val upload_no: String? = null,
    val uuid: String? = null,
    val user_id: Long? = null,
    val file_type: String? = null,
    val resource_type: String? = null,
    val origin_url: String? = null,
    val preview_url: String? = null,
    val preview_image: String? = null,
    val s3_url: String? = null,
    val origin_s3_url: String? = null,
    val preview_s3_url: String? = null,
    val preview_image_s3_url: String? = null,
    val width: Int? = null,
    val height: Int? = null,
    val size: Long? = null,
    @SerializedName("duration")
    val duration: Float? = null,

    val created_at: String? = null,
    val is_collect: Int? = null,
)
