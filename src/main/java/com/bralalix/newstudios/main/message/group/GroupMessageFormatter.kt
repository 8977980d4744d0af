/*
 * Builds the pieces of group system notices. Change and event notices become a GroupSystemNotice
 * of parts, in which member parts carry a clickable user id and the current user appears as plain
 * "你". Mute changes become prefix/name/suffix presentations, which can be joined into one string.
 * joinWithSpaces later adds space parts around clickable parts.
 */
package com.bralalix.newstudios.main.message.group

fun buildChangeParts(
    type: GroupChangeType2,
    currentUserKey: String?,
    actor: GroupSystemNoticeMember?,
    newName: String? = null,
    muteAll: Boolean = false,
    newOwner: GroupSystemNoticeMember? = null,
): GroupSystemNotice {
    // actorPart is built once up front, even for OWNER with a null newOwner, where it goes unused.
    val actorPart = buildActorPart(currentUserKey, actor)
    val parts = when (type) {
        GroupChangeType2.NAME -> listOf(
            actorPart,
            GroupSystemNoticePart(
                text = if (newName.isNullOrBlank()) "修改了群名称" else "修改群名称为“$newName”",
            ),
        )
        GroupChangeType2.AVATAR -> listOf(
            actorPart,
            GroupSystemNoticePart(text = "修改了群头像"),
        )
        GroupChangeType2.NOTIFICATION -> listOf(
            actorPart,
            GroupSystemNoticePart(text = "更新了群公告"),
        )
        GroupChangeType2.INTRODUCTION -> listOf(
            actorPart,
            GroupSystemNoticePart(text = "更新了群简介"),
        )
        GroupChangeType2.OWNER -> {
            // Without the new owner the notice leaves out the actor as well, giving a single
            // generic text part.
            if (newOwner == null) {
                listOf(GroupSystemNoticePart(text = "群主已变更"))
            } else {
                listOf(
                    actorPart,
                    GroupSystemNoticePart(text = "将群主转让给"),
                    buildActorPart(currentUserKey, newOwner),
                )
            }
        }
        GroupChangeType2.MUTE_ALL -> listOf(
            actorPart,
            GroupSystemNoticePart(text = if (muteAll) "开启了全员禁言" else "关闭了全员禁言"),
        )
        GroupChangeType2.JOIN_RULE -> listOf(
            actorPart,
            GroupSystemNoticePart(text = "修改了入群方式"),
        )
    }
    return GroupSystemNotice(parts)
}

fun buildEventParts(
    type: GroupEventType,
    currentUserKey: String?,
    actor: GroupSystemNoticeMember?,
    targets: List<GroupSystemNoticeMember>,
): GroupSystemNotice {
    // Parts are appended in reading order, and targets may expand into several parts through
    // buildTargetParts.
    val parts = mutableListOf<GroupSystemNoticePart>()
    when (type) {
        GroupEventType.JOIN -> {
            // JOIN has no actor part, so the joining members open the sentence themselves.
            parts.appendTargets(currentUserKey, targets)
            parts.appendText("加入了群聊")
        }
        GroupEventType.INVITE -> {
            parts.appendActor(currentUserKey, actor)
            parts.appendText("邀请")
            parts.appendTargets(currentUserKey, targets)
            parts.appendText("加入群聊")
        }
        GroupEventType.QUIT -> {
            parts.appendActor(currentUserKey, actor)
            parts.appendText("退出了群聊")
        }
        GroupEventType.KICKED -> {
            parts.appendActor(currentUserKey, actor)
            parts.appendText("将")
            parts.appendTargets(currentUserKey, targets)
            parts.appendText("移出群聊")
        }
        GroupEventType.SET_ADMIN -> {
            parts.appendActor(currentUserKey, actor)
            parts.appendText("将")
            parts.appendTargets(currentUserKey, targets)
            parts.appendText("设为管理员")
        }
        GroupEventType.CANCEL_ADMIN -> {
            parts.appendActor(currentUserKey, actor)
            parts.appendText("取消了")
            parts.appendTargets(currentUserKey, targets)
            parts.appendText("的管理员身份")
        }
    }
    return GroupSystemNotice(parts)
}

private fun MutableList<GroupSystemNoticePart>.appendActor(currentUserKey: String?, actor: GroupSystemNoticeMember?) {
    add(buildActorPart(currentUserKey, actor))
}

private fun MutableList<GroupSystemNoticePart>.appendTargets(currentUserKey: String?, targets: List<GroupSystemNoticeMember>) {
    addAll(buildTargetParts(currentUserKey, targets))
}

private fun MutableList<GroupSystemNoticePart>.appendText(text: String) {
    add(GroupSystemNoticePart(text = text))
}

fun buildMuteNoticePresentations(
    myUserId: String?,
    operatorId: String?,
    changes: List<GroupMuteNoticeChange>,
): List<GroupMuteNoticePresentation> = changes.map { change ->
    val targetName = change.targetName.trim().ifBlank { "群成员" }
    // Without both ids the viewer's role can't be told, so the neutral third-person wording is
    // used, the same as in the else branch.
    if (myUserId.isNullOrBlank() || operatorId.isNullOrBlank()) {
        return@map GroupMuteNoticePresentation(
            prefix = "",
            memberName = targetName,
            memberUserId = change.targetUserId,
            suffix = if (change.muted) "已被禁言" else "已被解除禁言",
        )
    }
    when {
        // The target check comes first, so when myUserId equals both the target and the operator,
        // the second-person "you were muted" wording wins.
        myUserId == change.targetUserId -> GroupMuteNoticePresentation(
            prefix = if (change.muted) "你已被禁言" else "你已被解除禁言",
            memberName = null,
            memberUserId = null,
            suffix = "",
        )
        myUserId == operatorId -> GroupMuteNoticePresentation(
            prefix = if (change.muted) "你已将" else "你已解除",
            memberName = targetName,
            memberUserId = change.targetUserId,
            suffix = if (change.muted) "禁言" else "的禁言",
        )
        else -> GroupMuteNoticePresentation(
            prefix = "",
            memberName = targetName,
            memberUserId = change.targetUserId,
            suffix = if (change.muted) "已被禁言" else "已被解除禁言",
        )
    }
}

/**
 * Each change renders to its own string, and the strings are joined with a full-width comma, with
 * no separator after the last one.
 */
fun formatMuteNotices(
    myUserId: String?,
    operatorId: String?,
    changes: List<GroupMuteNoticeChange>,
): String = buildMuteNoticePresentations(myUserId, operatorId, changes)
    .joinToString("，") { it.render() }

/**
 * Priority is remark, nickname, fillName, then displayName. The first non-blank value is trimmed,
 * so remark " " and nickname " Li " give "Li". If every value is null or blank, the generic member
 * label is returned.
 */
fun resolveDisplayName(
    remark: String?,
    nickname: String?,
    fillName: String?,
    displayName: String?,
): String = sequenceOf(remark, nickname, fillName, displayName)
    .firstOrNull { !it.isNullOrBlank() }
    ?.trim()
    .orEmpty()
    .ifBlank { "群成员" }

private fun buildActorPart(currentUserKey: String?, actor: GroupSystemNoticeMember?): GroupSystemNoticePart {
    // A blank user id is treated as absent, so it neither matches the current user nor becomes
    // clickable.
    val actorUserKey = actor?.userId?.takeIf { it.isNotBlank() }
    // The current user is matched by id alone and rendered as plain text with no clickable id.
    return if (!currentUserKey.isNullOrBlank() && currentUserKey == actorUserKey) {
        GroupSystemNoticePart(text = "你")
    } else {
        GroupSystemNoticePart(
            text = actor?.displayName?.trim().orEmpty().ifBlank { "群成员" },
            clickableUserId = actorUserKey,
        )
    }
}

// Shows at most three targets; if the current user is among the hidden ones, they replace the last shown.
private fun buildTargetParts(currentUserKey: String?, targets: List<GroupSystemNoticeMember>): List<GroupSystemNoticePart> {
    if (targets.isEmpty()) {
        return listOf(GroupSystemNoticePart(text = "群成员"))
    }
    // collapsedTargets holds one to three entries here, because the empty case has already
    // returned.
    val collapsedTargets = targets.take(minOf(3, targets.size)).toMutableList()
    if (!currentUserKey.isNullOrBlank()) {
        // Example: with targets A, B, C, D, E and current user D, the parts show A, B, D and then
        // "等5人". If the current user is already among the first three, nothing is swapped.
        targets.drop(collapsedTargets.size).firstOrNull { it.userId == currentUserKey }?.let {
            collapsedTargets[collapsedTargets.lastIndex] = it
        }
    }
    return buildList {
        collapsedTargets.forEachIndexed { index, target ->
            if (index > 0) {
                add(GroupSystemNoticePart(text = "、"))
            }
            add(buildActorPart(currentUserKey, target))
        }
        // The count suffix uses the full target count, not the number of hidden targets.
        if (targets.size > collapsedTargets.size) {
            add(GroupSystemNoticePart(text = "等${targets.size}人"))
        }
    }
}

fun joinWithSpaces(parts: List<GroupSystemNoticePart>): List<GroupSystemNoticePart> {
    // A list with zero or one part needs no spacing and is returned as is.
    if (parts.size < 2) return parts
    return buildList {
        parts.forEachIndexed { i, part ->
            if (i > 0 && needsSpace(parts[i - 1], part)) add(GroupSystemNoticePart(text = " "))
            add(part)
        }
    }
}

// A space is inserted next to a clickable part unless a separator or whitespace already divides them.
private fun needsSpace(previous: GroupSystemNoticePart, current: GroupSystemNoticePart): Boolean {
    // The enumeration comma never gets spaces, so names stay packed as "A、B".
    if (previous.text == "、" || current.text == "、") return false
    if (previous.text.lastOrNull()?.isWhitespace() == true) return false
    if (current.text.firstOrNull()?.isWhitespace() == true) return false
    // Example: a clickable "Alice" followed by the text "加入了群聊" gets a space between them, while
    // two plain text parts stay adjacent.
    return previous.clickableUserId != null || current.clickableUserId != null
}
