/*
 * Wraps an optional CheckVerifyForArticlePublishMessage under tipMessage, which defaults to null.
 */
package com.ns.module.common.bean

data class CheckVerifyForArticlePublishMessageResult(
    val tipMessage: CheckVerifyForArticlePublishMessage? = null
)
