/*
 * Opens previews for chat attachments: images are shown in a Transferee gallery, and other files
 * open in NSPdfActivity once they are on local storage. Images come from the bean's local uri or
 * path, or are first downloaded into an md5-named cache under the activity cache directory. Remote
 * files download into a per-file cache path behind a non-cancellable progress dialog, and
 * downloadJobs stops the same file from downloading twice at once. Open dialogs are tracked in
 * loadings and dismissed when the lifecycle owner is destroyed, and one lazily built OkHttp client
 * serves all downloads.
 */
package com.bralalix.newstudios.ai.chat

import android.content.Intent
import android.net.Uri
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.NSAIChatFileBean
import com.ns.module.common.http.MagicSession
import com.ns.module.common.utils.CommonUtils
import com.ns.module.note.image.NoteImageLoader
import com.ns.module.note.print.v2.Note2AiTextImageLoading
import com.ns.module.transferee.transfer.Transferee
import com.ns.module.transferee.transfer.TransferConfig
import com.ns.module.transferee.transfer.TransfereeBuilder
import progress.ImageProgressIndicator
import com.bralalix.newstudios.activity.NSPdfActivity
import java.io.File
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Uses the activity for cache directories, the content resolver, dialogs and starting the viewer,
 * and launches every coroutine in the lifecycle owner's scope.
 */
class NSAIChatAttachmentPreviewHelper(
    private val activity: FragmentActivity,
    private val lifecycleOwner: LifecycleOwner
) {

    /**
     * Progress dialogs that are currently showing; each one removes itself in its dismiss
     * listener.
     */
    private val loadings = mutableSetOf<Note2AiTextImageLoading>()
    /**
     * Running PDF downloads keyed by cache file name. Entries are written on the main thread and
     * removed in the IO coroutine's finally block, so the map is synchronized.
     */
    private val downloadJobs: MutableMap<String, Job> = Collections.synchronizedMap(mutableMapOf<String, Job>())
    /**
     * The client is built on the first download only, so previewing only local files never creates
     * it.
     */
    private val clientLazy = lazy { createHttpClient() }

    init {
        lifecycleOwner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // Copies the set first, because dismiss fires the listener that removes the
                    // dialog from loadings during the iteration.
                    loadings.toList().forEach { it.dismiss() }
                    loadings.clear()
                    // Detaches after handling the single destroy event.
                    source.lifecycle.removeObserver(this)
                }
            }
        })
    }

    /**
     * Shows the image attachments in a gallery that starts near index, which is compared against
     * positions in the image-only list. With localFirst only local copies are shown; otherwise
     * images are cached on IO before the gallery opens on the main thread.
     */
    fun openImagePreview(
        files: List<NSAIChatFileBean>,
        index: Int,
        imageView: ImageView,
        baseRecycler: RecyclerView?,
        offsetTop: Int,
        localFirst: Boolean
    ) {
        // Non-image attachments are dropped, so every position below refers to this filtered list.
        val imageFiles = files.filter { it.isImage() }
        if (imageFiles.isEmpty()) return
        val transferee = Transferee.getDefault(activity)
        val builder = TransferConfig.builder()
            .setImageLoader(NoteImageLoader.create(NSApplication.context))
            .setProgressIndicator(ImageProgressIndicator())

        if (localFirst) {
            val localUris = mutableListOf<Uri>()
            // Counts the images before index that have a local uri, which maps index into the
            // compacted list. Example: images A (local), B (none), C (local) with index 2 give
            // localUris [A, C] and localIndex 1, which points at C.
            var localIndex = 0
            imageFiles.forEachIndexed { i, file ->
                val uri = when {
                    // A stored uri takes priority over a stored path.
                    !file.localUri.isNullOrBlank() -> Uri.parse(file.localUri)
                    !file.localPath.isNullOrBlank() -> Uri.fromFile(File(file.localPath))
                    else -> null
                }
                if (uri != null) {
                    localUris.add(uri)
                    if (i < index) localIndex++
                }
            }
            // With nothing local to show, the method returns silently and shows no toast.
            if (localUris.isEmpty()) return
            // Keeps the start position valid when index is negative or past the end.
            val safeIndex = localIndex.coerceIn(0, localUris.lastIndex)
            val config = builder.setSourceUris(localUris).setNowThumbnailIndex(safeIndex)
            val transfeereConfig = createTransferee(config, localUris.size, imageView, baseRecycler, offsetTop)
            transferee.apply(transfeereConfig)?.show()
            return
        }

        lifecycleOwner.lifecycleScope.launch {
            val (resolved, resolvedIndex) = withContext(Dispatchers.IO) {
                val uris = resolveImageUris(imageFiles)
                val cacheDir = File(activity.cacheDir, "ai_chat/image")
                // Counts the earlier images whose cache file exists after resolveImageUris,
                // because only those images made it into the uri list.
                val before = imageFiles.take(index.coerceAtLeast(0)).count { f ->
                    val url = f.originUrl().orEmpty()
                    url.isNotBlank() && buildImageFile(cacheDir, url).exists()
                }
                uris to before
            }
            // Every download failed or had no url, so a toast is shown instead of an empty
            // gallery.
            if (resolved.isEmpty()) {
                showToast("图片加载失败")
                return@launch
            }
            val safeIndex = resolvedIndex.coerceIn(0, resolved.lastIndex)
            val config = builder.setSourceUris(resolved).setNowThumbnailIndex(safeIndex)
            val transfeereConfig = createTransferee(config, resolved.size, imageView, baseRecycler, offsetTop)
            transferee.apply(transfeereConfig)?.show()
        }
    }

    /**
     * With localFirst the file is read from the device, and a content uri is copied into the cache
     * if needed. Otherwise the file is served from the PDF cache, or downloaded there first, and
     * then opened.
     */
    fun previewFile(file: NSAIChatFileBean, localFirst: Boolean) {
        if (localFirst) {
            lifecycleOwner.lifecycleScope.launch {
                val localPath = withContext(Dispatchers.IO) { resolveLocalPath(file) }
                if (!localPath.isNullOrBlank()) {
                    openPdfViewer(localPath, file.displayName())
                } else {
                    showToast("文件不存在")
                }
            }
            return
        }

        val url = file.originUrl().orEmpty()
        if (url.isBlank()) {
            showToast("文件地址不存在")
            return
        }
        // A file left by an earlier successful download opens immediately.
        val pdfFile = buildPdfFile(file)
        if (pdfFile.exists()) {
            openPdfViewer(pdfFile.absolutePath, file.displayName())
            return
        }

        val key = pdfFile.name
        val existing = downloadJobs[key]
        // A second request while this file is still downloading does nothing, so no second dialog
        // or writer starts.
        if (existing?.isActive == true) return

        val loading = Note2AiTextImageLoading(activity)
        // The user cannot dismiss the dialog; it closes when the download ends or the owner is
        // destroyed.
        loading.setCancelable(false)
        loading.setCanceledOnTouchOutside(false)
        loading.setProgress(0)
        loading.show()
        loadings.add(loading)
        loading.setOnDismissListener {
            loadings.remove(loading)
        }

        val job = lifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            try {
                pdfFile.parentFile?.mkdirs()
                val request = Request.Builder().url(url).build()
                getHttpClient().newCall(request).execute().use { response ->
                    if (!response.isSuccessful) {
                        throw IllegalStateException("下载失败(${response.code})")
                    }
                    val body = response.body ?: throw IllegalStateException("下载失败")
                    val total = body.contentLength()
                    var downloaded = 0L
                    body.byteStream().use { input ->
                        pdfFile.outputStream().use { output ->
                            val buffer = ByteArray(8 * 1024)
                            var read: Int
                            while (input.read(buffer).also { read = it } != -1) {
                                output.write(buffer, 0, read)
                                // Example: 500 of 2000 bytes gives 250. contentLength is -1 when
                                // the size is unknown, which takes the zero branch.
                                downloaded += read
                                // progress in per-mille, 0 when the size is unknown
                                val progress = if (total > 0L) {
                                    ((downloaded * 1000L) / total).toInt().coerceIn(0, 1000)
                                } else {
                                    0
                                }
                                // Each chunk switches to the main thread for the update; the
                                // isShowing check skips updates after the dialog has been
                                // dismissed.
                                withContext(Dispatchers.Main) {
                                    if (loading.isShowing) {
                                        loading.setProgress(progress)
                                    }
                                }
                            }
                            output.flush()
                        }
                    }
                }
                // The viewer opens only after the whole body has been written and flushed.
                withContext(Dispatchers.Main) {
                    if (loading.isShowing) {
                        loading.dismiss()
                    }
                    openPdfViewer(pdfFile.absolutePath, file.displayName())
                }
            } catch (e: Exception) {
                // Deletes the partial file so that the exists check in a later call does not open
                // a truncated PDF.
                pdfFile.delete()
                withContext(Dispatchers.Main) {
                    if (loading.isShowing) {
                        loading.dismiss()
                    }
                    showToast(e.message ?: "下载失败")
                }
            } finally {
                // Runs on success, failure or cancellation, which lets a later call start a new
                // download for this key.
                downloadJobs.remove(key)
            }
        }
        // The isActive check above depends on this entry.
        downloadJobs[key] = job
    }

    private fun createTransferee(
        config: TransfereeBuilder,
        imageCount: Int,
        srcImageView: ImageView,
        baseRecycler: RecyclerView?,
        offsetTop: Int
    ): TransferConfig {
        // The recycler is bound only when there are several images and both the recycler and the
        // source view are attached, with the recycler having children. Otherwise the transition
        // uses only the tapped view.
        return if (imageCount > 1 && baseRecycler?.isAttachedToWindow == true &&
            baseRecycler.childCount > 0 && srcImageView.isAttachedToWindow
        ) {
            config.bindRecyclerView(baseRecycler, offsetTop)
        } else {
            // Fallback for single image or when recycler is not available
            config.into(srcImageView, null)
        }
    }

    private fun createHttpClient(): OkHttpClient {
        // Every download passes through the MagicSession interceptor.
        return OkHttpClient.Builder()
            .addInterceptor(MagicSession.getInstance())
            .build()
    }

    /**
     * Returns an absolute path, or null when the path does not point at an existing file and the
     * uri is missing or cannot be opened. Called on IO because it may copy a whole content uri.
     */
    private fun resolveLocalPath(fileBean: NSAIChatFileBean): String? {
        val localPath = fileBean.localPath
        if (!localPath.isNullOrBlank()) {
            val file = File(fileBean.localPath)
            if (file.exists()) return file.absolutePath
        }
        val localUri = fileBean.localUri ?: return null
        val uri = Uri.parse(localUri)
        val displayName = fileBean.displayName()
        // Example: a display name ending in .docx keeps docx, and a name without an extension
        // falls back to pdf.
        val ext = MimeTypeMap.getFileExtensionFromUrl(displayName).ifBlank { "pdf" }
        val cacheDir = File(activity.cacheDir, "ai_chat/pdf")
        // The copy is named by the md5 of the uri string, so later previews of the same uri reuse
        // it.
        val target = File(cacheDir, "${CommonUtils.md5(localUri)}.$ext")
        if (target.exists()) return target.absolutePath
        target.parentFile?.mkdirs()
        // A failure to open the stream becomes null, which the caller reports with a toast.
        val input = runCatching { activity.contentResolver.openInputStream(uri) }.getOrNull() ?: return null
        input.use { stream ->
            target.outputStream().use { output ->
                stream.copyTo(output)
                output.flush()
            }
        }
        return target.absolutePath
    }

    /**
     * Uses the uuid as the name when present, otherwise the md5 of the url, and the extension is
     * always pdf. This name is also the downloadJobs key.
     */
    private fun buildPdfFile(fileBean: NSAIChatFileBean): File {
        val cacheDir = File(activity.cacheDir, "ai_chat/pdf")
        val key = fileBean.file_uuid.orEmpty().ifBlank {
            CommonUtils.md5(fileBean.originUrl().orEmpty())
        }
        val name = "$key.pdf"
        return File(cacheDir, name)
    }

    /**
     * Downloads each uncached image one after another on the calling thread and returns uris, in
     * input order, for the files that exist afterwards. Images with a blank url or a failed
     * download are left out, which shortens the list.
     */
    private fun resolveImageUris(files: List<NSAIChatFileBean>): List<Uri> {
        val cacheDir = File(activity.cacheDir, "ai_chat/image")
        cacheDir.mkdirs()
        val result = mutableListOf<Uri>()
        files.forEach { file ->
            val url = file.originUrl().orEmpty()
            if (url.isBlank()) return@forEach
            val target = buildImageFile(cacheDir, url)
            if (!target.exists()) {
                // Errors are captured instead of thrown, so one bad image does not stop the rest.
                val result = runCatching {
                    val request = Request.Builder().url(url).build()
                    getHttpClient().newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            throw IllegalStateException("下载失败(${response.code})")
                        }
                        val body = response.body ?: throw IllegalStateException("下载失败")
                        target.outputStream().use { output ->
                            body.byteStream().use { input ->
                                input.copyTo(output)
                            }
                        }
                    }
                }
                if (result.isFailure) {
                    // A failed write can leave a partial file, which would otherwise be reused as
                    // cached.
                    target.delete()
                }
            }
            if (target.exists()) {
                // Adds to the outer list; the inner result exists only inside the download block.
                result.add(Uri.fromFile(target))
            }
        }
        return result
    }

    /**
     * The query is stripped before the extension is read, and the extension is lowercased with jpg
     * as the default. The md5 covers the full url including the query, so urls that differ only in
     * the query get separate files.
     */
    private fun buildImageFile(cacheDir: File, url: String): File {
        val rawExt = MimeTypeMap.getFileExtensionFromUrl(url.substringBefore('?'))
        val ext = rawExt.ifBlank { "jpg" }.lowercase(Locale.ROOT)
        val name = "${CommonUtils.md5(url)}.${if (ext.isNotBlank()) ext else "jpg"}"
        return File(cacheDir, name)
    }

    private fun getHttpClient(): OkHttpClient {
        return clientLazy.value
    }

    /**
     * NSPdfActivity receives the path under open_path and the title under open_title.
     */
    private fun openPdfViewer(path: String, title: String) {
        val intent = Intent(activity, NSPdfActivity::class.java)
        intent.putExtra("open_path", path)
        intent.putExtra("open_title", title)
        activity.startActivity(intent)
    }

    private fun showToast(message: String) {
        Toast.makeText(
            activity,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }
}
