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
    /**
     * Failed or empty format results are dropped. A good result waits for the list view's next
     * frame.
     */
    override fun callback(e: Exception?, value: IMMessageFormData?) {
        if (e == null && value != null) {
            // All checks run inside the scheduled block, because the screen, the user or the row
            // can change before the frame runs.
            FrameUpdateScheduler.schedule(GroupChatActivity.getListView(activity)) {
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
        value: IMMessageFormData?
    ) {
        // Skip when the screen is gone, the request or user changed, or the row no longer needs an update
        if (activity.isFinishing || activity.isDestroyed || requestId != GroupChatActivity.getUnreadCount(
                activity
            ) || ownerId != TencentIMManager.getInstance().getLoginUserId()
            || GroupChatActivity.findMessageByKey(activity, key) !== bean
            || GroupChatActivity.getHighlightedKeys(activity).contains(key)
            || ChatFormCache.isSameForm(GroupChatActivity.getFormatCache(activity)[key], value)
        ) {
            return
        }
        // Captured before the row changes and passed to handleDialogResult after
        // notifyItemChanged.
        val scrollAnchor = GroupChatActivity.captureScrollAnchor(activity)
        // The cache is updated even if the row turns out not to be among the adapter items below.
        GroupChatActivity.getFormatCache(activity)[key] =
            value
        val index = GroupChatActivity.indexOfMessageKey(activity, key)
        if (index < 0) {
            return
        }
        // The row is rebuilt from the new format data, and only that position is redrawn.
        GroupChatActivity.getAdapterItems(activity)[index] = GroupChatActivity.createAdapterItem(
            activity,
            bean, value
        )
        GroupChatActivity.getMessageAdapter(activity).notifyItemChanged(index)
        GroupChatActivity.handleDialogResult(activity, scrollAnchor)
    }

}
