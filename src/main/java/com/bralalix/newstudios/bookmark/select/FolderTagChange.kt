/*
 * Pairs a folder id with the tag names to apply to it.
 */
package com.bralalix.newstudios.bookmark.select

data class FolderTagChange(
    val folder_id: Long,
    val tags: List<String>
)
