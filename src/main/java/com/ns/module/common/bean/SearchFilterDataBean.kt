package com.ns.module.common.bean

/**
 *
 * - Title: search filtering
 *
 * - Description: DataBean for a search filter condition.
 */
data class SearchFilterDataBean(
    var type: String,
    val name:String,
    val value:String,
    val is_default:Boolean
)
