/*
 * Loads an existing note into the publish form and republishes it after editing. bindInitialData
 * fetches the note detail by id, downloads its remote images in parallel into the page cache, and
 * fills remoteUrlCache with which local file came from which URL. publish reads that map to send
 * unchanged images by URL and newly picked images by local path, then hands the info to
 * NotePublisher. bindInitialData must run before publish, or every image is treated as newly
 * picked.
 */
package com.ns.module.note.print.v2.publish.imp

import app.note.publish.buildImageFileName
import app.note.publish.saveAtomically
import app.note.publish.NotePublishArgs
import app.note.publish.NotePublishFormState
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.Note2ListCardBean
import com.ns.module.common.bean.Note2PickVideoData
import com.ns.module.common.bean.NoteImageListBean
import com.ns.module.note.image.pick.PickImageData
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.HttpClientHolder
import com.ns.module.note.print.v2.NotePublishInfo
import com.ns.module.note.print.v2.NotePublisher
import com.ns.module.note.print.v2.publish.NotePublishDelegate
import com.ns.module.note.print.v2.publish.NotePublishPageBridge
import com.dorrono.libs.basiclib.Logger2
import java.io.File
import java.net.URLConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import okhttp3.Request

/**
 * 笔记编辑场景。
 * 编辑模式先回填服务端笔记，并将远程图片下载到本地。
 * 编辑模式发布时区分新选本地图和未改动的远程图，再交由 NotePublisher 发布。
 */
class NoteEditDelegate(
    private var args: NotePublishArgs,
    private val bridge: NotePublishPageBridge,
) : NotePublishDelegate {

    /**
     * Replaced whenever the note has images to download; left as it was when the note has none.
     */
    private val remoteUrlCache = mutableMapOf<String, String>() // key=localPath, value=remoteUrl

    override fun canPublish(): Boolean = true

    override suspend fun bindInitialData(): NotePublishFormState {
        // A missing id becomes -1, so a new note gets an empty default form with no network call.
        val editNoteId = args.editNoteId ?: -1L; if (editNoteId < 0L) return NotePublishFormState()
        val result = ApiRequests.create2(Note2ListCardBean::class.java)
            .withGetUrl(String.format(ApiConfig.NOTE2_DETAIL, editNoteId))
            .await()
        // A response without a note also yields an empty form.
        val detail = result.note ?: return NotePublishFormState()
        val imageList = detail.image_list?.filterNotNull()
        val video = detail.video
        val imageDataList: List<PickImageData>?
        if (imageList.isNullOrEmpty()) {
            imageDataList = null
        } else {
            // Images that fail to download are dropped, so the form can hold fewer images than the
            // server note.
            val downloadResult = downloadRemoteImages(imageList)
            remoteUrlCache.clear()
            remoteUrlCache.putAll(downloadResult.localPathRemoteUrlMap)
            imageDataList = downloadResult.imageList
        }
        // The cover and size come from detail.display, not from the video object; missing sizes
        // default to 0.
        val pickVideoData = if (video != null) {
            Note2PickVideoData().apply {
                this.isServer = true
                this.serverCoverUrl = detail.display?.image
                this.width = detail.display?.width ?: 0
                this.height = detail.display?.height ?: 0
            }
        } else null

        return NotePublishFormState(
           noteId = detail.id,
           title = detail.title,
           content = detail.content,
           imageList = imageDataList,
           video = pickVideoData,
           relateArticleId = detail.article_info?.id,
           relateArticleName = detail.article_info?.title,
           relateArticleCoverUrl = detail.article_info?.cover,
           relateBookmarkId = detail.folder_info?.id,
           relateBookmarkName = detail.folder_info?.name,
           relateBookmarkCoverUrl = detail.folder_info?.cover,
        )
    }

    override fun buildCacheFileName(imageUrl: String): String = buildImageFileName(this, imageUrl)

    override fun onExit(): Boolean = true

    override suspend fun publish(info: NotePublishInfo) {
        val originalImages = info.images.orEmpty()
        val reusedRemoteImages = mutableListOf<PickImageData>()
        val editImageRefs = mutableListOf<String>()

        // Order is kept: paths [a, b] where a maps to remote URL U and b is newly picked give refs
        // [U, b] and images [b]. Images with a null or blank path are dropped from both lists.
        originalImages.forEach { image ->
            val localPath = image.path
            val remoteUrl = localPath?.let { remoteUrlCache[it] }
            if (!remoteUrl.isNullOrBlank()) {
                editImageRefs += remoteUrl
                return@forEach
            }
            if (!localPath.isNullOrBlank()) {
                reusedRemoteImages += image
                editImageRefs += localPath
            }
        }

        // info.images is narrowed to the images still needing upload, while orderedImageRefs holds
        // URLs and local paths in display order.
        info.images = reusedRemoteImages
        info.orderedImageRefs = editImageRefs
        NotePublisher.dispatchPublish(info, bridge.pageContext)
    }

    private suspend fun downloadRemoteImages(imageList: List<NoteImageListBean>?): DownloadRemoteImagesResult {
        if (imageList.isNullOrEmpty()) {
            return DownloadRemoteImagesResult(emptyList(), emptyMap())
        }
        val context = bridge.pageContext
        val cacheDir = File(context.cacheDir, "note_edit_images")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // One IO coroutine per image; awaitAll returns results in input order, so filtering the
        // failed (null) ones keeps the server's image order.
        return coroutineScope {
            val jobs = imageList.map { image ->
                async(Dispatchers.IO) { downloadImage(image, cacheDir) }
            }
            val downloaded = jobs.awaitAll().filterNotNull()
            DownloadRemoteImagesResult(
                imageList = downloaded.map { it.first },
                localPathRemoteUrlMap = downloaded.associate { it.first.path to it.second },
            )
        }
    }

    private suspend fun downloadImage(image: NoteImageListBean, cacheDir: File): Pair<PickImageData, String>? =
        withContext(Dispatchers.IO) {
            val url = image.url
            // Blank URLs are skipped without touching the cache.
            if (url.isBlank()) return@withContext null
            runCatching {
                val cacheFile = File(cacheDir, buildCacheFileName(url))
                // A cached non-empty file is reused, so reopening the same note avoids downloading
                // again.
                if (!cacheFile.exists() || cacheFile.length() == 0L) {
                    val request = Request.Builder().url(url).build()
                    HttpClientHolder.client.newCall(request).execute().use { response ->
                        if (!response.isSuccessful) {
                            // Any exception thrown here, including HTTP errors, is caught by
                            // runCatching, logged, and turns into null.
                            throw IllegalStateException("download image failed: ${response.code}")
                        }
                        val body = response.body ?: throw IllegalStateException("empty response body")
                        body.saveAtomically(cacheFile)
                    }
                }
                PickImageData().apply {
                    path = cacheFile.absolutePath
                    title = cacheFile.name
                    // The type is guessed from the file name, falling back to image/jpeg.
                    mimeType = URLConnection.guessContentTypeFromName(cacheFile.name) ?: "image/jpeg"
                    size = cacheFile.length()
                    width = image.width
                    height = image.height
                } to url
            }.onFailure {
                Logger2.d("NoteEditDelegate", "download image error: $url, ${it.message}")
            }.getOrNull()
        }

    /**
     * Pairs the downloaded images with the map from their local path to their source URL.
     */
    private data class DownloadRemoteImagesResult(
        val imageList: List<PickImageData>,
        val localPathRemoteUrlMap: Map<String, String>,
    )
}
