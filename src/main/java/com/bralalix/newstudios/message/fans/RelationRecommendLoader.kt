/*
 * Builds the recommendation URL for the current session's user and returns the first result from
 * the activity's relation flow.
 */
package com.bralalix.newstudios.message.fans

import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.RelationRecommendResult
import com.ns.module.common.http.MagicSession
import kotlinx.coroutines.flow.first

class RelationRecommendLoader(
    private val activity: AddFansListV2Activity
) {

    suspend operator fun invoke(): RelationRecommendResult {
        val uid = MagicSession.getInstance().getUserId()
        // The user id from MagicSession fills the RELATION_RECOMMEND template.
        val url = String.format(ApiConfig.RELATION_RECOMMEND, uid)

        return activity.relationRecommendFlow(url).first()
    }
}
