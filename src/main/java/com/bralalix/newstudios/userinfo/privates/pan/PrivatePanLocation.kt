package com.bralalix.newstudios.userinfo.privates.pan

/**
 * A place in the private pan: a space, and a folder inside it (blank for the space's root), with
 * the name shown for it.
 */
data class PrivatePanLocation(
    val space: String,
    val folder: String,
    val displayName: String,
)
