/*
 * Shows the discovery tab as a six-column grid: a row of up to two suggested categories, a row of
 * the other categories, then a header and two-column video cards. A refresh resets the paging
 * fields, fires three requests and rebuilds the list from their combined results; load-more
 * requests append video cards with range inserts. The items list is shared by the adapter, the
 * span lookup and the spacing decoration, and each of them reads item types from it by position.
 * The cursor, pageIndex2 and loaded fields decide whether more can be loaded and whether the shown
 * data counts as valid.
 */
package com.bralalix.newstudios.main.discovery.v2

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.AppConfigBean
import com.ns.module.common.bean.CategoryBean
import com.ns.module.common.bean.DiscoveryBottomRecommendResult
import com.ns.module.common.bean.DiscoveryListResult
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.databinding.FragmentDiscovery2CateBinding
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.StatisticsManager
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.main.cate.CateAdapter
import app.events.LiveEvents
import app.events.ScrollStateData
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * Acts as its own category click listener, refresh and load-more listener and load-more checker,
 * so all paging callbacks land in this class.
 */
class Discovery2CateFragment : BaseMagicFragment(),
    CateAdapter.ICateClickListener,
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentDiscovery2CateBinding
    private lateinit var mAdapter: CateAdapter
    private lateinit var mLayoutManager: GridLayoutManager

    /**
     * Backing list handed to the adapter by reference, so it must be changed only together with a
     * matching adapter notify call.
     */
    private val items = mutableListOf<AdapterData<*>>()
    /**
     * Six spans let full-width rows take 6 and video cards take 3, giving two cards per row.
     */
    private val spanCount = 6
    /**
     * URL of the next page; while it is null or empty, no more pages are requested and the footer
     * is hidden.
     */
    private var cursor: String? = null
    /**
     * Counts consecutive pages that returned no videos and returns to 0 after any page that has
     * videos.
     */
    private var pageIndex2 = 0
    /**
     * True only after the latest request delivered data; set back to false on refresh and on any
     * request error.
     */
    private var loaded = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentDiscovery2CateBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The list is built from an empty items list here; content only arrives once the onRefresh
        // call further down finishes.
        ui.bindView(true)
        mAdapter = CateAdapter()
        mAdapter.setData(items)
        mAdapter.setClickListener(this)
        mLayoutManager = GridLayoutManager(context, spanCount)

        // 关闭变更动画
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)
            ?.supportsChangeAnimations = false

        binding.refreshLayout.setProgressViewEndTarget(false, DensityUtil2.dpToPx(view.context, 120f))
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setOnCheckMoreContentListener(this)

        binding.recyclerView.layoutManager = mLayoutManager
        mLayoutManager.spanSizeLookup = spanSizeLookup
        binding.recyclerView.adapter = mAdapter

    // 使用 8dp、4dp 间距
    val outerSpacing = DensityUtil2.dpToPx(view.context, 8f)
    val innerSpacing = DensityUtil2.dpToPx(view.context, 4f)

        // 移除旧的装饰器，避免重复
        if (binding.recyclerView.itemDecorationCount > 0) {
            // Removes only the decoration at index 0, so a second creation of the view does not
            // stack another spacing decoration.
            binding.recyclerView.removeItemDecorationAt(0)
        }

        binding.recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Offsets are reset first, so every item type except video cards gets no spacing.
                outRect.set(0, 0, 0, 0)
                val position = parent.getChildAdapterPosition(view)
                if (position == RecyclerView.NO_POSITION || position >= items.size) {
                    return
                }
                val item = items[position]

                // 3：推荐视频
                if (item.type == 3) {
                    // A card of span size 3 starts at span 0 or 3; for example, the left card gets
                    // 8dp outside and 4dp inside, the right card gets 4dp inside and 8dp outside,
                    // giving an 8dp gap between them.
                    val isEven = spanSizeLookup.getSpanIndex(position, spanCount) == 0
                    if (isEven) {
                        outRect.left = outerSpacing
                        outRect.right = innerSpacing
                    } else {
                        outRect.left = innerSpacing
                        outRect.right = outerSpacing
                    }
                    // Bottom spacing is applied to cards only, so headers and category rows sit
                    // flush.
                    outRect.bottom = outerSpacing
                }
            }
        })

        // Starts the first load only after the adapter, span lookup and decoration are attached.
        onRefresh()

        // 发送滚动状态事件
        val scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Publishes 0 when scrolling stops, 1 when dy is negative and 2 when dy is
                    // positive; a dy of 0 sends nothing.
                    LiveEvents.discoveryListScroll.value = ScrollStateData(0)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                when {
                    dy < 0 -> LiveEvents.discoveryListScroll.value = ScrollStateData(1)
                    dy > 0 -> LiveEvents.discoveryListScroll.value = ScrollStateData(2)
                }
            }
        }
        binding.recyclerView.addOnScrollListener(scrollListener)
        // Removal is tied to the view's disposables, so the listener is released with this view
        // and does not outlive it.
        viewDisposables.add(Disposables.onDispose {
            binding.recyclerView.removeOnScrollListener(scrollListener)
        })
    }

    override fun onDestroyView() {
        // 解除监听与适配器
        binding.refreshLayout.setOnLoadingListener(null)
        binding.refreshLayout.setOnCheckMoreContentListener(null)
        // Detaching the adapter before super lets the RecyclerView drop its reference to the
        // adapter and its listener when the view goes away.
        binding.recyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onRefresh() {
        // Clears all paging state before reloading, so a refresh always starts again from the
        // first page.
        pageIndex2 = 0
        cursor = null
        loaded = false
        loadFirstPage()
    }

    override fun onLoadMore() {
        if (!cursor.isNullOrEmpty()) {
            loadCategoryPage()
        } else {
            // 没有更多内容，仅收起加载动画
            finishLoading()
        }
    }

    override fun onErrorRetry() {
        // 直接触发刷新
        onRefresh()
    }

    override fun canContentLoadMore(): Boolean {
        // Needs both shown content and a next URL; an empty list never offers load-more.
        return items.isNotEmpty() && !cursor.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        // Data counts as valid only after a successful load and while fewer than 3 pages in a row
        // came back empty.
        return loaded && pageIndex2 < 3
    }

    override fun onCateItemClick(card: CategoryBean) {
        StatisticsManager.trackCateClick(card.category_name, "频道")
        DeepLinkUtils.openScheme(activity, card.url, card.category_name)
    }

    // 条目类型：1 推荐分类，2 其余分类，3 推荐视频，4 推荐分隔
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        // Positions outside the list fall back to full width, so a footer or a stale position
        // never takes a half-width span.
        override fun getSpanSize(position: Int): Int {
            if (position < 0 || position >= items.size) {
                return spanCount
            }
            return when (items[position].type) {
                1 -> spanCount
                2 -> spanCount
                3 -> spanCount / 2
                4 -> spanCount
                else -> spanCount
            }
        }
    }

    private fun loadFirstPage() {
        // 首屏加载时显示 loading
        setLoadingVisible(true)
        // 进入首屏加载时清除可能残留的错误状态
        showErrorState(false, null)
        // The three request flows are built here and combined below.
        lifecycleScope.launch {
            val configFlow = ApiRequests.create(AppConfigBean::class.java)
                .withGetUrl(ApiConfig.APP_CONFIG_V2).asFlow()
            val categoryFlow = ApiRequests.create(DiscoveryListResult::class.java)
                .withGetUrl(ApiConfig.MAIN_DISCOVERY_LIST).asFlow()
            val recommendFlow = ApiRequests.create(DiscoveryBottomRecommendResult::class.java)
                .withGetUrl(ApiConfig.DISCOVERY_BOTTOM_RECOMMEND).asFlow()

            // combine emits only after all three flows have produced a value; onCompletion sits
            // above catch, so finishLoading runs on both success and failure before the error page
            // is shown.
            configFlow.combine(categoryFlow) { a, b -> Pair(a, b) }
                .combine(recommendFlow) { pair, r -> Triple(pair.first, pair.second, r) }
                .onCompletion { finishLoading() }
                .catch {
                    // 首屏接口异常，展示错误页
                    loaded = false
                    setLoadingVisible(false)
                    showErrorState(true, null)
                }
                .collect { triple ->
                    val (config, categories, recommend) = triple
                    // The list is rebuilt from scratch here, which is why a full
                    // notifyDataSetChanged follows.
                    items.clear()
                    // 分类数据
                    val categoryList = config.categories?.toMutableList() ?: mutableListOf()
                    val discoveryList = categories.categories?.toMutableList() ?: mutableListOf()
                    val suggestCategories = mutableListOf<CategoryBean>()
                    val take = minOf(2, categoryList.size)
                    repeat(take) {
                        // Takes up to the first two config categories as suggestions; for example,
                        // with 5 config categories, 2 go to the type 1 row and the other 3 are put
                        // ahead of the discovery list in the type 2 row.
                        suggestCategories.add(categoryList.removeAt(0))
                    }
                    if (suggestCategories.isNotEmpty()) {
                        items.add(
                            AdapterData(
                                1,
                                suggestCategories
                            )
                        )
                    }
                    if (categoryList.isNotEmpty()) {
                        discoveryList.addAll(0, categoryList)
                    }
                    if (discoveryList.isNotEmpty()) {
                        items.add(
                            AdapterData(
                                2,
                                discoveryList
                            )
                        )
                    }

                    // 推荐视频
                    val videoList = recommend.list?.toList().orEmpty()
                    // Page state is updated before the cards are built, so the cursor is set even
                    // when the first page has no videos.
                    updatePageState(videoList.isEmpty())
                    items.addAll(buildItems(videoList))

                    loaded = true

                    // 更新空状态视图：完全无数据时显示
                    setEmptyVisibility(items.isEmpty())
                    mAdapter.notifyDataSetChanged()
                    refreshLoadMoreState()
                }
        }
    }

    private fun loadCategoryPage() {
        // Copied into a local value, so the URL checked here is the same one that is requested.
        val nextUrl = cursor
        if (nextUrl.isNullOrEmpty()) {
            finishLoading()
            return
        }

        lifecycleScope.launch {
            ApiRequests.create(DiscoveryBottomRecommendResult::class.java)
                .withGetUrl(buildPageUrl(nextUrl))
                .asFlow()
                .onCompletion { finishLoading() }
                .catch { error ->
                    loaded = false
                    // A failure keeps the existing items and only shows a message; loaded turns
                    // false until a later request succeeds.
                    toast(HttpErrors.getErrorMessage(error as? Exception))
                }
                .collect { result ->
                    val list = result.list?.toList().orEmpty()
                    if (list.isNotEmpty()) {
                        // Old size is the first new position, so for example 10 items plus 5 new
                        // rows gives the range 10 to 14.
                        val insertStart = items.size
                        val newItems = buildItems(list)
                        items.addAll(newItems)
                        mAdapter.notifyItemRangeInserted(insertStart, newItems.size)
                    }

                    updatePageState(list.isEmpty())
                    loaded = true
                    refreshLoadMoreState()
                }
        }
    }

    private fun buildPageUrl(url: String): String {
        return url
    }

    private fun updatePageState(emptyPage: Boolean) {
        // An empty page adds 1 to the count, and a page with videos sets it back to 0.
        pageIndex2 = if (emptyPage) pageIndex2 + 1 else 0
        // 每页都需要带 cursor 继续请求
        cursor = ApiConfig.DISCOVERY_BOTTOM_RECOMMEND
    }

    private fun buildItems(videoList: List<VideoCardBean>): List<AdapterData<*>> {
        if (videoList.isEmpty()) return emptyList()
        // Checked against the current items before they are merged, so the type 4 header is added
        // only once, on the first page that has videos.
        val hadHeader = items.any { it.type == 4 }
        val result = mutableListOf<AdapterData<*>>()
        if (!hadHeader) {
            result.add(AdapterData(4, null))
        }
        videoList.forEach { video ->
            video.setFrom("发现")
            result.add(AdapterData(3, video))
        }
        return result
    }

    private fun refreshLoadMoreState() {
        val hasMore = !cursor.isNullOrEmpty()
        // The footer is toggled only when the attached adapter is a WrapperBaseAdapter; otherwise
        // this call does nothing.
        val wrapperAdapter = binding.recyclerView.adapter as? WrapperBaseAdapter
        wrapperAdapter?.setFooterVisible(hasMore)
    }

    private fun finishLoading() {
        // 确保刷新与加载动画都被收起
        binding.refreshLayout.stopLoadingOrRefresh()
        setLoadingVisible(false)
    }

}
