/*
 * One page of consume records with a total, next page URL, list and count info, all nullable.
 */
package com.ns.module.common.bean

public data class CreatorCommunicationConsumeResult(
    val total: Long? = null,
    val next_page_url: String? = null,
    val list: List<CreatorCommunicationConsumeBean>? = null,
    val count_info: CreatorCommunicationCountBean? = null,
)
