/*
 * Downloads one URL into a checkpoint's part file, resuming with a Range plus If-Range request
 * when saved metadata for the same URL still holds a usable ETag or Last-Modified validator. The
 * metadata lives in a local variable that is copied and written back through the checkpoint after
 * each decision, and partFile.length() is read afresh on every pass as the resume offset. A loop
 * repeats requests until the file is complete, restarting from zero at most once after a 416.
 * checkActive runs before each request and around every buffer read, so any exception it throws
 * ends the download. Progress tops out at 99.
 */
package com.bralalix.newstudios.dndshare

import com.bralalix.newstudios.dndshare.DownloadCheckpoint.Metadata as DownloadMetadata
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import okhttp3.Call
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Request

internal class ResumableDownloader(
    private val client: OkHttpClient,
) {
    @Throws(IOException::class)
    fun download(
        checkpoint: DownloadCheckpoint,
        url: String,
        checkActive: () -> Unit,
        attach: (Call) -> Unit,
        onProgress: (Int) -> Unit,
        onBytes: (Long, Long) -> Unit = { _, _ -> },
    ): File {
        checkActive()
        // Saved metadata counts only when it names the same URL and the part file still exists.
        val restored = checkpoint.readMetadata()?.takeIf {
            it.url == url && checkpoint.partFile.isFile
        }
        // A finished download whose file length still equals the saved total is returned without
        // any request.
        if (
            restored?.complete == true &&
            restored.total == checkpoint.partFile.length()
        ) {
            onBytes(checkpoint.partFile.length(), restored.total)
            onProgress(99)
            return checkpoint.partFile
        }
        // Resuming is refused when the entry is complete (with a wrong length), has no validator,
        // uses an unknown validator header, or the file is already longer than the known total;
        // the checkpoint is then reset with fresh metadata.
        var metadata = restored
            ?.takeUnless { old ->
                old.complete ||
                    old.validator.isBlank() ||
                    old.validatorHeader !in setOf("ETag", "Last-Modified") ||
                    old.total >= 0L && checkpoint.partFile.length() > old.total
            }
            ?: DownloadMetadata(
                url = url,
            ).also { checkpoint.resetCheckpoint(it) }
        // Limits the 416 recovery below to one full restart, so a server that keeps sending 416
        // ends in an exception.
        var didFullRestart = false

        while (true) {
            checkActive()
            val start = checkpoint.partFile.length()
            onBytes(start, metadata.total)
            onProgress(percentOf(start, metadata.total))

            val request = Request.Builder()
                .url(url)
                .header("Accept-Encoding", "identity")
                .apply {
                    if (start > 0L) {
                        header("Range", "bytes=$start-")
                        // If the validator no longer matches, the server sends the whole resource
                        // with 200 instead of a 206 range.
                        header("If-Range", metadata.validator)
                    }
                }
                .build()
            val call = client.newCall(request)
            // attach gets the call before it blocks in execute, so the caller can hold it while
            // the transfer runs.
            attach(call)
            call.execute().use { response ->
                checkActive()
                return when {
                    response.code == 416 -> {
                        val total = response.header("Content-Range")
                            ?.let { Regex("bytes \\*/([0-9]+)").find(it)?.groupValues?.get(1)?.toLongOrNull() }
                        if (
                            start > 0L &&
                            total == start &&
                            metadata.total == start &&
                            metadata.validator.isNotBlank() &&
                            metadata.validator == response.header(metadata.validatorHeader)
                        ) {
                            metadata = metadata.copy(complete = true)
                            checkpoint.saveMetadata(metadata)
                            onBytes(checkpoint.partFile.length(), metadata.total)
                            onProgress(99)
                            return checkpoint.partFile
                        }
                        // Any other 416 while resuming drops the checkpoint and loops once more.
                        if (!didFullRestart && start > 0L) {
                            didFullRestart = true
                            metadata = DownloadMetadata(
                                url = url,
                            )
                            checkpoint.resetCheckpoint(metadata)
                            continue
                        }
                        throw IOException("下载范围无效：416")
                    }
                    response.code != 200 && response.code != 206 -> {
                        throw IOException("下载失败：${response.code}")
                    }
                    else -> {
                        val body = response.body ?: throw IOException("下载内容为空")
                        // Only an absent or identity Content-Encoding is accepted, for the same
                        // offset reason as the request header.
                        if (
                            response.header("Content-Encoding")?.let {
                                !it.equals("identity", ignoreCase = true)
                            } == true
                        ) throw IOException("下载响应编码不支持断点续传")
                        var writeStart = start
                        val totalBytes: Long
                        if (response.code == 206) {
                            val range = parseContentRange(response.header("Content-Range"))
                                ?: throw IOException("下载范围响应无效")
                            val responseValidator = response.header(metadata.validatorHeader)
                            // The range must start exactly at the file length, agree with a known
                            // total, carry a stored validator when resuming, match any validator
                            // the server sends, and not be multipart.
                            val sameVariant = range.first == start &&
                                (metadata.total < 0L || metadata.total == range.third) &&
                                (start <= 0L || metadata.validator.isNotBlank()) &&
                                (metadata.validator.isBlank() || responseValidator == null || responseValidator == metadata.validator) &&
                                body.contentType()?.toString()?.startsWith("multipart/", ignoreCase = true) != true
                            if (!sameVariant) throw IOException("下载文件或范围已变化，请重试")
                            // Inclusive range length: "bytes 1000-4999/5000" gives 4000 bytes to
                            // write.
                            totalBytes = range.second - range.first + 1
                            if (body.contentLength() >= 0L && body.contentLength() != totalBytes) {
                                throw IOException("下载响应长度不一致")
                            }
                            // A validator from the response is adopted only for a range starting
                            // at 0; a resumed range keeps the one the file was started with.
                            val validator = validatorOf(response.headers)
                            metadata = metadata.copy(
                                total = range.third,
                                validatorHeader = if (start == 0L) validator.first else metadata.validatorHeader,
                                validator = if (start == 0L) validator.second else metadata.validator
                            )
                            checkpoint.saveMetadata(metadata)
                        } else {
                            // A 200 body is the whole resource, so its bytes count from offset 0
                            // and its validator replaces the old one.
                            writeStart = 0L
                            // A length of -1 means unknown and turns off the length checks below.
                            totalBytes = body.contentLength()
                            val validator = validatorOf(response.headers)
                            metadata = DownloadMetadata(
                                url = url,
                                total = totalBytes,
                                validatorHeader = validator.first,
                                validator = validator.second,
                            )
                            checkpoint.resetCheckpoint(metadata)
                            onBytes(0L, metadata.total)
                            onProgress(0)
                        }
                        var written = 0L
                        // Append mode lets a 206 body continue after the bytes already on disk.
                        FileOutputStream(checkpoint.partFile, true).use { out ->
                            try {
                                body.byteStream().use { input ->
                                    val buffer = ByteArray(32768)
                                    while (true) {
                                        checkActive()
                                        val count = input.read(buffer)
                                        if (count < 0) break
                                        checkActive()
                                        // Bytes beyond the declared length roll the file back to
                                        // where this response began, then fail; e.g. totalBytes
                                        // 4000, written 3900 and a 200-byte read triggers it.
                                        if (totalBytes >= 0L && count > totalBytes - written) {
                                            out.channel.truncate(writeStart)
                                            throw IOException("下载响应超出声明长度")
                                        }
                                        out.write(buffer, 0, count)
                                        written += count
                                        val current = writeStart + written
                                        onBytes(current, metadata.total)
                                        onProgress(percentOf(current, metadata.total))
                                    }
                                }
                            } finally {
                                // Syncing even on failure keeps the on-disk length reliable as the
                                // next resume offset.
                                out.fd.sync()
                            }
                        }
                        checkActive()
                        // A short body is an error, but the bytes already written stay for a later
                        // resume.
                        if (totalBytes >= 0L && written != totalBytes) {
                            throw IOException("下载连接中断，请重试")
                        }
                        val currentBytes = checkpoint.partFile.length()
                        // With an unknown total the transfer counts as done, and the total becomes
                        // the actual file length.
                        val isComplete = currentBytes == metadata.total || metadata.total < 0L
                        if (isComplete) {
                            metadata = metadata.copy(total = currentBytes, complete = true)
                            checkpoint.saveMetadata(metadata)
                        }
                        if (!isComplete) {
                            // Another pass only makes sense if this one wrote bytes and a
                            // validator exists; otherwise looping could repeat forever.
                            if (written == 0L || metadata.validator.isBlank()) {
                                throw IOException("下载内容不完整，请重试")
                            }
                            continue
                        }
                        onBytes(currentBytes, metadata.total)
                        onProgress(99)
                        checkpoint.partFile
                    }
                }
            }
        }
    }

    private fun parseContentRange(value: String?): Triple<Long, Long, Long>? {
        val match = Regex("bytes ([0-9]+)-([0-9]+)/([0-9]+)").find(value.orEmpty()) ?: return null
        val start = match.groupValues[1].toLongOrNull() ?: return null
        val end = match.groupValues[2].toLongOrNull() ?: return null
        val total = match.groupValues[3].toLongOrNull() ?: return null
        return if (start <= end && end < total) Triple(start, end, total) else null
    }

    private fun percentOf(done: Long, total: Long): Int {
        // E.g. 2500 of 5000 gives 50; the result never passes 99, and an unknown or zero total
        // gives 0.
        return if (total > 0L) (done.toDouble() / total * 100).toInt().coerceIn(0, 99) else 0
    }

    // Only a strong ETag or a sufficiently old Last-Modified can validate Range.
    private fun validatorOf(headers: Headers): Pair<String, String> {
        // A weak or unquoted ETag yields an empty pair at once, without trying Last-Modified.
        headers["ETag"]?.let { tag ->
            return if (tag.startsWith("\"") && tag.endsWith("\"") && tag.length >= 2) {
                "ETag" to tag
            } else "" to ""
        }
        val lastModified = headers["Last-Modified"] ?: return "" to ""
        val responseDate = headers["Date"] ?: return "" to ""
        // A strict, GMT-only parser in US locale is built on every call; unparsable dates fall to
        // the empty pair.
        val parser = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("GMT")
            isLenient = false
        }
        return runCatching {
            val modified = parser.parse(lastModified)!!.time
            val responseTime = parser.parse(responseDate)!!.time
            // Last-Modified counts only if Date is at least 60 s later, e.g. 30 s apart is
            // rejected.
            if (responseTime - modified >= 60_000L) "Last-Modified" to lastModified else "" to ""
        }.getOrDefault("" to "")
    }
}
