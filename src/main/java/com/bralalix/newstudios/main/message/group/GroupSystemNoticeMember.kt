/*
 * Pairs an optional user id with a member's display name.
 */
package com.bralalix.newstudios.main.message.group

data class GroupSystemNoticeMember(
    val userId: String?,
    val displayName: String,
)
