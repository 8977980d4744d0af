/*
 * Fetches a project's like status over HTTP, stores the newest result for each viewer and project
 * under a revision number, and broadcasts it on a shared flow. Callers can collect changes live or
 * catch up later by passing a saved revision to listChangesSince.
 */
package com.bralalix.newstudios.shotlab.home

import android.net.Uri
import com.ns.module.common.ApiConfig
import com.ns.module.common.bean.ShotlabCanvasLikeStatusBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.MagicSession
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object CanvasLikeManager {
    private val events = MutableSharedFlow<CanvasLikeChange>(extraBufferCapacity = 16)
    val changes: SharedFlow<CanvasLikeChange> = events.asSharedFlow()
    /**
     * Holds the latest revision issued for each url, so a response is applied only if its request
     * is still the newest one for that url.
     */
    private val requests = LinkedHashMap<String, Long>()

    private val completed =
        LinkedHashMap<Pair<Long, String>, Pair<Long, CanvasLikeChange>>()

    var revision = 0L
        private set

    fun listChangesSince(sinceRevision: Long) =
        completed.values
            .filter { (rev, _) -> rev > sinceRevision }
            .map { (_, change) -> change }

    suspend fun syncLikeStatus(
        url: String?,
        viewerId: Long,
        isActive: () -> Boolean,
    ) {
        if (url.isNullOrBlank() || !MagicSession.getInstance().isLoggedIn || viewerId != MagicSession.getInstance().userId || !isActive()) {
            return
        }
        // Example: at revision 5 this request takes 6; if another request for the same url then
        // takes 7, this response is dropped at the later check.
        val rev = revision + 1
        revision = rev
        requests[url] = rev
        try {
            val bean = ApiRequests.create(ShotlabCanvasLikeStatusBean::class.java)
                .withGetUrl(
                    "${ApiConfig.HTTP_BASE_URL.trimEnd('/')}/v2/shotlab/canvas/project/${Uri.encode(url)}/like_status",
                )
                .await()
            val liked = bean.isLiked ?: return
            val count = (bean.countLike ?: return).coerceAtLeast(0)
            // Session, viewer and activity are checked again because any of them may have changed
            // while the request was awaited.
            if (!MagicSession.getInstance().isLoggedIn || viewerId != MagicSession.getInstance().userId || !isActive() || requests[url] != rev) return
            val event = CanvasLikeChange(viewerId, url, liked, count)
            // The stored result gets a fresh revision above the request's own.
            revision++
            completed[viewerId to url] = revision to event
            events.emit(event)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
        } finally {
            // The entry is cleared only if no newer request has replaced it.
            if (requests[url] == rev) requests.remove(url)
        }
    }
}
