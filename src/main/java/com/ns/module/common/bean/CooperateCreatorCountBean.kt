/*
 * Holds a nullable cooperation article count, which is null when absent.
 */
package com.ns.module.common.bean

public data class CooperateCreatorCountBean(
    val count_cooperation_article: Long? = null,
)
