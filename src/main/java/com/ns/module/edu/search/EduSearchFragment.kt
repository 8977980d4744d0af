/*
 * Shows edu search results inside EduSearchActivity and reloads them whenever the keyword or the
 * applied filter changes. A keyword arrives through the fragment arguments or onSearch, and filter
 * changes arrive through the EduSearchFilterLifecycle callback. Each reload asks
 * EduSearchViewModel to refresh with the keyword plus the filter's applied order and id. The view
 * model's LiveData outputs are written into searchResults, which backs EduAdapter, and they switch
 * between the loading, error and result panes. onViewCreated must set up filterLifecycle before
 * bindViewModel, because the observers and showLoadingState use it, and every registration made
 * there is undone through viewDisposables.
 */
package com.ns.module.edu.search

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.utils.DeepLinkUtils
import com.ns.module.common.utils.FeedbackUtils
import com.ns.module.common.utils.StatisticsManager
import com.ns.module.edu.EduAdapter
import com.ns.module.edu.EduResources
import com.ns.module.edu.bean.http.EduCardBean
import com.ns.module.edu.databinding.FragmentSearchEduBinding
import com.ns.module.edu.holder.IEduListener
import com.dorrono.libs.disposable.Disposables
import edu.TitleItemBean
import com.ns.module.edu.bean.http.EduSearchFilterBean

class EduSearchFragment :
    BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    IEduListener.OnFillCardListener,
    IEduListener.OnSearchEmptyListener,
    IEduListener.OnTitleListener,
    EduSearchActivity.onSearchContentObserver {

    companion object {
        /**
         * Argument key under which the initial keyword is read in onCreate.
         */
        const val SEARCH_KEYWORD = "keyword"
    }

    private lateinit var binding: FragmentSearchEduBinding
    private lateinit var viewModel: EduSearchViewModel
    private lateinit var homeAdapter: EduAdapter
    /**
     * Starts as the argument value and is replaced by each onSearch call; it may stay null and is
     * passed to the view model as is.
     */
    private var keyword: String? = null
    /**
     * Handed to homeAdapter through setData, then changed in place by the observers, which notify
     * the adapter after each change.
     */
    private val searchResults = mutableListOf<AdapterData<*>>()

    private lateinit var filterLifecycle: EduSearchFilterLifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentSearchEduBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this)[EduSearchViewModel::class.java]
        setContentView(binding.root)
        keyword = arguments?.getString(SEARCH_KEYWORD)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化筛选相关 Lifecycle
        filterLifecycle = EduSearchFilterLifecycle(binding, object : EduSearchFilterLifecycle.OnFilterCallback {
            override fun onFilterChanged(order: String?, id: String?) {
                // Reads the keyword field when the filter changes, so a keyword set later by
                // onSearch is used.
                viewModel.refresh(keyword, order, id)
            }
        })
        val fragmentLifecycle = lifecycle
        fragmentLifecycle.addObserver(filterLifecycle)
        // Uses the lifecycle captured above, so the observer is removed from the same lifecycle it
        // was added to.
        viewDisposables.add(Disposables.onDispose { fragmentLifecycle.removeObserver(filterLifecycle) })

        binding.searchErrorState.contentLayout.setOnClickListener { onErrorRetry() }

        val refreshLayout = binding.refreshLayout
        refreshLayout.setProgressViewEndTarget(false, refreshLayout.resources.getDimensionPixelSize(EduResources.dimenPx.refresh_progress_top_offset))
        // Fills all three scheme slots with the same loading color.
        refreshLayout.setColorSchemeResources(
            *IntArray(3) { EduResources.colorInt.refresh_loading_color },
        )
        refreshLayout.setLayoutManager(LinearLayoutManager(refreshLayout.context))

        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)

        // decoration
        val recyclerView = binding.refreshLayout.loadMoreRecyclerView
        recyclerView.addItemDecoration(EduSearchListDecoration(context))

        homeAdapter = EduAdapter()
        // The adapter is not attached here; the first refreshData emission or addPlaceholderItem
        // attaches it.
        homeAdapter.setData(searchResults)
        homeAdapter.setFillCardListener(this)
        homeAdapter.setSearchEmptyListener(this)
        homeAdapter.setTitleListener(this)

        val searchActivity = activity as? EduSearchActivity
        searchActivity?.addSearchObserver(this)
        viewDisposables.add(Disposables.onDispose { searchActivity?.removeSearchObserver(this) })

        bindViewModel()
    }

    override fun onSearch(keyword: String?) {
        this.keyword = keyword
        // Before the view exists, only the keyword is stored and no request is made.
        if (view == null) return
        // Setting this to true runs the loading observer, which shows the loading pane and hides
        // the filter. The refresh below passes null order and id, so a new search drops the
        // applied filter.
        viewModel.loadingState.setValue(true)
        viewModel.refresh(this.keyword, null, null, true)
    }

    override fun onCardItemClick(card: EduCardBean?) {

        val link = card?.link

        val params = mutableMapOf<String, String?>()
        params["utm_source"] = "eduApp"
        params["utm_medium"] = "eduListCover"
        params["keyword"] = keyword
        // Kotlin's toString on a null value gives the text "null", so a card without from data
        // sends that text.
        params["index"] = card?.from?.index.toString()
        params["position"] = card?.from?.position.toString()
        val replaceNestedLink = StatisticsManager.replaceNestedUrlParams(link, params)
        // The link is opened only when the rewritten URL is non-null.
        if (replaceNestedLink != null) {
            DeepLinkUtils.openScheme(activity, replaceNestedLink)
        }
    }

    override fun onTitleItemClick(title: TitleItemBean?) {
        DeepLinkUtils.openScheme(activity, title?.moreBean?.link)
    }

    override fun onFeedbackClick() {
        FeedbackUtils.openFeedback()
    }

    // Observers stay registered until the view disposables are released
    private fun bindViewModel() {
        // false only stops the refresh or load-more spinner and leaves the visible pane unchanged.
        val loadingObserver = Observer<Boolean> { show ->
            if (show) {
                showLoadingState()
            } else {
                binding.refreshLayout.stopLoadingOrRefresh()
            }
        }
        // observeForever is not tied to a lifecycle, so the matching removal in viewDisposables is
        // what detaches it when the view goes away.
        viewModel.loadingState.observeForever(loadingObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.loadingState.removeObserver(loadingObserver) })

        // false is ignored, so the error pane stays until another state replaces it.
        val errorStateObserver = Observer<Boolean> { show -> if (show) showErrorState() }
        viewModel.errorState.observeForever(errorStateObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.errorState.removeObserver(errorStateObserver) })

        val errorMsgObserver = Observer<String?> { errorMsg -> if (errorMsg != null) toast(errorMsg) }
        viewModel.errorMsg.observeForever(errorMsgObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.errorMsg.removeObserver(errorMsgObserver) })

        val filterObserver = Observer<List<EduSearchFilterBean>?> { data -> filterLifecycle.setData(data) }
        viewModel.filterData.observeForever(filterObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.filterData.removeObserver(filterObserver) })

        val refreshObserver = Observer<List<AdapterData<*>>?> { list ->
            showSearchResultState()
            val adapter = binding.recyclerView.adapter
            // No adapter yet means this is the first result. The list is filled before the adapter
            // is attached, so the first layout already has the items. Later results clear the
            // list, notify, refill and notify again.
            if (adapter == null) {
                list?.let { searchResults.addAll(it) }
                binding.recyclerView.adapter = homeAdapter
            } else {
                searchResults.clear()
                homeAdapter.notifyDataSetChanged()
                list?.let {
                    searchResults.addAll(it)
                    homeAdapter.notifyDataSetChanged()
                }
                binding.recyclerView.updateFooterState()
            }

            // Removing before posting leaves only one pending scroll to the top, which runs after
            // the new items are laid out.
            binding.recyclerView.removeCallbacks(scrollAction)
            binding.recyclerView.post(scrollAction)
        }
        viewModel.refreshData.observeForever(refreshObserver)
        viewDisposables.add(Disposables.onDispose {
            viewModel.refreshData.removeObserver(refreshObserver)
            // Drops a scroll still queued, so it cannot run on a view being torn down.
            binding.recyclerView.removeCallbacks(scrollAction)
        })

        val loadMoreObserver = Observer<List<AdapterData<*>>?> { list ->
            if (list != null && list.isNotEmpty()) {
                // Example: with 20 items shown and 10 more arriving, this notifies 10 items
                // inserted at position 20. An empty or null page changes nothing.
                val size = searchResults.size
                searchResults.addAll(list)
                homeAdapter.notifyItemRangeInserted(size, list.size)
            }
        }
        viewModel.loadMoreData.observeForever(loadMoreObserver)
        viewDisposables.add(Disposables.onDispose { viewModel.loadMoreData.removeObserver(loadMoreObserver) })
    }

    /**
     * Lazy, so the same Runnable is both posted and removed, and binding is only read when it is
     * first used.
     */
    private val scrollAction by lazy {
        Runnable {
            binding.recyclerView.scrollToPosition(0)
        }
    }

    override fun onErrorRetry() {
        // Keeps the applied filter; the last argument is true only while no results have been
        // attached yet.
        viewModel.refresh(keyword, filterLifecycle.getAppliedOrder(), filterLifecycle.getAppliedId(), binding.recyclerView.adapter == null)
    }

    override fun onRefresh() {
        // Pull to refresh reuses the current keyword and the filter values already applied.
        viewModel.refresh(this@EduSearchFragment.keyword, filterLifecycle.getAppliedOrder(), filterLifecycle.getAppliedId())
    }

    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled()
    }

    /**
     * Hides all three panes, then shows the requested one, so at most one is visible; a null view
     * leaves all of them hidden.
     */
    private fun showResultState(stateView: View?) {
        binding.searchResultState.visibility = View.INVISIBLE
        binding.searchLoadingState.contentLayout.visibility = View.INVISIBLE
        binding.searchErrorState.contentLayout.visibility = View.INVISIBLE
        stateView?.visibility = View.VISIBLE
    }

    private fun showSearchResultState() {
        showResultState(binding.searchResultState)
    }

    private fun showLoadingState() {
        // The filter is hidden while loading.
        filterLifecycle.hideFilter()
        showResultState(binding.searchLoadingState.contentLayout)
    }

    private fun showErrorState() {
        showResultState(binding.searchErrorState.contentLayout)
    }

    private fun addPlaceholderItem() {
        showSearchResultState()
        val item = AdapterData<Unit>(10, null)
        val adapter = binding.recyclerView.adapter
        if (adapter == null) {
            searchResults.add(item)
            binding.recyclerView.adapter = homeAdapter
        } else {
            searchResults.clear()
            homeAdapter.notifyDataSetChanged()
            searchResults.add(item)
            homeAdapter.notifyDataSetChanged()
        }
    }
}
