package com.bralalix.newstudios.shotlab.result

import java.io.File
import java.util.UUID

// Runs block with a unique path under cacheDir and deletes that path afterwards.
suspend fun <T> downloadToTemp(
    cacheDir: File,
    block: suspend (File) -> T
): T {
    // A fresh name per call keeps concurrent downloads apart. Nothing is created here, so block
    // must create the file and its parent folder.
    val tempFile = File(cacheDir, "shotlab_download/${UUID.randomUUID()}")
    return try {
        block(tempFile)
    } finally {
        // Runs on success, failure and cancellation, so the returned value must not be this file.
        tempFile.deleteRecursively()
    }
}
