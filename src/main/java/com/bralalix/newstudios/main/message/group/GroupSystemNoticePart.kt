/*
 * One notice text segment with an optional clickable user id.
 */
package com.bralalix.newstudios.main.message.group

data class GroupSystemNoticePart(
    val text: String,
    val clickableUserId: String? = null,
)
