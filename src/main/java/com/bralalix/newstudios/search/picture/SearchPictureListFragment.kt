/*
 * Shows picture search results in a staggered grid and feeds SearchPictureListViewModel with a
 * request built from the keyword, the local filters map, the color held in
 * SearchPictureFilterState and optional initial page and image values. Filter panel callbacks
 * rebuild the filters map, rename the category keys to cate_id, update the two filter button
 * labels and reload. The host SearchActivity pushes new keywords through onSearch. Results come
 * back through LiveData observers that are registered on each resume and removed through
 * pauseDisposables. setupFilterView wipes the shared filter state, so initial parameters are
 * written into that state only after it has run.
 */
package com.bralalix.newstudios.search.picture

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.ActivityScreenSizeHelper
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.SearchPictureBean
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.common.views.applyFullSpanToLast
import com.dorrono.libs.basiclib.DensityUtil2
import com.dorrono.libs.basiclib.Logger2
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentSearchPictureBinding
import com.bralalix.newstudios.search.ScrollVisibilityHelper
import com.bralalix.newstudios.search.SearchActivity
import com.bralalix.newstudios.search.filter.SearchArticleFilterResultListener
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import com.bralalix.newstudios.search.picture.filter.SearchPictureFilterItemData
import com.bralalix.newstudios.search.picture.filter.SearchPictureFilterResultListener
import com.bralalix.newstudios.search.picture.filter.SearchPictureFilterState
import com.bralalix.newstudios.search.picture.filter.SearchPictureFilterViewModel
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Serves as the grid's load-more and refresh listener, the activity's search-content observer, the
 * picture click listener and the article-filter result listener.
 */
@ExperimentalCoroutinesApi
class SearchPictureListFragment : BaseMagicFragment(), LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener, MagicRefreshLayout.OnLoadingListener, SearchArticleFilterResultListener,
    SearchActivity.onSearchContentObserver, SearchActivity.SearchResultScrollable, OnSearchPictureListener {

    /**
     * Read lazily from the arguments under SEARCH_KEYWORD and null when there are no arguments; it
     * is only a fallback when onSearch has not already set keyword.
     */
    private val argKeyword: String? by lazy {
        arguments?.getString(SEARCH_KEYWORD)
    }

    private lateinit var binding: FragmentSearchPictureBinding

    /**
     * Created in onViewCreated; observers reach it with safe calls, so data that arrives earlier
     * is still added to items.
     */
    private var adapter: SearchPictureListAdapter? = null

    private lateinit var layoutManager: StaggeredGridLayoutManager

    private lateinit var viewModel: SearchPictureListViewModel

    /**
     * Handed to the adapter in onViewCreated; the refresh and load-more observers change it in
     * place and then notify the adapter.
     */
    private val items: MutableList<AdapterData<*>> = mutableListOf()

    /**
     * Request parameters keyed by request field name (wh_rate, cate_id, location_tag and so on);
     * onRefresh and reportFilterStats read from it.
     */
    private val filters: MutableMap<String, String?> = mutableMapOf()

    private var sortKey: String? = null
    /**
     * Taken from picture_initial_params; onSearch clears both, while resetAndRefresh clears only
     * initialPage.
     */
    private var initialTag: String? = null
    private var initialPage: Int? = null

    /**
     * Makes the initial parameters apply only on the first onViewCreated of this instance, so a
     * recreated view does not apply them again.
     */
    private var initialized = false

    private var keyword: String? = null

    /**
     * Created once by setupFilterView and scoped to this fragment.
     */
    private var filterViewModel: SearchPictureFilterViewModel? = null

    /**
     * Drops the starting page so the next request is sent without it, but keeps initialTag.
     */
    private fun resetAndRefresh() {
        initialPage = null
        onRefresh()
    }

    private fun requestRefresh() {
        onRefresh()
    }

    /**
     * Traces: "123" stays as cate_id; "abc" becomes location_tag=abc plus system_tags=vmRecommend;
     * "vmRecommend" is removed and only system_tags=vmRecommend is set. A null or empty cate_id is
     * left alone.
     */
    private fun normalizeCateId() {
        val cateId = filters["cate_id"]
        if (cateId.isNullOrEmpty() || TextUtils.isDigitsOnly(cateId)) return
        filters.remove("cate_id")
        // 非推荐分类映射到 location_tag，system_tags 统一设为推荐
        if ("vmRecommend" != cateId) {
            filters["location_tag"] = cateId
        }
        filters["system_tags"] = "vmRecommend"
    }

    /**
     * Does nothing while detached. It clears the filters and shared state before reattaching the
     * listener, so each new search starts unfiltered.
     */
    private fun setupFilterView() {
        if (activity == null) return

        clearFilters()

        // When filterViewModel already exists the elvis short-circuits, so the view model is
        // attached to the filter view only once.
        filterViewModel ?: ViewModelProvider(this)[SearchPictureFilterViewModel::class.java].also {
            filterViewModel = it
            binding.filterView.setViewModel(it)
        }
        binding.filterView.resetFilters()

        binding.filterView.setListener(object : SearchPictureFilterResultListener {
            // Rebuilds the shared filters map from the panel's selections and returns that same
            // map. Unlike onProSearchResult, it does not normalize, relabel or reload.
            override fun getFilters(sMap: HashMap<String, SearchPictureFilterItemData>): Map<String, String?> {
                filters.clear()
                if (sMap.isNotEmpty()) {
                    sMap.forEach {
                        filters[it.key] = it.value.valueText
                    }
                }
                if (filters.isNotEmpty()) {
                    if (filters.containsKey("category")
                        && filters.containsKey("category_child")
                    ) {
                        // Example: category=5 with category_child=12 gives cate_id=12, and both
                        // source keys are removed.
                        filters["cate_id"] = filters["category_child"]
                        filters.remove("category")
                        filters.remove("category_child")
                    } else if (filters.containsKey("category")) {
                        filters["cate_id"] = filters["category"]
                        filters.remove("category")
                    }
                }
                return filters
            }

            override fun onAllowDownloadResult(valid: Boolean) {
            }

            override fun onBeforeAllowDownloadClick(checkBox: CompoundButton, checked: Boolean, run: Runnable?) {
            }

            override fun onBeforeProSearchClick(run: Runnable?) {
            }

            override fun onBeforeSortClick(run: Runnable?) {
            }

            // Builds the map the same way, then normalizes cate_id before the reload so the
            // request uses the mapped keys. Stats are reported last, after the filters are final.
            override fun onProSearchResult(sMap: HashMap<String, SearchPictureFilterItemData>) {
                filters.clear()
                if (sMap.isNotEmpty()) {
                    sMap.forEach {
                        filters[it.key] = it.value.valueText
                    }
                }
                if (filters.isNotEmpty()) {
                    if (filters.containsKey("category")
                        && filters.containsKey("category_child")
                    ) {
                        filters["cate_id"] = filters["category_child"]
                        filters.remove("category")
                        filters.remove("category_child")
                    } else if (filters.containsKey("category")) {
                        filters["cate_id"] = filters["category"]
                        filters.remove("category")
                    }
                }
                normalizeCateId()
                updateFilterLabels()
                resetAndRefresh()
                reportFilterStats()
            }

            // The labels are recounted from the shared state, so they match whatever the panel
            // left there on dismissal.
            override fun onProSearchDismiss() {
                updateFilterLabels()
            }

            override fun onSortResult(sortDataBean: SearchPictureFilterItemData) {
            }

            override fun onStatisProSearchResult(sMap: HashMap<String, SearchPictureFilterItemData>) {
            }
        })
    }

    /** 画面特征（PICTURE_FILTER_KEYS：比例/景别/构图+颜色） */
    private val PICTURE_FILTER_KEYS = setOf("wh_rate", "shot_size", "framing")

    /** 作品属性（WORK_FILTER_KEYS：视频分类+子分类/视频标签/时长/拍摄地/年份/清晰度） */
    private val WORK_FILTER_KEYS = setOf(
        "category",
        "category_child",
        "system_tags",
        "duration", "location_tag", "year", "resolution"
    )

    /**
     * Returns without a context. A positive count is shown after a dot in red, with counts above
     * 99 shown as "99+"; zero shows the bare label in grey.
     */
    private fun updateFilterLabels() {
        val ctx = context ?: return
        val imageCount = countActiveFilters(false)
        val videoCount = countActiveFilters(true)

        if (imageCount > 0) {
            val text = if (imageCount > 99) "99+" else imageCount.toString()
            binding.filterSearch.text = "画面特征·$text"
            binding.filterSearch.setTextColor(ContextCompat.getColor(ctx, R.color.red6))
        } else {
            binding.filterSearch.text = "画面特征"
            binding.filterSearch.setTextColor(ContextCompat.getColor(ctx, R.color.grey2))
        }

        if (videoCount > 0) {
            val text = if (videoCount > 99) "99+" else videoCount.toString()
            binding.filterWorkAttributes.text = "作品属性·$text"
            binding.filterWorkAttributes.setTextColor(ContextCompat.getColor(ctx, R.color.red6))
        } else {
            binding.filterWorkAttributes.text = "作品属性"
            binding.filterWorkAttributes.setTextColor(ContextCompat.getColor(ctx, R.color.grey2))
        }
    }

    /**
     * @param isVideo true=作品属性（分类+视频标签/时长/拍摄地/年份/清晰度），false=画面特征（比例/景别/构图+颜色）
     */
    private fun countActiveFilters(isVideo: Boolean): Int {
        // Counts entries of the shared proSearchResult, not the local filters map, skipping
        // default values and keys outside the chosen set. Example: category and category_child
        // both set plus year gives a work count of 2. A non-empty selectColor adds one to the
        // picture count.
        val keys = if (isVideo) WORK_FILTER_KEYS else PICTURE_FILTER_KEYS
        var count = 0
        for (data in SearchPictureFilterState.proSearchResult.values) {
            if (data.isDefaultValue || data.typeValue !in keys) continue
            // 分类父子去重：父级有子级选择时只计子级
            if (data.typeValue == "category") {
                val child = SearchPictureFilterState.proSearchResult["category_child"]
                if (child != null && !child.isDefaultValue) continue
            }
            count++
        }
        // 画面特征下颜色非空时计入
        if (!isVideo && SearchPictureFilterState.selectColor?.isNotEmpty() == true) {
            count++
        }
        return count
    }

    /** 打开筛选面板 */
    private fun setFilterExpanded(isVideo: Boolean) {
        // false opens the picture-feature section and true opens the work-attribute section.
        binding.filterView.setProSearchMode(isVideo)
    }

    /**
     * Maps the three picture filter values to display names and uses "全部" when a lookup returns
     * null; a null color or keyword is sent as an empty string.
     */
    private fun reportFilterStats() {
        val whRate = filters["wh_rate"]
        val shotSize = filters["shot_size"]
        val framing = filters["framing"]

        val whRateStr = SearchPictureFilterState.getRatioName(whRate) ?: "全部"
        val shotSizeStr = SearchPictureFilterState.getShotSizeName(shotSize) ?: "全部"
        val framingStr = SearchPictureFilterState.getFramingName(framing) ?: "全部"
        val colorStr = SearchPictureFilterState.selectColorTemp ?: ""

        StatisticsManager.trackProSearchFilter(
            whRateStr, shotSizeStr, framingStr, colorStr, keyword.orEmpty()
        )
    }

    /**
     * Also detaches the panel listener and clears the shared SearchPictureFilterState, so stale
     * selections cannot reach a later search.
     */
    private fun clearFilters() {
        filters.clear()
        binding.filterView.setListener(null)
        SearchPictureFilterState.clearAll()
        updateFilterLabels()
    }

    /** 关闭筛选面板 */
    private fun dismissProSearch() {
        // Passes the filter view itself as the container argument.
        binding.filterView.onProSearchContainerDismiss(binding.filterView)
    }

    /**
     * Lets the activity reach this grid for its scroll handling.
     */
    override fun getSearchResultRecyclerView(): RecyclerView {
        return binding.recyclerView
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    /**
     * Supplies no filters through the article-filter callback; picture filters come through the
     * listener installed in setupFilterView.
     */
    override fun getFilters(sMap: HashMap<String, SearchFilterItemData>): Map<String, String>? {
        return null
    }

    /**
     * The keyword is stored and the initial values cleared before the view check, so a search that
     * arrives before the view exists is picked up by onViewCreated through keyword ?: argKeyword.
     */
    override fun onSearch(keyword: String) {
        this.keyword = keyword
        initialTag = null
        initialPage = null
        if (view == null) {
            return
        }
        setupFilterView()
        requestRefresh()
    }

    override fun onAllowDownloadResult(valid: Boolean) {
    }

    override fun onBeforeAllowDownloadClick(checkBox: CompoundButton, checked: Boolean, run: Runnable?) {

    }

    override fun onBeforeProSearchClick(run: Runnable?) {

    }

    /**
     * Runs the callback at once, so a sort click goes ahead without a confirmation step.
     */
    override fun onBeforeSortClick(run: Runnable?) {
        run?.run()
    }

    override fun onProSearchResult(sMap: HashMap<String, SearchFilterItemData>) {

    }

    override fun onStatisProSearchResult(sMap: HashMap<String, SearchFilterItemData>) {

    }

    /**
     * The binding is inflated here rather than per view, so it belongs to the fragment.
     * Registration assumes the host is a SearchActivity; any other non-null host would throw
     * ClassCastException on the cast.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSearchPictureBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[SearchPictureListViewModel::class.java]
        setContentView(binding.root)
        if (activity != null) {
            (activity as SearchActivity).addSearchContentObserver(this)
        }
    }

    /**
     * Clears the shared filter state along with the view so the next view starts from defaults.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearFilters()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A keyword set by onSearch takes priority over the arguments.
        keyword = keyword ?: argKeyword
        // Installs the layout manager before the adapter is attached.
        onFirstShow()
        // Turns off change animations so items updated in place are redrawn without a cross-fade.
        binding.recyclerView.itemAnimator?.let { (it as? SimpleItemAnimator)?.supportsChangeAnimations = false }
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        val l: Int = binding.recyclerView.getPaddingLeft()
        // Pushes the first row below the filter bar. Example: a 120 px bar at density 3 gives 120
        // + 1 + 6 = 127 px.
        val t: Int = binding.filterClickView.getLayoutParams().height + 1 + DensityUtil2.dp2px(view.getContext(), 2.0f)
        val r: Int = binding.recyclerView.getPaddingRight()
        val b: Int = binding.recyclerView.getPaddingBottom()
        binding.recyclerView.setPadding(l, t, r, b)
        adapter = SearchPictureListAdapter()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setOnSearchPictureListener(this)

        // Posted so it runs after the first layout pass.
        view.post {
            binding.recyclerView.applyFullSpanToLast()
        }

        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.setOnCheckMoreContentListener(this)

        // Pull-to-refresh gesture is disabled; reloads come only from code.
        binding.refreshLayout.isEnabled = false

        // Must run before the initial parameters are applied, because it clears the shared state
        // they are written into.
        setupFilterView()

        // Apply initial params on first creation.
        if (!initialized) {
            initialized = true
            // The safe cast yields null for a missing or differently typed value, which skips the
            // whole block.
            val params = (arguments?.getSerializable("picture_initial_params") as? SearchPictureParams)
            if (params != null) {
                initialTag = params.imageUrl
                initialPage = params.page
                // Populate filter state and filters map
                val mapping = mapOf(
                    "wh_rate" to params.whRate,
                    "shot_size" to params.shotSize,
                    "framing" to params.framing,
                    "category" to params.cateId
                )

                for ((k, v) in mapping) {
                    // Null, empty and "0" values are skipped. Example: whRate "0" is ignored,
                    // while cateId "7" becomes filters cate_id=7 and state key "category".
                    if (v != null && v.isNotEmpty() && v != "0") {
                        val filterKey = if (k == "category") "cate_id" else k
                        filters[filterKey] = v

                        val itemData = SearchPictureFilterItemData(
                            typeValue = k,
                            valueText = v,
                            nameValue = v,
                            childItem = null,
                            isDefaultValue = false
                        )
                        // Written to both state maps so the panel and the label counts see the
                        // same selection.
                        SearchPictureFilterState.confirmProSearchResult[k] = itemData
                        SearchPictureFilterState.proSearchResult[k] = itemData
                    }
                }

                // selectColor is counted in the labels, while selectColorTemp is what requests and
                // stats read.
                SearchPictureFilterState.selectColor = params.colorRgb
                SearchPictureFilterState.selectColorTemp = params.colorRgb

                // 从共享 State 重新加载筛选数据
                filterViewModel?.reloadFilters(false)
                updateFilterLabels()
            }
        }

        // Shows or hides the filter bar as the grid scrolls; the subscription is held in
        // viewDisposables.
        ScrollVisibilityHelper().bindScrollVisibility(
            binding.recyclerView, binding.filterClickView, viewDisposables
        )

        // First load for this view, using any initial page, image and filters set above.
        requestRefresh()

        // Rebuilds the grid columns when the screen size info changes; the observer is removed
        // when viewDisposables is disposed.
        val screenObserver = Observer<Boolean> { onFirstShow() }
        ActivityScreenSizeHelper.screenInfo.observeForever(screenObserver)
        viewDisposables.add(Disposables.onDispose { ActivityScreenSizeHelper.screenInfo.removeObserver(screenObserver) })

        binding.filterSearch.setOnClickListener { setFilterExpanded(false) }
        binding.filterWorkAttributes.setOnClickListener { setFilterExpanded(true) }
    }

    /**
     * Sets loading to true before the request so the spinner shows at once. initialPage and
     * initialTag are null unless initial parameters were applied and not yet cleared.
     */
    override fun onRefresh() {
        binding.filterView.visibility = View.VISIBLE
        viewModel.loadingState.value = true
        viewModel.refresh(
            SearchPictureParams(
                page = initialPage,
                colorRgb = SearchPictureFilterState.selectColorTemp,
                kw = keyword,
                whRate = filters["wh_rate"],
                imageUrl = initialTag,
                shotSize = filters["shot_size"],
                framing = filters["framing"],
                cateId = filters["cate_id"],
                duration = filters["duration"],
                locationTag = filters["location_tag"],
                year = filters["year"],
                resolution = filters["resolution"],
                systemTags = filters["system_tags"],
            )
        )
    }

    /**
     * Takes value2 from the selected sort item and reloads without the starting page.
     */
    override fun onSortResult(sortDataBean: SearchFilterItemData) {
        sortKey = sortDataBean.value2
        resetAndRefresh()
    }

    /**
     * Observers are added on every resume and removed through pauseDisposables, so each resume
     * registers a single new set.
     */
    override fun onResume() {
        super.onResume()
        observeViewModel()
    }

    private fun observeViewModel() {
        // A false value also stops the refresh layout's loading or refreshing indicator.
        val loadingObserver = Observer<Boolean> {
            if (it) {
                setLoadingVisible(true)
            } else {
                setLoadingVisible(false)
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        viewModel.loadingState.observeForever(loadingObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(loadingObserver) })

        val errorObserver = Observer<Boolean> {
            showErrorState(it, null)
        }
        viewModel.errorState.observeForever(errorObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(errorObserver) })

        // Shows either the empty layout or the list, never both.
        val emptyObserver = Observer<Boolean> {
            binding.emptyLayout.visibility = if (it) View.VISIBLE else View.GONE
            binding.refreshLayout.visibility = if (!it) View.VISIBLE else View.GONE
        }
        viewModel.emptyState.observeForever(emptyObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.emptyState.removeObserver(emptyObserver) })

        // Receives the total count, scrolls to the top and rewrites the header. Example: 42
        // renders "共 42 张画面" with 42 bold in primary200. Without a context only the plain number
        // is shown.
        val refreshActionObserver = Observer<Long> {
            binding.recyclerView.scrollToPosition(0)
            binding.bookmarkCount.text = it.toString()
            val context = this.context ?: return@Observer
            val countStr = "<b><font color=" + context.resources.getColor(R.color.primary200) + ">" + it + "</font></b>"
            binding.bookmarkCount.setText(Html.fromHtml(String.format("共 %s 张画面", countStr)))
            binding.recyclerView.updateFooterState()
        }
        viewModel.refreshAction.observeForever(refreshActionObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.refreshAction.removeObserver(refreshActionObserver) })

        // Clears old rows first, so a null or empty result leaves the grid empty instead of
        // showing the previous search.
        val refreshDataObserver = Observer<List<SearchPictureBean>?> {
            if (items.isNotEmpty()) {
                items.clear()
                adapter?.notifyDataSetChanged()
            }
            if (it.isNullOrEmpty()) {
                return@Observer
            }
            items.addAll(it.toAdapterItems())
            adapter?.notifyDataSetChanged()
        }
        viewModel.refreshData.observeForever(refreshDataObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.refreshData.removeObserver(refreshDataObserver) })

        // Appends after the current rows. Example: 20 rows plus 10 new beans inserts positions 20
        // to 29. A list holding only nulls is ignored, and the range uses the converted size so
        // dropped nulls are not counted.
        val loadMoreObserver = Observer<List<SearchPictureBean>?> {
            if (it != null && it.filterNotNull().isNotEmpty()) {
                val insertPosition = items.size
                val beans = it.toAdapterItems()
                val beanSize = beans.size
                items.addAll(beans)
                adapter?.notifyItemRangeInserted(insertPosition, beanSize)
            }
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        pauseDisposables.add(Disposables.onDispose { viewModel.loadMoreData.removeObserver(loadMoreObserver) })
    }

    /**
     * Drops null beans and wraps each remaining bean with the fixed type 103.
     */
    private fun List<SearchPictureBean?>.toAdapterItems(): List<AdapterData<*>> {
        val adapterItems = mutableListOf<AdapterData<*>>()
        for (bean in this.filterNotNull()) {
            adapterItems.add(
                AdapterData(
                    103,
                    bean
                )
            )
        }

        return adapterItems
    }

    override fun onErrorRetry() {
        requestRefresh()
    }

    /**
     * Logs how the width compares with 375dp; for example, 1080 px at density 3 is 360dp, giving
     * "< 375dp". It uses 3 columns when screenInfo is true and 2 when it is false or null, and
     * installs a new layout manager on every call.
     */
    override fun onFirstShow() {
        val resources = binding.root.context.resources
        val screenWidthPx = DensityUtil2.getScreenWidth(binding.root.context)
        val density = resources.displayMetrics.density
        val screenWidthDp = screenWidthPx / density
        val widthResult = when {
            screenWidthDp > 375f -> "> 375dp"
            screenWidthDp == 375f -> "= 375dp"
            else -> "< 375dp"
        }
        Logger2.log("SearchPictureWidth", "screenWidthPx=$screenWidthPx, density=$density, screenWidthDp=$screenWidthDp, configurationWidthDp=${resources.configuration.screenWidthDp}, result=$widthResult")

        val screenInfo = ActivityScreenSizeHelper.screenInfo.value
        val spanCount = if (screenInfo == true) 3 else 2
        layoutManager = StaggeredGridLayoutManager(
            spanCount, StaggeredGridLayoutManager.VERTICAL
        )
        binding.recyclerView.layoutManager = layoutManager
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun canContentLoadMore(): Boolean {
        // Tells the grid whether a further page exists.
        return viewModel.hasMore()
    }

    /**
     * Returns when the model or its image_id is null; otherwise the detail screen gets the id as a
     * string under picture_id.
     */
    override fun onSearchPictureClick(model: SearchPictureBean?) {
        val id = model?.image_id ?: return
        val intent = Intent(activity, SearchPictureDetailActivity::class.java)
        intent.putExtra("picture_id", id.toString())
        startActivity(intent)
    }

    /**
     * SEARCH_KEYWORD is the argument key read by argKeyword.
     */
    companion object {
        const val PAGE_FROM = "搜索手记"
        const val SEARCH_KEYWORD = "keyword"
    }

}
