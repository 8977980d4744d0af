package com.ns.module.common.http

/**
 * The names screens use to start a batch user lookup (ids comma separated). Every one of them
 * makes the same request as CommentTimeRange.newRequest: set listeners on it, or await it.
 */
object BatchUserLoader {

    @JvmStatic
    fun create(ids: String): CommentTimeRange = CommentTimeRange.newRequest(ids)

    @JvmStatic
    fun create3(ids: String): CommentTimeRange = CommentTimeRange.newRequest(ids)

    @JvmStatic
    fun of(ids: String): CommentTimeRange = CommentTimeRange.newRequest(ids)
}
