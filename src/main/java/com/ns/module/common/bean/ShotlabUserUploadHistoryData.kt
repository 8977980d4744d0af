package com.ns.module.common.bean

/**
 * Shotlab user upload history page data.
 */
data class ShotlabUserUploadHistoryData(
    val total: Int? = null,
    val current_page: Int? = null,
    val page_size: Int? = null,
    val upload_list: List<ShotlabUserUploadHistoryBean>? = null,
    val next_id: String? = null
)
