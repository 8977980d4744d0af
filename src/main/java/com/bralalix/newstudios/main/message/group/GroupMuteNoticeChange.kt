package com.bralalix.newstudios.main.message.group

/**
 * 群禁言通知变化结果。
 */
data class GroupMuteNoticeChange(
    val targetUserId: String?,
    val targetName: String,
    val muted: Boolean
)
