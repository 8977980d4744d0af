/*
 * Serves as the callback for a relation request on one recommendation row of
 * AddFansListV2Activity. It holds the row's bean and finds the bean's current index on each
 * callback. Both paths first clear the loading flag and redraw, and only then may set
 * follow_status_v2. Callbacks that arrive after the activity starts finishing, or after the bean
 * leaves the list, change nothing.
 */
package com.bralalix.newstudios.message.fans

import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import me.galterix.utils.async.resolver.DirectResolver

/**
 * Completes the request for the recommendation row at position. Success and a NOT_FOLLOW_USER
 * error both lead to b_followed_a.
 */
class RelationFollowedResolver(
    private val activity: AddFansListV2Activity,
    position: Int
) : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {

    // The row is found again by its bean, since rows may move or go while the request runs.
    private val item = activity.items.getOrNull(position)?.data

    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
        if (activity.isFinishing) {
            return null
        }
        // This compares by reference, so a bean replaced by an equal copy counts as removed and
        // the callback stops here.
        val position = activity.items.indexOfFirst { it.data === item }
        if (position == -1) {
            return null
        }

        activity.items.get(position).data.let { data ->
            if (data is RelationRecommendBean) {
                data.loading = false
            }
        }
        // This first redraw happens on every outcome. A success then changes the status and
        // redraws the same row a second time.
        activity.adapter?.notifyItemChanged(position)

        if (response != null && response?.isSuccess == true) {
            activity.items.get(position).data.let { data ->
                if (data is RelationRecommendBean) {
                    data.user?.setFollow_status_v2("b_followed_a")
                }
            }
            activity.adapter?.notifyItemChanged(position)
        }
        return null
    }

    /**
     * Errors other than MagicException, and a MagicException with any other code, end once the
     * loading flag is cleared.
     */
    override fun reject(e: Exception?): Void? {
        if (activity.isFinishing) {
            return null
        }
        val position = activity.items.indexOfFirst { it.data === item }
        if (position == -1) {
            return null
        }

        activity.items.get(position).data.let { data ->
            if (data is RelationRecommendBean) {
                data.loading = false
            }
        }
        activity.adapter?.notifyItemChanged(position)

        if (e is MagicException) {
            try {
                // The other user still follows, so the row gets b_followed_a as on success.
                if ("NOT_FOLLOW_USER" == e.code) {
                    activity.items.get(position).data.let { data ->
                        if (data is RelationRecommendBean) {
                            data.user?.setFollow_status_v2("b_followed_a")
                        }
                    }
                    activity.adapter?.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                // A failure while updating the row is only printed, so reject still returns null.
                e.printStackTrace()
            }
        }

        return null
    }
}
