/*
 * Works out the name and role label shown for a group message sender. It combines the IM message's
 * own fields with an optional cached member snapshot and can refresh that snapshot.
 * resolveSenderIdentity only trusts the snapshot when it belongs to the message sender, then hands
 * both sources to buildSenderIdentity. The snapshot builders create or update
 * GroupMessageSenderMemberSnapshot from either partial name data or the SDK's full member info.
 */
package com.bralalix.newstudios.main.message.group

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo
import com.tencent.imsdk.v2.V2TIMMessage

fun resolveSenderIdentity(
    message: V2TIMMessage,
    member: GroupMessageSenderMemberSnapshot?
): GroupMessageSenderIdentity {
    val sender = message.sender?.trim()?.takeIf { it.isNotEmpty() }
    // A snapshot is used only if the message has no sender or its senderId equals the trimmed
    // sender; otherwise its data is ignored.
    val matchedMember = member?.takeIf { sender == null || it.senderId == sender }
    return buildSenderIdentity(
        messageNameCard = matchedMember?.senderNameCard,
        messageNickName = matchedMember?.senderNickName,
        rawNameCard = message.nameCard,
        rawNickName = message.nickName,
        rawSender = sender ?: matchedMember?.senderId,
        memberRole = matchedMember?.roleCode
    )
}

fun buildSenderIdentity(
    messageNameCard: String?,
    messageNickName: String?,
    rawNameCard: String?,
    rawNickName: String?,
    rawSender: String?,
    memberRole: Int?
): GroupMessageSenderIdentity {
    // The first non-blank candidate wins. The raw name card is skipped whenever the member name
    // card is non-null, even if blank: memberCard "" with rawCard "A" and rawNick "B" yields "B".
    val displayName = listOf(
        messageNameCard,
        messageNickName,
        if (messageNameCard == null) rawNameCard else null,
        rawNickName,
        rawSender
    )
        .firstOrNull { !it.isNullOrBlank() }
        ?.trim()
        .orEmpty()
        .ifBlank { "群成员" }

    // 400: group owner, 300: admin
    val roleLabel = when (memberRole) {
        400 -> "群主"
        300 -> "管理员"
        else -> ""
    }
    return GroupMessageSenderIdentity(displayName = displayName, roleLabel = roleLabel)
}

fun buildMemberSnapshot(
    senderId: String,
    nameCard: String?,
    nickName: String?,
    existing: GroupMessageSenderMemberSnapshot?
): GroupMessageSenderMemberSnapshot {
    // A null name card keeps the existing one, while a blank nickname falls back; role stays as
    // existing or defaults to 200.
    return GroupMessageSenderMemberSnapshot(
        userId = senderId,
        nameCard = nameCard ?: existing?.senderNameCard,
        nickName = nickName?.takeIf { it.isNotBlank() } ?: existing?.senderNickName,
        role = existing?.roleCode ?: 200
    )
}

fun V2TIMGroupMemberFullInfo.toMemberSnapshot(): GroupMessageSenderMemberSnapshot? {
    // Members whose userID is null or blank yield no snapshot.
    val senderId = userID?.trim()?.takeIf { it.isNotEmpty() } ?: return null
    return GroupMessageSenderMemberSnapshot(
        userId = senderId,
        nameCard = this.nameCard,
        nickName = this.nickName,
        role = this.role
    )
}
