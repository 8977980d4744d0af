/*
 * Takes the locally stored download records for a video card and copies their states onto the
 * matching beans of the selectable download list. It then closes the loading dialog and shows the
 * download selection popup on the hover view. DownloadSelectDeferred chains it after
 * checkDownloaded and supplies the list and result. The popup is stored on the view through
 * setDownloadHelper before it is shown, and dismissing it makes the view leave fullscreen.
 */
package com.bralalix.newstudios.main.home.vertical

import com.ns.module.common.base.BaseMagicActivity
import com.ns.module.common.bean.DownloadSelectListResult
import com.ns.module.common.bean.DownloadVideoBean
import com.ns.module.common.bean.VideoCardBean
import com.bralalix.newstudios.transport.download.DownloadSelectHelper
import com.bralalix.newstudios.transport.download.m.db.DownloadEntity
import com.bralalix.newstudios.transport.download.v.DownloadSelectPopup
import me.galterix.utils.async.resolver.DirectResolver

class DownloadCheckResolver(
    private val activity: BaseMagicActivity, private val downloadList: List<DownloadVideoBean>, private val hoverView: HoverFullscreenVideoView, private val videoCard: VideoCardBean, private val result: DownloadSelectListResult) : DirectResolver<List<DownloadEntity>, Void?> {
    override fun resolve(list: List<DownloadEntity>?): Void? {
        if (activity.isFinishing) {
            return null
        }
        // Null entries are dropped, and a null or empty list leaves every bean state as the server
        // sent it.
        val entityList = list?.filterNotNull()
        if (!entityList.isNullOrEmpty()) {
            // Matching goes by resourceId against bean id in a nested loop, so 3 entities and 10
            // beans give 30 comparisons. A bean matched by several entities keeps the state of the
            // last match.
            for (e in entityList) {
                for (bean in downloadList) {
                    if (e.resourceId == bean.id) {
                        bean.state = e.state
                    }
                }
            }
        }
        DownloadSelectHelper.toggleLoadingDialog(activity, false)
        val popup = DownloadSelectPopup()
        popup.setDismissTask(Runnable { refreshVideoView(hoverView) })
        HoverFullscreenVideoView.setDownloadHelper(hoverView, popup)
        // The popup is read back from the view, so the shown helper is the one setDownloadHelper
        // just stored.
        HoverFullscreenVideoView.getDownloadHelper(hoverView)!!.show(HoverFullscreenVideoView.getVideoView(hoverView), activity, videoCard, result, "")
        return null
    }

    override fun reject(exception: Exception): Void? {
        // On failure no popup appears, and the loading dialog is closed only if the activity is
        // still alive.
        if (activity.isFinishing) {
            return null
        }
        DownloadSelectHelper.toggleLoadingDialog(activity, false)
        return null
    }

    companion object {
        private fun refreshVideoView(view: HoverFullscreenVideoView) {
            view.exitFullscreen()
        }
    }
}
