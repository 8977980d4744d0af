/*
 * Handles the result of a bookmark-list request for a hover fullscreen video view. On success it
 * hides the loading indicator and opens a bookmark selection popup anchored to the view's video
 * view. On failure it only hides the indicator. All view state is read through static accessors on
 * HoverFullscreenVideoView.
 */
package com.bralalix.newstudios.main.home.vertical

import android.widget.Toast
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.HttpErrors
import com.bralalix.newstudios.bookmark.BookmarkManager
import com.bralalix.newstudios.bookmark.select.BookmarkSelectPopup
import me.galterix.utils.async.resolver.DirectResolver

class BookmarkResolver(private val view: HoverFullscreenVideoView) : DirectResolver<MagicApiResponse<BookmarkListResult?>?, Void?> {
    override fun resolve(response: MagicApiResponse<BookmarkListResult?>?): Void? {
        val activity = HoverFullscreenVideoView.getActivity(view)
        // `isFinishing == false` does not hold for a null activity or a finishing one, so in
        // either case neither branch touches the UI.
        if (activity?.isFinishing == false) {
            HoverFullscreenVideoView.getVideoCardBean(view) ?: return null
            BookmarkManager.showLoading(activity, false)
            val result = response?.data
            // A null response and null data both lead to the generic error toast, and
            // getErrorMessage gets no exception to describe.
            if (result == null) {
                Toast.makeText(HoverFullscreenVideoView.getActivity(view), HttpErrors.getErrorMessage(null), Toast.LENGTH_SHORT).show()
            } else {
                val popup = BookmarkSelectPopup()
                // The card is read again here, and the `!!` relies on the null check above.
                popup.show5(HoverFullscreenVideoView.getVideoView(view), activity, HoverFullscreenVideoView.getVideoCardBean(view)!!.id, HoverFullscreenVideoView.getVideoCardBean(view)!!, result, "播放器")
            }
        }
        return null
    }

    override fun reject(e: Exception): Void? {
        val activity = HoverFullscreenVideoView.getActivity(view)
        if (activity?.isFinishing == false) {
            BookmarkManager.showLoading(activity, false)
        }
        return null
    }
}
