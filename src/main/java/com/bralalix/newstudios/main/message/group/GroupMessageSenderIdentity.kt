/*
 * Holds a group message sender's display name and role label, exposed again under sender-prefixed
 * names.
 */
package com.bralalix.newstudios.main.message.group

data class GroupMessageSenderIdentity(
    val displayName: String,
    val roleLabel: String
) {
    val senderName: String
        get() = displayName

    val senderRole: String
        get() = roleLabel
}
