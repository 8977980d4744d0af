/*
 * Turns a user's selection of shared files and folders into a batch of queued downloads. download
 * builds a key from the user, share, space, folder and sorted file ids and puts it in the shared
 * preparing set, so an identical request is refused until that key is removed by startTransfer,
 * onTransferResult or showFailure. Share-link selections go through collectEntries, processQueue
 * and loadFolder, which drain one queue, one request at a time, and re-enter through the main
 * handler. Other selections are resolved by the repository as one file or as a batch.
 * startTransfer then maps the entries to QueuedDownload items and hands them to
 * DndShareTransferManager.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.ns.module.common.bean.DndShareDownloadEntry
import com.ns.module.common.bean.DndShareFileItem
import com.ns.module.common.bean.DndSharePage
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentHashMap

object DndShareDownloader2 {
    /**
     * Each step of the share-folder walk and each toast is posted here, so every step starts as a
     * fresh main-thread message instead of recursing inside the previous callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A concurrent set, so callbacks and the caller's thread can add and remove keys without an
     * extra lock. A key stays here from the start of preparation until it succeeds, finds nothing
     * or fails.
     */
    private val preparing = ConcurrentHashMap.newKeySet<String>()

    fun download(
        context: Context,
        spaceId: String,
        folderId: String,
        files: List<DndShareFileItem>,
        treeUri: Uri? = null,
        shareId: String? = null,
        accessKey: String = ""
    ) {
        val appContext = context.applicationContext
        val userId = DndShareSession.getUser()?.id.orEmpty()
        // Key identifying this download request, used to ignore repeated requests while preparing
        val taskKey = "$userId/${shareId.orEmpty()}/$spaceId/$folderId/${files.map { it.id }.sorted().joinToString(",")}"
        // add returns false when the key is already present. For example, requests for files b,a
        // and then a,b give the same key because the ids are sorted, so the second request only
        // shows a toast.
        if (!preparing.add(taskKey)) {
            showToast(appContext, "正在准备下载，请稍候")
            return
        }
        showToast(appContext, "正在准备下载")
        // A non-blank shareId means the selection comes from a share. Folders are then expanded
        // page by page with the access key instead of through the space batch call.
        if (!shareId.isNullOrBlank()) {
            collectEntries(spaceId, shareId, accessKey, files, success = {
                startTransfer(taskKey, appContext, files, userId, treeUri, spaceId, it)
            }, failure = { reportFailure(taskKey, appContext, it) })
            return
        }
        // A single non-folder file is resolved directly and takes origin as it is, without the
        // videoOrigin fallback that processQueue uses.
        if (files.size == 1 && files.first().type != "folder") {
            val file = files.first()
            DndShareRepository.fetchDownloadInfo(spaceId, file.id, null, object : DndShareApi.ResultCallback<com.ns.module.common.bean.DndShareDownload> {
                override fun onSuccess(data: com.ns.module.common.bean.DndShareDownload) {
                    val url = data.origin.orEmpty()
                    val entry = DndShareDownloadEntry(
                        id = file.id,
                        spaceId = spaceId,
                        name = fileName(file),
                        url = url
                    )
                    startTransfer(taskKey, appContext, files, userId, treeUri, spaceId, listOf(entry))
                }

                override fun onFailure(error: Throwable) {
                    reportFailure(taskKey, appContext, error)
                }
            })
            return
        }
        // Several items, or any folder, are resolved in one batch call scoped to folderId.
        DndShareRepository.batchDownloadFiles(spaceId, folderId, files.map { it.id }, object : DndShareApi.ResultCallback<List<DndShareDownloadEntry>> {
            override fun onSuccess(data: List<DndShareDownloadEntry>) {
                startTransfer(taskKey, appContext, files, userId, treeUri, spaceId, data)
            }

            override fun onFailure(error: Throwable) {
                reportFailure(taskKey, appContext, error)
            }
        })
    }

    private fun collectEntries(
        spaceId: String,
        shareId: String,
        accessKey: String,
        files: List<DndShareFileItem>,
        success: (List<DndShareDownloadEntry>) -> Unit,
        failure: (Throwable) -> Unit
    ) {
        // Folder children are appended at the back, so top-level items are handled before their
        // contents. seen records ids so that an item reached twice is handled once.
        val queue = ArrayDeque(files)
        val seen = linkedSetOf<String>()
        val entries = mutableListOf<DndShareDownloadEntry>()
        processQueue(queue, success, entries, seen, spaceId, shareId, accessKey, failure)
    }

    private fun processQueue(
        queue: ArrayDeque<DndShareFileItem>,
        success: (List<DndShareDownloadEntry>) -> Unit,
        entries: MutableList<DndShareDownloadEntry>,
        seen: MutableSet<String>,
        spaceId: String,
        shareId: String,
        accessKey: String,
        failure: (Throwable) -> Unit
    ) {
        // An empty queue ends the walk. An empty selection therefore passes an empty list to
        // success, and startTransfer reports that there is nothing to download.
        if (queue.isEmpty()) {
            success(entries)
            return
        }
        val file = queue.removeFirst()
        // A repeated id is skipped, but the skip still goes through a post, so the walk keeps one
        // step per message.
        if (!seen.add(file.id)) {
            mainHandler.post { processQueue(queue, success, entries, seen, spaceId, shareId, accessKey, failure) }
            return
        }
        if (file.type == "folder") {
            loadFolder(shareId, file, accessKey, queue, success, entries, seen, spaceId, failure)
            return
        }
        DndShareRepository.fetchDownloadInfo(spaceId, file.id, shareId, object : DndShareApi.ResultCallback<com.ns.module.common.bean.DndShareDownload> {
            override fun onSuccess(data: com.ns.module.common.bean.DndShareDownload) {
                // origin is preferred and videoOrigin is the fallback. If both are blank the whole
                // walk fails, and the entries gathered so far are never used.
                val url = data.origin.ifBlank { data.videoOrigin.orEmpty() }
                if (url.isBlank()) {
                    failure(IllegalStateException("无法获取原件下载地址"))
                    return
                }
                entries.add(
                    DndShareDownloadEntry(
                        id = file.id,
                        spaceId = spaceId,
                        name = fileName(file),
                        url = url
                    )
                )
                mainHandler.post {
                    processQueue(queue, success, entries, seen, spaceId, shareId, accessKey, failure)
                }
            }

            override fun onFailure(error: Throwable) {
                failure(error)
            }
        })
    }

    private fun loadFolder(
        shareId: String,
        folder: DndShareFileItem,
        accessKey: String,
        queue: ArrayDeque<DndShareFileItem>,
        success: (List<DndShareDownloadEntry>) -> Unit,
        entries: MutableList<DndShareDownloadEntry>,
        seen: MutableSet<String>,
        spaceId: String,
        failure: (Throwable) -> Unit,
        page: Int = 1,
        loaded: Int = 0
    ) {
        DndShareRepository.listShareFolderChildren(shareId, folder.id, accessKey, page, object : DndShareApi.ResultCallback<DndSharePage<DndShareFileItem>> {
            override fun onSuccess(data: DndSharePage<DndShareFileItem>) {
                queue.addAll(data.list)
                val nextLoaded = loaded + data.list.size
                // Paging stops on an empty page or once the running count reaches total. For
                // example, total 45 with 20 items per page loads pages 1, 2 and 3 (20, 40, 45) and
                // then resumes processQueue.
                if (data.list.isNotEmpty() && nextLoaded < data.total) {
                    mainHandler.post {
                        loadFolder(shareId, folder, accessKey, queue, success, entries, seen, spaceId, failure, page + 1, nextLoaded)
                    }
                } else {
                    mainHandler.post {
                        processQueue(queue, success, entries, seen, spaceId, shareId, accessKey, failure)
                    }
                }
            }

            override fun onFailure(error: Throwable) {
                failure(error)
            }
        })
    }

    private fun startTransfer(
        taskKey: String,
        context: Context,
        files: List<DndShareFileItem>,
        userId: String,
        treeUri: Uri?,
        spaceId: String,
        entries: List<DndShareDownloadEntry>
    ) {
        if (entries.isEmpty()) {
            preparing.remove(taskKey)
            showToast(context, "没有可下载的文件")
            return
        }
        // Each thumbnail is chosen in this order: the item's thumbImg, then fileKey's, then the
        // first non-blank thumbImages entry. Ids found only inside folders are absent from the map
        // and get null.
        val thumbMap = files.associate { file ->
            file.id to (file.thumbImg?.takeIf { it.isNotBlank() }
                ?: file.fileKey?.thumbImg?.takeIf { it.isNotBlank() }
                ?: file.thumbImages.firstOrNull { !it.img.isNullOrBlank() }?.img)
        }
        // Only non-folder selections have a known size. Files reached through folders fall back to
        // 0 bytes below.
        val originalSizeMap = files
            .filter { it.type != "folder" }
            .associate { file -> file.id to file.fsize }
        val items = entries.map { entry ->
            DndShareTransferManager.QueuedDownload(
                name = DownloadNames.ensureExtension(entry.name, entry.url),
                url = entry.url,
                destination = if (treeUri == null) {
                    DndShareDownloader.DownloadDestination.PrivateDestination
                } else {
                    // The entry's parent folder names are passed in order together with the tree
                    // Uri.
                    DndShareDownloader.DownloadDestination.TreeDestination(treeUri, entry.parents.orEmpty().map { it.name })
                },
                thumbnail = thumbMap[entry.id],
                spaceId = entry.spaceId.ifBlank { spaceId },
                fileId = entry.id,
                totalBytes = originalSizeMap[entry.id] ?: 0L
            )
        }
        // The key stays in preparing until this callback reports success or failure.
        DndShareTransferManager.enqueueBatchDownload(userId, items) { result ->
            onTransferResult(taskKey, context, items, result)
        }
    }

    private fun onTransferResult(taskKey: String, context: Context, items: List<DndShareTransferManager.QueuedDownload>, result: Result<Unit>) {
        result.fold(
            onSuccess = {
                preparing.remove(taskKey)
                showToast(context, "已加入下载队列，共 ${items.size} 个文件")
            },
            onFailure = {
                showFailure(taskKey, context, it)
            }
        )
    }

    private fun reportFailure(taskKey: String, context: Context, error: Throwable) {
        showFailure(taskKey, context, error)
    }

    /**
     * Clearing the key lets the user retry the same selection. A null message falls back to a
     * fixed retry hint.
     */
    private fun showFailure(taskKey: String, context: Context, error: Throwable) {
        preparing.remove(taskKey)
        showToast(context, "下载失败：${error.message ?: "请稍后重试"}")
    }

    private fun fileName(file: DndShareFileItem): String {
        // A missing extension is appended. For example, name report with ext .pdf gives
        // report.pdf, while Report.PDF stays as it is because dots are trimmed from ext and the
        // suffix check ignores case.
        val extension = file.fileKey?.ext.orEmpty().trim('.')
        return if (extension.isNotBlank() && !file.name.endsWith(".$extension", true)) {
            "${file.name}.$extension"
        } else {
            file.name
        }
    }

    /**
     * Posting to the main handler lets this be called from any callback thread.
     */
    private fun showToast(context: Context, message: String) {
        mainHandler.post {
            DndShareUi.showToast(context, message)
        }
    }
}
