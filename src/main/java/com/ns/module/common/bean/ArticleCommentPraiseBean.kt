/*
 * Holds a nullable usable flag and string list, each defaulting to null.
 */
package com.ns.module.common.bean

data class ArticleCommentPraiseBean(
    val can_use: Boolean? = null,
    val list: List<String>? = null,
)
