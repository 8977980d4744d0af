/*
 * Maps a group state and a real-name flag to a write policy, with a read-only message for each
 * membership or mute status.
 */
package com.bralalix.newstudios.main.message.group

internal fun getStatusMessage(state: GroupMemberStatus): String = when (state) {
    GroupMemberStatus.SELF_KICKED -> "你已被移出群聊，仅可查看历史消息"
    GroupMemberStatus.SELF_QUIT -> "你已退出群聊，仅可查看历史消息"
    GroupMemberStatus.DISMISSED -> "该群聊已解散，仅可查看历史消息"
    GroupMemberStatus.RECYCLED -> "该群聊已失效，仅可查看历史消息"
    GroupMemberStatus.NOT_MEMBER -> "你已不在该群聊，仅可查看历史消息"
    // ACTIVE shares the generic unavailable text, but buildWritePolicy never passes it, because
    // active members skip this mapping.
    GroupMemberStatus.UNAVAILABLE,
    GroupMemberStatus.UNKNOWN,
    GroupMemberStatus.ACTIVE,
    -> "群聊状态暂不可用，仅可查看消息"
}

/**
 * The checks run in order: null state, then membership, then real-name verification, then mute
 * status. A removed member therefore sees the membership text even when unverified.
 */
fun buildWritePolicy(state: GroupState?, isRealNameVerified: Boolean = true): GroupChatWritePolicy {
    if (state == null) return GroupChatWritePolicy(isWriteEnabled = false, readOnlyMessage = "群聊状态暂不可用，仅可查看消息")
    if (state.accessState != GroupMemberStatus.ACTIVE) {
        return GroupChatWritePolicy(isWriteEnabled = false, readOnlyMessage = getStatusMessage(state.accessState))
    }
    if (!isRealNameVerified) {
        return GroupChatWritePolicy(isWriteEnabled = false, readOnlyMessage = "完成实名认证后才能在群聊中发送消息")
    }
    return when (state.speakState) {
        // Only this branch enables writing, and its message is empty.
        GroupMuteStatus.NORMAL -> GroupChatWritePolicy(isWriteEnabled = true, readOnlyMessage = "")
        GroupMuteStatus.SELF_MUTED -> GroupChatWritePolicy(isWriteEnabled = false, readOnlyMessage = "你已被禁言，仅可查看消息")
        GroupMuteStatus.ALL_MUTED -> GroupChatWritePolicy(isWriteEnabled = false, readOnlyMessage = "全员禁言中，仅可查看消息")
        GroupMuteStatus.UNKNOWN -> GroupChatWritePolicy(isWriteEnabled = false, readOnlyMessage = "群聊状态暂不可用，仅可查看消息")
    }
}
