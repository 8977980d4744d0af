/*
 * Posts the hide-follow choice to the server. Successful responses go to HideFollowCollector, and
 * upstream failures are caught and given to HideFollowErrorHandler.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.ApiConfig
import kotlinx.coroutines.flow.catch

internal class HideFollowUpdater(
    private val checked: Boolean,
    private val activity: PrivateSettingActivity
) {
    suspend fun run() {
        ApiRequests.create(JsonElement::class.java)
            .withPostUrl(ApiConfig.USER_HIDE_FOLLOW)
            .withJsonField("hide", if (checked) "hide" else "cancel")
            .asFlow()
            .catch { error -> HideFollowErrorHandler(activity)(this, error) }
            .collect(HideFollowCollector(activity, checked))
    }
}
