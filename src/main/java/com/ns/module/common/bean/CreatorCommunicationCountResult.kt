/*
 * Carries a single optional count that is null when not supplied.
 */
package com.ns.module.common.bean

data class CreatorCommunicationCountResult(
    val count: Long? = null,
)
