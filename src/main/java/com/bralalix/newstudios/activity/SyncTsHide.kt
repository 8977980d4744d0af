/*
 * Sends the visit-hiding choice as a GET to USER_TS_HIDE with is_hide "1" or "0". The sibling
 * privacy calls instead POST JSON with "on" or "off".
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import kotlinx.coroutines.flow.catch

internal suspend fun PrivateSettingActivity.syncTsHide(enable: Boolean) {
    ApiRequests.create(JsonElement::class.java)
        .withGetUrl(ApiConfig.USER_TS_HIDE)
        .withParam("is_hide", if (enable) "1" else "0")
        .asFlow()
        .catch {
            if (!ApiErrorHandler.handleError(it as? MagicException, this@syncTsHide)) {
                showToast(HttpErrors.getErrorMessage(it))
            }
        }
        .collect {
            // Reached only when the flow emits a response. Both visitHideSwitch and visitHidden
            // take the sent value, so a failed request leaves them unchanged by this code.
            binding.visitHideSwitch.isChecked = enable
            visitHidden = enable
        }
}
