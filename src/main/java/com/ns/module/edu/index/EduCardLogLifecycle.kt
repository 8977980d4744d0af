/*
 * Logs course-card exposures for the provider's RecyclerView by driving a LogViewHolderHelper that
 * uses this object as both gate and callback. On create it builds the helper and observes the
 * provider's refresh data; each refresh resets the helper and rescans visible items once the next
 * layout completes. Resume and pause toggle the started flag, and tracking runs only while
 * started, not destroyed, and the owner is at least RESUMED. Only items of type 3 whose data is an
 * EduCardBean are logged.
 */
package com.ns.module.edu.index

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.common.utils.LogViewHolderHelper
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.ns.module.edu.bean.http.EduCardBean
import com.ns.module.edu.statis.EduStatistics
import com.dorrono.libs.disposable.Disposables

/**
 * EduCard 列表曝光埋点。
 */
class EduCardLogLifecycle(
    private val provider: IEduCardRecyclerViewProvider
) : NSLifecycleObserver(),
    LogViewHolderHelper.TrackingGate,
    LogViewHolderHelper.OnLogCallback {

    /**
     * Both are assigned in dispatchCreate; the pause and resume overrides use logHelper and rely
     * on create having run first.
     */
    private lateinit var logHelper: LogViewHolderHelper
    private lateinit var layoutManager: LayoutManagerWithCompletedV2
    /**
     * One-shot listener for the next layout after a refresh; at most one is registered, and it is
     * replaced on each refresh and cleared when it fires or on teardown.
     */
    private var layoutCompleteListener: LayoutManagerWithCompletedV2.OnLayoutCompleteListener? = null

    private var started = false
    private var destroyed = false

    /**
     * Each value is fetched from the provider on first use and cached, so the provider must be
     * ready by dispatchCreate.
     */
    private val recyclerView by lazy { provider.getRecyclerView() }
    private val adapterData by lazy { provider.getAdapterBindData() }
    private val refreshData by lazy { provider.getRefreshData() }

    override fun getLogCardId(position: Int): String? {
        if (isIndexOutOfRange(position)) {
            return null
        }
        if (isCardAt(position)) {
            return (adapterData?.get(position)?.data as? EduCardBean)?.id
        }
        return null
    }

    private fun isIndexOutOfRange(position: Int): Boolean {
        return adapterData == null || position < 0 || position >= adapterData!!.size
    }

    private fun isCardAt(position: Int): Boolean {
        val data = adapterData?.get(position) ?: return false
        // item type 3 holds an EduCardBean
        return data.type == 3
    }

    override fun isAllowLogCard(position: Int): Boolean {
        if (isIndexOutOfRange(position)) {
            return false
        }
        return isCardAt(position)
    }

    override fun isDestroy(): Boolean {
        return destroyed
    }

    override fun satisfyScreenDetectLog(position: Int): Float {
        return 0.8f
    }

    override fun logClickCard(position: Int) {
    }

    override fun logViewCard(cardId: String?, position: Int) {
        if (isIndexOutOfRange(position) || !isCardAt(position)) {
            return
        }
        // The safe cast skips a type 3 item whose data is not an EduCardBean.
        val bean = adapterData?.get(position)?.data as? EduCardBean ?: return
        EduStatistics.logCourseCardShow(
            bean.id,
            bean.title,
            bean.url,
            provider.getFrom(),
            bean.sectionBean.title,
            bean.subjectCount
        )
    }

    override fun isTrackingAllowed(): Boolean {
        return started
            && !destroyed
            && provider.getLifecycleOwner().lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        // The cast throws if the RecyclerView uses a different layout manager.
        layoutManager = recyclerView.layoutManager as LayoutManagerWithCompletedV2
        logHelper = LogViewHolderHelper(provider.getRecyclerView(), layoutManager, adapterData, this)
        createDisposables.add(Disposables.toDisposable { logHelper.onDestroy() })

        // after a refresh, rescan once the new list has been laid out
        val refreshObserver = Observer<Boolean> {
            logHelper.reset()
            layoutCompleteListener?.let { layoutManager.removeOnLayoutCompleteListener(it) }
            layoutCompleteListener = LayoutCompleteHandler()
            layoutManager.addOnLayoutCompleteListener(layoutCompleteListener!!)
        }
        refreshData.observeForever(refreshObserver)
        createDisposables.add(Disposables.toDisposable {
            refreshData.removeObserver(refreshObserver)
            layoutCompleteListener?.let { layoutManager.removeOnLayoutCompleteListener(it) }
            layoutCompleteListener = null
        })

        destroyed = false
        // Disposing createDisposables sets destroyed, which makes isTrackingAllowed fail from then
        // on.
        createDisposables.add(Disposables.toDisposable { destroyed = true })
    }

    override fun dispatchPause() {
        started = false
        logHelper.onPause()
        super.dispatchPause()
    }

    override fun dispatchResume() {
        super.dispatchResume()
        started = true
        logVisibleCards()
    }

    private fun logVisibleCards() {
        // When the gate fails, the helper is neither resumed nor scanned; a refresh that finishes
        // while paused is picked up by the next resume.
        if (!isTrackingAllowed()) {
            return
        }
        logHelper.onResume()
        logHelper.scanVisibleItems()
    }

    private inner class LayoutCompleteHandler : LayoutManagerWithCompletedV2.OnLayoutCompleteListener {
        override fun onComplete() {
            // Removing itself ensures that each refresh triggers only one rescan.
            layoutManager.removeOnLayoutCompleteListener(this)
            layoutCompleteListener = null
            logVisibleCards()
        }
    }
}
