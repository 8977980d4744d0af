/*
 * Drives autoplay of video holders in the provider's RecyclerView through a
 * ScrollWithAutoPlayHelper2, which is built in onPlayCreated and rebuilt on each refresh.
 * Lifecycle events become delayed enter and exit runnables on a main-thread handler. Every place
 * that posts one first removes the pending copy, so a new post replaces the old one. resumePending
 * is set when a video detail screen starts; it makes pause delay the exit, and makes resume
 * restore the snapshot cover. canPlay gates playback on a live helper, allowed playback, a visible
 * list and an owner at least RESUMED.
 */
package com.ns.module.card.export

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.route.VideoDetailLauncher
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.common.play.AutoPlayRegistry
import com.ns.module.common.play.IAutoPlayHolder
import com.ns.module.common.play.IScrollWithAutoPlay
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.dorrono.libs.disposable.Disposables

class RecyclerViewPlayerLifecycle(
    private val provider: ICardRecyclerViewProvider
) : NSLifecycleObserver(), IScrollWithAutoPlay {

    /**
     * Custom getters read the provider on every access instead of caching.
     */
    private val recyclerView get() = provider.recyclerView
    private val refreshData get() = provider.refreshData
    private val adapterData get() = provider.adapterData
    private val from get() = provider.from

    /**
     * Null before onPlayCreated and after onPlayDestroyed. Calls through ?. then do nothing, and
     * canPlay is false.
     */
    private var helper: ScrollWithAutoPlayHelper2? = null
    private var exitPending = false
    private var resumePending = false
    private fun canPlay(): Boolean =
        helper != null && provider.isPlaybackAllowed && !provider.isHidden &&
            provider.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    private val handler by lazy { createHandler() }
    /**
     * Uses the flag values at run time, then clears exitPending. resumePending stays set until
     * dispatchResume.
     */
    private val exitRunnable by lazy { Runnable { onPlayExited(exitPending, resumePending).also { exitPending = false } } }
    private val enterRunnable by lazy { Runnable { onPlayEntered() } }

    /**
     * Removing all callbacks when createDisposables is disposed stops queued enter or exit runs
     * from firing afterwards.
     */
    private fun createHandler(): Handler {
        val handler = Handler(Looper.getMainLooper())
        createDisposables.add(Disposables.toDisposable {
            handler.removeCallbacksAndMessages(null)
        })
        return handler
    }

    override fun findCurrentPlayingHolder(): IAutoPlayHolder? = helper?.findCurrentPlayingHolder()

    /**
     * The helper's auto-play listener defers to canPlay, so it starts playback only while this
     * lifecycle allows it.
     */
    override fun onPlayCreated() {
        helper = ScrollWithAutoPlayHelper2(recyclerView, adapterData, from).apply {
            setOnNeedAutoPlayListener { canPlay() }
        }
        helper?.onPlayCreated()
    }

    override fun onPlayDestroyed() {
        helper?.onPlayDestroyed()
        helper = null
    }

    override fun onPlayEntered() {
        if (!canPlay()) return
        val currentHolder = findCurrentPlayingHolder()
        val targetHolder = AutoPlayRegistry.sAutoPlayingHolder
        // Does not restart a video that has ended when it is still the registry's playing holder
        // for this list.
        if (currentHolder == targetHolder && targetHolder?.isEnded == true) return
        helper?.onPlayEntered()
    }

    override fun onPlayExited(immediately: Boolean, removeCover: Boolean) {
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)
        helper?.onPlayExited(true, removeCover)
    }

    private fun registerRefreshObservers() {
        // A refresh rebuilds the helper for the new data, then posts an enter only after the next
        // completed layout.
        val refreshObserver = Observer<Boolean> {
            onPlayDestroyed()
            onPlayCreated()

            val layoutManager = recyclerView.layoutManager
            if (layoutManager is LayoutManagerWithCompletedV2) {
                val listener = LayoutCompletePlayListener(layoutManager, this)
                layoutManager.addOnLayoutCompleteListener(listener)
                resumeDisposables.add(Disposables.toDisposable {
                    layoutManager.removeOnLayoutCompleteListener(listener)
                })
            }
        }
        refreshData.observeForever(refreshObserver)
        resumeDisposables.add(Disposables.toDisposable {
            refreshData.removeObserver(refreshObserver)
        })

        // Marks the coming pause as a hand-off to the detail screen.
        val startVideoObserver = Observer<Boolean> { resumePending = true }
        VideoDetailLauncher.startVideoDetail.observeForever(startVideoObserver)
        resumeDisposables.add(Disposables.toDisposable {
            VideoDetailLauncher.startVideoDetail.removeObserver(startVideoObserver)
        })
    }

    /**
     * Climbs parents from the playing view. Playback is exited only if the climb reaches this
     * recyclerView and the video has not ended.
     */
    fun stopIfDetached() {
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)
        val holder = AutoPlayRegistry.sAutoPlayingHolder
        var current: View? = holder?.playerView
        while (current != null && current != recyclerView) {
            current = current.parent as? View
        }
        if (current == recyclerView && holder?.isEnded == false) {
            helper?.onPlayExited(true, false)
        }
    }

    /**
     * Cancels a queued exit and retries entering after 1000 ms. Calling it again restarts the
     * delay.
     */
    fun schedulePlay() {
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)
        handler.postDelayed(enterRunnable, 1000)
    }

    override fun dispatchDestroy() {
        super.dispatchDestroy()
        onPlayDestroyed()
    }

    override fun dispatchPause() {
        super.dispatchPause()
        exitPending = true
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)
        // During a hand-off, the exit waits 250 ms with removeCover true. A resume within that
        // time cancels it.
        if (resumePending) {
            handler.removeCallbacks(exitRunnable)
            handler.postDelayed(exitRunnable, 250)
            return
        }

        val currentHolder = findCurrentPlayingHolder()
        val targetHolder = AutoPlayRegistry.sAutoPlayingHolder
        // Otherwise it exits at once, unless this list's current holder is the registry's holder
        // and has ended, leaving a finished video in place.
        if (targetHolder != currentHolder || targetHolder?.isEnded != true) {
            exitRunnable.run()
        }
    }

    override fun dispatchResume() {
        super.dispatchResume()
        registerRefreshObservers()
        handler.removeCallbacks(exitRunnable)
        handler.removeCallbacks(enterRunnable)

        // Returning from the detail screen retries entering after 250 ms and restores the cover
        // when the holder asks for it.
        if (resumePending) {
            resumePending = false
            handler.postDelayed(enterRunnable, 250)
            findCurrentPlayingHolder()?.takeIf { it.shouldRestoreCover() }?.setSnapshotCover()
            return
        }

        val targetHolder = AutoPlayRegistry.sAutoPlayingHolder
        val currentHolder = findCurrentPlayingHolder()
        // A normal resume posts an enter unless the list's own playing holder has ended or the
        // list is hidden.
        if ((targetHolder != currentHolder || targetHolder?.isEnded != true) && !provider.isHidden) {
            handler.postDelayed(enterRunnable, 250)
        }
    }

    class LayoutCompletePlayListener(
        private val manager: RecyclerView.LayoutManager,
        private val lifecycle: RecyclerViewPlayerLifecycle
    ) : LayoutManagerWithCompletedV2.OnLayoutCompleteListener {
        override fun onComplete() {
            (manager as LayoutManagerWithCompletedV2).removeOnLayoutCompleteListener(this)
            // The check is made when layout completes, not when the refresh arrived.
            if (lifecycle.canPlay()) {
                lifecycle.handler.removeCallbacks(lifecycle.exitRunnable)
                lifecycle.handler.removeCallbacks(lifecycle.enterRunnable)
                lifecycle.handler.postDelayed(lifecycle.enterRunnable, 250)
            }
        }
    }
}
