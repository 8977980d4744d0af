/*
 * Stateless mute rules: the group code that marks a muted user, two display texts, and checks that
 * combine a mute flag (which may be null) with direct-message and blocked flags.
 */
package com.bralalix.newstudios.main.message

object MuteRules {
    const val GROUP_CODE = "MUTE_DIRECT_MESSAGES"
    const val BLOCKED = "您已被系统禁言"
    const val HIDDEN = "[系统已为您屏蔽无效信息]"

    @JvmStatic
    fun isSuppressed(muted: Boolean?, isDirectMessage: Boolean, isTargetBlocked: Boolean): Boolean {
        // Only an explicit true mutes. For example, muted with isDirectMessage false and the
        // target blocked gives true && (false || !true), which is false.
        return muted == true && (isDirectMessage || !isTargetBlocked)
    }

    @JvmStatic
    fun isMessageHidden(
        isSelf: Boolean,
        isSystem: Boolean,
        muted: Boolean?,
        isDirectMessage: Boolean,
        isCurrentBlocked: Boolean,
        isPeerBlocked: Boolean,
    ): Boolean {
        return !isSelf && !isSystem && muted == true && (
            isDirectMessage || !(isCurrentBlocked || isPeerBlocked)
        )
    }
}
