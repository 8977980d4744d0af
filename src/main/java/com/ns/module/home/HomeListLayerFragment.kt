package com.ns.module.home

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.card.holder.item.VideoCardItem2
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.base.holder.BindableRecyclerViewAdapter
import com.ns.module.common.base.holder.ItemViewModel
import com.ns.module.common.bean.BaseHolderBean
import com.ns.module.common.bean.SearchResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.bean.VideoCardResourceDataBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicApiRequest
import com.ns.module.common.play.ArticlePlaylistSource
import com.ns.module.common.utils.FeedEventLogger
import com.ns.module.common.utils.SingleLiveData
import com.ns.module.home.databinding.FragmentHomeListLayerBinding
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener
import card.ClickTracker
import com.dorrono.libs.disposable.Disposables
import adapter.AdapterLookup

/**
 * Shows a paged two-column list of video cards for one home tab. Pull-to-refresh and the first
 * load fetch page one, and the recycler view's load-more callback appends the next pages. Exposure
 * events are reported for each card.
 */
class HomeListLayerFragment : BaseMagicFragment(), LoadMoreRecyclerView.OnLoadMoreListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    companion object {
        const val KEY_CATE_ID = "cate_id"
        const val KEY_ORDER = "order"
        const val KEY_TAB_NAME = "tab_name"
        const val ARTICLE = "article"
    }

    /**
     * Null only when the fragment has no arguments; if arguments exist but lack the key, getLong
     * yields 0.
     */
    private val cateId: Long? by lazy {
        arguments?.getLong(KEY_CATE_ID)
    }

    /**
     * Sort value placed in the search URL; defaults to "pick" when absent.
     */
    private val order: String by lazy {
        arguments?.getString(KEY_ORDER) ?: "pick"
    }

    private val tabName: String by lazy {
        arguments?.getString(KEY_TAB_NAME) ?: ""
    }

    private lateinit var binding: FragmentHomeListLayerBinding
    /**
     * Next-page URL from the last successful response; null or empty means there are no more
     * pages, which canContentLoadMore checks.
     */
    private var nextPageUrl: String? = null
    /**
     * Set only for a first-page request, so refreshes cannot overlap and load-more is blocked
     * while one runs.
     */
    private var isLoading = false
    /**
     * Reflects whether the most recent request succeeded; it is returned unchanged by
     * isDataValidSinceLastCalled.
     */
    private var hasValidData = false
    private var playlistSource: ArticlePlaylistSource? = null
    /**
     * Records request data per bound page so reportItemExposure can look up the request id of a
     * given card.
     */
    private val cardListState = FeedRequestTracker()

    private var adapter: BindableRecyclerViewAdapter? = null
    private var tabPageLogger: DetectHomeTabPageLogger? = null

    /**
     * Registers a deserializer for BaseHolderBean that parses each element as VideoCardBean when
     * itemKind is ARTICLE and yields null for any other kind; the callers later keep only
     * VideoCardBean items.
     */
    private fun buildRequestGson(itemKind: String): GsonBuilder {
        val gson = GsonBuilder()
        gson.registerTypeAdapter(BaseHolderBean::class.java, JsonDeserializer<BaseHolderBean> { json, typeOfT, context ->
            when (itemKind) {
                ARTICLE -> {
                    context.deserialize<BaseHolderBean>(json, VideoCardBean::class.java)
                }
                else -> null
            }
        })
        return gson
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentHomeListLayerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Logging restarts only when the tab becomes visible while resumed; hiding always stops it.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            if (isResumed) {
                tabPageLogger?.start()
            }
        } else {
            tabPageLogger?.stop()
        }
    }

    /**
     * Any exception during setup is printed and swallowed, and the logger and dispose hook below
     * are still set up. onRefresh runs before tabPageLogger is assigned, so its reset call does
     * nothing on the first load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            bindHomeListFilter(binding.layerRecyclerView, SingleLiveData(true))
            binding.layerRefreshLayout.apply {
                setRefreshHeader(NSRecyclerViewHeader(requireContext()))
                setEnableRefresh(true)
                // Paging is driven by the recycler view's own load-more listener, not by the
                // refresh layout.
                setEnableLoadMore(false)
                setEnableScrollContentWhenRefreshed(false)
                // Without an animator, the range-change notifications in showItems redraw rows in
                // place.
                binding.layerRecyclerView.itemAnimator = null
                setOnRefreshListener {
                    onRefresh()
                }
                setOnMultiListener(object : SimpleMultiListener() {
                    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
                        // The RefreshFinish to None transition marks the header having fully
                        // closed after a pull-to-refresh, which is when the deferred content check
                        // runs.
                        if (oldState == RefreshState.RefreshFinish && newState == RefreshState.None) {
                            onRefreshFinished()
                        }
                    }
                })
            }
            binding.layerRecyclerView.setOnLoadMoreListener(this)
            binding.layerRecyclerView.setOnCheckMoreContentListener(this)
            // May be null; showItems then returns without binding anything.
            adapter = AdapterLookup.getAdapter(binding.layerRecyclerView)
            onRefresh()
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
        tabPageLogger = DetectHomeTabPageLogger(tabName, binding.layerRecyclerView)
        // Releases the tab logger when the view's disposables are disposed.
        viewDisposables.add(Disposables.onDispose { onPageStopped() })
    }

    /**
     * The click subscription is re-created on every resume and added to pauseDisposables; each
     * click is reported only while isExposureReady holds.
     */
    override fun onResume() {
        super.onResume()
        adapter?.getItemViewModels()?.let { items ->
            pauseDisposables.add(
                ClickTracker.subscribeClicks(
                    items,
                    { isExposureReady() },
                    { index -> reportItemExposure(items, index.toInt()) },
                )
            )
        }
    }

    /**
     * All three must hold: resumed, not hidden, and the root view actually shown on screen.
     */
    private fun isExposureReady(): Boolean = isResumed && !isHidden && binding.root.isShown

    /**
     * Indexes that are out of range or point to a non-video item are ignored. The position is
     * reported one-based, so index 0 is sent as 1.
     */
    private fun reportItemExposure(items: List<*>, index: Int) {
        val cardItem = items.getOrNull(index) as? VideoCardItem2 ?: return
        FeedEventLogger.reportArticleClickEvent(
            cardItem.dataModel.videoId.toString(),
            cardItem.dataModel.requestId,
            String.format("首页-%s", tabName),
            "作品小卡片（不含作品通）",
            index + 1,
            cardListState.getRequestId(cardItem),
            "doubleColumn",
        )
    }

    private fun onRefresh() {
        // Skips if a first-page request or a load-more is already running.
        if (isLoading || binding.layerRecyclerView.isLoading()) {
            return
        }
        isLoading = true
        tabPageLogger?.reset()
        // A category of -1 becomes 0, so the URL gets cate_id=0, while 5 stays 5. A null id (no
        // arguments) is interpolated as the text "null".
        val resolvedCateId = cateId?.let { categoryId -> if (categoryId == -1L) 0 else categoryId }
        val url = "${ApiConfig.HTTP_BASE_URL}/v2/search?type=channel&sort=$order&cate_id=$resolvedCateId"
        // Each refresh starts a new playlist source tied to this first-page URL.
        playlistSource = ArticlePlaylistSource("home_sorted", url)
        // Captured once before the request: it tells whether this came from pull-to-refresh and
        // decides spinner, toast and error view behaviour in the callbacks.
        val isRefreshing = binding.layerRefreshLayout.isRefreshing
        showErrorState(false, null)
        setLoadingVisible(!isRefreshing)
        MagicApiRequest.builder(SearchResult::class.java)
            .setGsonBuilder(buildRequestGson(ARTICLE))
            .url(url)
            .setResponseListener { data ->
                if (view == null) return@setResponseListener
                setLoadingVisible(false)
                val result = data.data as SearchResult
                if (data.isSuccess) {
                    nextPageUrl = result.next_page_url?.toString()
                    hasValidData = true
                    val items = result.list
                    // The playlist is replaced with the first page's video cards.
                    playlistSource?.update(items.filterIsInstance<VideoCardBean>(), nextPageUrl, true)
                    val bindableItems = items.map { itemBean ->
                        when (itemBean) {
                            is VideoCardBean -> {
                                val resourceData = VideoCardResourceDataBean()
                                resourceData.setResource(itemBean)
                                VideoCardItem2(102, resourceData, null)
                            }
                            else -> null
                        }
                    }.filterNotNull()
                    // True marks this as the first page.
                    cardListState.onPageBound(bindableItems, data.header, true)
                    showItems(bindableItems)
                    if (isResumed()) {
                        tabPageLogger?.start()
                    }
                } else {
                    hasValidData = false
                    if (isRefreshing) {
                        toast("刷新失败，请重试")
                    } else {
                        showErrorState(true, Exception("失败了"))
                    }
                }
                // Cleared before finishRefresh so that the content check triggered afterwards sees
                // no request in flight.
                isLoading = false
                binding.layerRefreshLayout.finishRefresh(data.isSuccess)

                // After a pull-to-refresh the check is deferred to onRefreshFinished, once the
                // header is back to None.
                if (!isRefreshing) {
                    scheduleContentCheck()
                }
            }
            .setErrorListener { err ->
                if (view == null) return@setErrorListener
                setLoadingVisible(false)
                hasValidData = false
                isLoading = false
                binding.layerRefreshLayout.finishRefresh(false)

                if (!isRefreshing) {
                    scheduleContentCheck()
                }
                if (isRefreshing) {
                    toast(HttpErrors.getErrorMessage(err))
                } else {
                    showErrorState(true, err)
                }
            }
            .send()
    }

    /**
     * An empty adapter gets a full replace and scroll to the top. Otherwise the list is swapped in
     * place with range notifications. For example, going from 10 to 6 items changes rows 0–5 and
     * removes 4 rows from position 6; going from 6 to 10 changes rows 0–5 and inserts 4 rows at
     * position 6.
     */
    private fun showItems(items: List<ItemViewModel<*>>) {
        val currentAdapter = adapter ?: return
        val oldCount = currentAdapter.itemCount
        if (oldCount == 0) {
            currentAdapter.replaceItems(items)
            val layoutManager = binding.layerRecyclerView.layoutManager as? GridLayoutManager
            layoutManager?.scrollToPositionWithOffset(0, 0)
            binding.layerRecyclerView.visibility = View.VISIBLE
            return
        }
        currentAdapter.getItemViewModels().clear()
        currentAdapter.getItemViewModels().addAll(items)
        val commonCount = minOf(oldCount, items.size)
        if (commonCount > 0) {
            currentAdapter.notifyItemRangeChanged(0, commonCount)
        }
        if (items.size < oldCount) {
            currentAdapter.notifyItemRangeRemoved(items.size, oldCount - items.size)
        } else if (items.size > oldCount) {
            currentAdapter.notifyItemRangeInserted(oldCount, items.size - oldCount)
        }
        binding.layerRecyclerView.visibility = View.VISIBLE
    }

    /**
     * Posted so the check runs after the new items have been laid out.
     */
    private fun scheduleContentCheck() {
        binding.layerRecyclerView.post {
            checkAndLoadContent()
        }
    }

    private fun checkAndLoadContent() {
        if (view == null) {
            return
        }
        // Runs only when no first-page request is pending and the refresh layout is idle.
        if (!isLoading && binding.layerRefreshLayout.state == RefreshState.None) {
            binding.layerRecyclerView.run()
        }
    }

    private fun onPageStopped() {
        tabPageLogger?.release()
    }

    private fun onRefreshFinished() {
        scheduleContentCheck()
    }

    /**
     * Declines immediately and clears the loading-more flag when no next page exists or a refresh
     * is running.
     */
    override fun onLoadMore() {
        if (!canContentLoadMore()) {
            binding.layerRecyclerView.setLoadingMore(false)
            return
        }
        // Pull-to-refresh is disabled while a page is loading; it is re-enabled in both the
        // success and error callbacks.
        binding.layerRefreshLayout.setEnableRefresh(false)
        MagicApiRequest.builder(SearchResult::class.java)
            .setGsonBuilder(buildRequestGson(ARTICLE))
            .url(nextPageUrl.orEmpty())
            .setResponseListener { data ->
                if (view == null) return@setResponseListener
                val result = data.data as SearchResult
                if (data.isSuccess) {
                    nextPageUrl = result.next_page_url?.toString()
                    hasValidData = true
                    val items = result.list
                    playlistSource?.let { source ->
                        source.update(source.items + items.filterIsInstance<VideoCardBean>(), nextPageUrl, true)
                    }
                    val bindableItems = items.map { itemBean ->
                        when (itemBean) {
                            is VideoCardBean -> {
                                val resourceData = VideoCardResourceDataBean()
                                resourceData.setResource(itemBean)
                                VideoCardItem2(102, resourceData, null)
                            }
                            else -> null
                        }
                    }.filterNotNull()
                    // False marks an appended page.
                    cardListState.onPageBound(bindableItems, data.header, false)
                    bindLoadMore(binding.layerRecyclerView, bindableItems)
                } else {
                    // nextPageUrl is left unchanged, so the next load-more requests the same page
                    // again.
                    hasValidData = false
                }
                binding.layerRecyclerView.setLoadingMore(false)
                binding.layerRefreshLayout.setEnableRefresh(true)
            }
            .setErrorListener { err ->
                if (view == null) {
                    return@setErrorListener
                }
                hasValidData = false
                binding.layerRecyclerView.setLoadingMore(false)
                binding.layerRefreshLayout.setEnableRefresh(true)
                toast(HttpErrors.getErrorMessage(err))
            }
            .send()
    }

    /**
     * Paging is allowed only when no first-page load or pull-refresh is running and a next-page
     * URL exists.
     */
    override fun canContentLoadMore(): Boolean {
        return !isLoading && !binding.layerRefreshLayout.isRefreshing && !nextPageUrl.isNullOrEmpty()
    }

    /**
     * Retrying from the error state reloads the first page.
     */
    override fun onErrorRetry() {
        onRefresh()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return hasValidData
    }

}
