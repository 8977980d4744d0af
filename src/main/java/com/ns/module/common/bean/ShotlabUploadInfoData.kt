package com.ns.module.common.bean

/**
 * 文件上传信息数据 data 字段
 */
data class ShotlabUploadInfoData(
    val check_status: String? = null,
    val origin_url: String? = null,
    val preview_url: String? = null,
    val reason: String? = null,
    val state: String? = null,
    val status: String? = null,
    val upload_no: String? = null,
    val upload_status: String? = null,
    val s3_url: String? = null,
)
