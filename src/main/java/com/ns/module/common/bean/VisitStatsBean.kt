/*
 * Holds visit counts as nullable Longs, plus one String field and a nested private-user bean, with
 * every field defaulting to null.
 */
package com.ns.module.common.bean

data class VisitStatsBean(
    val total_visited_pv: Long? = null,
    val total_visited_private_pv: Long? = null,
    val yesterday_visited_pv: Long? = null,
    val before_yesterday_visited_pv: Long? = null,
    val yesterday_visited_pv_up: String? = null,
    val private_user: VisitPrivateUserBean? = null,
    val total_visited_private_uv: Long? = null,
    val yesterday_visited_private_uv: Long? = null,
)
