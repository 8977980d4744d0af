/*
 * Identifies a conversation to preview media from: its id and whether it is a group.
 */
package com.bralalix.newstudios.main.message.group

data class GroupMediaPreviewConversation(
	val id: String,
	val isGroup: Boolean,
)
