/*
 * Ties shotlab liked data to a fragment's view lifecycle. One helper reruns a refresh whenever the
 * shared like-change list emits, and the other fetches liked counts once and reports them through
 * Callback. Both launch in viewLifecycleOwner's lifecycleScope, so they must be called after the
 * fragment's view exists, and they stop when the view is destroyed.
 */
package com.bralalix.newstudios.userinfo.like

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.ns.module.common.bean.ShotlabLikedCountData
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.shotlab.detail.ShotlabStateHolder
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

/**
 * Shared logic for loading the shotlab liked counts.
 */
object ShotlabLikedCounts {
    @JvmStatic
    fun observeRefresh(fragment: Fragment, refresh: Runnable) {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least STARTED and starts over on each
            // start, so refreshes fire only while the view is visible.
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                ShotlabStateHolder.INSTANCE.store.likeChangeList.collect(
                    RefreshCollector(refresh)
                )
            }
        }
    }

    @JvmStatic
    fun loadCounts(fragment: Fragment, id: Long, callback: Callback): Job {
        return fragment.viewLifecycleOwner.lifecycleScope.launch {
            // The user id is captured before the suspending fetch and compared afterwards, so
            // counts fetched for a session that has since changed user are dropped.
            val uid = MagicSession.getInstance().userId

            try {
                // A null result ends the coroutine without invoking the callback.
                val all: ShotlabLikedCountData = ShotlabLikedApi.fetchLikedCount(id) ?: return@launch

                if (uid == MagicSession.getInstance().userId) {
                    // Images and videos are summed into total; for example images 3, videos 2 and
                    // canvases 4 give onCount(5, 4).
                    callback.onCount(
                        all.images + all.videos,
                        all.canvases,
                    )
                }
            } catch (e: Exception) {
                // Other failures are swallowed, but cancellation is rethrown so cancelling the
                // returned Job or destroying the view still stops the coroutine.
                if (e is CancellationException) {
                    throw e
                }
            }
        }
    }

    interface Callback {
        fun onCount(total: Long, canvases: Long)
    }
}
