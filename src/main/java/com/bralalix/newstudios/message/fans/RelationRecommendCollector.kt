/*
 * Passes each emitted recommendation result to the activity. The footer switches to VIEW_ALL
 * before the page goes to handleRelationPage.
 */
package com.bralalix.newstudios.message.fans

import com.ns.module.common.bean.RelationRecommendResult
import com.bralalix.newstudios.relation.RelationLoadMoreUiState
import kotlinx.coroutines.flow.FlowCollector

class RelationRecommendCollector(
    private val activity: AddFansListV2Activity
) : FlowCollector<RelationRecommendResult> {

    /**
     * Every emitted value goes through handleResult, so both entry points behave the same.
     */
    override suspend fun emit(value: RelationRecommendResult) {
        handleResult(value)
    }

    suspend fun handleResult(result: RelationRecommendResult) {
        activity.setFooterState(RelationLoadMoreUiState.LoadMoreState.VIEW_ALL)
        activity.handleRelationPage(result)
    }
}
