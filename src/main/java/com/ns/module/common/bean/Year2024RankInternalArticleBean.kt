/*
 * Minimal article reference holding an id and a title, both nullable and defaulting to null.
 */
package com.ns.module.common.bean

data class Year2024RankInternalArticleBean(
    val id: Long? = null,
    val title: String? = null,
)
