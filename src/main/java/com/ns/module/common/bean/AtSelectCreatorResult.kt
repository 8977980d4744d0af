/*
 * Holds one page of users plus a nullable URL for the next page.
 */
package com.ns.module.common.bean

data class AtSelectCreatorResult(
    val list: List<TeamAddUserBean>? = null,
    val next_page_url: String? = null
)
