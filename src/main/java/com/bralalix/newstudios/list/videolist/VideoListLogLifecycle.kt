/*
 * Reports display events for video cards in a list as they become visible, by serving as the
 * per-position callback that LogViewHolderHelper queries. dispatchCreate takes the recycler view,
 * its LayoutManagerWithCompleted and the adapter data from the provider, builds the helper and
 * subscribes to the provider's refresh LiveData. After each refresh the helper is reset, and
 * visible items are scanned only once the next layout completes. dispatchResume scans again when
 * the owner is resumed. All teardown is registered on createDisposables, which also sets the
 * destroyed flag that isDestroy reports.
 */
package com.bralalix.newstudios.list.videolist

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.NSLifecycleObserver
import com.ns.module.common.bean.BaseVideoCardBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.utils.CardListLogDefaults
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.LogViewHolderHelper
import com.ns.module.common.views.LayoutManagerWithCompleted
import com.dorrono.libs.disposable.Disposables

class VideoListLogLifecycle(private val provider: IVideoListRecyclerViewProvider) : NSLifecycleObserver(), LogViewHolderHelper.OnLogCallback {
    /**
     * Lazy, so the provider is first read in dispatchCreate rather than at construction, and the
     * list reference is then cached for the life of this object.
     */
    private val adapterList: List<AdapterData<*>>? by lazy { provider.adapterBindData }
    private val recyclerView: RecyclerView by lazy { provider.recyclerView }
    private val refreshLiveData: MutableLiveData<Boolean> by lazy { provider.refreshData }

    private lateinit var layoutManager: LayoutManagerWithCompleted
    private lateinit var logHelper: LogViewHolderHelper
    /**
     * Set false in dispatchCreate and back to true when createDisposables are disposed; both scan
     * paths check it.
     */
    private var destroyed = false

    override fun detectTime(position: Int): Int {
        return CardListLogDefaults.getMaxLogCount(this, position)
    }

    /**
     * Yields an id only for positions that pass isAllowLogCard and whose data is a
     * BaseVideoCardBean; out-of-range positions or a null list give null.
     */
    override fun getLogCardId(position: Int): String? {
        if (adapterList == null || position < 0 || position >= adapterList!!.size) {
            return null
        }

        if (isAllowLogCard(position)) {
            val data = adapterList!![position].getData()
            if (data is BaseVideoCardBean) {
                return data.id.toString()
            }
        }
        return null
    }

    override fun isAllowLogCard(position: Int): Boolean {
        if (adapterList == null || position < 0 || position >= adapterList!!.size) {
            return false
        }
        var cardBean: VideoCardBean? = null
        val data = adapterList!![position].getData()
        if (data is VideoCardBean) {
            cardBean = data
        }

        // Both conditions are required: an entry of type 138 whose VideoCardBean has null zpt_info
        // returns false.
        return adapterList != null && adapterList!![position].getType() == 138 && cardBean?.zpt_info != null
    }

    override fun isDestroy(): Boolean {
        return destroyed
    }

    override fun logClickCard(position: Int) {}

    override fun logTimerKeyPrefix(): String {
        return CardListLogDefaults.getCardListIdKey(this)
    }

    /**
     * cardId is not used; the same checks as isAllowLogCard are repeated, and the report carries
     * the bean's id and the recommend request id.
     */
    override fun logViewCard(cardId: String?, position: Int) {
        if (adapterList == null || position < 0 || position >= adapterList!!.size) {
            return
        }
        var cardBean: VideoCardBean? = null
        val data = adapterList!![position].getData()
        if (data is VideoCardBean) {
            cardBean = data
        }
        if (adapterList != null && adapterList!![position].getType() == 138 && cardBean?.zpt_info != null) {
            val zptInfo = cardBean?.zpt_info
            FeedEventLogger.reportZptDisplayWithRequest(cardBean?.id.toString(), null, zptInfo?.recommend_request_id)
        }
    }

    override fun dispatchCreate() {
        super.dispatchCreate()
        // Throws ClassCastException if the recycler view uses another layout manager; it must run
        // before the helper is built.
        layoutManager = recyclerView.getLayoutManager() as LayoutManagerWithCompleted
        logHelper = LogViewHolderHelper(provider.recyclerView, layoutManager, adapterList, this)
        createDisposables.add(Disposables.onDispose { logHelper.onDestroy() })

        val refreshObserver: Observer<Boolean> = Observer { initialize: Boolean ->
            logHelper.reset()
            // The listener clears itself on its first call, so each refresh triggers at most one
            // scan, after the next completed layout.
            layoutManager.setLayoutCompleteListener(object : LayoutManagerWithCompleted.OnLayoutCompleteListener {
                override fun onComplete() {
                    layoutManager.setLayoutCompleteListener(null)
                    // The state is checked again because the layout may complete after the owner
                    // has paused or been torn down.
                    if (provider.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) && !destroyed) {
                        logHelper.onResume()
                        logHelper.scanVisibleItems()
                    }
                }
            })
            createDisposables.add(Disposables.onDispose { layoutManager.setLayoutCompleteListener(null) })
        }
        // observeForever is not bound to a lifecycle, so the removal registered below is what
        // stops refreshes from reaching this object after teardown.
        refreshLiveData.observeForever(refreshObserver)
        createDisposables.add(Disposables.onDispose { refreshLiveData.removeObserver(refreshObserver) })

        destroyed = false
        createDisposables.add(Disposables.onDispose { destroyed = true })
    }

    override fun satisfyScreenDetectLog(position: Int): Float {
        // Returns the same 0.75 for every position.
        return 0.75f
    }

    override fun dispatchResume() {
        super.dispatchResume()
        // Scans only while created and not torn down, and while the owner is at least RESUMED.
        if (!destroyed && provider.lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            logHelper.onResume()
            logHelper.scanVisibleItems()
        }
    }
}
