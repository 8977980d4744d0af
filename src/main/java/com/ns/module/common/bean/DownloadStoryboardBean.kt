/*
 * Carries a single nullable download path, which is null when absent.
 */
package com.ns.module.common.bean

data class DownloadStoryboardBean(
    val download_url: String? = null,//下载路径
)
