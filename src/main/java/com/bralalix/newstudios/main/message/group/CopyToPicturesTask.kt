/*
 * Copies a file into the public Pictures directory, named after the given timestamp, and returns
 * the new file.
 */
package com.bralalix.newstudios.main.message.group

import android.os.Environment
import java.io.File

@Suppress("DEPRECATION")
class CopyToPicturesTask(private val timestamp: Long, private val file: File) {
    fun run(): File {
        val picturesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        // Fails only when the directory is missing and cannot be created.
        if (!picturesDir.isDirectory && !picturesDir.mkdirs()) {
            throw IllegalStateException("Unable to create Pictures directory")
        }
        // For example, timestamp 1234 gives "1234.jpg". An existing file with that name is
        // overwritten.
        val target = File(picturesDir, "${timestamp}.jpg")
        file.inputStream().use { input ->
            target.outputStream().use { output ->
                input.copyTo(output, 64 * 1024)
            }
        }
        return target
    }
}
