/*
 * Renders a mute notice by concatenating prefix, member name (empty when null) and suffix.
 */
package com.bralalix.newstudios.main.message.group

data class GroupMuteNoticePresentation(
    val prefix: String,
    val memberName: String?,
    val memberUserId: String?,
    val suffix: String,
) {
    fun render(): String = buildString {
        append(prefix)
        append(memberName.orEmpty())
        append(suffix)
    }
}
