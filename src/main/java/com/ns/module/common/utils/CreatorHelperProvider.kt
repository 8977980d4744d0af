/*
 * Holds two lazily built FollowCreatorRecommender instances, one with showOnce true and one with
 * false, plus a shared SingleLiveData that carries TryShowParams to observers. Each recommender is
 * created on first access and then reused.
 */
package com.ns.module.common.utils

import com.ns.module.common.bean.FollowRecommendCreatorsResult

object CreatorHelperProvider {
    // 博主推荐
    val creatorsHelper by lazy {
       createCreatorsHelper()
    }
    // 视频卡片博主推荐
    val videoCardCreatorsHelper by lazy {
        createVideoCardCreatorsHelper()
    }
    private fun createCreatorsHelper(): FollowCreatorRecommender {
        return FollowCreatorRecommender(showOnce = true)
    }
    private fun createVideoCardCreatorsHelper(): FollowCreatorRecommender {
        return FollowCreatorRecommender(showOnce = false)
    }
    /**
     * Only sequence is required, and the other fields default to null or false.
     */
    val tryShowLiveData = SingleLiveData<TryShowParams>()
    class TryShowParams(
        val sequence: Long?,
        val rank: Int? = null,
        val tag: String? = null,
        val recommendResult: FollowRecommendCreatorsResult? = null,
        val isShown: Boolean = false
    )
}
