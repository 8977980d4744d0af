/*
 * Caches a group member's id, name card, nickname and numeric role, also exposed through
 * sender-prefixed accessors.
 */
package com.bralalix.newstudios.main.message.group

data class GroupMessageSenderMemberSnapshot(
    val userId: String,
    val nameCard: String?,
    val nickName: String?,
    val role: Int
) {
    val senderId: String
        get() = userId

    val senderNameCard: String?
        get() = nameCard

    val senderNickName: String?
        get() = nickName

    val roleCode: Int
        get() = role
}
