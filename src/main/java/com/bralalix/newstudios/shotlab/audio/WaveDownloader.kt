/*
 * Streams an OkHttp call's body into a temporary file beside the target, then renames it onto the
 * target, so the target only appears after a complete, non-empty download. A watcher coroutine
 * cancels the HTTP call when the scope is cancelled, which unblocks the read; the copy loop also
 * checks for cancellation between chunks.
 */
package com.bralalix.newstudios.shotlab.audio

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call

suspend fun downloadWave(call: Call, file: File) = coroutineScope {
    // Cancels the HTTP call once this scope is cancelled.
    val cancelWatcher = launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) {
        try {
            awaitCancellation()
        } catch (t: Throwable) {
            call.cancel()
            throw t
        }
    }

    try {
        withContext(Dispatchers.IO) {
            val tmpFile = File.createTempFile("wave_", ".part", file.parentFile)
            try {
                try {
                    call.execute().use { response ->
                        if (!response.isSuccessful) {
                            throw IOException("HTTP ${response.code}")
                        }
                        val body = response.body ?: throw IOException("Empty audio response")
                        body.byteStream().use { input ->
                            FileOutputStream(tmpFile).use { output ->
                                val buffer = ByteArray(DEFAULT_BUFFER_SIZE)
                                while (true) {
                                    ensureActive()
                                    val read = input.read(buffer)
                                    if (read < 0) break
                                    output.write(buffer, 0, read)
                                }
                            }
                        }
                    }
                    ensureActive()
                    // A zero-length file and a failed rename both count as failure, since renameTo
                    // returns false rather than throwing.
                    if (tmpFile.length() == 0L || !tmpFile.renameTo(file)) {
                        throw IOException("Cannot cache audio")
                    }
                } catch (e: IOException) {
                    // When the IOException came from the call being cancelled, this throws
                    // CancellationException instead.
                    ensureActive()
                    throw e
                }
            } finally {
                // After a successful rename the temp path no longer exists, so this only removes
                // leftovers.
                tmpFile.delete()
            }
        }
    } finally {
        // Stops the watcher so coroutineScope can return once the download ends normally.
        cancelWatcher.cancel()
    }
}
