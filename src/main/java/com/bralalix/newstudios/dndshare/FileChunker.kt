/*
 * Lays out files as fixed 8 MiB parts and streams bytes, either copying while hashing or reading
 * one byte range. Each buffer pass first calls checkActive, so a throwing hook stops the work.
 * chunkCount and chunkSize give the part layout for a size, and readFileRange feeds one part's
 * bytes to a writer.
 */
package com.bralalix.newstudios.dndshare

import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.RandomAccessFile
import java.security.MessageDigest

object FileChunker {
    const val CHUNK_SIZE = 8L * 1024L * 1024L
    const val BUFFER_SIZE = 64 * 1024

    fun copyAndHashSha256(
        input: InputStream,
        output: OutputStream,
        checkActive: () -> Unit,
        progress: (Long) -> Unit
    ): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val buffer = ByteArray(BUFFER_SIZE)
        var copied = 0L
        while (true) {
            checkActive()
            val length = input.read(buffer)
            if (length < 0) break
            output.write(buffer, 0, length)
            digest.update(buffer, 0, length)
            copied += length
            progress(copied)
        }
        // Lowercase hex with two digits per byte, so SHA-256 yields 64 characters.
        return digest.digest().joinToString("") { "%02x".format(it.toInt() and 0xff) }
    }

    fun chunkCount(size: Long): Int {
        require(size > 0L)
        // Ceiling division: 20 MiB gives (20 MiB - 1) / 8 MiB + 1 = 3 parts, and exactly 8 MiB
        // gives 1.
        val count = ((size - 1L) / CHUNK_SIZE) + 1L
        require(count <= Int.MAX_VALUE.toLong()) { "文件过大" }
        return count.toInt()
    }

    fun chunkSize(size: Long, partNumber: Int): Long {
        require(partNumber in 1..chunkCount(size))
        // The last part gets the remainder: for 20 MiB, part 3 is 20 - 16 = 4 MiB.
        return minOf(CHUNK_SIZE, size - ((partNumber - 1).toLong() * CHUNK_SIZE))
    }

    fun readFileRange(
        file: File,
        offset: Long,
        length: Long,
        checkActive: () -> Unit,
        write: (data: ByteArray, length: Int) -> Unit
    ) {
        require(offset >= 0L && length >= 0L && offset <= file.length() && length <= file.length() - offset)
        RandomAccessFile(file, "r").use { source ->
            source.seek(offset)
            val buffer = ByteArray(BUFFER_SIZE)
            var remaining = length
            while (remaining > 0L) {
                checkActive()
                val readSize = minOf(BUFFER_SIZE.toLong(), remaining).toInt()
                val read = source.read(buffer, 0, readSize)
                if (read < 0) throw IOException("上传文件内容不完整")
                // The buffer is reused, so only its first read bytes are valid, and only until the
                // next pass.
                write(buffer, read)
                remaining -= read
            }
        }
    }
}
