/*
 * Shows one tab of an article picker as a refreshable, paged list, with an optional search bar
 * that slides away as the list scrolls. The tab's page data lives in an activity-scoped view model
 * keyed by tab, and every change is drawn by render(). Selections go to a picker view model that
 * all tabs share. Search mode changes are queued in pendingSearchState by the text watcher and
 * applied on the next render, which saves and restores a separate scroll position for the filtered
 * and unfiltered lists. The fragment must be created through newInstance so that its tab argument
 * exists.
 */
package com.bralalix.newstudios.main.message.v2.select.share

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.utils.KeyboardUtils
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentShareArticleTabBinding

class ShareArticleTabFragment : Fragment() {

    /**
     * Enum valueOf throws IllegalArgumentException for a missing argument, because the fallback
     * empty name matches no entry.
     */
    private val tabType: TabType by lazy {
        TabType.valueOf(requireArguments().getString(ARG_TAB_TYPE) ?: "")
    }

    /**
     * Scoped to the activity and keyed by the tab name, so each tab has its own instance, which
     * outlives this fragment's view. It is only touched on the main thread, so the lazy skips
     * locking.
     */
    private val tabViewModel: ShareArticleTabViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            requireActivity(),
            ShareArticleTabViewModel.Factory(tabType),
        )[
            "share_article_tab_${tabType.name}",
            ShareArticleTabViewModel::class.java,
        ]
    }
    /**
     * Shared by all tabs: it holds the selected articles and the currently selected tab.
     */
    private val pickerViewModel: ShareArticlePickerViewModel by activityViewModels()

    /**
     * Null before onCreateView and after onDestroyView; posted callbacks and animation end actions
     * check it before touching views.
     */
    private var binding: FragmentShareArticleTabBinding? = null
    private lateinit var adapter: ShareArticleListAdapter
    /**
     * The last error already shown as a toast, compared by identity so one error object is shown
     * only once.
     */
    private var lastError: Exception? = null
    /**
     * A search mode waiting to be applied on the next render: true for filtered, false for
     * unfiltered, null when nothing is waiting.
     */
    private var pendingSearchState: Boolean? = null
    /**
     * The search mode last applied, used by the watcher to spot a switch between an empty and a
     * non-empty keyword.
     */
    private var hasSearchText = false
    /**
     * Whether the search bar is meant to be shown; the scroll tracker and the animations both read
     * it.
     */
    private var searchBarVisible = true
    /**
     * Set when the bar was hidden for non-content states or on setup, so the next content render
     * puts back its resting state without animation.
     */
    private var searchBarNeedsRestore = false
    private var searchTextWatcher: TextWatcher? = null
    private lateinit var searchBarScrollTracker: ShareUtils.SearchBarScrollTracker

    /**
     * Throws when called without a view, so code that can run after onDestroyView must check
     * binding itself.
     */
    private val requireBinding get(): FragmentShareArticleTabBinding =
        binding ?: throw IllegalArgumentException("Required value was null.")

    private val isTabSearchable get() = ShareUtils.isKnownTab(tabType)
    /**
     * The keyword message wins only on a searchable tab with a non-empty keyword. The when has no
     * else branch, so adding a TabType entry will not compile until it gets a message here.
     */
    private val emptyMessage: String get() {
        if (isTabSearchable && tabViewModel.getSearchKeyword().isNotEmpty()) return "未找到相关作品"
        return when (tabType) {
            TabType.WORKS -> "还没有发布作品"
            TabType.LIKED -> "还没有喜欢的作品"
            TabType.COLLECTION -> "还没有收藏作品"
            TabType.HISTORY -> "暂无播放历史"
        }
    }

    private val listScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            when (newState) {
                // A drag starts a new tracking gesture and dismisses the keyboard so the list is
                // not covered while scrolling.
                RecyclerView.SCROLL_STATE_DRAGGING -> {
                    searchBarScrollTracker.begin()
                    if (isTabSearchable) {
                        KeyboardUtils.hideKeyboard(requireBinding.searchInput)
                    }
                }
                RecyclerView.SCROLL_STATE_IDLE -> searchBarScrollTracker.onScrollIdle()
                RecyclerView.SCROLL_STATE_SETTLING -> searchBarScrollTracker.stop()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The tracker combines the scroll delta, the current bar state, the absolute offset
            // and the bar height in pixels into one action; a null result is treated like NONE.
            when (
                searchBarScrollTracker.onScrollWithOffset(
                    dy,
                    searchBarVisible,
                    recyclerView.computeVerticalScrollOffset(),
                    searchBarHeight.toInt(),
                )
            ) {
                ShareUtils.SearchBarAction.HIDE -> setSearchBarVisible(visible = false)
                ShareUtils.SearchBarAction.SHOW -> setSearchBarVisible(visible = true)
                ShareUtils.SearchBarAction.NONE, null -> Unit
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        ShareArticleLogger.logEvent("fragment_on_create_view", tabType)
        // Inflated without attaching, because the fragment manager adds the root view itself.
        return FragmentShareArticleTabBinding.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ShareArticleLogger.logEvent("fragment_on_create", tabType)
    }

    override fun onStart() {
        super.onStart()
        ShareArticleLogger.logEvent("fragment_on_start", tabType)
    }

    override fun onResume() {
        super.onResume()
        ShareArticleLogger.logEvent(
            "fragment_on_resume",
            tabType,
            "selected=${pickerViewModel.tabTypeLiveData.value}",
        )
        // Each resume may start the first load, but only for the tab the picker currently shows.
        checkInitialLoad(
            notifySelected = pickerViewModel.tabTypeLiveData.value == tabType,
            source = "on_resume",
        )
    }

    override fun onDestroyView() {
        ShareArticleLogger.logEvent("fragment_on_destroy_view", tabType)
        // Stores where the list was, under the current search mode, so a recreated view can return
        // there.
        if (isTabSearchable) {
            saveScrollPosition(hasSearchText)
        }
        requireBinding.refreshLayout.setOnLoadingListener(null)
        requireBinding.refreshLayout.setOnCheckMoreContentListener(null)
        requireBinding.recyclerView.removeOnScrollListener(listScrollListener)
        // The watcher and the listeners hold this fragment, so they are removed before the binding
        // is dropped.
        searchTextWatcher?.let(requireBinding.searchInput::removeTextChangedListener)
        searchTextWatcher = null
        // Cancelling here stops a running slide from touching the container after its view is
        // gone.
        requireBinding.searchContainer.animate().cancel()
        requireBinding.refreshLayout.setAdapter(null)
        requireBinding.refreshLayout.setLayoutManager(null)
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ShareArticleLogger.logEvent(
            "fragment_on_view_created",
            tabType,
            "lifecycle=${lifecycle.currentState} selected=${pickerViewModel.tabTypeLiveData.value}",
        )
        // Both branches only log the refresh layout's size once it has been laid out; the listener
        // removes itself so it fires a single time.
        if (requireBinding.refreshLayout.isLaidOut && !requireBinding.refreshLayout.isLayoutRequested) {
            ShareArticleLogger.logEvent(
                "refresh_layout_ready",
                tabType,
                "size=${requireBinding.refreshLayout.width}x${requireBinding.refreshLayout.height} " +
                    "isLoading=${requireBinding.refreshLayout.isBusy()}",
            )
        } else {
            requireBinding.refreshLayout.addOnLayoutChangeListener(object :
                View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    ShareArticleLogger.logEvent(
                        "refresh_layout_ready",
                        tabType,
                        "size=${v.width}x${v.height} isLoading=${requireBinding.refreshLayout.isBusy()}",
                    )
                }
            })
        }
        // The adapter asks the picker for each article's selection number and sends clicks to
        // toggleArticle.
        adapter = ShareArticleListAdapter(
            selectionNumber = pickerViewModel::getVideoPosition,
            onArticleClick = ::toggleArticle,
        )
        requireBinding.refreshLayout.setLayoutManager(LinearLayoutManager(requireContext()))
        requireBinding.refreshLayout.setAdapter(adapter)
        // The tracker threshold is 32dp in pixels, for example 96px at density 3.
        searchBarScrollTracker = ShareUtils.SearchBarScrollTracker(
            isTabSearchable,
            (32 * resources.displayMetrics.density).toInt(),
        )
        // The list is padded by the bar height so its first row starts below the overlaid bar;
        // non-searchable tabs use no padding.
        val searchBarOffset = if (isTabSearchable) searchBarHeight.toInt() else 0
        // A null range leaves the refresh spinner's own offsets unchanged.
        ShareUtils.createRange(
            tabType,
            requireBinding.refreshLayout.progressViewStartOffset,
            requireBinding.refreshLayout.progressViewEndOffset,
            searchBarOffset,
        )?.let { range ->
            requireBinding.refreshLayout.setProgressViewOffset(false, range.start, range.end)
        }
        requireBinding.recyclerView.updatePaddingRelative(top = searchBarOffset)
        requireBinding.recyclerView.addOnScrollListener(listScrollListener)
        requireBinding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
        )
        requireBinding.refreshLayout.setOnLoadingListener(
            object : MagicRefreshLayout.OnLoadingListener {
                override fun onLoadMore() {
                    ShareArticleLogger.logEvent("load_more_callback", tabType)
                    tabViewModel.loadMore()
                }

                override fun onRefresh() {
                    ShareArticleLogger.logEvent("refresh_callback", tabType)
                    tabViewModel.refresh()
                }
            },
        )
        requireBinding.refreshLayout.setOnCheckMoreContentListener(object :
            LoadMoreRecyclerView.OnCheckMoreContentListener {
            // Load more is offered only while the last page reported a non-blank next page URL.
            override fun canContentLoadMore(): Boolean {
                val next = tabViewModel.getPageLiveData().value?.nextPageUrl
                return !next.isNullOrBlank()
            }

            override fun isDataValidSinceLastCalled(): Boolean {
                return tabViewModel.getPageLiveData().value?.dataValidSinceLastCalled == true
            }
        })
        (requireBinding.recyclerView.itemAnimator as? SimpleItemAnimator)
            ?.supportsChangeAnimations = false
        requireBinding.errorState.root.setOnClickListener(::onErrorRetryClick)

        // Runs before the observers are registered, so the restored keyword and pendingSearchState
        // are ready for the first render.
        initSearchBar()

        tabViewModel.getPageLiveData().observe(viewLifecycleOwner, ::render)
        pickerViewModel.selectedCountLiveData.observe(viewLifecycleOwner) {
            adapter.refresh()
        }
        pickerViewModel.tabTypeLiveData.observe(viewLifecycleOwner, ::onSelectedTabChanged)
    }

    private fun initSearchBar() {
        // Starts hidden on every tab; for searchable tabs the first content render reveals it
        // through searchBarNeedsRestore.
        requireBinding.searchContainer.isVisible = false
        if (!isTabSearchable) return

        requireBinding.searchInput.hint = ShareUtils.getSearchHint(tabType)
        // The initial shown or hidden state of the bar comes from the view model, so it survives
        // view recreation.
        searchBarVisible = tabViewModel.isSearchActive()
        searchBarNeedsRestore = true
        requireBinding.searchContainer.translationY = if (searchBarVisible) 0f else -searchBarHeight
        requireBinding.searchContainer.alpha = if (searchBarVisible) 1f else 0f
        // The saved keyword is set before the watcher is added, so restoring it does not count as
        // a user edit.
        requireBinding.searchInput.setText(tabViewModel.getSearchKeyword())
        requireBinding.searchInput.setSelection(requireBinding.searchInput.text?.length ?: 0)
        requireBinding.searchDelete.isVisible = tabViewModel.getSearchKeyword().isNotEmpty()
        hasSearchText = tabViewModel.getSearchKeyword().isNotEmpty()
        // Queues the restored mode so the first render restores the matching scroll position.
        pendingSearchState = hasSearchText
        searchTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                requireBinding.searchDelete.isVisible = !s.isNullOrEmpty()
                val normalizedText = s?.toString()?.trim().orEmpty()
                // Whitespace-only text counts as no search. When the mode flips, the old mode's
                // position is saved first. Entering search also clears the filtered position so
                // results start at the top. For example, typing "a" into an empty box saves the
                // unfiltered position, resets the filtered one and queues true.
                if (normalizedText.isNotEmpty() != hasSearchText) {
                    saveScrollPosition(hasSearchText)
                    if (normalizedText.isNotEmpty()) {
                        tabViewModel.applyFilter(hasSearchResult = true, position = null)
                    }
                    pendingSearchState = normalizedText.isNotEmpty()
                } else if (normalizedText.isNotEmpty() && normalizedText != tabViewModel.getSearchKeyword()) {
                    tabViewModel.applyFilter(hasSearchResult = true, position = null)
                    pendingSearchState = true
                }
                // The raw, untrimmed text is passed on, while the mode checks above use the
                // trimmed text.
                tabViewModel.onKeywordChanged(s?.toString().orEmpty())
            }
        }.also(requireBinding.searchInput::addTextChangedListener)
        requireBinding.searchDelete.setOnClickListener { requireBinding.searchInput.text?.clear() }
        requireBinding.searchInput.setOnEditorActionListener { v, _, _ ->
            KeyboardUtils.hideKeyboard(v)
            // Returning false lets the input's default editor action run after the keyboard is
            // hidden.
            false
        }
    }

    private fun onSelectedTabChanged(selectedTab: TabType) {
        ShareArticleLogger.logEvent(
            "selected_tab_observed",
            tabType,
            "selectedTab=${selectedTab.name} lifecycle=${lifecycle.currentState}",
        )
        // Hides the keyboard when another tab takes over, so it does not stay open over a tab that
        // cannot be seen.
        if (isTabSearchable && selectedTab != tabType) {
            KeyboardUtils.hideKeyboard(requireBinding.searchInput)
        }
        checkInitialLoad(
            notifySelected = selectedTab == tabType,
            source = "selected_tab",
        )
    }

    /**
     * A missing page state counts as neither initialized nor loading. shouldStart is computed only
     * for the log; requestIfPending makes the real decision from the same three inputs.
     */
    private fun checkInitialLoad(notifySelected: Boolean, source: String) {
        val pageState = tabViewModel.getPageLiveData().value
        val initialized = pageState?.initialized == true
        val loading = pageState?.loading == true
        val shouldStart = ShareUtils.shouldLoad(notifySelected, initialized, loading)
        ShareArticleLogger.logEvent(
            "initial_load_check",
            tabType,
            "source=$source selected=$notifySelected " +
                "initialized=${pageState?.initialized} " +
                "loading=${pageState?.loading} " +
                "shouldStart=$shouldStart " +
                "viewCreated=${binding != null}",
        )
        ShareUtils.requestIfPending(notifySelected, initialized, loading) {
            startInitialLoad(source)
        }
    }

    private fun startInitialLoad(source: String) {
        ShareArticleLogger.logEvent("initial_load_direct", tabType, "source=$source")
        tabViewModel.refresh()
    }

    private fun render(state: ShareArticleTabState) {
        // Items are replaced before the pending mode is applied, so the scroll position it
        // restores refers to the new list.
        adapter.replaceItems(state.items)
        applyPendingSelection()

        if (!state.loading) {
            requireBinding.refreshLayout.stopLoadingOrRefresh()
        }

        if (ShareUtils.isLoaded(state.initialized, state.loading)) {
            requireBinding.recyclerView.updateFooterState()
        }

        val isLoading = ShareUtils.isLoadingPlaceholder(
            state.initialized,
            state.loading,
            state.items.isNotEmpty(),
        )
        val isEmpty = ShareUtils.isEmptyState(
            state.initialized,
            state.loading,
            state.items.isNotEmpty(),
            state.error != null,
        )
        // An error shows the full error view only when there is nothing to list; with items on
        // screen it becomes a toast instead.
        val isError = state.error != null && state.items.isEmpty()
        val isContentVisible = ShareUtils.isContentVisible(isLoading, isEmpty, isError)
        val hasKeyword = isTabSearchable && tabViewModel.getSearchKeyword().isNotEmpty()
        val isSearchVisible = ShareUtils.isSearchVisible(isTabSearchable, hasKeyword, isContentVisible)
        val isSearchActive = ShareUtils.isSearchActive(isTabSearchable, hasKeyword, isContentVisible)

        requireBinding.refreshLayout.isVisible = isContentVisible
        requireBinding.loadingState.root.isVisible = isLoading
        requireBinding.errorState.root.isVisible = isError
        requireBinding.emptyLayout.isVisible = isEmpty
        requireBinding.emptyText.text = emptyMessage

        updateSearchBarState(isSearchVisible, isSearchActive)
        // The toast fires once per distinct error object. A render without an error clears
        // lastError, so a later error can be shown again.
        if (state.error != null && !isError && state.error !== lastError) {
            lastError = state.error
            val message = HttpErrors.getErrorMessage(state.error) ?: "服务器异常"
            (activity as? ShareArticlePickerActivity)?.showToast(message)
        } else if (state.error == null) {
            lastError = null
        }
    }

    private fun applyPendingSelection() {
        // The pending mode is consumed once. The restore is posted so it runs after the
        // RecyclerView has laid out the replaced items.
        pendingSearchState?.let {
            pendingSearchState = null
            hasSearchText = it
            val scrollPosition = tabViewModel.prepareSearchResult(it)
            requireBinding.recyclerView.post { restoreScrollPosition(it, scrollPosition) }
        }
    }

    private fun restoreScrollPosition(showOnlySelected: Boolean, position: SearchState.ScrollPosition?) {
        // Skip when the view is gone or the search mode changed before this ran.
        if (binding == null || (tabViewModel.getSearchKeyword().isNotEmpty()) != showOnlySelected) return
        // With no saved position the list goes back to the top.
        if (position == null) {
            requireBinding.recyclerView.scrollToPosition(0)
            return
        }
        val layoutManager = requireBinding.recyclerView.layoutManager as? LinearLayoutManager
        layoutManager?.scrollToPositionWithOffset(position.position, position.offset)
    }

    private fun saveScrollPosition(showOnlySelected: Boolean) {
        val layoutManager = requireBinding.recyclerView.layoutManager as? LinearLayoutManager ?: return
        // Returns -1 when no row is visible, and then nothing is saved.
        val index = layoutManager.findFirstVisibleItemPosition()
        if (index == -1) return
        // The top of the first visible row is negative when that row is partly scrolled off. For
        // example, item 5 with top -40 restores as item 5 shifted up 40px.
        val topOffset = layoutManager.findViewByPosition(index)?.top ?: 0
        tabViewModel.applyFilter(showOnlySelected, SearchState.ScrollPosition(index, topOffset))
    }

    private fun setSearchBarVisible(visible: Boolean) {
        // Nothing happens if the state is unchanged, so repeated scroll events do not restart the
        // animation.
        if (!isTabSearchable || searchBarVisible == visible) return
        searchBarVisible = visible
        tabViewModel.setSearchVisible(visible)
        requireBinding.searchContainer.animateSearchVisibility(visible)
    }

    /**
     * There are three cases: a non-content state hides the bar at once and marks it for restore;
     * an active search forces it shown; otherwise a pending restore applies the remembered state
     * without animation.
     */
    private fun updateSearchBarState(visibleState: Boolean, searchActive: Boolean) {
        if (!isTabSearchable) return

        if (!visibleState) {
            requireBinding.searchContainer.animate().cancel()
            requireBinding.searchContainer.isVisible = false
            searchBarNeedsRestore = true
            return
        }

        if (searchActive) {
            searchBarVisible = true
            tabViewModel.setSearchVisible(true)
            requireBinding.searchContainer.applySearchBarState(true)
            searchBarNeedsRestore = false
            return
        }

        if (searchBarNeedsRestore) {
            requireBinding.searchContainer.applySearchBarState(searchBarVisible)
            searchBarNeedsRestore = false
        }
    }

    /**
     * Sets the final state straight away, cancelling any slide in progress so it cannot override
     * these values.
     */
    private fun View.applySearchBarState(visible: Boolean) {
        animate().cancel()
        translationY = if (visible) 0f else -searchBarHeight
        alpha = if (visible) 1f else 0f
        isVisible = visible
    }

    private fun View.animateSearchVisibility(visible: Boolean) {
        val targetTranslation = if (visible) 0f else -searchBarHeight
        animate().cancel()
        // The view is made visible before it slides, so a hide animation is seen; it is made gone
        // at the end only if still meant hidden and the view still exists.
        isVisible = true
        animate()
            .translationY(targetTranslation)
            .alpha(if (visible) 1f else 0f)
            .setDuration(SEARCH_BAR_ANIMATION_MILLIS)
            .setInterpolator(SEARCH_BAR_INTERPOLATOR)
            .withEndAction {
                if (binding?.let { !searchBarVisible } == true) {
                    isVisible = false
                }
            }
            .start()
    }

    /**
     * The container height converted to pixels, for example 56dp at density 2 gives 112px.
     */
    private val searchBarHeight: Float
        get() = SEARCH_BAR_CONTAINER_HEIGHT_DP * resources.displayMetrics.density

    private fun onErrorRetryClick(view: View) {
        ShareArticleLogger.logEvent("error_retry_direct", tabType)
        tabViewModel.refresh()
    }

    private fun toggleArticle(article: VideoCardBean) {
        // The picker enforces the selection limit; reaching it only shows a toast and changes
        // nothing here.
        if (pickerViewModel.toggleArticle(article) == BoundedSelection.ToggleResult.LIMIT_REACHED) {
            (activity as? ShareArticlePickerActivity)?.showToast("最多可选 9 部作品")
        }
    }

    companion object {
        private const val ARG_TAB_TYPE = "tab_type"
        private const val SEARCH_BAR_ANIMATION_MILLIS = 260L
        private const val SEARCH_BAR_CONTAINER_HEIGHT_DP = 56
        private val SEARCH_BAR_INTERPOLATOR = PathInterpolator(0.4f, 0f, 0.2f, 1f)

        /**
         * Stores the enum name, which tabType reads back with valueOf.
         */
        fun newInstance(tabType: TabType) = ShareArticleTabFragment().apply {
            arguments = bundleOf(ARG_TAB_TYPE to tabType.name)
        }
    }
}
