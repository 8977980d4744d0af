/*
 * Two load states for the note page: Idle, or a failure carrying its Throwable.
 */
package com.ns.module.note.detail.v2

sealed class LoadResult {
    object Idle : LoadResult()

    data class LoadException(val e: Throwable): LoadResult()
}
