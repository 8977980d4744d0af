package com.ns.module.common.bean

/**
 * Answer of the storyboard download request: the packed file's address, null when absent.
 */
data class StoryboardDownloadBean(
    val zip_url: String? = null,
)
