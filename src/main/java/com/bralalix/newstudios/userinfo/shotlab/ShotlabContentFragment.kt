/*
 * Shows one user's shotlab items for a single tab code in a refreshable, paged list. The tab code
 * decides which layout manager, adapter, item decoration, empty-state content and creation page
 * are used. The first load is posted from onViewCreated. The fragment is its refresh layout's
 * loading listener, so onRefresh and onLoadMore each launch a coroutine that calls
 * ShotlabPageFetcher.fetchPage and route the page to the adapter by its runtime type. The two
 * loads share cursor, loadJob and dataValid, and loadJob keeps at most one load running at a time.
 */
package com.bralalix.newstudios.userinfo.shotlab

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import clicktrack.ClickTracker
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabProject
import com.ns.module.common.bean.ShotlabSource
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.views.applyFullSpanToLast
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShotlabContentBinding
import com.bralalix.newstudios.shotlab.DeepLinkHandler
import com.bralalix.newstudios.userinfo.detail.MineTabScrollBinder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ShotlabContentFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    /**
     * Defaults to -1 when absent, and onRefresh treats any negative id as nothing to load.
     */
    private val userId: Long by lazy { requireArguments().getLong("user_id", -1L) }
    private val isMine: Boolean by lazy { requireArguments().getBoolean("is_mine") }
    /**
     * requireNotNull throws if the fragment was built without a tab code; newInstance always
     * supplies one.
     */
    private val tabCode: String by lazy { requireNotNull(requireArguments().getString(ARG_TAB_CODE)) }
    /**
     * Its concrete type is picked by createAdapter from tabCode and is cleared in onDestroyView.
     */
    private var adapter: RecyclerView.Adapter<*>? = null
    /**
     * Holds the running refresh or load-more, and both check isActive before starting another.
     */
    private var loadJob: Job? = null
    /**
     * Next-page id from the last fetched page, with an empty id stored as null; null disables
     * canContentLoadMore and makes onLoadMore return early.
     */
    private var cursor: String? = null
    /**
     * Set true after a successful fetch and false after a failed one, then reported through
     * isDataValidSinceLastCalled.
     */
    private var dataValid: Boolean = false

    private lateinit var binding: FragmentShotlabContentBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentShotlabContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.shotlabRecyclerView.layoutManager = createLayoutManager()
        binding.shotlabRecyclerView.setNestedEnable(true)
        // For tab codes with a decoration, this clears the list's padding so spacing comes only
        // from the decoration.
        configureDecoration()
        (binding.shotlabRecyclerView.itemAnimator as? SimpleItemAnimator)?.apply {
            // Turning off change animations stops updated items from cross-fading when they are
            // rebound.
            supportsChangeAnimations = false
        }
        adapter = createAdapter()
        binding.shotlabRecyclerView.adapter = adapter
        // Only the image tab acts here, posting a full-span-to-last pass now that the adapter is
        // attached.
        invalidateDecorations()
        binding.shotlabRefreshLayout.setColorSchemeResources(R.color.refresh_loading_color, R.color.refresh_loading_color, R.color.refresh_loading_color)
        binding.shotlabRefreshLayout.setOnLoadingListener(this)
        binding.shotlabRefreshLayout.setOnCheckMoreContentListener(this)
        // The error layout is looked up by id and may be absent; tapping it restarts the refresh.
        binding.root.findViewById<View>(R.id.error_layout)?.setOnClickListener(::onErrorLayoutClick)
        // Only the owner's empty state is clickable and opens the tab's creation page, while other
        // viewers get minimal mode.
        binding.shotlabEmptyState.setMinimalMode(!isMine)
        if (isMine) {
            binding.shotlabEmptyState.setOnClickListener(::onEmptyClick)
        } else {
            binding.shotlabEmptyState.isClickable = false
        }
        viewDisposables.add(Disposables.onDispose(MineTabScrollBinder().attachScrollListener(binding.shotlabRecyclerView)))
        // Posting the refresh lets startRefresh run after the layout has been laid out, and the
        // shared refreshRunnable lets onDestroyView remove it if it has not yet run.
        binding.shotlabRefreshLayout.post(refreshRunnable)
    }

    override fun onDestroyView() {
        // Drops a pending posted refresh and cancels any load in flight before the adapter is
        // detached.
        binding.shotlabRefreshLayout.removeCallbacks(refreshRunnable)
        loadJob?.cancel()
        binding.shotlabRecyclerView.adapter = null
        adapter = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        // Without a live view there is nothing to update, so this returns without touching the
        // indicator.
        val lifeOwner = viewLifecycleOwnerLiveData.value ?: return
        // A negative user id or an active load only stops the indicator, so a second refresh never
        // overlaps the first.
        if (userId < 0 || loadJob?.isActive == true) {
            binding.shotlabRefreshLayout.stopLoadingOrRefresh()
            return
        }
        setStateLayoutVisible(false)
        // Launched in the view lifecycle scope, so destroying the view cancels the fetch.
        loadJob = lifeOwner.lifecycleScope.launch {
            try {
                // A null cursor asks for the first page.
                val page = ShotlabPageFetcher.fetchPage(tabCode, userId, null)
                dataValid = true
                replaceItems(page)
            } catch (error: Throwable) {
                // Rethrowing cancellation lets the coroutine finish cancelling instead of showing
                // it as an error.
                if (error is CancellationException) throw error
                dataValid = false
                // The error layout appears only when the list is empty, so a failed refresh keeps
                // the old items visible.
                setStateLayoutVisible(true)
            } finally {
                // Runs on success, failure and cancellation, so the indicator always stops.
                binding.shotlabRefreshLayout.stopLoadingOrRefresh()
            }
        }
    }

    override fun onLoadMore() {
        val lifeOwner = viewLifecycleOwnerLiveData.value ?: return
        // An empty cursor counts as no next page, just like null.
        val currentCursor = cursor?.takeIf { it.isNotEmpty() }
        if (currentCursor == null || loadJob?.isActive == true) {
            binding.shotlabRefreshLayout.stopLoadingOrRefresh()
            return
        }
        loadJob = lifeOwner.lifecycleScope.launch {
            try {
                val page = ShotlabPageFetcher.fetchPage(tabCode, userId, currentCursor)
                dataValid = true
                // The cursor advances before appending; an empty or null nextId ends paging.
                cursor = page.nextId?.takeIf { it.isNotEmpty() }
                appendItems(page)
            } catch (error: Throwable) {
                if (error is CancellationException) throw error
                dataValid = false
                // The cursor is unchanged on failure, so a retry asks for the same page again.
                toast(HttpErrors.getErrorMessage(error))
            } finally {
                binding.shotlabRefreshLayout.stopLoadingOrRefresh()
            }
        }
    }

    override fun canContentLoadMore(): Boolean {
        // For example, 10 items with cursor "abc" gives true, while 0 items or a null cursor gives
        // false.
        return (adapter?.itemCount ?: 0) > 0 && !cursor.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }

    /**
     * Canvas adapters take page.projects, while video and image adapters take page.sources; any
     * other adapter type is ignored.
     */
    private fun appendItems(page: ShotlabPage) {
        val currentAdapter = adapter
        when (currentAdapter) {
            is ShotlabCanvasAdapter -> currentAdapter.addItems(page.projects)
            is ShotlabVideoAdapter -> currentAdapter.appendItems(page.sources)
            is ShotlabImageAdapter -> {
                currentAdapter.addItems(page.sources)
                invalidateDecorations()
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun replaceItems(page: ShotlabPage) {
        // The cursor is reset from the first page, discarding any earlier paging position.
        cursor = page.nextId?.takeIf { it.isNotEmpty() }
        notifyAdapter(page)
        // An empty first page hides the whole list area and shows the empty state instead.
        if (adapter?.itemCount == 0) {
            binding.shotlabRefreshLayout.visibility = View.GONE
            showEmptyState()
        } else {
            binding.shotlabStateLayout.visibility = View.GONE
            binding.shotlabRefreshLayout.visibility = View.VISIBLE
        }
    }

    private fun notifyAdapter(page: ShotlabPage) {
        // Uses the same routing as appendItems but replaces the content instead of adding to it.
        when (val currentAdapter = adapter) {
            is ShotlabCanvasAdapter -> currentAdapter.replaceItems(page.projects)
            is ShotlabVideoAdapter -> currentAdapter.setItems(page.sources)
            is ShotlabImageAdapter -> {
                currentAdapter.replaceItems(page.sources)
                invalidateDecorations()
            }
        }
    }

    private fun createLayoutManager(): RecyclerView.LayoutManager {
        // Canvas uses a single-column list, video a two-column grid, and every other code a
        // two-column vertical staggered grid.
        return when (tabCode) {
            "tab_shotlab_canvas" -> LinearLayoutManager(requireContext())
            "tab_shotlab_video" -> createGridLayoutManager()
            else -> StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        }
    }

    private fun createGridLayoutManager(): GridLayoutManager {
        return GridLayoutManager(requireContext(), 2).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // The last item takes the whole row.
                override fun getSpanSize(position: Int): Int {
                    // The adapter count is read at layout time, so with 5 items position 4 spans
                    // both columns and positions 0–3 take one each.
                    val itemCount = binding.shotlabRecyclerView.adapter?.itemCount ?: 0
                    return if (itemCount > 0 && position == itemCount - 1) 2 else 1
                }
            }
        }
    }

    private fun createAdapter(): RecyclerView.Adapter<*> {
        return when (tabCode) {
            "tab_shotlab_canvas" -> ShotlabCanvasAdapter(::openProject)
            "tab_shotlab_video" -> ShotlabVideoAdapter(::openSource)
            else -> ShotlabImageAdapter(::openSource)
        }
    }

    private fun configureDecoration() {
        // Spacing is converted from dp: 16dp for canvas and 5dp for video and image. Unknown codes
        // return before the padding is cleared.
        val decoration = when (tabCode) {
            "tab_shotlab_canvas" -> ShotlabCanvasItemDecoration(DensityUtil2.dp2px(requireContext(), 16f))
            "tab_shotlab_video" -> ShotlabVideoItemDecoration(DensityUtil2.dp2px(requireContext(), 5f))
            "tab_shotlab_image" -> ShotlabImageItemDecoration(DensityUtil2.dp2px(requireContext(), 5f))
            else -> null
        } ?: return
        binding.shotlabRecyclerView.setPadding(0, 0, 0, 0)
        binding.shotlabRecyclerView.addItemDecoration(decoration)
    }

    private fun refreshIfAttached() {
        // The posted runnable can run late, so it starts refreshing only while a view exists.
        if (viewLifecycleOwnerLiveData.value != null) binding.shotlabRefreshLayout.startRefresh()
    }

    @SensorsDataInstrumented
    private fun onErrorLayoutClick(view: View) {
        ClickTracker.onViewClicked(view)
        // Sets the refresh layout refreshing again, which retries the first page.
        binding.shotlabRefreshLayout.startRefresh()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onEmptyClick(view: View) {
        ClickTracker.onViewClicked(view)
        openTabPage()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun showEmptyState() {
        binding.shotlabStateLayout.visibility = View.VISIBLE
        // Also hides the error layout. Unknown tab codes get the image tab's icon, action text and
        // description.
        binding.shotlabEmptyState.visibility = View.VISIBLE
        binding.root.findViewById<View>(R.id.error_layout)?.visibility = View.GONE
        when (tabCode) {
            "tab_shotlab_canvas" -> {
                binding.shotlabEmptyState.setCenterIcon(R.drawable.user_detail_empty_shotlab)
                binding.shotlabEmptyState.setActionText(getString(R.string.shotlab_empty_canvas_action))
                binding.shotlabEmptyState.setDescription("在画布中组合和延展你的创意")
            }
            "tab_shotlab_video" -> {
                binding.shotlabEmptyState.setCenterIcon(R.drawable.user_detail_empty_like)
                binding.shotlabEmptyState.setActionText(getString(R.string.shotlab_empty_video_action))
                binding.shotlabEmptyState.setDescription("分享你的AI视频灵感")
            }
            else -> {
                binding.shotlabEmptyState.setCenterIcon(R.drawable.user_detail_empty_stock)
                binding.shotlabEmptyState.setActionText(getString(R.string.shotlab_empty_image_action))
                binding.shotlabEmptyState.setDescription("分享你的AI创作灵感")
            }
        }
    }

    private fun openTabPage() {
        // An unknown tab code yields null, which openUrl ignores.
        val url = when (tabCode) {
            "tab_shotlab_canvas" -> ApiConfig.AIGC_WEB_CANVAS
            "tab_shotlab_video" -> ApiConfig.AIGC_WEB_TEXT_TO_VIDEO
            "tab_shotlab_image" -> ApiConfig.AIGC_WEB_TEXT_TO_IMAGE
            else -> null
        }
        openUrl(url)
    }

    private fun openProject(project: ShotlabProject) {
        val url = ShotlabUtils.resolveProjectUrl(project)
        openUrl(url)
    }

    private fun openSource(source: ShotlabSource) {
        // Unlike openUrl, this passes the detail url unchecked, with false as a third argument.
        DeepLinkHandler.handleLink(requireActivity(), source.detailUrl, false)
    }

    private fun openUrl(url: String?) {
        // Null or blank urls are dropped silently.
        val safeUrl = url?.takeIf { it.isNotBlank() } ?: return
        DeepLinkHandler.handleLink(requireActivity(), safeUrl)
    }

    private fun setStateLayoutVisible(visible: Boolean) {
        // Showing is refused while the list has items, but hiding always applies, and the empty
        // state is hidden in both cases.
        if (visible && (adapter?.itemCount ?: 0) > 0) return
        binding.shotlabStateLayout.visibility = if (visible) View.VISIBLE else View.GONE
        binding.shotlabEmptyState.visibility = View.GONE
        binding.root.findViewById<View>(R.id.error_layout)?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    private fun invalidateDecorations() {
        // Only the staggered image tab needs this. Posting defers it until after the current
        // adapter update, and invalidateDecorationsNow then makes the last item span the full
        // width and re-runs the decorations.
        if (tabCode != "tab_shotlab_image") return
        binding.shotlabRecyclerView.post { invalidateDecorationsNow() }
    }

    private fun invalidateDecorationsNow() {
        binding.shotlabRecyclerView.applyFullSpanToLast()
        binding.shotlabRecyclerView.invalidateItemDecorations()
    }

    companion object {
        private const val ARG_TAB_CODE = "shotlab_tab_code"

        /**
         * The "user_id" and "is_mine" keys are repeated as literals in the lazy fields above, so
         * both places must change together.
         */
        fun newInstance(userId: Long, isMine: Boolean, tabCode: String): ShotlabContentFragment {
            return ShotlabContentFragment().apply {
                arguments = Bundle().apply {
                    putLong("user_id", userId)
                    putBoolean("is_mine", isMine)
                    putString(ARG_TAB_CODE, tabCode)
                }
            }
        }
    }

    // Single instance so that removeCallbacks can cancel the posted refresh.
    private val refreshRunnable = Runnable { refreshIfAttached() }
}
