/*
 * Converts the share download and upload parameter beans to and from JSON with one shared Gson
 * instance, and rejects parsed objects that fail basic field checks. It also translates between a
 * download destination and the kind string, plus optional tree URI, that the download parameters
 * carry. toKindAndPath and toDestination are inverses over the four kind constants. The directory
 * kind maps back only while the app still holds a persisted write grant on the stored tree URI, so
 * a folder whose grant is gone gives null instead of a destination.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.DocumentsContract
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ns.module.common.bean.DndShareDownloadParams
import com.ns.module.common.bean.DndShareUploadParams

object DndShareJsonCodec {
    const val KIND_DIRECTORY = "dir"
    const val KIND_ALBUM_IMAGE = "album_image"
    const val KIND_ALBUM_VIDEO = "album_video"
    const val KIND_LOCAL = "local"

    private val gson = Gson()

    /**
     * Returns null on malformed JSON or on any exception thrown during the checks. It also returns
     * null when the result has no source (a non-blank url, or else both space and file ids), has a
     * blank file name, or has a blank parent segment.
     */
    fun parseDownloadParams(json: String): DndShareDownloadParams? {
        return runCatching {
            gson.fromJson(json, DndShareDownloadParams::class.java)?.takeIf {
                (it.url.isNotBlank() || !it.sourceSpaceId.isNullOrBlank() && !it.sourceFileId.isNullOrBlank()) &&
                it.fileName.isNotBlank() &&
                it.parents.none { parent -> parent.isBlank() }
            }
        }.getOrNull()
    }

    fun parseUploadParams(json: String): DndShareUploadParams? {
        return runCatching {
            gson.fromJson(json, DndShareUploadParams::class.java)?.takeIf {
                it.spaceId.isNotBlank() && it.folderId.isNotBlank()
            }
        }.getOrNull()
    }

    /**
     * Only the directory destination keeps a path, the tree root URI as a string; the other kinds
     * are restored from the kind alone.
     */
    fun toKindAndPath(destination: DndShareDownloader.DownloadDestination): Pair<String, String?> {
        return when (destination) {
            DndShareDownloader.DownloadDestination.PrivateDestination -> KIND_LOCAL to null
            DndShareDownloader.DownloadDestination.ImageDestination -> KIND_ALBUM_IMAGE to null
            DndShareDownloader.DownloadDestination.VideoDestination -> KIND_ALBUM_VIDEO to null
            is DndShareDownloader.DownloadDestination.TreeDestination -> KIND_DIRECTORY to destination.treeRoot.toString()
        }
    }

    fun DndShareDownloadParams.toDestination(context: Context): DndShareDownloader.DownloadDestination? {
        return when (kind) {
            KIND_LOCAL -> DndShareDownloader.DownloadDestination.PrivateDestination
            KIND_ALBUM_IMAGE -> DndShareDownloader.DownloadDestination.ImageDestination
            KIND_ALBUM_VIDEO -> DndShareDownloader.DownloadDestination.VideoDestination
            KIND_DIRECTORY -> {
                // A directory kind with no stored tree URI cannot be restored.
                val treeUri = this.treeUri ?: return null
                val root = Uri.parse(treeUri)
                if (!hasPersistedWritePermission(context, root)) {
                    return null
                }
                DndShareDownloader.DownloadDestination.TreeDestination(root, parents)
            }
            else -> null
        }
    }

    fun downloadParamsToJson(params: DndShareDownloadParams): String {
        return gson.toJson(params)
    }

    fun uploadParamsToJson(params: DndShareUploadParams): String {
        return gson.toJson(params)
    }

    /**
     * True only for a content URI that is among the persisted grants with write access and that
     * DocumentsContract accepts as a tree URI. For a non-tree URI getTreeDocumentId throws, and
     * that counts as no match.
     */
    fun hasPersistedWritePermission(context: Context, treeUri: Uri): Boolean {
        if (treeUri.scheme != "content") {
            return false
        }
        return context.contentResolver.persistedUriPermissions.any { permission ->
            permission.uri == treeUri &&
                permission.isWritePermission &&
                runCatching {
                    DocumentsContract.buildDocumentUriUsingTree(treeUri, DocumentsContract.getTreeDocumentId(treeUri)) != null
                }.isSuccess
        }
    }

    /**
     * This call first tries to persist read access to the URI, then probes it. Any failure,
     * including a URI that cannot take a persistable grant, gives false. Reading one byte only
     * checks that a stream opens, so an empty stream, whose read returns -1, still counts.
     */
    fun canOpenUri(context: Context, uri: Uri): Boolean {
        if (uri.scheme != "content") {
            return false
        }
        return runCatching {
            context.contentResolver.takePersistableUriPermission(
                uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION
            )
            context.contentResolver.openInputStream(uri)?.use { it.read() } != null
        }.getOrDefault(false)
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON.
     */
    fun parseJsonObject(json: String): JsonObject? {
        return runCatching { gson.fromJson(json, JsonObject::class.java) }.getOrNull()
    }
}
