package com.ns.module.common.bean

/**
 * One page of the users who visited my profile, and the relative url of the next page (null or
 * empty on the last page).
 */
data class MyVisitorRecordResult(
    val list: List<MyVisitorRecordBean>? = null,
    val next_page_url: String? = null,
)
