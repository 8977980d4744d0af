/*
 * After an awaited step finishes, refreshes beans from a list on the UI thread. This only happens
 * while the screen, the request counter captured at creation and the logged-in user all still
 * match. Beans are first collected by checking that the activity still maps their message key to
 * that same instance. refreshMessageItem is then called for each collected bean.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.bean.IMMessageBean
import com.bralalix.newstudios.main.message.instantmsg.TencentIMManager
import me.galterix.utils.async.resolver.DoneResolver

class RemoveStaleMessagesResolver(
    private val activity: GroupChatActivity,
    private val requestId: Int,
    private val ownerId: String?,
    private val messages: List<IMMessageBean>,
) : DoneResolver<Boolean>() {
    override fun callback(e: Exception?, value: Boolean?) {
        activity.runOnUiThread {
            removeStaleMessages(
                activity,
                requestId,
                ownerId,
                messages
            )
        }
    }

    private fun removeStaleMessages(
        activity: GroupChatActivity,
        requestId: Int,
        ownerId: String?,
        messages: List<IMMessageBean>
    ) {
        // requestId is compared with destroyCount, so a resolver created before the counter
        // changed does nothing.
        if (activity.isFinishing || activity.isDestroyed || requestId != activity.destroyCount || ownerId != TencentIMManager.getInstance().getLoginUserId()
        ) {
            return
        }
        // Only remove beans that are still the ones registered under their key
        val staleMessages = ArrayList<IMMessageBean>()
        for (bean in messages) {
            // The check is by identity, not equality, so a bean that was replaced under its key is
            // skipped.
            if (activity.findMessageByLocalId(activity.messageKey(bean.getTimMessage())) === bean
            ) {
                staleMessages.add(bean)
            }
        }
        for (staleMessage in staleMessages) {
            activity.refreshMessageItem(staleMessage)
        }
    }

}
