package com.bralalix.newstudios.dndshare

/**
 * Whether a public share must ask for its password before showing the files.
 */
object DndShareVisibility {
    /**
     * A share that needs a password asks for it, except from its creator: a logged-in,
     * non-anonymous user whose share-space id is the creator's id.
     */
    fun requiresPassword(
        needPassword: Boolean,
        creatorUserId: String,
        currentUserId: String,
        isLoggedIn: Boolean,
        isAnonymity: Boolean,
    ): Boolean {
        if (!needPassword) return false
        val isCreator = isLoggedIn && !isAnonymity && currentUserId.isNotBlank() && currentUserId == creatorUserId
        return !isCreator
    }
}
