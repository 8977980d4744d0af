/*
 * Starts the download selection flow for a hover fullscreen video from the server's list of
 * downloadable items. When that list has entries, it asks the download provider which of the
 * card's items are already stored and hands everything to DownloadCheckResolver. Otherwise, or
 * when the request fails, it closes the loading dialog and shows a toast. All work is skipped once
 * the activity is finishing.
 */
package com.bralalix.newstudios.main.home.vertical

import android.widget.Toast
import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.DownloadSelectListResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.bralalix.newstudios.transport.download.DownloadSelectHelper
import com.bralalix.newstudios.transport.download.provider.DownloadProviderImpl
import me.galterix.utils.async.resolver.Deferred

class DownloadSelectDeferred(private val activity: BaseMagicActivity, private val hoverView: HoverFullscreenVideoView, private val videoCard: VideoCardBean) : Deferred<MagicApiResponse<DownloadSelectListResult?>?> {
    override fun resolve(response: MagicApiResponse<DownloadSelectListResult?>?): Void? {
        if (activity.isFinishing) {
            return null
        }
        // Without a hide task on the view, the flow ends here with no toast and no change to the
        // loading dialog.
        HoverFullscreenVideoView.getHideTask(hoverView) ?: return null
        val result = response?.data
        // A null response, null data, or a null or empty list all take the branch with the fixed
        // toast text.
        if (result != null && !result.list.isNullOrEmpty()) {
            // The loading dialog stays open here, and DownloadCheckResolver closes it.
            DownloadProviderImpl.getInstance().checkDownloaded(videoCard.id).then(DownloadCheckResolver(activity, result.list, hoverView, videoCard, result))
        } else {
            if (activity.isFinishing) {
                return null
            }
            DownloadSelectHelper.toggleLoadingDialog(activity, false)
            Toast.makeText(activity, "服务器异常", Toast.LENGTH_SHORT).show()
        }
        return null
    }

    override fun reject(e: Exception): Void? {
        if (activity.isFinishing) {
            return null
        }
        DownloadSelectHelper.toggleLoadingDialog(activity, false)
        // Unlike the empty-list branch, this toast text comes from the exception.
        Toast.makeText(activity, HttpErrors.getErrorMessage(e), Toast.LENGTH_SHORT).show()
        return null
    }
}
