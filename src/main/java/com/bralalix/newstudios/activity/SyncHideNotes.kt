/*
 * Posts the hideNotes privacy choice as JSON with setStatus "on" or "off", and suspends until the
 * request flow completes. On failure this code leaves the switch and visitHiddenRemote as they
 * were.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import kotlinx.coroutines.flow.catch

internal suspend fun PrivateSettingActivity.syncHideNotes(enable: Boolean) {
    ApiRequests.create(JsonElement::class.java)
        .withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
        .withJsonField("privacyName", "hideNotes")
        .withJsonField("setStatus", if (enable) "on" else "off")
        .asFlow()
        .catch {
            if (!ApiErrorHandler.handleError(it as? MagicException, this@syncHideNotes)) {
                showToast(HttpErrors.getErrorMessage(it))
            }
        }
        .collect {
            // Runs once for each emitted response and copies the sent value into both the switch
            // and visitHiddenRemote, so the two stay in step.
            binding.hideNote2ListSwitch.isChecked = enable
            visitHiddenRemote = enable
        }
}
