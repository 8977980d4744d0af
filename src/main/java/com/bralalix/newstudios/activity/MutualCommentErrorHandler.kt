/*
 * Reacts to a failed mutual-comment request from the flow's catch step. The error goes first to
 * the shared ApiErrorHandler, and a toast with its message is shown only when that handler returns
 * false.
 */
package com.bralalix.newstudios.activity

import com.google.gson.JsonElement
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicException
import com.ns.module.common.http.ApiErrorHandler
import kotlinx.coroutines.flow.FlowCollector

internal class MutualCommentErrorHandler(
    private val activity: PrivateSettingActivity
) {
    suspend operator fun invoke(collector: FlowCollector<JsonElement>, error: Throwable) {
        // Errors already handled by the common handler show no message
        if (ApiErrorHandler.handleError(error as? MagicException, activity)) {
            return
        }

        activity.showToast(HttpErrors.getErrorMessage(error))
    }
}
