/*
 * Pairs an article id with an audit flag stored as an Int.
 */
package com.ns.module.common.bean

data class AuditCheckBean(
    val articleId: Long,
    val isAudit: Int
)
