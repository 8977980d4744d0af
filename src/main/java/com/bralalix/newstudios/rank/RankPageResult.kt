/*
 * Mutable holder for one rank page: its list items, share info, header fields, year mode, and the
 * year and category code the page resolved to.
 */
package com.bralalix.newstudios.rank

import com.ns.module.common.bean.ShareVideoInfo

data class RankPageResult(
    var list: List<Any>? = null,
    var shareInfo: ShareVideoInfo? = null,
    var logo: Int? = null,
    var title: String? = null,
    var date: String? = null,
    var code: String? = null,
    var type: String? = null,
    var yearMode: Boolean = false,
    var resolvedYear: Int? = null,
    var resolvedCategoryCode: String? = null,
)
