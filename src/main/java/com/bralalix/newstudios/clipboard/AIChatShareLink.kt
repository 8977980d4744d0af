/*
 * Result of ShareLinkParser: the trimmed link, its share id and an optional uid.
 */
package com.bralalix.newstudios.clipboard

data class AIChatShareLink(
    val url: String,
    val shareId: String,
    val uid: Long?
)
