/*
 * Uploads a chosen cover image on the IO dispatcher, then sends the returned key and bucket to
 * DndShareApi.postData on path, with a CoverResultCallback to handle the reply. The check passed
 * to createCoverToken uses ensureSameAccount, which throws when the coroutine is cancelled or the
 * account has changed. The account is checked again once the upload returns. Cancellation hides
 * the loading state and is rethrown, and other exceptions hide it and show a toast. The upload
 * progress is dismissed on every path.
 */
package com.bralalix.newstudios.dndshare

import android.net.Uri
import android.widget.Toast
import com.ns.module.common.bean.DndShareCustomCoverResult
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

suspend fun runCoverUpload(accountId: String, path: String, activity: DndShareFolderActivity, uri: Uri, title: String, itemId: String) {
    try {
        val uploadedCover = withContext(Dispatchers.IO) {
            // Keeps the IO block's own context so the check can test that coroutine for
            // cancellation.
            val coroutineContext = this.coroutineContext
            DndShareUploader.createCoverToken(activity.applicationContext, uri, accountId, title, path) {
                ensureSameAccount(coroutineContext, accountId)
            }
        }
        if (!DndShareSession.isCurrentAccount(accountId)) {
            // 上传完成后再次确认账号未切换。
            throw IllegalStateException("账号已切换，请重新选择封面")
        }
        val params = mapOf("coverKey" to uploadedCover.key, "coverBucket" to uploadedCover.bucket)
        DndShareApi.postData(
            path,
            body = params,
            dataType = DndShareCustomCoverResult::class.java,
            callback = CoverResultCallback(accountId, activity, itemId)
        )
    } catch (e: CancellationException) {
        activity.hideCoverLoading()
        throw e
    } catch (e: Exception) {
        // Any other failure, including a switched account, clears the cover loading state and tells the user.
        activity.hideCoverLoading()
        Toast.makeText(activity, e.message ?: "封面上传失败，请重试", Toast.LENGTH_SHORT).show()
    } finally {
        activity.dismissUploadProgress()
    }
}

private fun ensureSameAccount(coroutineContext: CoroutineContext, accountId: String) {
    coroutineContext.ensureActive()
    if (!DndShareSession.isCurrentAccount(accountId)) {
        throw IllegalStateException("账号已切换，请重新选择封面")
    }
}
