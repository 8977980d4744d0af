/*
 * Pairs whether sending is allowed with the text shown otherwise.
 */
package com.bralalix.newstudios.main.message.group

data class GroupChatWritePolicy(
    val isWriteEnabled: Boolean,
    val readOnlyMessage: String,
)
