/*
 * Saves a bitmap to the shared Pictures album on a disk IO thread and reports success once through
 * a callback, with a SaveHandle that can cancel the save. saveAsync hands off to performSave,
 * which uses MediaStore on Android Q and later and a direct file write below that. Each writer
 * checks the handle between steps and removes its partial output when the save is canceled or
 * fails. The handle's single state transition decides the race: whichever of cancel and complete
 * succeeds first wins, and a canceled save never calls back.
 */
package com.bralalix.newstudios.util

import android.content.Context
import android.content.ContentValues
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.ns.module.common.utils.task.AppTaskExecutor
import com.bralalix.newstudios.MainApp
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * 相册保存辅助：异步保存图片，支持取消，结果通过回调返回。
 */
object ImageSaver {

    private const val ALBUM_DIRECTORY = "Bralalix"
    private const val DEFAULT_FILE_NAME_PREFIX = "bralalix"

    /**
     * Holds a one-way state. Only the first call to cancel or complete moves it out of ACTIVE, and
     * each call returns whether it was that first call, so a save that has completed can no longer
     * be canceled.
     */
    class SaveHandle {
        private companion object {
            const val STATE_ACTIVE = 0
            const val STATE_CANCELED = 1
            const val STATE_COMPLETED = 2
        }

        private val state = AtomicInteger(STATE_ACTIVE)

        fun cancel(): Boolean = state.compareAndSet(STATE_ACTIVE, STATE_CANCELED)
        fun isCanceled(): Boolean = state.get() == STATE_CANCELED

        fun complete(): Boolean = state.compareAndSet(STATE_ACTIVE, STATE_COMPLETED)
    }

    enum class ImageFormat(val compressFormat: Bitmap.CompressFormat, val extension: String, val mimeType: String) {
        JPEG(Bitmap.CompressFormat.JPEG, "jpg", "image/jpeg"),
        PNG(Bitmap.CompressFormat.PNG, "png", "image/png")
    }

    @JvmStatic
    fun saveCertificate(
        bitmap: Bitmap,
        sectionId: Long,
        callback: (Boolean) -> Unit
    ): SaveHandle = saveAsync(bitmap, "shotlab_certificate_$sectionId", ImageFormat.PNG, callback)

    @JvmStatic
    fun saveBitmap(
        bitmap: Bitmap,
        fileNamePrefix: String,
        imageFormat: ImageFormat,
        callback: (Boolean) -> Unit
    ) {
        // The handle is dropped here, so saves started through this method or saveJpeg cannot be
        // canceled.
        saveAsync(bitmap, fileNamePrefix, imageFormat, callback)
    }

    /**
     * 保存为 JPEG，结果通过回调返回。
     */
    @JvmStatic
    fun saveJpeg(bitmap: Bitmap, callback: (Boolean) -> Unit) {
        saveBitmap(bitmap, DEFAULT_FILE_NAME_PREFIX, ImageFormat.JPEG, callback)
    }

    /**
     * Every character outside letters, digits, dot, underscore and hyphen is replaced, then
     * underscores are trimmed from the ends. For example " my photo!" becomes "my_photo", and "@@"
     * falls back to the default prefix. The current millisecond time and the extension are then
     * appended.
     */
    private fun buildFileName(fileNamePrefix: String, imageFormat: ImageFormat): String {
        val sanitizedPrefix = fileNamePrefix
            .trim()
            .replace(Regex("[^A-Za-z0-9._-]"), "_")
            .trim('_')
            .ifBlank { DEFAULT_FILE_NAME_PREFIX }
        return "${sanitizedPrefix}_${System.currentTimeMillis()}.${imageFormat.extension}"
    }

    private fun saveAsync(
        bitmap: Bitmap,
        fileNamePrefix: String,
        imageFormat: ImageFormat,
        callback: (Boolean) -> Unit
    ): SaveHandle {
        val handle = SaveHandle()
        val callbackOnce = AtomicBoolean(false)
        // If the application instance cannot be read, the handle is completed and failure is still
        // reported through the normal callback path.
        val appContext = try {
            MainApp.getInstance().applicationContext
        } catch (e: Exception) {
            handle.complete()
            postCallback(handle, callbackOnce, callback, false)
            return handle
        }

        // If the executor rejects the task, failure is reported the same way, so the caller still
        // gets a callback.
        try {
            AppTaskExecutor.getInstance().executeOnDiskIO {
                performSave(handle, appContext, bitmap, fileNamePrefix, imageFormat, callbackOnce, callback)
            }
        } catch (_: Exception) {
            handle.complete()
            postCallback(handle, callbackOnce, callback, false)
        }
        return handle
    }

    private fun performSave(
        handle: SaveHandle,
        context: Context,
        bitmap: Bitmap,
        fileNamePrefix: String,
        imageFormat: ImageFormat,
        callbackOnce: AtomicBoolean,
        callback: (Boolean) -> Unit
    ) {
        val result = try {
            if (handle.isCanceled()) false else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    saveToMediaStore(context, bitmap, fileNamePrefix, imageFormat, handle)
                } else {
                    saveToPictures(context, bitmap, fileNamePrefix, imageFormat, handle)
                }
            }
        } catch (e: Exception) {
            false
        }

        // The writers complete the handle themselves on success. A failure completes it here so
        // that a later cancel returns false; if a cancel already won, this call does nothing.
        if (!result) {
            handle.complete()
        }

        postCallback(handle, callbackOnce, callback, result)
    }

    private fun saveToPictures(
        context: Context,
        bitmap: Bitmap,
        fileNamePrefix: String,
        imageFormat: ImageFormat,
        handle: SaveHandle
    ): Boolean {
        if (handle.isCanceled()) return false

        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), ALBUM_DIRECTORY)
        if (!dir.exists() && !dir.mkdirs()) return false

        val target = File(dir, buildFileName(fileNamePrefix, imageFormat))
        var saved = false
        return try {
            target.outputStream().use { out ->
                if (!bitmap.compress(imageFormat.compressFormat, 100, out)) return false
            }
            // A cancel after the write leaves saved false, so finally deletes the file. The return
            // false inside use likewise exits the whole function through finally.
            if (handle.isCanceled()) return false
            MediaScannerConnection.scanFile(context, arrayOf(target.absolutePath), arrayOf(imageFormat.mimeType), null)
            // complete fails if a cancel won at the same time, and that also leaves the file to be
            // deleted.
            saved = handle.complete()
            saved
        } catch (e: Exception) {
            false
        } finally {
            // 未保存成功时清理残留文件
            if (!saved && target.exists()) target.delete()
        }
    }

    private fun saveToMediaStore(
        context: Context,
        bitmap: Bitmap,
        fileNamePrefix: String,
        imageFormat: ImageFormat,
        handle: SaveHandle
    ): Boolean {
        if (handle.isCanceled()) return false

        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, buildFileName(fileNamePrefix, imageFormat))
            put(MediaStore.Images.Media.MIME_TYPE, imageFormat.mimeType)
            put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/$ALBUM_DIRECTORY")
            // IS_PENDING 1 keeps the new entry hidden from other apps until the flag is cleared
            // after writing.
            put(MediaStore.Images.Media.IS_PENDING, 1)
        }

        var insertedUri: Uri? = null
        // Deletes the inserted row if one exists and ignores errors, so a failed or canceled save
        // leaves no entry.
        fun discard() {
            insertedUri?.let {
                try {
                    resolver.delete(it, null, null)
                } catch (_: Exception) {
                }
            }
        }

        return try {
            insertedUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            val uri = insertedUri ?: return false
            if (handle.isCanceled()) {
                discard(); return false
            }
            val output = resolver.openOutputStream(uri, "w") ?: run {
                discard(); return false
            }
            val written = output.use { bitmap.compress(imageFormat.compressFormat, 100, it) }
            if (!written || handle.isCanceled()) {
                discard(); return false
            }

            val pendingClear = ContentValues().apply { put(MediaStore.Images.Media.IS_PENDING, 0) }
            val updated = resolver.update(uri, pendingClear, null, null)
            if (updated <= 0) {
                discard(); return false
            }
            // If a cancel won the race after the pending flag was cleared, the finished entry is
            // removed and false is returned.
            if (handle.complete()) {
                true
            } else {
                discard()
                false
            }
        } catch (e: Exception) {
            discard()
            false
        } catch (e: Throwable) {
            discard()
            throw e
        }
    }

    /**
     * callbackOnce lets only the first post through. The cancel check is repeated in
     * invokeIfActive because a cancel may come before the posted task runs.
     */
    private fun postCallback(handle: SaveHandle, callbackOnce: AtomicBoolean, callback: (Boolean) -> Unit, success: Boolean) {
        if (handle.isCanceled()) return
        if (!callbackOnce.compareAndSet(false, true)) return
        AppTaskExecutor.getInstance().execute { invokeIfActive(handle, callback, success) }
    }

    private fun invokeIfActive(handle: SaveHandle, callback: (Boolean) -> Unit, success: Boolean) {
        if (handle.isCanceled()) return
        callback(success)
    }

}
