/*
 * Reports a friend-like view event for a video card when it comes on screen in the provider's
 * RecyclerView. Scrolls, resume, refresh-driven layout completion and explicit calls all lead into
 * logVisibleCards. That pass walks the visible positions, keeps eligible cards that show a
 * non-empty area, and reports only ids not already in loggedCardIds. That set is the shared state:
 * it is trimmed to the visible ids after each pass, and cleared on pause, resume, refresh and
 * visibility changes so cards are reported again. dispatchCreate must run before logging, because
 * it assigns layoutManager.
 */
package com.ns.module.card.export

import android.graphics.Rect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.card.holder.item.VideoCardItem
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.dorrono.libs.disposable.Disposables

class FriendLikeViewLogLifecycle(
    private val provider: ICardRecyclerViewProvider,
    private val isContentVisible: () -> Boolean = { true }
) : NSLifecycleObserver() {

    private val recyclerView by lazy { provider.recyclerView }
    private val refreshData by lazy { provider.refreshData }
    private val adapterData by lazy { provider.adapterData }

    // Ids already reported during the current stretch of visibility. Only membership is used.
    private val loggedCardIds = linkedSetOf<String>()
    // Set false in dispatchCreate and back to true when createDisposables is disposed, so later
    // scroll or posted passes do nothing.
    private var suspended = false

    // A position counts only when its view is laid out and getLocalVisibleRect reports a rectangle
    // with non-zero width and height.
    private fun isPositionVisible(position: Int): Boolean {
        val view = layoutManager.findViewByPosition(position) ?: return false
        val rect = Rect()
        return view.getLocalVisibleRect(rect) &&
            rect.width() > 0 &&
            rect.height() > 0
    }

    // Must be assigned by dispatchCreate before any logging pass reads it, or the read throws.
    private lateinit var layoutManager: LayoutManagerWithCompletedV2

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            logVisibleCards()
        }
    }

    private fun logVisibleCards() {
        // A skipped pass leaves loggedCardIds unchanged.
        if (suspended || provider.isHidden || !isContentVisible()) return
        val owner = provider.lifecycleOwner
        if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) return

        val firstVisible = layoutManager.findFirstVisibleItemPosition()
        val lastVisible = layoutManager.findLastVisibleItemPosition()
        // With nothing laid out, the set is cleared so cards are reported again when items
        // reappear.
        if (firstVisible == RecyclerView.NO_POSITION || lastVisible == RecyclerView.NO_POSITION) {
            loggedCardIds.clear()
            return
        }

        val currentVisibleIds = linkedSetOf<String>()
        for (position in firstVisible..lastVisible) {
            if (!isAllowLogCard(position)) continue
            if (!isPositionVisible(position)) continue
            // Items without VideoCardItem data or with an empty id are skipped and not counted as
            // visible.
            val cardId = getLogCardId(position)?.takeIf { it.isNotEmpty() } ?: continue
            currentVisibleIds += cardId
            // add returns false for an id already present, so each card is reported once until it
            // leaves view or the set is cleared.
            if (loggedCardIds.add(cardId)) {
                FeedEventLogger.reportFriendLikeView(cardId)
            }
        }

        // Drops ids that are no longer on screen. If A and B were logged and only B is visible
        // now, A is removed and is reported again when it scrolls back.
        loggedCardIds.retainAll(currentVisibleIds)
    }

    private fun getLogCardId(index: Int): String? {
        val data = (adapterData?.getOrNull(index) as? VideoCardItem)?.dataModel ?: return null
        return data.videoId.toString()
    }

    private fun isAllowLogCard(index: Int): Boolean {
        // A null adapter list counts as size 0, so no index passes. Only view types 110 and 111
        // with a friend-like source are logged.
        if (index < 0 || index >= (adapterData?.size ?: 0)) return false
        val item = adapterData?.get(index) as? VideoCardItem ?: return false
        if (item.viewType != 110 &&
            item.viewType != 111
        ) {
            return false
        }
        return item.getArticleData().isFriendLikeSource()
    }

    // Posting lets pending layout finish before the pass. While content is hidden, the set is only
    // cleared, so the next visible pass reports again.
    fun refreshLogs() {
        if (!isContentVisible()) {
            loggedCardIds.clear()
            return
        }
        recyclerView.post { logVisibleCards() }
    }

    fun onVisibilityChanged(visible: Boolean) {
        loggedCardIds.clear()
        if (visible) {
            recyclerView.post { logVisibleCards() }
        }
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        // The cast throws if the RecyclerView uses any other layout manager.
        layoutManager = recyclerView.layoutManager as LayoutManagerWithCompletedV2
        recyclerView.addOnScrollListener(scrollListener)
        createDisposables.add(Disposables.toDisposable {
            recyclerView.removeOnScrollListener(scrollListener)
        })

        // A refresh clears the reported ids and waits for the next completed layout, because
        // earlier positions still reflect the old data. Each emission adds a one-shot listener,
        // and the disposable removes it if it never fires.
        val refreshObserver = Observer<Boolean> {
            loggedCardIds.clear()
            val layoutCompleteListener = LayoutCompleteLogListener(this)
            layoutManager.addOnLayoutCompleteListener(layoutCompleteListener)
            createDisposables.add(Disposables.toDisposable {
                layoutManager.removeOnLayoutCompleteListener(layoutCompleteListener)
            })
        }
        refreshData.observeForever(refreshObserver)
        createDisposables.add(Disposables.toDisposable {
            refreshData.removeObserver(refreshObserver)
        })

        suspended = false
        createDisposables.add(Disposables.toDisposable {
            suspended = true
        })
    }

    override fun dispatchPause() {
        super.dispatchPause()
        loggedCardIds.clear()
    }

    // Clearing makes cards that are still visible after returning count as new views.
    override fun dispatchResume() {
        super.dispatchResume()
        loggedCardIds.clear()
        recyclerView.post { logVisibleCards() }
    }

    class LayoutCompleteLogListener(
        private val lifecycle: FriendLikeViewLogLifecycle
    ) : LayoutManagerWithCompletedV2.OnLayoutCompleteListener {

        override fun onComplete() {
            // Removing itself first makes it fire once per refresh.
            lifecycle.layoutManager.removeOnLayoutCompleteListener(this)
            lifecycle.logVisibleCards()
        }
    }
}
