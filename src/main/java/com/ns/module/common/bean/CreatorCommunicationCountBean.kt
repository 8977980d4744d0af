/*
 * Holds an optional count and the min_exprie_date string, both defaulting to null.
 */
package com.ns.module.common.bean

data class CreatorCommunicationCountBean(
    val count: Long? = null,
    val min_exprie_date: String? = null
)
