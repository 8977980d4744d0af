/*
 * Posts the isPrivateVisitPersonalHome privacy choice as JSON and suspends until the request flow
 * completes. Only when a response arrives does it set visitorRecordSwitch and personalHomePrivate
 * to the value sent.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import kotlinx.coroutines.flow.catch

internal suspend fun PrivateSettingActivity.syncPrivateVisitPersonalHome(enable: Boolean) {
    ApiRequests.create(JsonElement::class.java)
        .withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
        .withJsonField("privacyName", "isPrivateVisitPersonalHome")
        .withJsonField("setStatus", if (enable) "on" else "off")
        .asFlow()
        .catch {
            // Any error that is not a MagicException reaches the handler as null. When the handler
            // does not consume the error, its message is shown as a toast.
            if (!ApiErrorHandler.handleError(it as? MagicException, this@syncPrivateVisitPersonalHome)) {
                showToast(HttpErrors.getErrorMessage(it))
            }
        }
        .collect {
            binding.visitorRecordSwitch.isChecked = enable
            personalHomePrivate = enable
        }
}
