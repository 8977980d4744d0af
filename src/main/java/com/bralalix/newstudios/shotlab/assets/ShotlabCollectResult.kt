/*
 * Outcome of a collect toggle for one source; both cases keep the source id and the requested
 * state, and Error adds an optional message.
 */
package com.bralalix.newstudios.shotlab.assets

sealed class ShotlabCollectResult {
    data class Success(
        val sourceId: Long,
        val collect: Boolean,
    ) : ShotlabCollectResult()

    data class Error(
        val sourceId: Long,
        val collect: Boolean,
        val message: String?,
    ) : ShotlabCollectResult()
}
