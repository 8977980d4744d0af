/*
 * Handles a failed recommendation load by setting dataLoaded to false, printing the error, showing
 * a RETRY footer and showing a toast with the message that HttpErrors derives from the error.
 */
package com.bralalix.newstudios.message.fans

import com.ns.module.common.bean.RelationRecommendResult
import com.ns.module.common.http.HttpErrors
import com.bralalix.newstudios.relation.RelationLoadMoreUiState
import kotlinx.coroutines.flow.FlowCollector

class RelationRecommendErrorHandler(
    private val activity: AddFansListV2Activity
) {

    suspend operator fun invoke(
        collector: FlowCollector<in RelationRecommendResult>,
        error: Throwable
    ) {
        activity.dataLoaded = false
        error.printStackTrace()

        activity.setFooterState(RelationLoadMoreUiState.LoadMoreState.RETRY)
        activity.showToast(HttpErrors.getErrorMessage(error))
    }
}
