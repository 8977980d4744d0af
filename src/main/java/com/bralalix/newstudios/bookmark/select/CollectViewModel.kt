/*
 * Sends a bookmark's folder and tag changes through BookmarkApi and reports the outcome through
 * two LiveData fields that the UI observes.
 */
package com.bralalix.newstudios.bookmark.select

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.events.BookmarkLiveData
import app.events.CollectChange
import com.ns.module.common.NSApplication
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.bralalix.newstudios.bookmark.BookmarkApi
import com.bralalix.newstudios.bookmark.BookmarkStatistics
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

class CollectViewModel : ViewModel() {

    /**
     * Set to the message from HttpErrors when the request flow fails.
     */
    val errorMessage = MutableLiveData<String>()
    /**
     * Set to true both when there is nothing to send and after each successful emission.
     */
    val unchanged = MutableLiveData<Boolean>()

    fun submitChanges(
        eventToken: String?,
        articleId: Long,
        videoCard: VideoCardBean?,
        collectIds: List<Long>,
        unCollectIds: List<Long>,
        tagChanges: CollectTagChanges = CollectTagChanges(emptyList(), emptyList())
    ) {
        // The show report is sent on every call, even when nothing has changed.
        BookmarkStatistics.reportVideoShow(videoCard, eventToken)
        if (collectIds.isEmpty() && unCollectIds.isEmpty() && tagChanges.isNoChanges) {
            unchanged.value = true
            return
        }
        // Without a recommended request id, an empty string is sent.
        val requestId = videoCard?.attr?.recommended_request_id ?: ""
        viewModelScope.launch {
            // Runs in viewModelScope, so the request is cancelled when the ViewModel is cleared
            // and the LiveData values are set on the main thread.
            BookmarkApi.collectArticle(eventToken, articleId, collectIds, unCollectIds, requestId, tagChanges).catch {
                errorMessage.value = HttpErrors.getErrorMessage(it)
                it.printStackTrace()
            }.collect {
                unchanged.value = true
                Toast.makeText(NSApplication.context, "操作成功", Toast.LENGTH_SHORT).show()
                // Broadcasts copies of the collect and uncollect id lists through the shared
                // bookmark LiveData.
                BookmarkLiveData.getCollectBookmarkLiveData().value = CollectChange(collectIds.toMutableList(), unCollectIds.toMutableList())
            }
        }
    }
}
