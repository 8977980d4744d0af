/*
 * Applies a freshly computed format to one chat row. Only a successful, non-null result is used;
 * it is scheduled through FrameUpdateScheduler on the activity's list view. When that runs, it
 * rechecks that the screen, request counter, login user and registered bean are unchanged. It then
 * caches the format, rebuilds the row, notifies the adapter and restores the scroll position.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.FrameUpdateScheduler
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import com.bralalix.newstudios.main.message.v2.format.ChatFormCache
import com.bralalix.newstudios.main.message.v2.format.IMMessageFormData
import me.galterix.utils.async.resolver.DoneResolver

class RefreshItemResolver(
    private val activity: GroupChatActivity,
    private val requestId: Int,
    private val ownerId: String?,
    private val key: String,
    private val bean: IMMessageBean,
) : DoneResolver<IMMessageFormData>() {
    override fun callback(e: Exception?, value: IMMessageFormData?) {
        if (e == null && value != null) {
            FrameUpdateScheduler.schedule(activity.listView) {
                refreshItem(
                    activity,
                    requestId,
                    ownerId,
                    key,
                    bean,
                    value
                )
            }
        }
    }

    private fun refreshItem(
        activity: GroupChatActivity,
        requestId: Int,
        ownerId: String?,
        key: String?,
        bean: IMMessageBean?,
        value: IMMessageFormData
    ) {
        // Skip when the screen is gone, the request or user changed, or the row no longer needs an update
        if (activity.isFinishing || activity.isDestroyed || requestId != activity.destroyCount || ownerId != TencentIMManager.getInstance().getLoginUserId()
            || activity.findMessageByLocalId(key.orEmpty()) !== bean
            || activity.highlightedKeys.contains(key)
            || ChatFormCache.isSameForm(activity.formatCache[key.orEmpty()], value)
        ) {
            return
        }
        // The anchor is taken before the row changes, so restoreScrollAnchor can put the top
        // visible item back where it was.
        val scrollAnchor = activity.findTopVisibleAnchor()
        activity.formatCache[key.orEmpty()] =
            value
        val index = activity.indexOfMessageId(key.orEmpty())
        // A message no longer found in the adapter keeps the newly cached format but gets no row
        // update.
        if (index < 0) {
            return
        }
        activity.adapterItems[index] = activity.buildRow(bean ?: return, value ?: return)
        activity.adapter.notifyItemChanged(index)
        activity.restoreScrollAnchor(scrollAnchor)
    }

}
