/*
 * Ties video autoplay in a vertical RecyclerView to the host's lifecycle, hidden state and
 * scrolling. Resume registers observers and posts a delayed enter; pause either runs the exit at
 * once or defers it when a detail screen is being opened. A ScrollWithAutoPlayHelper2 is built
 * from the adapter data and rebuilt when refreshData reports new data. All enter and exit work
 * goes through one main-thread handler, and each scheduling path cancels the pending enter and
 * exit first, so only the newest request runs.
 */
package com.ns.module.card.export

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.route.VideoDetailLauncher
import com.ns.module.card.holder.item.play.VideoCardPlayHolder
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.IAutoPlayHolder
import com.ns.module.common.play.IScrollWithAutoPlay
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.dorrono.libs.disposable.Disposables

class VerticalRecyclerViewPlayerLifecycle(
    private val cardProvider: ICardRecyclerViewProvider
) : NSLifecycleObserver(), IScrollWithAutoPlay {

    /**
     * Set on each pause and cleared after exitRunnable runs; it is passed as the first argument of
     * onPlayExited.
     */
    private var wasResumed = false
    /**
     * Set when a detail launch is observed and cleared on the next visible resume; while true,
     * pause delays the exit by 250 ms.
     */
    private var resumePending = false

    private var autoPlayHelper: ScrollWithAutoPlayHelper2? = null
    /**
     * The list the current helper was built from; the refresh observer compares it by identity to
     * find data replaced while paused.
     */
    private var autoPlayHelperData: List<*>? = null

    private var lastScrollTime = 0L

    /**
     * Created on first use, which also adds a disposable to createDisposables that drops every
     * pending callback.
     */
    private val handler: Handler by lazy {
        Handler(Looper.getMainLooper()).apply {
            createDisposables.add(Disposables.toDisposable {
                removeCallbacksAndMessages(null)
            })
        }
    }

    private val enterRunnable: Runnable by lazy {
        Runnable { onPlayEntered() }
    }

    private val exitRunnable: Runnable by lazy {
        Runnable {
            onPlayExited(wasResumed, resumePending)
            wasResumed = false
        }
    }

    /**
     * True only with a helper present, the card not hidden and the lifecycle at least RESUMED.
     */
    private val isPlayable: Boolean
        get() = autoPlayHelper != null
                && !cardProvider.isHidden
                && cardProvider.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun findCurrentPlayingHolder(): IAutoPlayHolder? {
        return autoPlayHelper?.findCurrentPlayingHolder()
    }

    /**
     * Calls within 250 ms of each other collapse into one enter, counted from the last call.
     */
    fun scheduleEnterRunnable() {
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)
        handler.postDelayed(enterRunnable, 250L)
    }

    fun onScrolled(scrollDelta: Int) {
        if (!isPlayable) return
        val now = SystemClock.uptimeMillis()
        // Example: requests at 1000 ms, drops a scroll at 1030 ms (30 < 50) and lets one through
        // at 1060 ms.
        if (now - lastScrollTime < SETTLING_PLAY_CHECK_INTERVAL_MS) return
        lastScrollTime = now
        autoPlayHelper?.requestAutoPlay(scrollDelta)
    }

    override fun onPlayCreated() {
        val data = cardProvider.adapterData
        val helper = ScrollWithAutoPlayHelper2(
            cardProvider.recyclerView,
            data,
            cardProvider.from,
        )
        autoPlayHelper = helper
        autoPlayHelperData = data
        helper.onPlayCreated()
        // The listener re-reads isPlayable on each call, so hiding or pausing stops autoplay
        // without rebuilding the helper.
        autoPlayHelper!!.setOnNeedAutoPlayListener { isPlayable }
    }

    override fun onPlayDestroyed() {
        lastScrollTime = 0
        autoPlayHelper?.onPlayDestroyed()
        autoPlayHelper = null
        autoPlayHelperData = null
    }

    override fun onPlayEntered() {
        if (isPlayable) {
            autoPlayHelper?.onPlayEntered()
        }
    }

    override fun onPlayExited(stopping: Boolean, resetCover: Boolean) {
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)
        // When the registry's holder is a shared-playback VideoCardPlayHolder holding for a
        // handoff, the helper gets false as its first argument; otherwise it gets true.
        val h = AutoPlayRegistry.sAutoPlayingHolder as? VideoCardPlayHolder
        val handoff = h?.isSharedPlayback() == true && h.isHandoffHolding()
        autoPlayHelper?.onPlayExited(!handoff, resetCover)
    }

    override fun dispatchDestroy() {
        super.dispatchDestroy()
        onPlayDestroyed()
    }

    override fun dispatchPause() {
        super.dispatchPause()
        wasResumed = true
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)
        // A resume within 250 ms removes this exit before it runs.
        if (resumePending) {
            handler.removeCallbacks(exitRunnable)
            handler.postDelayed(exitRunnable, 250L)
            return
        }
        val h = AutoPlayRegistry.sAutoPlayingHolder
        // If the registry's holder is the helper's current holder and has ended, the exit is
        // skipped.
        if (h === findCurrentPlayingHolder() && h?.isEnded() == true) {
            return
        }
        exitRunnable.run()
    }

    override fun dispatchResume() {
        super.dispatchResume()
        // Observers are registered again on each resume, and their removal is added to
        // resumeDisposables.
        registerObservers()
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)

        if (cardProvider.isHidden) return

        // Coming back from a detail screen: shared playback is resumed in place, then enter is
        // posted and a stored cover is shown if the holder asks for one.
        if (resumePending) {
            resumePending = false

            // 只有共享播放的视频在返回时需要恢复
            val currentHolder = findCurrentPlayingHolder()
            if (currentHolder is VideoCardPlayHolder && currentHolder.isSharedPlayback()) {
                currentHolder.returnFromDetail()
            }
            handler.postDelayed(enterRunnable, 250L)
            val restoreHolder = findCurrentPlayingHolder()
            if (restoreHolder?.shouldRestoreCover() == true) {
                restoreHolder.setSnapshotCover()
            }
        } else {
            val h = AutoPlayRegistry.sAutoPlayingHolder
            val alreadyLive = h === findCurrentPlayingHolder() && h?.isEnded() == true
            if (!alreadyLive && !cardProvider.isHidden) {
                handler.postDelayed(enterRunnable, 250L)
            }
        }
    }

    private fun registerObservers() {
        var registering = true
        val refreshObserver = Observer<Boolean> {
            // The stored value replayed on resume rebuilds only if the data changed while paused.
            if (!registering || cardProvider.adapterData !== autoPlayHelperData) onRefreshDataChanged(it)
        }
        // LiveData's observeForever delivers any stored value within this call, while registering
        // is still true.
        cardProvider.refreshData.observeForever(refreshObserver)
        registering = false

        resumeDisposables.add(Disposables.toDisposable {
            cardProvider.refreshData.removeObserver(refreshObserver)
        })

        val startObserver = Observer<Boolean> {
            resumePending = true
        }
        VideoDetailLauncher.startVideoDetail.observeForever(startObserver)
        resumeDisposables.add(Disposables.toDisposable {
            VideoDetailLauncher.startVideoDetail.removeObserver(startObserver)
        })
    }

    /**
     * Replaces the helper with one built on the current adapter data and adds a listener that
     * posts an enter once the next layout completes.
     */
    private fun onRefreshDataChanged(it: Boolean) {
        onPlayDestroyed()
        onPlayCreated()
        val lm = cardProvider.recyclerView.layoutManager
        if (lm is LayoutManagerWithCompletedV2) {
            val listener = LayoutCompleteListener(lm, this)
            lm.addOnLayoutCompleteListener(listener)
            resumeDisposables.add(Disposables.toDisposable {
                lm.removeOnLayoutCompleteListener(listener)
            })
        }
    }

    class LayoutCompleteListener(
        private val layoutManager: RecyclerView.LayoutManager,
        private val lifecycle: VerticalRecyclerViewPlayerLifecycle,
    ) : LayoutManagerWithCompletedV2.OnLayoutCompleteListener {
        override fun onComplete() {
            (layoutManager as LayoutManagerWithCompletedV2).removeOnLayoutCompleteListener(this)
            if (!lifecycle.isPlayable) return
            lifecycle.handler.removeCallbacks(lifecycle.exitRunnable)
            lifecycle.handler.removeCallbacks(lifecycle.enterRunnable)
            lifecycle.handler.postDelayed(lifecycle.enterRunnable, 100L)
        }
    }

    companion object {
        /**
         * Minimum gap between autoplay requests triggered by scrolling.
         */
        private const val SETTLING_PLAY_CHECK_INTERVAL_MS = 50L
    }
}
