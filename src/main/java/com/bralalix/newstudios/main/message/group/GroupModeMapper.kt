/*
 * Maps a mode string to flag 0 only for MODE_ALL, else 2, and tests for SELF_JOINED.
 */
package com.bralalix.newstudios.main.message.group

fun String.modeToFlag(): Int {
    return if (this == GroupConversationOptionsRepository.MODE_ALL) {
        0
    } else {
        2
    }
}

fun GroupChangeType.isSelfJoined(): Boolean {
    return this == GroupChangeType.SELF_JOINED
}
