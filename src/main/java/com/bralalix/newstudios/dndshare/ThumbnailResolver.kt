/*
 * Resolves thumbnail URL lists for shares and files by chaining repository calls. Each step passes
 * a callback that either answers onReady or starts the next lookup. A selected-file lookup falls
 * back to listing the share by short code. That listing fetches file info for a single-file share
 * and otherwise loads the share's first thumbnail. Results pass through cleanCandidates, so lists
 * are trimmed, non-blank and free of duplicates, with a file's own thumbnails before the
 * fallbacks. When a required id or code is blank, onReady runs at once; otherwise it runs from
 * inside a repository callback.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareFileInfo

object ThumbnailResolver {
    private val IMAGE_EXTENSIONS = setOf(
        "jpg",
        "jpeg",
        "png",
        "gif",
        "webp",
        "bmp",
        "tiff",
        "tif",
        "svg",
        "psd",
        "avif",
        "heif",
        "heic",
        "ai",
        "eps",
        "raw",
        "heric",
        "jp2",
        "pgm",
        "ppm",
        "pnm",
        "tga",
        "exr",
        "dds",
        "ico",
        "pcx"
    )

    /**
     * Later groups add only values not already present, so fallbacks never displace earlier
     * thumbnails.
     */
    fun normalizeAll(vararg groups: Iterable<String?>): List<String> = cleanCandidates(*groups)

    fun pickThumbnail(file: DndShareFileInfo): String? = collectThumbnails(file).firstOrNull()

    fun collectThumbnails(file: DndShareFileInfo): List<String> {
        val fileKey = file.fileKey
        // The key's ext is used, or the file name if that is blank, keeping only the text after
        // the last dot: Photo.JPG gives jpg, and a name without a dot is used whole.
        val extension = fileKey?.ext.orEmpty().ifBlank { file.name }
            .trim()
            .lowercase()
            .substringAfterLast('.')
        // Image metadata alone marks the file as an image, whatever its extension.
        val isImage = file.imageInfo != null || extension in IMAGE_EXTENSIONS
        // Images may use their preview or original as a thumbnail; other files only have thumbnails.
        val groups = if (isImage) {
            listOf(file.preview, file.origin, file.thumbImg, fileKey?.thumbImg)
        } else {
            listOf(file.thumbImg, fileKey?.thumbImg)
        }
        // The whole list is passed as one group, so order is preview, origin, then the thumbnails.
        return cleanCandidates(groups)
    }

    fun loadShareThumbs(shortCode: String, fallbacks: List<String>, onReady: (List<String>) -> Unit) {
        fetchShareThumbs(
            shortCode = shortCode,
            fallbacks = fallbacks,
            onReady = onReady
        )
    }

    fun resolveFileThumbnails(
        spaceId: String,
        fileId: String,
        shortCode: String?,
        fallbacks: List<String>,
        onReady: (List<String>) -> Unit
    ) {
        val normalizedFallbacks = cleanCandidates(fallbacks)
        // With no file id, the cleaned fallbacks are returned at once and no request is made.
        if (fileId.isBlank()) {
            onReady(normalizedFallbacks)
            return
        }

        DndShareRepository.fetchFileInfo(
            spaceId,
            fileId,
            shortCode,
            FileInfoCallback(
                onReady = onReady,
                fallbacks = normalizedFallbacks
            )
        )
    }

    fun resolveSelectedThumbnails(
        spaceId: String,
        selectedIds: List<String>,
        shortCode: String,
        fallbacks: List<String>,
        onReady: (List<String>) -> Unit
    ) {
        val normalizedFallbacks = cleanCandidates(fallbacks)
        // Only the first selected id is looked up, and that request carries no short code.
        val selectedId = selectedIds.firstOrNull()
        if (spaceId.isBlank() || selectedId == null) {
            resolveByShortCode(shortCode, normalizedFallbacks, onReady = onReady)
            return
        }

        DndShareRepository.fetchFileInfo(
            spaceId,
            selectedId,
            null,
            ThumbnailFallbackCallback(
                onReady = onReady,
                fallbacks = normalizedFallbacks,
                shortCode = shortCode
            )
        )
    }

    fun resolveByShortCode(
        shortCode: String,
        fallbacks: List<String>,
        access: String = "",
        onReady: (List<String>) -> Unit
    ) {
        val normalizedFallbacks = cleanCandidates(fallbacks)
        if (shortCode.isBlank()) {
            onReady(normalizedFallbacks)
            return
        }

        // Only the first page of the root folder is listed; PageListCallback checks its first item
        // and total.
        DndShareRepository.listShareFolderChildren(
            shortCode = shortCode,
            folderId = "root",
            access = access,
            page = 1,
            callback = PageListCallback(
                shortCode = shortCode,
                fallbacks = normalizedFallbacks,
                onReady = onReady
            )
        )
    }

    private fun fetchShareThumbs(
        shortCode: String,
        fallbacks: List<String>,
        onReady: (List<String>) -> Unit
    ) {
        DndShareRepository.fetchCustomShareNeed(
            shortCode = shortCode,
            callback = ShareEnvelopeCallback(
                onReady = onReady,
                fallbacks = fallbacks
            )
        )
    }

    // Trims every value and drops nulls, blanks and duplicates, keeping the first occurrence order.
    private fun cleanCandidates(vararg groups: Iterable<String?>): List<String> {
        val result = mutableListOf<String>()
        groups.forEach { group ->
            group.forEach { value ->
                value?.trim()
                    ?.takeIf { it.isNotEmpty() && it !in result }
                    ?.let(result::add)
            }
        }
        return result
    }
}
