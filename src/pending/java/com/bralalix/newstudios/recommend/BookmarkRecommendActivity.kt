/*
 * Shows a two-column grid of recommended bookmark content that a view model feeds through
 * LiveData. onCreate sets up the refresh layout, the grid span rules and the adapter, and starts
 * the first refresh. onResume attaches the observers that turn view-model state into list and
 * loading, error or empty views. Refreshed data replaces the shared items list, and loaded-more
 * data is appended to it. Subscribe clicks and hot-list refreshes edit entries at fixed list
 * positions in place and then notify the matching adapter.
 */
package com.bralalix.newstudios.recommend

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.JsonElement
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.bookmark.BookmarkDialogHelper
import com.ns.module.bookmark.databinding.ActivityBookmarkRecommendBinding
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ProgressBaseActivity
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiResponse
import com.dorrono.libs.basiclib.ScreenUtils
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.LayoutManagerWithCompletedV2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.recommend.viewholder.BookmarkRecommendOfficialListViewHolder
import me.galterix.utils.async.resolver.DirectResolver
import utils.ListUtils
import statistics.ArticleStatistics
import com.bralalix.newstudios.bookmark.BookmarkStatistics

@Route(path = "/app/bookmarks/recommend")
class BookmarkRecommendActivity : ProgressBaseActivity(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    BookmarkRecommendAdapter.OnBookmarkRecommendListener {
    private lateinit var binding: ActivityBookmarkRecommendBinding
    private lateinit var viewModel: BookmarkRecommendViewModel
    private lateinit var homeAdapter: BookmarkRecommendAdapter
    /**
     * Shared backing list for homeAdapter, which receives it through setItems; every change is
     * made here and then announced with a notify call.
     */
    private val items = mutableListOf<AdapterData<*>>()
    /**
     * Null when the launching intent carries no KEY_FROM extra; passed through to page tracking
     * unchanged.
     */
    private val from: String? by lazy { intent.getStringExtra(KEY_FROM) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBookmarkRecommendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ui.bindView(true)
        titleView.text = "收藏夹广场"

        viewModel = ViewModelProvider(this).get(BookmarkRecommendViewModel::class.java)
        binding.apply {
            refreshLayout.apply {
                // The spinner stops at the dimension offset plus the status bar height, for
                // example 40 px + 24 px = 64 px from the top.
                setProgressViewEndTarget(
                    false,
                    resources.getDimensionPixelSize(R.dimen.refresh_progress_top_offset) +
                            ScreenUtils.getInstance().getStatusBarHeight(context)
                )
                setColorSchemeResources(
                    R.color.refresh_loading_color,
                    R.color.refresh_loading_color,
                    R.color.refresh_loading_color
                )
                val layoutManager =
                    LayoutManagerWithCompletedV2(this.context, 2)
                        .apply {
                            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                                override fun getSpanSize(position: Int): Int {
                                    // The last position always spans both columns; with itemCount
                                    // 10, position 9 returns 2 whatever its view type.
                                    val itemCount = this@apply.itemCount
                                    if (position == itemCount - 1) {
                                        return 2
                                    }
                                    // View types 1, 2 and 4 take the full row, and any other type
                                    // takes one of the two columns, so such items pair up side by
                                    // side. This reads homeAdapter, which is assigned below; the
                                    // adapter reaches the RecyclerView only in applyRefreshData,
                                    // so no layout runs before then.
                                    return when (homeAdapter.getItemViewType(position)) {
                                        1, 2, 4 -> {
                                            2
                                        }
                                        else -> {
                                            1
                                        }
                                    }
                                }
                            }
                        }
                setLayoutManager(layoutManager)
            }

            refreshLayout.setOnCheckMoreContentListener(this@BookmarkRecommendActivity)
            refreshLayout.setOnLoadingListener(this@BookmarkRecommendActivity)
            recyclerView.addItemDecoration(BookmarkRecommendDecoration(this@BookmarkRecommendActivity))
        }
        homeAdapter = BookmarkRecommendAdapter()
        homeAdapter.setItems(items)
        homeAdapter.listener = this
        // Raising loadingState before refresh makes the progress view show during the first load,
        // once the observers are attached in onResume.
        viewModel.loadingState.value = true
        viewModel.refresh()
        StatisticsManager.trackBookmarkRecommendPage(from)
        // Sets the cross-fade length used by the notifyItemChanged calls for subscribe status and
        // the hot list.
        binding.recyclerView.itemAnimator?.changeDuration = 400

    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun onRefresh() {
        viewModel.refresh()
    }

    /**
     * Repeats the initial load from onCreate: it shows progress and then refreshes from scratch.
     */
    override fun loadData() {
        viewModel.loadingState.value = true
        viewModel.refresh()
    }

    /**
     * The position is an index inside the nested official-list adapter, not in items. The bean's
     * status goes to "loading" at once, then to "subscribe" on success, or to "un_subscribe" on a
     * failed response or a rejected call. If the official row is not laid out, the adapter is
     * null; the bean is still updated, but nothing is redrawn.
     */
    override fun onSubscribeClick(position: Int, bean: BookmarkBean?) {
        val adapter = findOfficialAdapter()
        if (bean == null) {
            return
        }
        val id = bean.id?.toLong() ?: return
        bean.subscribeStatusString = "loading"
        // 根据官方位置更新 position
        adapter?.notifyItemChanged(position)
        BookmarkDialogHelper.subscribeBookmark(id, true, null)
            .then(object : DirectResolver<MagicApiResponse<JsonElement?>, Void?> {
                override fun resolve(newValue: MagicApiResponse<JsonElement?>): Void? {
                    // Once the activity is finishing, the result is dropped without touching views
                    // or showing a toast.
                    if (isFinishing) {
                        return null
                    }
                    if (newValue.isSuccess) {
                        bean.subscribeStatusString = "subscribe"
                        adapter?.notifyItemChanged(position)
                    } else {
                        bean.subscribeStatusString = "un_subscribe"
                        adapter?.notifyItemChanged(position)
                    }
                    // The server message is shown for both successful and unsuccessful responses.
                    showToast(newValue.message)
                    return null
                }

                override fun reject(reason: Exception?): Void? {
                    if (isFinishing) {
                        return null
                    }
                    bean.subscribeStatusString =
                        "un_subscribe"
                    adapter?.notifyItemChanged(position)
                    showToast(HttpErrors.getErrorMessage(reason))
                    return null
                }
            })

    }

    override fun onRefreshHotList() {
        // Acts only when index 1 exists and holds a type-2 entry. A null or empty cache leaves the
        // current data as it is.
        val hotListIndex = hotListIndex
        if (!ListUtils.isValidIndex(items, hotListIndex)) {
            return
        }
        val result = items[hotListIndex]
        if (result.getType() != 2) {
            return
        }
        val cache = viewModel.cache?.getList() ?: return
        if (cache.isNotEmpty()) {
            // Replaces the entry's data with the cached list in place, so only that one row is
            // rebound.
            result.setData(cache)
            homeAdapter.notifyItemChanged(hotListIndex)
        }
    }

    override fun onArticleItemClick(bean: VideoCardBean?) {
        ArticleStatistics.trackClick(
            from = "收藏夹广场",
            articleId = bean?.id
        )
    }

    override fun onBookmarkItemClick(bean: BookmarkBean?) {
        // Nothing is tracked when the bean or its id is null.
        bean?.id?.let {
            BookmarkStatistics.trackClick(
                it.toLong(),
                pageRefer = "收藏夹广场"
            )
        }
    }

    /**
     * 热门列表的下标
     */
    private val hotListIndex: Int
        get() = 1

    /**
     * 官方列表的下标
     */
    private val officialPosition: Int
        get() = 3

    private fun findOfficialAdapter(): BookmarkRecommendAdapter? {
        // Returns null if position 3 is not currently laid out, or if the holder there is not the
        // official-list type.
        val viewHolder = binding.recyclerView
            .findViewHolderForLayoutPosition(officialPosition)
        return if (viewHolder is BookmarkRecommendOfficialListViewHolder) {
            viewHolder.recommendAdapter
        } else {
            null
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume registers new observer instances with observeForever, which is not bound to
        // the lifecycle. Each one stays until its disposal in pauseDisposableList runs. LiveData
        // hands any value it already holds to a new observer at once, so the handlers run with the
        // latest values as soon as they are attached.
        observeViewModel()
    }

    private fun observeViewModel() {
        val loadingStateObserver = Observer<Boolean> {
            handleLoadingState(it)
        }
        viewModel.loadingState.observeForever(loadingStateObserver)
        pauseDisposableList.add(Disposables.onDispose {
            removeLoadingObserver(loadingStateObserver)
        })

        val errorStateObserver = Observer<Boolean> {
            handleErrorState(it)
        }
        viewModel.errorState.observeForever(errorStateObserver)
        pauseDisposableList.add(Disposables.onDispose {
            removeErrorObserver(errorStateObserver)
        })

        val emptyStateObserver = Observer<Boolean> {
            handleEmptyState(it)
        }
        viewModel.emptyState.observeForever(emptyStateObserver)
        pauseDisposableList.add(Disposables.onDispose {
            removeEmptyObserver(emptyStateObserver)
        })

        val refreshDataObserver = Observer<List<AdapterData<*>>?> {
            applyRefreshData(it)
        }
        viewModel.refreshData.observeForever(refreshDataObserver)
        pauseDisposableList.add(Disposables.onDispose {
            removeRefreshObserver(refreshDataObserver)
        })
        val loadMoreObserver = Observer<List<AdapterData<*>>?> {
            appendLoadMoreData(it)
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposableList.add(Disposables.onDispose {
            removeLoadMoreObserver(loadMoreObserver)
        })

    }

    private fun applyRefreshData(data: List<AdapterData<*>>?) {
        // The list is made visible again even when data is null, which undoes the GONE set by the
        // error or empty handlers.
        binding.refreshLayout.visibility = View.VISIBLE

        // On the first delivery the adapter is attached even when data is null, giving an empty
        // list. Later deliveries ignore null and replace the whole contents.
        if (binding.recyclerView.adapter == null) {
            if (data != null) {
                items.addAll(data)
            }
            binding.recyclerView.adapter = homeAdapter
        } else {
            if (data == null) {
                return
            }
            items.clear()
            homeAdapter.notifyDataSetChanged()
            items.addAll(data)
            homeAdapter.notifyDataSetChanged()
        }
    }

    private fun removeRefreshObserver(refreshDataObserver: Observer<List<AdapterData<*>>?>) {
        viewModel.refreshData.removeObserver(refreshDataObserver)
    }

    private fun appendLoadMoreData(data: List<AdapterData<*>>?) {
        if (data.isNullOrEmpty()) return
        // The old size is the insert start; with 12 items and 6 new ones, positions 12 to 17 are
        // announced as inserted.
        val position = items.size
        items.addAll(data)
        homeAdapter.notifyItemRangeInserted(position, data.size)
    }

    private fun removeLoadMoreObserver(loadMoreObserver: Observer<List<AdapterData<*>>?>) {
        viewModel.loadMoreData.removeObserver(loadMoreObserver)
    }

    private fun handleLoadingState(it: Boolean) {
        if (it) {
            setLoading(true)
        } else {
            // Ending the loading state also stops the pull-to-refresh animation, so both manual
            // and programmatic refreshes finish here.
            setLoading(false)
            binding.refreshLayout.finishRefresh()
        }
    }

    private fun removeLoadingObserver(loadingStateObserver: Observer<Boolean>) {
        viewModel.loadingState.removeObserver(loadingStateObserver)
    }

    private fun handleErrorState(it: Boolean) {
        showErrorView(it, null)
        // False only hides the error view; the list becomes visible again when the next refresh
        // data arrives.
        if (it) {
            binding.refreshLayout.visibility = View.GONE
        }
    }

    private fun removeErrorObserver(errorStateObserver: Observer<Boolean>) {
        viewModel.errorState.removeObserver(errorStateObserver)
    }

    private fun handleEmptyState(it: Boolean) {
        showEmptyView(it)
        // As with errors, a false value does not re-show the list; applyRefreshData does that.
        if (it) {
            binding.refreshLayout.visibility = View.GONE
        }
    }

    private fun removeEmptyObserver(emptyStateObserver: Observer<Boolean>) {
        viewModel.emptyState.removeObserver(emptyStateObserver)
    }

    override fun canContentLoadMore(): Boolean {
        // The view model decides whether more pages exist; load-more requests then reach it
        // through onLoadMore.
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    companion object {
        const val KEY_FROM = "from"
    }


}
