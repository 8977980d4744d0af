package com.bralalix.newstudios.dndshare

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import java.io.File
import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.OkHttpClient

/**
 * Where a team-space download goes on the device. A download is first written, resumably, into a
 * private checkpoint folder of its transfer row; then the finished file is copied to its
 * destination (private folder, album or a picked folder tree) and published. The row follows the
 * phases "copying" (target created), "publishing" and "published", so a run stopped in between
 * resumes at the right step.
 */
internal object DndShareTransferSource {
    private const val ROOT_DIR = "dnd_share_downloads"
    private const val SAVE_DIR = "DndShare"

    private val worker = Executors.newCachedThreadPool()
    private val main = Handler(Looper.getMainLooper())
    private val client = OkHttpClient.Builder()
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    /** A running download; cancel stops its request and ends it with a CancellationException. */
    class DownloadHandle internal constructor() {
        @Volatile
        var isCancelled = false
            private set

        @Volatile
        private var call: Call? = null

        internal fun attach(call: Call) {
            this.call = call
            if (isCancelled) call.cancel()
        }

        fun cancel() {
            isCancelled = true
            call?.cancel()
        }
    }

    /** The checkpoint of one transfer row: its part file and what is known about it. */
    class SavedDownload internal constructor(private val checkpoint: DownloadCheckpoint) {
        val partFile: File get() = checkpoint.partFile
        val metadata: DownloadCheckpoint.Metadata? get() = checkpoint.readMetadata()

        internal fun clear() = checkpoint.clearFiles()
    }

    fun isLegacyStorage(): Boolean = DndShareDownloader.isLegacyStorage()

    fun findSavedDownload(context: Context, entryId: String): SavedDownload =
        SavedDownload(DownloadCheckpoint(File(File(context.filesDir, ROOT_DIR), entryId)))

    /**
     * Downloads url into the row's checkpoint, then copies and publishes it at destination.
     * targetUri and phase are the row's: a target already "publishing" is only published again,
     * one "published" is done; a target left "copying" is deleted and copied anew.
     * onResult is called once, on the worker thread.
     */
    fun runDownload(
        context: Context,
        url: String,
        name: String,
        destination: DndShareDownloader.DownloadDestination,
        onProgress: (Int) -> Unit,
        onBytes: (Long, Long) -> Unit,
        entryId: String,
        onTargetCreated: (Uri) -> Unit,
        onPublishing: () -> Unit,
        onPublished: () -> Unit,
        targetUri: String,
        phase: String,
        checkActive: () -> Unit,
        onResult: (Result<Uri>) -> Unit,
    ): DownloadHandle {
        val appContext = context.applicationContext
        val handle = DownloadHandle()
        worker.execute {
            val result = runCatching {
                val active = {
                    if (handle.isCancelled) throw CancellationException("下载已取消")
                    checkActive()
                }
                val target = if (targetUri.isNotBlank() && phase in setOf("publishing", "published")) {
                    Uri.parse(targetUri)
                } else {
                    if (targetUri.isNotBlank()) runCatching { deleteTarget(appContext, Uri.parse(targetUri)) }
                    val file = ResumableDownloader(client).download(
                        DownloadCheckpoint(File(File(appContext.filesDir, ROOT_DIR), entryId)),
                        url,
                        active,
                        handle::attach,
                        onProgress,
                        onBytes,
                    )
                    active()
                    val created = createTarget(appContext, destination, name)
                    onTargetCreated(created)
                    copyFile(appContext, file, created)
                    created
                }
                if (phase != "published") {
                    onPublishing()
                    publish(appContext, target, destination)
                    onPublished()
                }
                onProgress(100)
                target
            }
            onResult(result)
        }
        return handle
    }

    /**
     * Ends a download row's local resources: the checkpoint files always; the target too when
     * the download did not complete and was never published.
     */
    fun finishTransfer(context: Context, entryId: String, targetUri: String, phase: String, completed: Boolean) {
        val appContext = context.applicationContext
        if (!completed && targetUri.isNotBlank() && phase != "published") {
            deleteTarget(appContext, Uri.parse(targetUri))
        }
        findSavedDownload(appContext, entryId).clear()
    }

    /** Deletes a copy made by this class; a target already gone counts as deleted. */
    fun deleteTarget(context: Context, uri: Uri) {
        when (uri.scheme) {
            "file" -> uri.path?.let(::File)?.takeIf { it.exists() }?.let {
                if (!it.delete()) throw IOException("无法删除文件")
            }
            else -> if (DocumentsContract.isDocumentUri(context, uri)) {
                runCatching { DocumentsContract.deleteDocument(context.contentResolver, uri) }
            } else {
                context.contentResolver.delete(uri, null, null)
            }
        }
    }

    /**
     * Copies a downloaded file (sourceUri) to destination and publishes it; callback runs on the
     * main thread.
     */
    fun saveCopy(
        context: Context,
        sourceUri: Uri?,
        fileName: String,
        destination: DndShareDownloader.DownloadDestination,
        size: Long,
        callback: (Result<Uri>) -> Unit,
    ) {
        val appContext = context.applicationContext
        worker.execute {
            val result = runCatching {
                val source = sourceUri ?: throw IOException("文件不存在")
                val target = createTarget(appContext, destination, fileName)
                try {
                    appContext.contentResolver.openInputStream(source).use { input ->
                        input ?: throw IOException("文件不存在")
                        val output = appContext.contentResolver.openOutputStream(target)
                            ?: throw IOException("无法写入目标文件")
                        output.use { input.copyTo(it) }
                    }
                    if (size > 0L) {
                        appContext.contentResolver.openFileDescriptor(target, "r")?.use {
                            if (it.statSize in 0 until size) throw IOException("文件复制不完整")
                        }
                    }
                    publish(appContext, target, destination)
                } catch (error: Throwable) {
                    runCatching { deleteTarget(appContext, target) }
                    throw error
                }
                target
            }
            main.post { callback(result) }
        }
    }

    private fun createTarget(context: Context, destination: DndShareDownloader.DownloadDestination, name: String): Uri {
        val mimeType = mimeTypeOf(name)
        return when (destination) {
            DndShareDownloader.DownloadDestination.PrivateDestination -> {
                val dir = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) ?: context.filesDir, SAVE_DIR)
                if (!dir.isDirectory && !dir.mkdirs()) throw IOException("无法创建下载目录")
                Uri.fromFile(File(dir, DownloadNames.uniqueName(name, dir.list().orEmpty().toSet())).apply { createNewFile() })
            }
            DndShareDownloader.DownloadDestination.ImageDestination,
            DndShareDownloader.DownloadDestination.VideoDestination -> {
                val image = destination == DndShareDownloader.DownloadDestination.ImageDestination
                if (isLegacyStorage()) {
                    @Suppress("DEPRECATION")
                    val dir = File(
                        Environment.getExternalStoragePublicDirectory(
                            if (image) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES
                        ), SAVE_DIR
                    )
                    if (!dir.isDirectory && !dir.mkdirs()) throw IOException("无法创建相册目录")
                    Uri.fromFile(File(dir, DownloadNames.uniqueName(name, dir.list().orEmpty().toSet())).apply { createNewFile() })
                } else {
                    val collection = if (image) MediaStore.Images.Media.EXTERNAL_CONTENT_URI else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    val values = ContentValues().apply {
                        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                        put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
                        put(
                            MediaStore.MediaColumns.RELATIVE_PATH,
                            (if (image) Environment.DIRECTORY_PICTURES else Environment.DIRECTORY_MOVIES) + "/" + SAVE_DIR
                        )
                        put(MediaStore.MediaColumns.IS_PENDING, 1)
                    }
                    context.contentResolver.insert(collection, values) ?: throw IOException("无法写入相册")
                }
            }
            is DndShareDownloader.DownloadDestination.TreeDestination -> {
                var parent = DocumentsContract.buildDocumentUriUsingTree(
                    destination.treeRoot,
                    DocumentsContract.getTreeDocumentId(destination.treeRoot)
                )
                for (folder in destination.parents.map(DownloadNames::sanitizeDirName)) {
                    parent = findChild(context, destination.treeRoot, parent, folder)
                        ?: DocumentsContract.createDocument(context.contentResolver, parent, DocumentsContract.Document.MIME_TYPE_DIR, folder)
                        ?: throw IOException("无法创建文件夹")
                }
                DocumentsContract.createDocument(context.contentResolver, parent, mimeType, name)
                    ?: throw IOException("无法创建文件")
            }
        }
    }

    private fun findChild(context: Context, treeRoot: Uri, parent: Uri, name: String): Uri? {
        val children = DocumentsContract.buildChildDocumentsUriUsingTree(treeRoot, DocumentsContract.getDocumentId(parent))
        context.contentResolver.query(
            children,
            arrayOf(DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME, DocumentsContract.Document.COLUMN_MIME_TYPE),
            null, null, null
        )?.use { cursor ->
            while (cursor.moveToNext()) {
                if (cursor.getString(1) == name && cursor.getString(2) == DocumentsContract.Document.MIME_TYPE_DIR) {
                    return DocumentsContract.buildDocumentUriUsingTree(treeRoot, cursor.getString(0))
                }
            }
        }
        return null
    }

    private fun copyFile(context: Context, file: File, target: Uri) {
        file.inputStream().use { input ->
            val output = context.contentResolver.openOutputStream(target) ?: throw IOException("无法写入目标文件")
            output.use { input.copyTo(it) }
        }
    }

    /** Makes a copy visible: an album entry leaves its pending state, a legacy album file is scanned. */
    private fun publish(context: Context, target: Uri, destination: DndShareDownloader.DownloadDestination) {
        val album = destination == DndShareDownloader.DownloadDestination.ImageDestination ||
                destination == DndShareDownloader.DownloadDestination.VideoDestination
        if (!album) return
        if (target.scheme == "file") {
            MediaScannerConnection.scanFile(context, arrayOf(target.path), null, null)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }
            context.contentResolver.update(target, values, null, null)
        }
    }

    private fun mimeTypeOf(name: String): String =
        MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
}
