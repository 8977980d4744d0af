/*
 * One page of badges with its total and next page URL.
 */
package com.ns.module.common.bean

data class BadgeListResult(
    val list:List<BadgeBean>? = null,
    val next_page_url:String? = null,
    val total:Long? = null,
)
