/*
 * Holds a mutable list of history entries with a total and a next page URL, each nullable.
 */
package com.ns.module.common.bean

data class CreatorCommunicationHistoryResult(
    val total: Long? = null,
    val next_page_url: String? = null,
    val list: MutableList<CreatorCommunicationHistoryBean>? = null
)
