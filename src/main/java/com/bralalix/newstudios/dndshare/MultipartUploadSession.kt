/*
 * Tracks one multipart upload: server identifiers, finished parts with their ETags, and byte
 * counts reported for parts still in flight. The synchronized methods share the parts and
 * pendingBytes maps so progress totals can be read from any thread. partSize treats uploadedBytes
 * as the whole file's size, and once completed is set, totals return uploadedBytes directly.
 */
package com.bralalix.newstudios.dndshare

import com.ns.module.common.bean.DndShareUploadPart
import com.ns.module.common.bean.DndShareUploadToken
import java.io.File
import java.io.IOException

internal class MultipartUploadSession(
    val accountId: String,
    val taskId: String
) {
    var uploadToken: DndShareUploadToken? = null
    var objectKey: String = ""
    var uploadId: String = ""
    var uploadHost: String = ""
    var uploadPath: String = ""
    var contentHash: String = ""
    var uploadedBytes = 0L
    var completed = false

    private val parts = sortedMapOf<Int, DndShareUploadPart>()
    private val pendingBytes = linkedMapOf<Int, Long>()
    var sourceFile: File? = null

    val isLargeFile: Boolean
        get() = uploadedBytes >= FileChunker.CHUNK_SIZE

    // Sizes of finished parts plus the bytes reported so far for parts still in flight.
    @Synchronized
    fun computeUploadedTotal(): Long = if (completed) uploadedBytes else {
        parts.keys.sumOf(::partSize) + pendingBytes.values.sum()
    }

    @Synchronized
    fun clearPendingAndCount(): Long {
        pendingBytes.clear()
        return computeUploadedTotal()
    }

    @Synchronized
    fun markPartUploaded(partNumber: Int, rawEtag: String): Long {
        // Whitespace and surrounding quotes are stripped, so "abc" is stored as abc; a blank
        // result is rejected.
        val etag = rawEtag.trim().trim('"')
        if (etag.isBlank()) throw IOException("分片 $partNumber 未返回 ETag")
        parts[partNumber] = DndShareUploadPart(partNumber, etag)
        // Removing the in-flight count keeps this part from being counted twice.
        pendingBytes.remove(partNumber)
        return computeUploadedTotal()
    }

    @Synchronized
    fun hasPart(partNumber: Int): Boolean = parts.containsKey(partNumber)

    fun partSize(partNumber: Int): Long =
        if (isLargeFile) FileChunker.chunkSize(uploadedBytes, partNumber) else uploadedBytes

    @Synchronized
    fun getParts(): List<DndShareUploadPart> = parts.values.toList()

    /** The task id as a folder name for the session's local copy. */
    fun normalizedTaskId(): String = DownloadNames.sanitizeDirName(taskId)

    @Synchronized
    fun updatePendingBytes(partNumber: Int, bytes: Long): Long {
        if (!hasPart(partNumber)) {
            // Clamped to the part's size; updates for finished parts are ignored so late progress
            // cannot add them again.
            pendingBytes[partNumber] = bytes.coerceIn(0L, partSize(partNumber))
        }
        return computeUploadedTotal()
    }
}
