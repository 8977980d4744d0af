/*
 * Sets a group's notification mode in two chained async steps: the receive-option flag on
 * GroupChatService, then, only if that succeeds, notificationMode in the conversation options. The
 * callback gets the error from whichever step failed, or null. As a group listener, it applies
 * GroupNoticeType.SELF_JOINED to any group whose change is SELF_JOINED, once register has been
 * called.
 */
package com.bralalix.newstudios.main.message.group

import com.bralalix.newstudios.message.PendingRefreshTracker
import kotlin.jvm.JvmStatic

object GroupNotificationModeApplier : GroupChatService.GroupEventListener {

    /** 注册群变更监听，监听到 SELF_JOINED 时写入对应的通知模式。 */
    @JvmStatic
    fun register() {
        GroupChatService.getInstance().addGroupListener(this)
    }
    /** 设置群聊通知模式，成功后同步到会话配置。 */
    fun setGroupNotificationMode(
        groupId: String,
        default: GroupNoticeType,
        callback: (error: Exception?) -> Unit
    ) {
        // The flag comes from the label: "all" gives 0, any other label gives 2.
        GroupChatService.getInstance().setReceiveOption(
            groupId,
            default.label.modeToFlag()
        ) { _, error ->
            if (error != null) {
                callback(error)
            } else {
                GroupConversationOptionsRepository.updateOptions(
                    groupId,
                    { options ->
                        options.notificationMode = default.label
                    },
                    { _, updatedError ->
                        if (updatedError == null) {
                            // The refresh marker "group_<groupId>" is queued only when both steps
                            // succeed.
                            PendingRefreshTracker.addPendingPeerId("group_$groupId")
                        }
                        callback(updatedError)
                    }
                )
            }
        }
    }
    private fun ignoreError(error: Exception?) = Unit


    override fun onGroupChanged(groupId: String, changeType: GroupChangeType) {
        if (!changeType.isSelfJoined()) {
            return
        }

        // Errors on the join path are dropped, so a failed step is not retried or reported.
        setGroupNotificationMode(groupId, GroupNoticeType.SELF_JOINED) {
            ignoreError(it)
        }
    }
}
