/*
 * Finishes a follow-related request for one message-reminding row of AddFansListV2Activity. Both
 * outcomes clear the row's loading flag and redraw it. A success, or a MagicException whose code
 * is NOT_FOLLOW_USER, also sets the row's user status to "no_relation". The resolver keeps the
 * row's bean, not its index, and looks it up again in activity.items on each callback. Both
 * callbacks do nothing once the activity is finishing or the bean is gone from the list.
 */
package com.bralalix.newstudios.message.fans

import com.ns.module.common.bean.CreatorCardBean
import com.ns.module.common.http.MagicApiResponse
import com.ns.module.common.http.MagicException
import com.bralalix.newstudios.bean.MessageRemindingBean
import me.galterix.utils.async.resolver.DirectResolver

class MessageRemindingFollowResolver(
    private val activity: AddFansListV2Activity,
    position: Int
) : DirectResolver<MagicApiResponse<CreatorCardBean>, Void> {

    // The row is found again by its bean, since rows may move or go while the request runs.
    private val item = activity.items.getOrNull(position)?.data

    override fun resolve(response: MagicApiResponse<CreatorCardBean>?): Void? {
        if (activity.isFinishing) {
            return null
        }
        // This matches by identity, so a list reloaded with new bean objects gives -1 even when
        // the content is equal.
        val position = activity.items.indexOfFirst { it.data === item }
        if (position == -1) {
            return null
        }

        activity.items.get(position).data.let { data ->
            if (data is MessageRemindingBean) {
                data.isLoading = false
            }
        }
        // This is sent before the outcome check, so the spinner stops even when the response is
        // null or unsuccessful.
        activity.adapter?.notifyItemChanged(position)

        if (response?.isSuccess == true) {
            activity.items.get(position).data.let { data ->
                when (data) {
                    is MessageRemindingBean -> {
                        data.content?.data?.user?.setUserStatusV2("no_relation")
                    }
                }
            }
            activity.adapter?.notifyItemChanged(position)
        }

        return null
    }

    override fun reject(e: Exception?): Void? {
        if (activity.isFinishing) {
            return null
        }
        val position = activity.items.indexOfFirst { it.data === item }
        if (position == -1) {
            return null
        }

        activity.items.get(position).data.let { data ->
            if (data is MessageRemindingBean) {
                data.isLoading = false
            }
        }
        activity.adapter?.notifyItemChanged(position)

        (e as? MagicException)?.let {
            try {
                // Any other error code only stops loading and leaves the status as it was.
                if ("NOT_FOLLOW_USER" == it.code) {
                    activity.items.get(position).data.let { data ->
                        when (data) {
                            is MessageRemindingBean -> {
                                data.content?.data?.user?.setUserStatusV2("no_relation")
                            }
                        }
                    }
                    activity.adapter?.notifyItemChanged(position)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        return null
    }
}
