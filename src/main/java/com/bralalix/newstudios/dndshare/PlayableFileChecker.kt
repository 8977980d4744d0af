/*
 * Decides whether a file entry can be played as video, using its declared type, any attached video
 * info, or a known video extension found in the key's ext, the name or the key string. Folders
 * never count. Both item types map onto one shared check, and plain items pass no video info of
 * their own.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileInfo
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndShareFileKey
import com.ns.module.common.bean.DndShareVideoInfo

object PlayableFileChecker {

    private val playableVideoExtensions: Set<String> = setOf(
        "mp4",
        "avi",
        "mov",
        "mkv",
        "webm",
        "flv",
        "wmv",
        "3gp",
        "m4v",
        "ts",
    )

    private fun isPlayableEntry(
        name: String?,
        type: String?,
        key: DndShareFileKey?,
        info: DndShareVideoInfo?,
    ): Boolean {
        if (type.equals("folder", ignoreCase = true)) return false
        // The checks short-circuit in order, and any single match is enough.
        return type.equals("video", ignoreCase = true) ||
            info != null ||
            key?.videoInfo != null ||
            isPlayableExtension(key?.ext) ||
            isPlayableExtension(name) ||
            isPlayableExtension(key?.key)
    }

    fun isPlayableExtension(value: String?): Boolean {
        // Strip query and fragment before taking the extension
        val extension = value.orEmpty()
            .trim()
            .substringBefore('?')
            .substringBefore('#')
            .substringAfterLast('.')
            .lowercase()
        // "Clip.MP4?t=3#x" yields "mp4". A value with no dot is kept whole, so a bare "ts" also
        // matches, while null or blank input yields an empty string and fails.
        return extension in playableVideoExtensions
    }

    fun isPlayableInfo(item: DndShareFileInfo): Boolean =
        isPlayableEntry(item.name, item.type, item.fileKey, item.videoInfo)

    fun isPlayableItem(item: DndShareFileItem): Boolean =
        isPlayableEntry(item.name, item.type, item.fileKey, null)

    fun anyPlayable(items: Iterable<DndShareFileItem>): Boolean =
        items.any(::isPlayableItem)
}
