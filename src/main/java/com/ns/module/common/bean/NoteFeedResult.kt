/*
 * Pairs an optional top section with an optional list result, both defaulting to null.
 */
package com.ns.module.common.bean

data class NoteFeedResult(
    val top: Note2FeedTopResult? = null,
    val list: NoteListResult? = null
)
