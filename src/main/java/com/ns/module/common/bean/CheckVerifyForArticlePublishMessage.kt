/*
 * Holds an optional title and subtitle pair, both null by default.
 */
package com.ns.module.common.bean

data class CheckVerifyForArticlePublishMessage(
    val title: String? = null,
    val subTitle: String? = null
)
