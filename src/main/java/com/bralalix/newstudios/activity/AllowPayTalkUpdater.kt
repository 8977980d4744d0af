/*
 * Posts the allow-pay-talk privacy change to the server. Emitted responses go to
 * AllowPayTalkCollector, which updates the screen, and errors go to AllowPayTalkErrorHandler; run
 * suspends until collection ends.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.ApiConfig
import kotlinx.coroutines.flow.catch

internal class AllowPayTalkUpdater(
    private val checked: Boolean,
    private val activity: PrivateSettingActivity
) {
    suspend fun run() {
        ApiRequests.create(JsonElement::class.java)
            .withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
            .withJsonField("privacyName", "allowPayTalk")
            .withJsonField("setStatus", if (checked) "on" else "off")
            .asFlow()
            .catch { error -> AllowPayTalkErrorHandler(activity)(this, error) }
            .collect(AllowPayTalkCollector(activity, checked))
    }
}
