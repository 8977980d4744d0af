/*
 * Holds nullable is_watched_visit_record and total_visited_pv, both null by default.
 */
package com.ns.module.common.bean

data class VisitBagBean(
    val is_watched_visit_record: Boolean? = null,
    val total_visited_pv: Long? = null
)
