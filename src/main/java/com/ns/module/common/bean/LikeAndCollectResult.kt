/*
 * Holds one page of user entries, the URL of the next page and a total count; every field may be
 * null.
 */
package com.ns.module.common.bean

data class LikeAndCollectResult(
        val list: List<LikeAndCollectUserBean>? = null,
        val next_page_url: String? = null,
        val total: Long? = null,
)
