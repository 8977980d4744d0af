/*
 * Answers a private-video request for MeNewFragment. Success opens the multiple-video picker, and
 * failure shows a handler tip or else a toast. Both stop early if the fragment has lost its
 * activity or view.
 */
package com.bralalix.newstudios.main.me

import com.google.gson.JsonElement
import com.ns.module.common.http.ApiErrorHandler
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import me.galterix.utils.async.resolver.Deferred

class PrivateVideoPickCallback(
    private val fragment: MeNewFragment
) : Deferred<MagicApiResponse<JsonElement>> {

    override fun reject(exception: Exception): Void? {
        val activity = fragment.activity ?: return null
        if (fragment.view == null) {
            return null
        }
        // A true return means the error handler already told the user, so no toast follows.
        if (ApiErrorHandler.handleErrorWithTip(exception, activity, "上传私密视频")) {
            return null
        }
        fragment.toast(HttpErrors.getErrorMessage(exception))
        return null
    }

    override fun resolve(response: MagicApiResponse<JsonElement>?): Void? {
        if (fragment.activity == null) {
            return null
        }
        if (fragment.view == null) {
            return null
        }
        fragment.getVideoPicker()?.pickMultipleVideo("上传私密视频")
        return null
    }
}
