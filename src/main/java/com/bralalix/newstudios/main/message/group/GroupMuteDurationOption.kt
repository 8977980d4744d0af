/*
 * Pairs a display label with a mute length counted in seconds.
 */
package com.bralalix.newstudios.main.message.group

data class GroupMuteDurationOption(
    val label: String,
    val seconds: Int
)
