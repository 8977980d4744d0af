/*
 * Shows a paged staggered-grid feed for one source type by connecting a refresh/load-more layout
 * to a view model's observable states. onCreate inflates the binding and gets the view model.
 * onViewCreated sets the grid, click handling, spacing and footer span, then starts the first
 * refresh. Observers on the view model are attached in onResume and their removal is queued in
 * pauseDisposables, while view-scoped hooks queue theirs in viewDisposables. Refresh results
 * replace the adapter's items, load-more results append, and each change updates the footer state.
 */
package com.bralalix.newstudios.shotlab.home

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.libs.dorrono.refresh.FooterView
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ShotlabFeedItemBean
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.databinding.FragmentShotlabFeedBinding
import com.bralalix.newstudios.shotlab.DeepLinkHandler
import com.bralalix.newstudios.shotlab.UrlIdParser
import app.route.AnimationSuppressor

class ShotlabFeedFragment : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentShotlabFeedBinding
    private lateinit var viewModel: ShotlabFeedViewModel
    /**
     * Read once, on first use; falls back to "all" when there are no arguments or no such key, and
     * is passed to every refresh.
     */
    private val sourceType: String by lazy { arguments?.getString(ARG_SOURCE_TYPE) ?: "all" }

    val feedRecycler: RecyclerView
        get() = binding.feedRecycler

    private val adapter = ShotlabFeedAdapter()

    companion object {
        private const val ARG_TAB_NAME = "tab_name"
        private const val ARG_SOURCE_TYPE = "source_type"
        private const val NORMAL_SCREEN_SPAN_COUNT = 2
        private const val LARGE_SCREEN_SPAN_COUNT = 3

        // Only the source type is read back in this class; the tab name is stored but unused here.
        fun newInstance(tabName: String, sourceType: String): ShotlabFeedFragment {
            return ShotlabFeedFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TAB_NAME, tabName)
                    putString(ARG_SOURCE_TYPE, sourceType)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding and view model are created before setContentView, so both are ready when
        // onViewCreated runs; feedRecycler throws if read before this point, since binding is
        // lateinit.
        binding = FragmentShotlabFeedBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[ShotlabFeedViewModel::class.java]
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ui.bindView(false)

        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)

        // Installs the layout manager before the adapter is attached: with no staggered grid
        // present yet, the span check fails and a new two- or three-column grid is created.
        onFirstShow()

        (binding.feedRecycler.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        adapter.setOnItemClickListener { bean -> openDetail(bean) }
        binding.feedRecycler.adapter = adapter

        // Spacing of 6 dp, converted to pixels for this context.
        val decoration = ShotlabFeedDecoration(DensityUtil2.dp(context, 6f))
        binding.feedRecycler.addItemDecoration(decoration)

        // The footer view takes the full width of the staggered grid
        val footerSpanListener = object : RecyclerView.OnChildAttachStateChangeListener {
            override fun onChildViewAttachedToWindow(view: View) {
                // Children not laid out by a staggered grid are left alone.
                val layoutParams = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams ?: return
                val shouldSpanAll = view is FooterView
                // Recycled views can switch between footer and item, so the flag is reset both
                // ways, and requestLayout runs only when it actually changes.
                if (layoutParams.isFullSpan != shouldSpanAll) {
                    layoutParams.isFullSpan = shouldSpanAll
                    view.requestLayout()
                }
            }

            override fun onChildViewDetachedFromWindow(view: View) = Unit
        }
        binding.feedRecycler.addOnChildAttachStateChangeListener(footerSpanListener)
        // Undone when the view is torn down, so a recreated view does not stack extra decorations
        // or listeners on the recycler.
        viewDisposables.add(Disposables.fromAction {
            binding.feedRecycler.removeItemDecoration(decoration)
            binding.feedRecycler.removeOnChildAttachStateChangeListener(footerSpanListener)
        })

        // observeForever is not tied to a lifecycle, so the disposable below is what removes it;
        // each screen-size change reruns the span check.
        val screenInfoObserver = Observer<Boolean> { onFirstShow() }
        ActivityScreenSizeHelper.screenInfo.observeForever(screenInfoObserver)
        viewDisposables.add(Disposables.fromAction { ActivityScreenSizeHelper.screenInfo.removeObserver(screenInfoObserver) })

        refreshFeed()
    }

    fun scrollToTopOfFeed() {
        scrollToTop()
    }

    override fun onResume() {
        super.onResume()
        // Attaches a fresh set of observers on each resume; LiveData delivers the latest values to
        // them at once, so states are replayed after returning.
        observeViewModel()
    }

    private fun refreshFeed() {
        viewModel.refresh(sourceType)
    }

    private fun openDetail(bean: ShotlabFeedItemBean) {
        val parsed = UrlIdParser.INSTANCE.parseSourceAndUserIds(bean.source)
        // Takes a positive source_id, else the id parsed from source, else a positive id; e.g.
        // source_id 0, nothing parsed, id 42 gives 42.
        val sourceId = bean.source_id?.takeIf { it > 0L } ?: parsed.first ?: bean.id?.takeIf { it > 0L }
        val userId = bean.user_id?.takeIf { it > 0L } ?: parsed.second
        // Without any source id the raw source string is handed to the deep-link handler; a
        // missing user id is sent as 0.
        if (sourceId != null) {
            AnimationSuppressor.build("/app/shotlab/detail")
                .withLong("source_id", sourceId)
                .withLong("user_id", userId ?: 0L)
                .withLong("login_user_id", 0L)
                .navigate()
        } else {
            DeepLinkHandler.handleLink(requireActivity(), bean.source)
        }
    }

    private fun observeViewModel() {
        val lsLoading = Observer<Boolean> { it -> handleLoadingState(it) }
        viewModel.loadingState.observeForever(lsLoading)
        pauseDisposables.add(Disposables.fromAction { viewModel.loadingState.removeObserver(lsLoading) })

        val lsError = Observer<Boolean> { it -> handleErrorState(it) }
        viewModel.errorState.observeForever(lsError)
        pauseDisposables.add(Disposables.fromAction { viewModel.errorState.removeObserver(lsError) })

        val lsErrorMsg = Observer<String?> { msg -> showErrorMessage(msg) }
        viewModel.errorMsg.observeForever(lsErrorMsg)
        pauseDisposables.add(Disposables.fromAction { viewModel.errorMsg.removeObserver(lsErrorMsg) })

        val lsEmpty = Observer<Boolean> { it -> handleEmptyState(it) }
        viewModel.emptyState.observeForever(lsEmpty)
        pauseDisposables.add(Disposables.fromAction { viewModel.emptyState.removeObserver(lsEmpty) })

        val lsRefresh = Observer<List<ShotlabFeedItemBean>?> { it -> handleRefreshData(it) }
        viewModel.refreshData.observeForever(lsRefresh)
        pauseDisposables.add(Disposables.fromAction { viewModel.refreshData.removeObserver(lsRefresh) })

        val lsLoadMore = Observer<List<ShotlabFeedItemBean>?> { it -> handleLoadMoreData(it) }
        viewModel.loadMoreData.observeForever(lsLoadMore)
        pauseDisposables.add(Disposables.fromAction { viewModel.loadMoreData.removeObserver(lsLoadMore) })
    }

    private fun handleLoadingState(isLoading: Boolean) {
        if (isLoading) {
            setLoadingVisible(true)
        } else {
            setLoadingVisible(false)
            // The refresh or load-more spinner of the layout is stopped only when loading ends.
            binding.refreshLayout.stopLoadingOrRefresh()
        }
    }

    private fun handleErrorState(hasError: Boolean) {
        // The error view is shown only over an empty list; with items on screen the error comes
        // through the message toast instead.
        if (adapter.itemCount == 0) {
            showErrorState(hasError, null)
        }
    }

    private fun showErrorMessage(msg: String?) {
        if (!msg.isNullOrEmpty()) {
            toast(msg)
        }
    }

    private fun handleEmptyState(isEmpty: Boolean) {
        setEmptyVisibility(isEmpty)
    }

    private fun handleRefreshData(items: List<ShotlabFeedItemBean>?) {
        // A failed refresh sends null: shown items stay, and the error comes as the toast.
        if (items == null && viewModel.errorState.value == true && adapter.itemCount > 0) return
        // Otherwise the error view follows errorState; a failed refresh over an empty list shows
        // the error view and clears the adapter.
        showErrorState(viewModel.errorState.value == true, null)
        adapter.replaceData(items.orEmpty())
        binding.feedRecycler.updateFooterState()
    }

    private fun handleLoadMoreData(items: List<ShotlabFeedItemBean>?) {
        // A null or empty page leaves the list unchanged, but the footer is still updated so it
        // can show that loading has stopped.
        if (!items.isNullOrEmpty()) {
            adapter.appendData(items)
        }
        binding.feedRecycler.updateFooterState()
    }

    private fun scrollToTop() {
        // Stopping first keeps an ongoing fling from carrying the list away from the top after the
        // jump.
        binding.feedRecycler.stopScroll()
        binding.feedRecycler.scrollToPosition(0)
    }

    override fun onErrorRetry() {
        refreshFeed()
    }

    override fun onRefresh() {
        refreshFeed()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onFirstShow() {
        // A true screen-size flag gives three columns; false or null gives two.
        val targetSpanCount = if (ActivityScreenSizeHelper.screenInfo.value == true) {
            LARGE_SCREEN_SPAN_COUNT
        } else {
            NORMAL_SCREEN_SPAN_COUNT
        }
        val layoutManager = binding.feedRecycler.layoutManager as? StaggeredGridLayoutManager
        // Returns early when the grid already has the right span count, so repeated calls keep the
        // scroll position.
        if (layoutManager?.spanCount == targetSpanCount) return

        // Takes the first non-empty entry in span order, not the smallest; e.g. per-span positions
        // [NO_POSITION, 5] give 5.
        val firstVisibleItemPosition = layoutManager?.let {
            val spanFirstVisibleItems = IntArray(it.spanCount)
            it.findFirstVisibleItemPositions(spanFirstVisibleItems)
            spanFirstVisibleItems.filter { item -> item != RecyclerView.NO_POSITION }
                .firstOrNull()
        } ?: RecyclerView.NO_POSITION

        // A new layout manager loses the old scroll position, so the remembered item is scrolled
        // back into view.
        binding.feedRecycler.layoutManager =
            StaggeredGridLayoutManager(targetSpanCount, StaggeredGridLayoutManager.VERTICAL)
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            binding.feedRecycler.scrollToPosition(firstVisibleItemPosition)
        }
        binding.feedRecycler.updateFooterState()
    }

    /**
     * Load-more is allowed only while the view model reports more pages.
     */
    override fun canContentLoadMore(): Boolean = viewModel.hasMore()

    override fun isDataValidSinceLastCalled(): Boolean = viewModel.isDataValidSinceLastCalled()
}
