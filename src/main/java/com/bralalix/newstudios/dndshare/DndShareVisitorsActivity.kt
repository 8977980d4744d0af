/*
 * Shows the paged visitor list for a share code read from the launching intent. loadVisitors
 * requests a page from DndShareRepository. VisitLoadCallback then merges the result into records,
 * updates total, page and endReached, and pushes the whole list to the adapter. A single loading
 * flag blocks overlapping requests, and requestSeq tags each request so that results arriving
 * after a newer request or after onDestroy are dropped. Pull-to-refresh, load-more and a tap on
 * the state view all go through loadVisitors.
 */
package com.bralalix.newstudios.dndshare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndShareVisitRecord
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.ActivityDndShareVisitorsBinding

class DndShareVisitorsActivity : BaseDndShareActivity(), MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: ActivityDndShareVisitorsBinding
    /**
     * When this value is blank, onCreate shows a tip instead of loading, and every later
     * loadVisitors call returns at once.
     */
    private val shareCode: String by lazy { readShareCode() }
    private val records = mutableListOf<DndShareVisitRecord>()
    private val adapter = DndShareVisitAdapter()
    /**
     * page is the last page loaded successfully, starting at 1. total is the count reported by the
     * server.
     */
    private var page = 0
    private var total = 0
    private var loading = false
    private var requestSeq = 0
    /**
     * Set once a page comes back empty or records reach total.
     */
    private var endReached = false

    companion object {
        private const val EXTRA_SHARE_CODE = "shareCode"

        fun buildIntent(context: Context, shortCode: String): Intent {
            return Intent(context, DndShareVisitorsActivity::class.java)
                .putExtra(EXTRA_SHARE_CODE, shortCode)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDndShareVisitorsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        setTitleText("访问记录")
        setDndToolbarBackButton()
        setRightContainerVisible(false)
        clearElevation()
        setStatusBarTheme(DndShareUi.isNightMode(this))

        val tab = binding.visitorsPage
        tab.tabRefreshView.layoutManager = LinearLayoutManager(this)
        tab.tabRefreshView.adapter = adapter
        tab.tabRefreshView.setOnCheckMoreContentListener(this)
        tab.tabRefreshLayout.setOnLoadingListener(this)
        tab.tabStateIcon.isVisible = false
        tab.tabState.setOnClickListener { loadVisitors(refresh = true, forceLoadingView = false) }

        if (shareCode.isBlank()) {
            showTip("分享信息缺失")
            return
        }

        loadVisitors(refresh = true, forceLoadingView = false)
    }

    override fun shouldUseDarkTheme(): Boolean {
        return true
    }

    override fun setStatusBarTheme(isNightMode: Boolean) {
        super.setStatusBarTheme(isNightMode)
        ui.setStatusBarColor(getColor(R.color.dnd_toolbar_background))
        ui.setNavigationBarColor(getColor(R.color.dnd_page_background))
        ui.setStatusBarDarkIcon(!isNightMode)
        ui.setNavigationBarDarkIcon(!isNightMode)
        // The toolbar and rows are touched only after binding is inflated; rebinding every row
        // redraws it under the new theme.
        if (::binding.isInitialized) {
            setToolbarBackgroundColor(getColor(R.color.dnd_toolbar_background))
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    override fun onDestroy() {
        // 递增 requestSeq 让旧回调以 seq 不匹配丢弃，避免请求完成后再操作已销毁的 View。
        requestSeq++
        if (::binding.isInitialized) {
            binding.visitorsPage.tabRefreshLayout.stopLoadingOrRefresh()
            // The adapter is detached after the refresh layout is stopped.
            binding.visitorsPage.tabRefreshView.adapter = null
        }
        super.onDestroy()
    }

    override fun onRefresh() {
        loadVisitors(refresh = true, forceLoadingView = true)
    }

    override fun onLoadMore() {
        loadVisitors(refresh = false)
    }

    override fun canContentLoadMore(): Boolean {
        // Both checks are needed: endReached also covers an empty page that arrives before total
        // is reached.
        return !endReached && records.size < total
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return !loading
    }

    private fun readShareCode(): String {
        return intent.getStringExtra(EXTRA_SHARE_CODE).orEmpty()
    }

    private fun loadVisitors(refresh: Boolean, forceLoadingView: Boolean = false) {
        // A call made while another request is pending is dropped, not queued, so a refresh during
        // a load-more does nothing.
        if (loading || isFinishing || isDestroyed || shareCode.isBlank()) return
        if (!refresh && !canContentLoadMore()) {
            // A load-more with nothing left must still end the refresh layout's loading state.
            binding.visitorsPage.tabRefreshLayout.stopLoadingOrRefresh()
            return
        }
        loading = true
        val seq = ++requestSeq
        // A refresh always restarts at page 1; a load-more asks for the page after the last one
        // stored.
        val nextPage = if (refresh) 1 else page + 1
        binding.visitorsPage.tabState.isVisible = false
        // onRefresh passes forceLoadingView as true, so the full-screen loader appears only for a
        // first refresh from onCreate or the state view while the list is empty.
        binding.visitorsPage.tabLoading.isVisible =
            !forceLoadingView && refresh && records.isEmpty()

        DndShareRepository.listShareVisitors(
            shareCode,
            nextPage,
            VisitLoadCallback(seq, this, refresh, nextPage)
        )
    }

    private fun showTip(text: String) {
        // The text is always set, but the state view is shown only while records is empty.
        binding.visitorsPage.tabState.isVisible = records.isEmpty()
        binding.visitorsPage.tabStateText.text = text
    }

    /**
     * Carries the seq, page number and reset mode of one request, and writes its outcome straight
     * into the activity's state.
     */
    class VisitLoadCallback(
        private val seq: Int,
        private val activity: DndShareVisitorsActivity,
        private val reset: Boolean,
        private val page: Int,
    ) : DndShareApi.ResultCallback<DndSharePage<DndShareVisitRecord>> {

        override fun onSuccess(data: DndSharePage<DndShareVisitRecord>) {
            // Stale results return without clearing loading; the newer request that took
            // requestSeq clears it when it finishes.
            if (seq != activity.requestSeq) return
            if (activity.isFinishing || activity.isDestroyed) return
            activity.loading = false
            val tab = activity.binding.visitorsPage
            tab.tabLoading.isVisible = false
            if (reset) {
                activity.records.clear()
            }
            activity.records.addAll(data.list)
            activity.total = data.total
            activity.page = page
            // 空页或已达 total 时视为没有更多数据。
            activity.endReached = data.list.isEmpty() || activity.records.size >= activity.total
            activity.adapter.updateRecords(activity.records, reset)
            tab.tabRefreshLayout.stopLoadingOrRefresh()
            tab.tabRefreshView.updateFooterState()
            // This runs after every success, but the empty text becomes visible only when records
            // stayed empty.
            activity.showTip("暂无访问记录")
        }

        override fun onFailure(error: Throwable) {
            if (seq != activity.requestSeq) return
            if (activity.isFinishing || activity.isDestroyed) return
            activity.loading = false
            activity.binding.visitorsPage.tabLoading.isVisible = false
            activity.binding.visitorsPage.tabRefreshLayout.stopLoadingOrRefresh()
            activity.showTip("访问记录加载失败，点击重试")
            // With rows already on screen the state view stays hidden, so the failure is reported
            // by a toast instead.
            if (activity.records.isNotEmpty()) {
                DndShareUi.showToast(activity, "加载失败，请重试")
            }
        }
    }
}
