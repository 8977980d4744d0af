/*
 * Builds the starting form state for a forwarded note. When the arguments carry an image URL, the
 * image is fetched on the IO dispatcher into a folder under the page's cache directory and wrapped
 * as picked-image data. Otherwise only the related article fields are filled in. The publish check
 * and exit hook return true in every case.
 */
package com.ns.module.note.print.v2.publish.imp

import app.note.publish.NotePublishArgs
import app.note.publish.NotePublishFormState
import app.note.publish.saveAtomically
import com.ns.module.common.bean.NoteImageListBean
import com.ns.module.note.image.pick.PickImageData
import com.ns.module.common.utils.HttpClientHolder
import com.ns.module.note.print.v2.NotePublishInfo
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

class ForwardPublishDelegate(
    private var args: NotePublishArgs,
    private val bridge: NotePublishPageBridge
) : NotePublishDelegate {

    override suspend fun publish(info: NotePublishInfo) {
    }

    override fun canPublish(): Boolean = true

    override fun onExit(): Boolean = true

    override suspend fun bindInitialData(): NotePublishFormState = coroutineScope {
        // A null or empty URL skips all disk and network work and returns a form holding only the
        // related article id, name and cover.
        if (args.forwardImageUrl.isNullOrEmpty()) {
            return@coroutineScope NotePublishFormState(
                relateArticleId = args.forwardVideoId,
                relateArticleName = args.forwardVideoTitle,
                relateArticleCoverUrl = args.forwardVideoCover,
            )
        }
        // The folder is created only when missing, so a file already stored under the same cache
        // name can be found again by loadImage.
        val imageDir = File(bridge.pageContext.cacheDir, "note_forward_images")
        if (!imageDir.exists()) {
            imageDir.mkdirs()
        }
        // The width and height of 1 pass unchanged into PickImageData. A failed load yields null,
        // which filterNotNull drops, so the form gets an empty image list instead of an error.
        val images = listOf(NoteImageListBean(
            args.forwardImageUrl!!,
            1,
            1,
        )).map { image ->
                async(Dispatchers.IO){
                    loadImage(image,imageDir)
                }
        }.awaitAll().filterNotNull().map { image ->
            return@map image.first
        }
        return@coroutineScope NotePublishFormState(
            imageList = images,
            relateArticleId = args.forwardVideoId,
            relateArticleName = args.forwardVideoTitle,
            relateArticleCoverUrl = args.forwardVideoCover,
        )
    }

    private suspend fun loadImage(
        image: NoteImageListBean,
        imageDir: File
    ): Pair<PickImageData, String>? = withContext(Dispatchers.IO) {
        val url = image.url
        if (url.isBlank()) return@withContext null
        try {
            val file = File(imageDir, buildCacheFileName(url))
            // Reuse a non-empty cached file, otherwise download it
            if (!file.exists() || file.length() == 0L) {
                val request = Request.Builder().url(url).build()
                // A non-success status or a missing body throws here, and the catch below turns
                // that into a null result. The use block closes the response in every case.
                HttpClientHolder.client.newCall(request).execute().use { response ->
                    check(response.isSuccessful) { "download image failed: ${response.code}" }
                    val body = response.body ?: error("empty response body")
                    body.saveAtomically(file)
                }
            }
            val data = PickImageData().apply {
                path = file.absolutePath
                title = file.name
                // Falls back to image/jpeg when the file name's extension maps to no known type.
                mimeType = URLConnection.guessContentTypeFromName(file.name) ?: "image/jpeg"
                // This is read after any download, so the size is that of the saved file.
                size = file.length()
                width = image.width
                height = image.height
            }
            // The source URL is paired with the data, but bindInitialData keeps only the first
            // element.
            return@withContext data to url
        } catch (e: Throwable) {
            Logger2.d("NoteEditDelegate","download image error: $url, ${e.message}")
        }
        return@withContext null
    }
}
