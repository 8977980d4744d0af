/*
 * Downloads a task result over HTTP into a temporary file, then saves it either into a user-chosen
 * document tree (audio) or into the device gallery (video and everything else). downloadAndSave
 * hands downloadToTemp the activity's cache directory and, inside the block it runs, calls
 * runDownload to stream the body to disk, then one of the two save paths. Progress is reported
 * through a suspend callback: null or 0 first, download percentages capped at 99, a final 99 once
 * the stream ends, and 100 only after a successful save. Gallery failures come back as a result
 * with success false, while HTTP and document-tree failures surface as IOException.
 */
package com.bralalix.newstudios.shotlab.result

import android.app.Activity
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.ns.module.common.utils.FileUtil
import com.dorrono.libs.basiclib.Logger2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import me.galterix.utils.async.resolver.DirectResolver
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URLDecoder
import java.util.Locale

/**
 * The activity provides the cache directory, the content resolver and the context for the gallery
 * helpers.
 */
internal class TaskResultSaver(
    private val activity: Activity
) {
    /**
     * The type check lowercases first, so "Audio" and "AUDIO" take the document-tree path. For
     * audio, audioTreeUri is required, and without it an IOException is thrown before anything is
     * saved.
     */
    suspend fun downloadAndSave(
        downloadUrl: String,
        resourceType: String?,
        audioTreeUri: Uri? = null,
        progressCallback: (suspend (Int?) -> Unit) = {},
    ): ShotlabDownloadSaveResult {
        return downloadToTemp(activity.cacheDir) { tempDir ->
            val downloaded = runDownload(tempDir, downloadUrl, resourceType, progressCallback)
            val saveResult = if (resourceType?.lowercase() == RESOURCE_TYPE_AUDIO) {
                val treeUri = audioTreeUri ?: throw IOException("请选择保存目录")
                saveToDocumentTree(downloaded, treeUri)
            } else {
                saveToMediaStore(downloaded, resourceType)
            }
            // A failed save skips the 100 report, so the last value the caller sees is 99.
            if (saveResult.success) {
                progressCallback(100)
            }
            saveResult
        }
    }

    private suspend fun runDownload(
        tempDir: File,
        downloadUrl: String,
        resourceType: String?,
        progressCallback: (suspend (Int?) -> Unit),
    ): File {
        // The request runs and its body is read on the IO dispatcher, so progressCallback is also
        // invoked from that context.
        return withContext(Dispatchers.IO) {
            val url = downloadUrl
            Logger2.log(TAG, "download file request started")
            val response = ShotlabHttpClient.INSTANCE.client.newCall(
                Request.Builder().url(url).build()
            ).execute()
            // use closes the response on every path, including the HTTP error throw below.
            response.use {
                val body = response.body
                Logger2.log(
                    TAG,
                    "download file response code=${response.code}, message=${response.message}, contentType=${body?.contentType()}, contentLength=${body?.contentLength()}"
                )
                if (!response.isSuccessful) {
                    // The error body is read only for logging, and it is cut to one line of at
                    // most 500 characters.
                    Logger2.log(
                        TAG,
                        "download file response errorBody=${truncateForLog(body?.string())}"
                    )
                    throw IOException("文件下载失败（HTTP ${response.code}），请重试")
                }
                val safeBody = body ?: throw IOException("下载内容为空")
                val fileName = resolveFileName(url, response.header("Content-Disposition"), resourceType)
                val output = File(tempDir, fileName)
                output.parentFile?.mkdirs()

                safeBody.byteStream().use { input ->
                    val contentLength = safeBody.contentLength()
                    FileOutputStream(output).use { fileOutput ->
                        progressCallback(if (contentLength > 0) 0 else null)
                        val buffer = ByteArray(8 * 1024)
                        var totalRead = 0L
                        var lastProgress: Int? = null
                        while (true) {
                            val read = input.read(buffer)
                            if (read < 0) {
                                break
                            }
                            fileOutput.write(buffer, 0, read)
                            totalRead += read
                            if (contentLength > 0L) {
                                // Example: contentLength 20000, after the first 8192-byte read the
                                // value is 40.96, which becomes 40. The cap at 99 keeps 100 for a
                                // successful save.
                                val progress = (totalRead.toDouble() / contentLength.toDouble() * 100)
                                    .toInt()
                                    .coerceIn(0, 99)
                                // A report is sent only when the whole-number percentage changes,
                                // so many small reads within one percent produce one callback.
                                if (lastProgress == null || progress != lastProgress) {
                                    lastProgress = progress
                                    progressCallback(progress)
                                }
                            }
                        }
                        // This is sent even when the length was unknown or when the last chunk
                        // already reported 99.
                        progressCallback(99)
                    }
                }
                Logger2.log(TAG, "download file tempPath=${output.absolutePath}")
                output
            }
        }
    }

    // Collapses line breaks and limits the length of text written to the log.
    private fun truncateForLog(value: String?, maxLength: Int = 500): String? {
        if (value.isNullOrBlank()) {
            return null
        }
        val singleLine = value.replace('\n', ' ').replace('\r', ' ')
        return if (singleLine.length > maxLength) singleLine.take(maxLength) else singleLine
    }

    /**
     * Picks a name in this order: the Content-Disposition header, the URL's
     * response-content-disposition query parameter, the URL's last path segment, then a
     * timestamped "shotlab_" name. Each candidate is URL-decoded and cut to the part after its
     * last '/'.
     */
    private fun resolveFileName(url: String, contentDisposition: String?, resourceType: String?): String {
        val directUri = runCatching { Uri.parse(url) }.getOrNull()
        val fromDisposition = contentDisposition
            ?: directUri?.getQueryParameter("response-content-disposition")

        val decodedFromDisposition = fromDisposition?.let { disposition ->
            Regex("filename\\*?=(?:UTF-8'')?\"?([^\";]+)")
                .find(disposition)
                ?.groupValues
                ?.getOrNull(1)
                ?.let(::decodeSafely)
                ?.substringAfterLast('/')
                ?.takeIf { it.isNotBlank() }
        }

        if (!decodedFromDisposition.isNullOrBlank()) {
            return appendExtension(decodedFromDisposition, resourceType)
        }
        val fromPath = directUri
            ?.lastPathSegment
            ?.let(::decodeSafely)
            ?.substringAfterLast('/')
            ?.takeIf { it.isNotBlank() }
        return appendExtension(fromPath ?: "shotlab_${System.currentTimeMillis()}", resourceType)
    }

    /**
     * Any non-blank text after the last dot counts as an extension, so "a.b" is kept unchanged.
     * "photo" with a null type becomes "photo.jpg".
     */
    private fun appendExtension(fileName: String, resourceType: String?): String {
        val extension = fileName.substringAfterLast('.', "")
        if (extension.isNotBlank()) {
            return fileName
        }
        val suffix = when (resourceType?.lowercase(Locale.getDefault())) {
            RESOURCE_TYPE_AUDIO -> "mp3"
            RESOURCE_TYPE_VIDEO -> "mp4"
            else -> "jpg"
        }
        return "$fileName.$suffix"
    }

    /**
     * URLDecoder also turns '+' into a space. Malformed percent escapes make it throw, and in that
     * case the raw value is returned.
     */
    private fun decodeSafely(value: String): String =
        runCatching { URLDecoder.decode(value, "UTF-8") }.getOrDefault(value)

    private suspend fun saveToDocumentTree(file: File, treeUri: Uri): ShotlabDownloadSaveResult {
        return withContext(Dispatchers.IO) {
            val treeDocumentId = DocumentsContract.getTreeDocumentId(treeUri)
            val treeDirectoryUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, treeDocumentId)
            // The MIME type comes from the file extension, with audio/mpeg as the fallback when
            // the extension is not recognised.
            val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
                ?: "audio/mpeg"
            val createdUri = DocumentsContract.createDocument(
                activity.contentResolver,
                treeDirectoryUri,
                mimeType,
                file.name
            ) ?: throw IOException("无法创建音频文件")
            try {
                activity.contentResolver.openOutputStream(createdUri)?.use { output ->
                    file.inputStream().use { input -> input.copyTo(output) }
                } ?: throw IOException("无法写入所选目录")
            } catch (error: Throwable) {
                runCatching {
                    DocumentsContract.deleteDocument(activity.contentResolver, createdUri)
                }
                throw error
            }

            // For the external storage provider, a filesystem-style path of the chosen directory
            // (not of the file) is built. Example: "primary:Music/Shot" gives
            // /storage/emulated/0/Music/Shot, and "1234-ABCD:Audio" gives
            // /storage/1234-ABCD/Audio.
            val displayUri = if (treeUri.authority == "com.android.externalstorage.documents") {
                val volume = treeDocumentId.substringBefore(':')
                val relativePath = treeDocumentId.substringAfter(':', "")
                val volumeRoot = if (volume == "primary") {
                    "/storage/emulated/0"
                } else {
                    "/storage/$volume"
                }
                "$volumeRoot/$relativePath"
            } else {
                // For other providers, the directory's display name is shown, falling back to the
                // tree URI string when the query returns nothing.
                val displayName = activity.contentResolver.query(
                    treeDirectoryUri,
                    arrayOf(OpenableColumns.DISPLAY_NAME),
                    null,
                    null,
                    null,
                )?.use { cursor ->
                    if (cursor.moveToFirst()) cursor.getString(0) else null
                }
                displayName ?: treeUri.toString()
            }
            ShotlabDownloadSaveResult(true, displayUri)
        }
    }

    /**
     * Only "video" goes to the video gallery helper. Every other type, including null, is saved as
     * an image. Each callback resumes the continuation once with a result and never throws, so
     * failures show up only as success false.
     */
    private suspend fun saveToMediaStore(file: File, resourceType: String?): ShotlabDownloadSaveResult {
        return if (resourceType?.lowercase(Locale.getDefault()) == RESOURCE_TYPE_VIDEO) {
            suspendCancellableCoroutine { continuation ->
                FileUtil.saveVideoToGallery(activity, file.absolutePath)
                    .then(object : DirectResolver<String, Void?> {
                        override fun resolve(path: String?): Void? {
                            return if (!path.isNullOrBlank()) {
                                // Before reporting success, a media scan is requested for the
                                // saved path.
                                FileUtil.scanFiles(activity, path)
                                Logger2.log(TAG, "save video success path=$path")
                                continuation.resume(ShotlabDownloadSaveResult(true, path))
                                null
                            } else {
                                Logger2.log(TAG, "save video failed: empty path")
                                continuation.resume(ShotlabDownloadSaveResult(false))
                                null
                            }
                        }

                        override fun reject(exception: Exception?): Void? {
                            Logger2.log(TAG, "save video failed message=${exception?.message}")
                            continuation.resume(ShotlabDownloadSaveResult(false))
                            return null
                        }
                    })
            }
        } else {
            suspendCancellableCoroutine { continuation ->
                FileUtil.saveImageToAlbum(file.absolutePath)
                    .then(object : DirectResolver<String, Void?> {
                        override fun resolve(path: String?): Void? {
                            return if (!path.isNullOrBlank()) {
                                // The scan and logging here match the video branch above.
                                FileUtil.scanFiles(activity, path)
                                Logger2.log(TAG, "save image success path=$path")
                                continuation.resume(ShotlabDownloadSaveResult(true, path))
                                null
                            } else {
                                Logger2.log(TAG, "save image failed: empty path")
                                continuation.resume(ShotlabDownloadSaveResult(false))
                                null
                            }
                        }

                        override fun reject(exception: Exception?): Void? {
                            Logger2.log(TAG, "save image failed message=${exception?.message}")
                            continuation.resume(ShotlabDownloadSaveResult(false))
                            return null
                        }
                    })
            }
        }
    }

    companion object {
        private const val TAG = "ShotlabTaskResult"
        /**
         * Resource types are compared against these after lowercasing.
         */
        private const val RESOURCE_TYPE_AUDIO = "audio"
        private const val RESOURCE_TYPE_VIDEO = "video"
    }
}
