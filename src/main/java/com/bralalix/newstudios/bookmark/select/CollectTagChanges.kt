/*
 * Diffs per-folder tag lists into tags to add and tags to delete, and checks a tag against a
 * weighted size limit.
 */
package com.bralalix.newstudios.bookmark.select

data class CollectTagChanges(
    val add: List<FolderTagChange>,
    val delete: List<FolderTagChange>
) {
    val isNoChanges get() = add.isEmpty() && delete.isEmpty()

    companion object {
        internal const val MAX_TAG_BYTES = 45

        // Only folders in selected are diffed. A folder missing from either map counts as having
        // no tags, duplicates collapse into sets, and folders with nothing to add or delete get no
        // entry. For example, initial {1: [a, b]}, final {1: [b, c]} and selected {1} give add
        // [(1, [c])] and delete [(1, [a])].
        internal fun computeChanges(
            initial: Map<Long, List<String>>,
            final: Map<Long, List<String>>,
            selected: Set<Long>
        ): CollectTagChanges {
            val added = mutableListOf<FolderTagChange>()
            val deleted = mutableListOf<FolderTagChange>()
            for (folderId in selected) {
                val initialTags = initial[folderId].orEmpty().toSet()
                val finalTags = final[folderId].orEmpty().toSet()
                val toAdd = finalTags subtract initialTags
                if (toAdd.isNotEmpty()) {
                    added.add(FolderTagChange(folderId, toAdd.toList()))
                }
                val toDelete = initialTags subtract finalTags
                if (toDelete.isNotEmpty()) {
                    deleted.add(FolderTagChange(folderId, toDelete.toList()))
                }
            }
            return CollectTagChanges(added, deleted)
        }

        // Walks by code point, so a surrogate pair counts once. For example, 15 non-ASCII
        // characters give 45 and pass, 16 give 48 and fail, and an empty tag passes.
        internal fun isWithinTagLimit(tag: String): Boolean {
            // 按码点计数：非 ASCII 记 3 字节，ASCII 记 1 字节
            var index = 0
            var byteCount = 0
            while (index < tag.length) {
                val codePoint = Character.codePointAt(tag, index)
                byteCount += if (codePoint > 0x7F) 3 else 1
                if (byteCount > MAX_TAG_BYTES) {
                    return false
                }
                index += Character.charCount(codePoint)
            }
            return true
        }
    }
}
