/*
 * Runs the given Runnable once for each emitted list of shotlab like changes, ignoring the list's
 * contents.
 */
package com.bralalix.newstudios.userinfo.like

import com.bralalix.newstudios.shotlab.detail.ShotlabLikeChange
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshCollector(
    private val refresh: Runnable,
) : FlowCollector<List<ShotlabLikeChange>> {

    override suspend fun emit(value: List<ShotlabLikeChange>) {
        refresh.run()
    }
}
