/*
 * Downloads a URL, with the given headers, into a file, updates a loading view with progress on
 * the main thread, then passes the finished file to shareFile. The blocking OkHttp call and the
 * stream copy run on the caller's dispatcher, so the caller should be off the main thread; each UI
 * update switches to Dispatchers.Main. Other failures are logged and sent to deleteFileAfterError.
 * Cancellation deletes the partial file and rethrows.
 */
package com.bralalix.newstudios.videodetail.description

import android.content.Context
import com.ns.module.note.print.v2.Note2AiTextImageLoading
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

suspend fun downloadStoryboard(
    url: String,
    headers: Map<String, String>,
    client: OkHttpClient,
    file: File,
    total: Long,
    loading: Note2AiTextImageLoading,
    context: Context,
    dialog: StoryboardDetailDialog
) {
    try {
        val requestBuilder = Request.Builder().url(url)
        for ((key, value) in headers) {
            requestBuilder.addHeader(key, value)
        }
        val request = requestBuilder.build()
        // This call blocks; the use block below closes the response on every path, including the
        // throws for a bad status or a missing body.
        val response = client.newCall(request).execute()
        response.use {
            if (!response.isSuccessful) {
                throw Exception("\u4e0b\u8f7d\u5931\u8d25\uff0ccode=" + response.code)
            }
            val responseBody = response.body ?: throw Exception("\u4e0b\u8f7d\u5931\u8d25\uff0cbody\u4e3a\u7a7a")
            FileOutputStream(file).use { outputStream ->
                val inputStream = responseBody.byteStream()
                val buffer = ByteArray(8 * 1024)
                var bytesRead: Int
                var count = 0L
                while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                    outputStream.write(buffer, 0, bytesRead)
                    // For example, a count of 4096 with a total of 8192 gives 500 thousandths; a
                    // total of zero or less always reports 0.
                    count += bytesRead
                    // Progress in thousandths, clamped to 0..1000
                    val progress = if (total > 0) {
                        (count * 1000 / total).toInt()
                            .coerceIn(0, 1000)
                    } else {
                        0
                    }
                    withContext(Dispatchers.Main) {
                        loading.setProgress(progress)
                    }
                }
                outputStream.flush()
            }
        }
        withContext(Dispatchers.Main) {
            shareFile(loading, file, context, dialog)
        }
    } catch (e: Exception) {
        // Cancellation must keep propagating so the coroutine stops, so it skips the toast path
        // once the partial file is removed.
        if (e is CancellationException) {
            file.delete()
            throw e
        }
        e.printStackTrace()
        withContext(Dispatchers.Main) {
            deleteFileAfterError(loading, dialog, e, file)
        }
    }
}
