/*
 * Persists resumable-download state in one directory: a part file plus a properties record of URL,
 * total length, validator header and value, and a completion flag. resetCheckpoint empties the
 * part file and writes fresh metadata, saveMetadata rewrites the record through a temporary file
 * and a rename, readMetadata loads it back, and clearFiles removes all of it.
 */
package com.bralalix.newstudios.dndshare

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.util.Properties

internal class DownloadCheckpoint(val directory: File) {
    private val propertiesFile = File(directory, "download.properties")

    val partFile: File = File(directory, "download.part")

    /** Returns null when the checkpoint is missing or invalid. */
    fun readMetadata(): Metadata? = runCatching {
        FileInputStream(propertiesFile).use { input ->
            val properties = Properties().apply { load(input) }
            check(properties.getProperty("version") == "1")
            Metadata(
                url = checkNotNull(properties.getProperty("url")) { "missing URL" },
                total = properties.getProperty("total").toLong().also { check(it >= -1L) },
                validatorHeader = properties.getProperty("validatorHeader").orEmpty(),
                validator = properties.getProperty("validator").orEmpty(),
                complete = properties.getProperty("complete") == "true",
            )
        }
    }.getOrNull()

    fun resetCheckpoint(metadata: Metadata) {
        // The old record is deleted first, so a crash partway through leaves no checkpoint rather
        // than old metadata paired with an emptied part file.
        if (propertiesFile.exists() && !propertiesFile.delete()) {
            throw IOException("无法重置下载断点")
        }
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("无法创建下载临时目录")
        }
        // Opening without append truncates the part file to zero bytes, and the sync flushes that
        // to disk before new metadata is written.
        FileOutputStream(partFile).use { it.fd.sync() }
        saveMetadata(metadata)
    }

    fun saveMetadata(metadata: Metadata) {
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("无法创建下载临时目录")
        }
        val properties = Properties().apply {
            setProperty("version", "1")
            setProperty("url", metadata.url)
            setProperty("total", metadata.total.toString())
            setProperty("validatorHeader", metadata.validatorHeader)
            setProperty("validator", metadata.validator)
            setProperty("complete", metadata.complete.toString())
        }
        // Write to a temporary file first, then rename over the checkpoint
        val temporary = File(directory, "${propertiesFile.name}.tmp")
        FileOutputStream(temporary).use { output ->
            properties.store(output, null)
            output.fd.sync()
        }
        // If the rename fails, this throws and the temporary file is left behind; clearFiles also
        // deletes it.
        if (!temporary.renameTo(propertiesFile)) {
            throw IOException("无法保存下载断点")
        }
    }

    fun clearFiles() {
        listOf(
            partFile,
            propertiesFile,
            File(directory, "${propertiesFile.name}.tmp"),
        ).forEach { file ->
            if (file.exists() && !file.delete()) {
                throw IOException("无法删除下载临时文件")
            }
        }
        // The result is ignored, and File.delete removes the directory only if it is empty.
        directory.delete()
    }

    /**
     * An absent validator key reads back as an empty string, matching these defaults.
     */
    data class Metadata(
        val url: String,
        val total: Long = -1L,
        val validatorHeader: String = "",
        val validator: String = "",
        val complete: Boolean = false,
    )
}
