/*
 * Holds one list of user info items plus a next page URL string.
 */
package com.ns.module.common.bean

data class CreatorFroCooperateCommentListResult(
    val list: List<FetchUserInfo>? = null,
    val next_page_url: String? = null
)
