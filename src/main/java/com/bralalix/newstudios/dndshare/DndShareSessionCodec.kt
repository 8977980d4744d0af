/*
 * Writes a MultipartUploadSession to a version-1 JSON map and rebuilds it from one, checking the
 * stored record against the caller's account, task and local snapshot file. Some keys differ from
 * the property names: name holds objectKey, spaceId holds uploadId, folderId holds uploadHost,
 * size holds uploadedBytes and phase holds uploadPath. decodeSession returns null for blank or
 * version-less input. Any other record either yields a session that meets the chunk and phase
 * rules or raises an IOException.
 */
package com.bralalix.newstudios.dndshare

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.ns.module.common.bean.DndShareUploadToken
import java.io.File
import java.io.IOException

/**
 * 上传会话与 JSON 记录之间的编解码。
 *
 * 解码时校验记录版本、账号与任务是否匹配，以及本地上传副本和分片状态是否一致。
 */
internal object DndShareSessionCodec {
    private val gson = Gson()

    /**
     * fileId, uploadId and key are written next to the full token, but decodeSession rebuilds the
     * token only from "token".
     */
    fun encodeSession(session: MultipartUploadSession): String = gson.toJson(
        mapOf(
            "version" to 1,
            "taskId" to session.taskId,
            "accountId" to session.accountId,
            "name" to session.objectKey,
            "spaceId" to session.uploadId,
            "folderId" to session.uploadHost,
            "size" to session.uploadedBytes,
            "sha256" to session.contentHash,
            "phase" to session.uploadPath,
            "fileId" to session.uploadToken?.fileId,
            "uploadId" to session.uploadToken?.uploadId,
            "key" to session.uploadToken?.key,
            "token" to session.uploadToken,
            "singleUploaded" to session.completed,
            "parts" to session.getParts()
        )
    )

    @Throws(IOException::class)
    fun decodeSession(json: String, accountId: String, taskId: String, snapshot: File): MultipartUploadSession? {
        // Blank input or a record without version means there is nothing to resume, so it returns
        // null rather than failing.
        if (json.isBlank()) return null
        return try {
            val record = gson.fromJson(json, JsonObject::class.java)
            if (!record.has("version")) return null
            require(record["version"].asInt == 1) { "上传记录版本不支持" }
            // A record saved for another account or task is rejected instead of being reused.
            require(record["accountId"].asString == accountId && record["taskId"].asString == taskId) { "上传记录账号或任务不匹配" }

            MultipartUploadSession(accountId, taskId).apply {
                objectKey = record["name"].asString
                uploadId = record["spaceId"].asString
                uploadHost = record["folderId"].asString
                uploadedBytes = record["size"].asLong
                contentHash = record["sha256"].asString
                uploadPath = record["phase"].asString
                // The hash must be exactly 64 lowercase hex characters, which is the hex length of
                // a SHA-256 digest.
                require(uploadedBytes >= 0 && contentHash.matches(Regex("[0-9a-f]{64}"))) { "上传文件记录无效" }
                require(uploadPath in setOf("", "initializing", "uploading", "completing", "completed"))
                // The stored size must equal the current length of the snapshot, so a copy that
                // was deleted or changed makes the record unusable.
                require(snapshot.isFile && snapshot.length() == uploadedBytes) { "上传副本已失效，请删除任务后重新选择" }
                sourceFile = snapshot
                // A missing "token" key or a JSON null both leave uploadToken null.
                uploadToken = record.get("token")?.takeUnless { it.isJsonNull }
                    ?.let { gson.fromJson(it, DndShareUploadToken::class.java) }
                completed = record["singleUploaded"].asBoolean
                require(!isLargeFile || !completed)
                record.getAsJsonArray("parts").forEach { element ->
                    val part = element.asJsonObject
                    val partNumber = part["PartNumber"].asInt
                    // Every part number must fall in 1..chunkCount and appear only once, and any
                    // part at all fails for a session that is not isLargeFile.
                    require(isLargeFile && partNumber in 1..FileChunker.chunkCount(uploadedBytes) && !hasPart(partNumber))
                    markPartUploaded(partNumber, part["ETag"].asString)
                }
                // && binds tighter than ||, so this requires either a token, or a blank or
                // initializing phase with no parts and completed false.
                require(uploadToken != null || uploadPath in setOf("", "initializing") && getParts().isEmpty() && !completed)
                // For a large file the completing phase needs every chunk recorded; for a small
                // file it needs the completed flag.
                require(uploadPath != "completing" || if (isLargeFile) getParts().size == FileChunker.chunkCount(uploadedBytes) else completed)
            }
        } catch (error: Exception) {
            // Every failure becomes an IOException carrying its message, whether it is a failed
            // require, a missing field that hits asString on null, or malformed JSON.
            throw IOException("无法恢复上传记录：${error.message}", error)
        }
    }
}
