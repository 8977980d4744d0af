/*
 * Posts the hide-fans choice to the server. Successful responses go to HideFansCollector, and
 * upstream failures are caught and given to HideFansErrorHandler.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.ApiConfig
import kotlinx.coroutines.flow.catch

internal class HideFansUpdater(
    private val checked: Boolean,
    private val activity: PrivateSettingActivity
) {
    suspend fun run() {
        ApiRequests.create(JsonElement::class.java)
            .withPostUrl(ApiConfig.USER_HIDE_FANS)
            .withJsonField("hide", if (checked) "hide" else "cancel")
            .asFlow()
            .catch { error -> HideFansErrorHandler(activity)(this, error) }
            .collect(HideFansCollector(activity, checked))
    }
}
