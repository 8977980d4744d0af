/*
 * Posts the hide-liked-articles privacy choice as a JSON body with setStatus "on" or "off", and
 * suspends until the request flow completes. The switch and worksVisible change only when a
 * response is emitted.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import kotlinx.coroutines.flow.catch

internal suspend fun PrivateSettingActivity.syncHideLikeArticle(enable: Boolean) {
    ApiRequests.create(JsonElement::class.java)
        .withPostUrl(ApiConfig.USER_PRIVACY_SETTING)
        .withJsonField("privacyName", "hideLikeArticle")
        .withJsonField("setStatus", if (enable) "on" else "off")
        .asFlow()
        .catch {
            // The as? cast passes any error that is not a MagicException to the handler as null. A
            // toast appears only when the handler returns false.
            if (!ApiErrorHandler.handleError(it as? MagicException, this@syncHideLikeArticle)) {
                showToast(HttpErrors.getErrorMessage(it))
            }
        }
        .collect {
            binding.hideLikeArticleSwitch.isChecked = enable
            worksVisible = enable
        }
}
