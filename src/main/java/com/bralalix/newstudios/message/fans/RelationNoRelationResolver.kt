/*
 * Handles the result of a relation request for one recommendation row in AddFansListV2Activity. It
 * sets the user's follow_status_v2 to "no_relation" on success, or on a MagicException with code
 * NOT_FOLLOW_USER. The row's bean is captured at construction and found again by reference in
 * activity.items in each callback. No change is made if the activity is finishing or the bean is
 * no longer listed.
 */
package com.bralalix.newstudios.message.fans

import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.bean.RelationRecommendBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import me.galterix.utils.async.resolver.DirectResolver

class RelationNoRelationResolver(
    private val activity: AddFansListV2Activity,
    position: Int
) : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {

    // The row is found again by its bean, since rows may move or go while the request runs.
    private val item = activity.items.getOrNull(position)?.data

    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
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
        // Loading stops and the row redraws on every outcome, including a null or failed response.
        activity.adapter?.notifyItemChanged(position)

        if (response != null && response?.isSuccess == true) {
            activity.items.get(position).data.let { data ->
                if (data is RelationRecommendBean) {
                    data.user?.setFollow_status_v2("no_relation")
                }
            }
            activity.adapter?.notifyItemChanged(position)
        }
        return null
    }

    /**
     * This mirrors resolve: the error path sets the status only when the server reports
     * NOT_FOLLOW_USER, and every other error just ends the loading state.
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
                if ("NOT_FOLLOW_USER" == e.code) {
                    activity.items.get(position).data.let { data ->
                        if (data is RelationRecommendBean) {
                            data.user?.setFollow_status_v2("no_relation")
                        }
                    }
                    activity.adapter?.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                // Exceptions thrown while touching the row are printed and swallowed.
                e.printStackTrace()
            }
        }
        return null
    }
}
