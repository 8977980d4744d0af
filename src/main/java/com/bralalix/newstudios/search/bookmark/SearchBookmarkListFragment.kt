/*
 * Shows a list of bookmark folders inside SearchActivity, matching a keyword and a sort order.
 * SearchBookmarkListViewModel handles paging, and SearchBookmarkFilterViewModel backs the sort
 * filter view. The keyword comes from the fragment arguments or from the activity's onSearch
 * callback, and the sort order comes from the filter view. Both feed onRefresh, which shows
 * loading and calls viewModel.refresh. The binding is inflated in onCreate, so it exists before
 * any view callback runs. The view model's LiveData is observed from onResume, and each removal is
 * registered in pauseDisposables.
 */
package com.bralalix.newstudios.search.bookmark

import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.WrapperBaseAdapter
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.base.holder.BindableRecyclerViewAdapter
import com.ns.module.common.base.holder.ItemViewModel
import com.dorrono.libs.disposable.Disposables
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentSearchBookmarkBinding
import com.bralalix.newstudios.search.ScrollVisibilityHelper
import com.bralalix.newstudios.search.SearchActivity
import com.bralalix.newstudios.search.filter.SearchArticleFilterResultListener
import com.bralalix.newstudios.search.filter.data.SearchFilterItemData
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Implements the load-more, content-check, filter, search and scroll interfaces, so the list view
 * and the host activity can call back into it.
 */
@ExperimentalCoroutinesApi
class SearchBookmarkListFragment :
    BaseMagicFragment(),
    LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener,
    SearchArticleFilterResultListener,
    SearchActivity.onSearchContentObserver,
    SearchActivity.SearchResultScrollable {

    companion object {
        /**
         * Argument key holding the keyword used on first display.
         */
        const val SEARCH_KEYWORD = "keyword"
    }

    private lateinit var viewModel: SearchBookmarkListViewModel
    private lateinit var binding: FragmentSearchBookmarkBinding
    private var layoutManager: RecyclerView.LayoutManager? = null
    /**
     * Null means onRefresh falls back to "recentHot"; unbindFilterView resets it to null.
     */
    private var sortOrder: String? = null
    /**
     * Can be set by onSearch before the view exists; onViewCreated keeps that value over the
     * argument.
     */
    private var keyword: String? = null
    private val keywordArgument: String? by lazy {
        arguments?.getString(SEARCH_KEYWORD)
    }
    private var filterViewModel: SearchBookmarkFilterViewModel? = null

    /**
     * Rebinding always goes through unbindFilterView, so a new search drops any chosen sort order.
     * The filter view model is created only once per fragment.
     */
    private fun bindFilterView() {
        if (activity == null) {
            return
        }
        unbindFilterView()
        if (filterViewModel == null) {
            filterViewModel = ViewModelProvider(this).get(
                SearchBookmarkFilterViewModel::class.java
            )
            // Set only when the filter view model is first created, because the same instance is
            // kept across rebinds.
            binding.filterView.setViewModel(filterViewModel!!)
        }
        binding.filterView.reload()
        binding.filterView.setListener(this)
    }

    private fun unbindFilterView() {
        sortOrder = null
        binding.filterView.setListener(null)
    }

    /**
     * Unwraps the WrapperBaseAdapter set on the list. Returns null if the adapter is not wrapped
     * or the inner adapter is another type.
     */
    private val bindableAdapter: BindableRecyclerViewAdapter?
        get() {
            val headerWrapper = binding.homeRefreshView.adapter as? WrapperBaseAdapter
            val adapter = headerWrapper?.wrappedAdapter
            if (adapter is BindableRecyclerViewAdapter) return adapter
            return null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated here rather than in onCreateView, so binding is usable before onViewCreated.
        binding = FragmentSearchBookmarkBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this).get(SearchBookmarkListViewModel::class.java)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.executePendingBindings()
        setContentView(binding.root)
        // Casts to SearchActivity, which throws if the fragment is hosted by another activity.
        // Registering lets the activity deliver onSearch.
        if (activity != null) {
            (activity as SearchActivity?)!!.addSearchContentObserver(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the filter listener so sort results cannot arrive after the view is gone; this
        // also clears sortOrder.
        unbindFilterView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutManager = binding.homeRefreshView.layoutManager
        // Example: onSearch("cat") called before the view exists leaves keyword as "cat", and the
        // argument is ignored. Otherwise the argument value is used.
        keyword = keyword ?: keywordArgument
        binding.homeRefreshView.setOnLoadMoreListener(this)
        binding.homeRefreshView.setOnCheckMoreContentListener(this)
        // Pull-to-refresh is off; reloads happen only through search, sort change or error retry.
        binding.refreshLayout.isEnabled = false
        bindFilterView()
        // Ties the visibility of the filter view and the count to list scrolling; the
        // subscriptions live in viewDisposables.
        ScrollVisibilityHelper().run {
            bindScrollVisibility(
                binding.homeRefreshView,
                binding.filterView,
                viewDisposables
            )
            bindScrollVisibility(
                binding.homeRefreshView,
                binding.bookmarkCount,
                viewDisposables
            )
        }

        reloadList()
    }

    override fun onResume() {
        super.onResume()
        // Observers are added on every resume. The removals registered in observeViewModel keep
        // additions and removals paired.
        observeViewModel()
    }

    /**
     * Same unwrapping as bindableAdapter, but returns the item view models, or null when the
     * adapter is not the expected type.
     */
    private val adapterItems: List<ItemViewModel<*>?>?
        get() {
            if (binding.homeRefreshView.adapter is WrapperBaseAdapter) {
                val adapter = binding.homeRefreshView.adapter as WrapperBaseAdapter?
                if (adapter!!.wrappedAdapter is BindableRecyclerViewAdapter) {
                    return ((binding.homeRefreshView.adapter as WrapperBaseAdapter?)
                            !!
                        .wrappedAdapter as BindableRecyclerViewAdapter).getItemViewModels()
                }
            }
            return null
        }

    private fun reloadList() {
        onRefresh()
    }

    private fun observeViewModel() {
        // observeForever is not bound to a lifecycle, so each observer needs the explicit removal
        // registered just below it.
        val loadingStateObserver = Observer(::onLoadingStateChanged)
        viewModel.loadingState.observeForever(loadingStateObserver)
        pauseDisposables.add(
            Disposables.onDispose { removeLoadingStateObserver(loadingStateObserver) }
        )

        val errorStateObserver = Observer(::onErrorStateChanged)
        viewModel.errorState.observeForever(errorStateObserver)
        pauseDisposables.add(
            Disposables.onDispose { removeErrorStateObserver(errorStateObserver) }
        )

        val emptyStateObserver = Observer(::onEmptyStateChanged)
        viewModel.emptyState.observeForever(emptyStateObserver)
        pauseDisposables.add(
            Disposables.onDispose { removeEmptyStateObserver(emptyStateObserver) }
        )

        val refreshActionObserver = Observer(::onRefreshActionChanged)
        viewModel.refreshAction.observeForever(refreshActionObserver)
        pauseDisposables.add(
            Disposables.onDispose { removeRefreshActionObserver(refreshActionObserver) }
        )
    }

    private fun onLoadingStateChanged(isLoading: Boolean) {
        if (isLoading) {
            setLoadingVisible(true)
        } else {
            setLoadingVisible(false)
            // Also stops the load-more footer once any load finishes.
            binding.homeRefreshView.setLoadingMore(false)
        }
    }

    private fun removeLoadingStateObserver(observer: Observer<*>) {
        viewModel.loadingState.removeObserver(observer as Observer<in Boolean?>)
    }

    private fun onErrorStateChanged(isError: Boolean) {
        showErrorState(isError, null)
    }

    private fun removeErrorStateObserver(observer: Observer<*>) {
        viewModel.errorState.removeObserver(observer as Observer<in Boolean?>)
    }

    private fun onEmptyStateChanged(isEmpty: Boolean) {
        // Empty layout and list are shown exclusively of each other.
        binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.refreshLayout.visibility = if (isEmpty) View.GONE else View.VISIBLE
    }

    private fun removeEmptyStateObserver(observer: Observer<*>) {
        viewModel.emptyState.removeObserver(observer as Observer<in Boolean?>)
    }

    /**
     * Scrolls to the top and sets the plain count first. With a context, the count is replaced by
     * an HTML version with the number bold and in primary200. Example: 12 becomes "共 <b><font
     * color=…>12</font></b> 个收藏夹". Without a context it returns early: the plain number stays and
     * the footer is not updated.
     */
    private fun onRefreshActionChanged(folderAmount: Long) {
        binding.homeRefreshView.scrollToPosition(0)
        binding.bookmarkCount.text = folderAmount.toString()
        val folderAmountStrFront: String = context?.let { context ->
            "<b><font color=${context.resources.getColor(R.color.primary200)}>$folderAmount</font></b>"
        } ?: return
        binding.bookmarkCount.text = Html.fromHtml(String.format("共 %s 个收藏夹", folderAmountStrFront))
        binding.homeRefreshView.updateFooterState()
    }

    private fun removeRefreshActionObserver(observer: Observer<*>) {
        viewModel.refreshAction.removeObserver(observer as Observer<in Long?>)
    }

    override fun onErrorRetry() {
        reloadList()
    }

    /**
     * Loading is set to true before calling refresh, so the spinner shows at once. The sort order
     * defaults to "recentHot" when none is chosen.
     */
    fun onRefresh() {
        binding.filterView.visibility = View.VISIBLE
        viewModel.loadingState.value = true
        viewModel.refresh(keyword, sortOrder ?: "recentHot")
    }

    override fun onLoadMore() {
        viewModel.loadMore()
    }

    fun getRecyclerView(): RecyclerView {
        return binding.homeRefreshView
    }

    /**
     * Lets LoadMoreRecyclerView ask the view model whether more pages exist.
     */
    override fun canContentLoadMore(): Boolean {
        return viewModel.hasMore()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return viewModel.isDataValidSinceLastCalled
    }

    /**
     * Stores the keyword even without a view, so onViewCreated can pick it up later.
     */
    override fun onSearch(keyword: String) {
        this.keyword = keyword
        if (view == null) {
            return
        }
        bindFilterView()
        reloadList()
    }

    override fun onSortResult(sortDataBean: SearchFilterItemData) {
        // The chosen item's value2 becomes the sort order sent to refresh.
        sortOrder = sortDataBean.value2
        reloadWithSortOrder()
    }

    private fun reloadWithSortOrder() {
        onRefresh()
    }

    override fun getSearchResultRecyclerView(): RecyclerView {
        return binding.homeRefreshView
    }

    /**
     * Sorting needs no preparation, so the click proceeds at once.
     */
    override fun onBeforeSortClick(runnable: Runnable?) {
        runnable?.run()
    }

    override fun onBeforeProSearchClick(runnable: Runnable?) {
    }

    override fun onProSearchResult(sMap: HashMap<String, SearchFilterItemData>) {
    }

    override fun onStatisProSearchResult(sMap: HashMap<String, SearchFilterItemData>) {
    }

    override fun getFilters(sMap: HashMap<String, SearchFilterItemData>): Map<String, String>? {
        return null
    }

    override fun onBeforeAllowDownloadClick(
        v: CompoundButton,
        isChecked: Boolean,
        runnable: Runnable?,
    ) {
    }

    override fun onAuthorIsVip(isAuthor: Boolean) {
        // Passes the call to the interface's default implementation.
        super<SearchArticleFilterResultListener>.onAuthorIsVip(isAuthor)
    }

    override fun onAllowDownloadResult(isAllowDownload: Boolean) {
    }
}
