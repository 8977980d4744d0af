/*
 * Helpers for group message notices: deciding whether a notice shows, building its text, and
 * judging whether a swipe dismisses it.
 */
@file:JvmName("GroupNoticeUtils")

package com.bralalix.newstudios.main.message.group

import com.ns.module.common.chat.EmojiSpanHelper
import com.bralalix.newstudios.main.message.v3.MessageTextHelper

fun resolveNoticeVisibility(
    notificationMode: String,
    isSelfSending: Boolean,
    messageAlreadyDeleted: Boolean,
    isSuppressed: Boolean,
    isOwnerFallback: Boolean,
    hasPayloadReadyForUi: Boolean,
    hasMention: Boolean,
    hasReply: Boolean
): GroupTipsMode {
    // Any of these blocking conditions hides the notice before the mode is checked.
    if (isSelfSending || messageAlreadyDeleted || isSuppressed || !hasPayloadReadyForUi) return GroupTipsMode.HIDE
    return when (notificationMode) {
        "none" -> GroupTipsMode.HIDE
        "important" -> when {
            hasMention || hasReply -> GroupTipsMode.SHOW
            // For example, mode "important" with no mention or reply and owner fallback set gives
            // CHECK_GROUP_OWNER. Any unrecognised mode falls through to SHOW.
            isOwnerFallback -> GroupTipsMode.CHECK_GROUP_OWNER
            else -> GroupTipsMode.HIDE
        }

        else -> GroupTipsMode.SHOW
    }
}

fun buildNoticeText(
    senderName: String?,
    text: String?,
    omitSenderPrefix: Boolean = false,
): String {
    val sender = senderName?.trim().orEmpty().ifBlank { "群成员" }
    val raw = text?.trim().orEmpty()
    val content = EmojiSpanHelper.replaceSmallTokens(MessageTextHelper.replaceEmojiWithPlaceholder(raw))
        .ifBlank { "发来一条新消息" }
    return if (omitSenderPrefix) content else "$sender：$content"
}

/**
 * The swipe must move left. With width 1000, dx -350 dismisses, and so does any leftward dx once
 * dy reaches minSwipeDistance upward.
 */
fun shouldDismissSwipe(
    dx: Float,
    width: Int,
    dy: Float,
    minSwipeDistance: Float,
): Boolean = dx < 0 && (dx <= -width * 0.35f || dy <= -minSwipeDistance)
