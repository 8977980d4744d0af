/*
 * Pairs an optional creator card with a nullable selected flag.
 */
package com.ns.module.common.bean

data class AiCommentSelectBean(
    val user: CreatorCardBean? = null,
    val selected: Boolean? = null,
)
