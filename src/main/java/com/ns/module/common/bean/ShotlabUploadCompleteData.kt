package com.ns.module.common.bean

/**
 * 文件上传完成数据 data 字段
 */
data class ShotlabUploadCompleteData(
    val preview_url: String? = null,
    val upload_no: String? = null,
    val s3_url: String? = null,
)
