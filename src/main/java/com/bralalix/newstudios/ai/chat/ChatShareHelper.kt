/*
 * Gets a share URL for a conversation, pairs it with a thumbnail file on local disk, and builds
 * the share dialog from the pair. requestShareLink posts to the share endpoint and turns the
 * returned share_uuid into a URL through ShareRequestTracker.buildShareUrl. It then copies the
 * bundled thumbnail on the disk-IO executor and posts the Result to the main thread. Any failure
 * from the request, the parsing or the file copy reaches the callback as Result.failure. Callers
 * pass the successful ShareInfo to createShareDialog.
 */
package com.bralalix.newstudios.ai.chat

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.google.gson.JsonElement
import com.ns.module.common.ApiConfig
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.http.MagicSession
import com.ns.module.common.share.ShareIMEvents
import com.ns.module.common.utils.task.AppTaskExecutor
import com.bralalix.newstudios.R
import com.bralalix.newstudios.views.ShareDialog
import java.io.File

object ChatShareHelper {

    data class ShareInfo(
        val url: String,
        val imagePath: String
    )

    fun requestShareLink(context: Context, conversationUuid: String, callback: (Result<ShareInfo>) -> Unit) {
        /**
         * The disk task captures the application context rather than the caller's context.
         */
        val appContext = context.applicationContext
        val baseUrl = ApiConfig.AI_CHAT_BASE_URL
        val userId = MagicSession.getInstance().userId
        val url = String.format(ApiConfig.AI_CHAT_SHARE, conversationUuid)
        MagicApiRequest.builder(JsonElement::class.java)
            .post(url)
            .setRetryOnFailure(true)
            .setResponseListener { resp ->
                runCatching {
                    val json = resp.data
                    // If the body is not an object, asJsonObject throws. A missing share_uuid
                    // makes buildShareUrl's require throw. runCatching turns both into onFailure.
                    val shareUuid = json?.asJsonObject?.get("share_uuid")?.asString
                    ShareRequestTracker.buildShareUrl(baseUrl, shareUuid, userId)
                }.fold(
                    onSuccess = { shareUrl ->
                        AppTaskExecutor.getInstance().executeOnDiskIO {
                            // A thumbnail error is wrapped in the Result, so the callback still
                            // runs on the main thread.
                            val result = runCatching { ShareInfo(shareUrl, saveThumbnail(appContext)) }
                            AppTaskExecutor.getInstance().postToMainThread { callback(result) }
                        }
                    },
                    onFailure = { callback(Result.failure(it)) }
                )
            }
            .setErrorListener { callback(Result.failure(it)) }
            .send()
    }

    /**
     * Concurrent share requests all write the same file path, so copies run one at a time.
     */
    @Synchronized
    private fun saveThumbnail(context: Context): String {
        val dir = File(context.externalCacheDir ?: context.cacheDir, "ai_chat_share")
        // The IllegalStateException raised here is caught by the runCatching in requestShareLink.
        check(dir.isDirectory || dir.mkdirs()) { "准备分享图片失败，请重试" }

        val file = File(dir, "ai_chat_share_thumb.jpg")
        // A non-empty cached copy is reused. A zero-length file is copied again.
        if (file.isFile && file.length() > 0) return file.absolutePath

        try {
            context.resources.openRawResource(R.raw.ai_chat_share_thumb).use { input ->
                file.outputStream().use { input.copyTo(it) }
            }
        } catch (e: Exception) {
            // Deleting a partial copy stops the length check above from reusing a truncated file
            // on the next call.
            file.delete()
            throw e
        }

        return file.absolutePath
    }

    fun createShareDialog(activity: Activity, info: ShareInfo): ShareDialog {
        val dialog = ShareDialog.builder(activity)
            .setTitle("和场鸽的对话")
            .setContent("点击查看对话内容")
            .setUrl(info.url)
            .setImagePath(info.imagePath)
            .setImageUrl(info.imagePath)
            .setWeiboImageUrl(info.imagePath)
            .withIM(true).withPageBean(ShareIMEvents.WebShareInfo(info.url))
            .setFrom("AI聊天")
            .build()

        // When the dialog has no cover view, the preview step is skipped.
        dialog.findViewById<ImageView>(R.id.share_content_cover)?.let {
            it.setImageURI(Uri.fromFile(File(info.imagePath)))
            it.visibility = View.VISIBLE
        }
        return dialog
    }
}
