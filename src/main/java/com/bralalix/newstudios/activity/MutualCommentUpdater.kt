/*
 * Posts the mutualAttentionCanComment privacy change to the server. Emitted responses go to
 * MutualCommentCollector and errors go to MutualCommentErrorHandler; run suspends until collection
 * ends.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.ApiConfig
import kotlinx.coroutines.flow.catch

internal class MutualCommentUpdater(
    private val checked: Boolean,
    private val activity: PrivateSettingActivity
) {
    suspend fun run() {
        ApiRequests.create(JsonElement::class.java)
            .withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
            .withJsonField("privacyName", "mutualAttentionCanComment")
            .withJsonField("setStatus", if (checked) "on" else "off")
            .asFlow()
            .catch { error -> MutualCommentErrorHandler(activity)(this, error) }
            .collect(MutualCommentCollector(activity, checked))
    }
}
