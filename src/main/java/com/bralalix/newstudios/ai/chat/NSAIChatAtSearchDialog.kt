/*
 * Shows a bottom-sheet style activity where the user searches, across several tabs, for an entity
 * to reference in an AI chat, and returns the chosen NSAIChatReferencedEntity as the activity
 * result. Each tab is a TabPage kept in a LinkedHashMap whose insertion order sets the ViewPager
 * page order and the TabLayout tab order. Edits to the search field update searchQuery, bump
 * searchRequestId, reset every tab and debounce a search of the current tab; other tabs load
 * lazily when selected. Network callbacks are ignored once searchRequestId has moved on, while the
 * conversation tab is filtered locally from a snapshot the view model loads from a token in the
 * Intent. The panel slides in and out by animating translationY, and finish() only really finishes
 * when the slide-out ends.
 */
package com.bralalix.newstudios.ai.chat

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import clickaspect.ViewClickTracker
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.bean.NSAIChatReferencedEntity
import com.ns.module.common.http.MagicSession
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.dorrono.libs.basiclib.DensityUtil2
import com.bralalix.newstudios.R
import com.bralalix.newstudios.ai.chat.mention.ConversationMentionViewModel
import com.bralalix.newstudios.ai.chat.mention.MentionCacheManager
import com.bralalix.newstudios.ai.chat.mention.MentionPage
import com.bralalix.newstudios.ai.chat.mention.MentionSearchClient
import com.bralalix.newstudios.ai.chat.mention.NSAIChatMentionItem
import com.bralalix.newstudios.databinding.DialogAiChatAtSearchBinding
import com.bralalix.newstudios.databinding.ItemAiChatAtSearchPageBinding

/**
 * Callers build the launch Intent with createIntent and read EXTRA_REFERENCED_ENTITY from the
 * RESULT_OK data; the window background is made transparent in configureWindow.
 */
class NSAIChatAtSearchDialog : AppCompatActivity() {
    companion object {
        const val TAG = "NSAIChatAtSearchDialog"
        /**
         * Tab keys serve as keys of the tabs map and, for the creator and article tabs, as the
         * type argument passed to searchMentions.
         */
        const val TAB_CONVERSATION = "conversation"
        const val TAB_ARTICLE = "article"
        const val TAB_CREATOR = "creator"
        const val TAB_LIKED = "liked"
        const val TAB_COLLECTED = "collected"
        const val TAB_MY = "my"

        /**
         * Fraction of the screen height used by panelMaxHeight; for example, a 2400 px screen
         * gives a 1200 px panel.
         */
        private const val DIALOG_HEIGHT_RATIO = 0.5f
        private const val OVERLAY_BACKGROUND_COLOR = 0x66000000

        private const val PANEL_ANIMATION_DURATION_MS = 250L
        /**
         * Each text edit reposts searchRunnable, so the search runs only once this long has passed
         * since the last edit.
         */
        private const val SEARCH_DEBOUNCE_MS = 300L

        /**
         * The collected tab, whose search input updateSearchHint hides, gets this top padding;
         * every other tab gets the larger search padding below.
         */
        private const val LIST_PADDING_NORMAL_DP = 8f
        private const val LIST_PADDING_SEARCH_DP = 60f

        private const val TAB_ITEM_WIDTH_DP = 68f
        private const val TAB_ITEM_HEIGHT_DP = 44f

        /**
         * Carries only the token returned by MentionCacheManager.cacheItems, not the items
         * themselves.
         */
        private const val EXTRA_CONVERSATION_TOKEN = "extra_conversation_token"
        const val EXTRA_REFERENCED_ENTITY = "extra_referenced_entity"

        /**
         * 构造启动当前弹窗所需的 Intent。
         */
        fun createIntent(context: Context, conversationItems: List<NSAIChatMentionItem>): Intent {
            // The conversation items are cached and only the resulting token travels in the
            // Intent; onCreate hands it to ConversationMentionViewModel.loadMentions.
            return Intent(context, NSAIChatAtSearchDialog::class.java)
                .putExtra(EXTRA_CONVERSATION_TOKEN, MentionCacheManager.cacheItems(conversationItems))
        }
    }

    /**
     * 维护单个 Tab 页独立的状态与适配器。
     */
    private inner class TabPage(
        val type: String,
        val title: String
    ) : MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener {
        /**
         * Null until the pager instantiates this page and again after destroyItem; every show
         * method uses safe calls, so state can change while detached and refreshState reapplies it
         * on the next bind.
         */
        var pageBinding: ItemAiChatAtSearchPageBinding? = null
        val state = TabSearchState()
        /**
         * The adapter outlives the page views; tapping an item calls returnSelectedEntity, which
         * sets the result and closes the dialog.
         */
        val adapter = NSAIChatAtSearchAdapter(::returnSelectedEntity)

        fun bindPage(binding: ItemAiChatAtSearchPageBinding) {
            pageBinding = binding
            // Pull-to-refresh is turned off and onRefresh does nothing; only load-more paging is
            // used.
            binding.searchRefresh.isEnabled = false
            binding.searchRefresh.setOnLoadingListener(this)
            binding.searchRefresh.setOnCheckMoreContentListener(this)
            val recyclerView = binding.searchRefresh.getLoadMoreRecyclerView()
            recyclerView.layoutManager = LinearLayoutManager(this@NSAIChatAtSearchDialog)
            val basePadding = DensityUtil2.dp2px(this@NSAIChatAtSearchDialog, LIST_PADDING_NORMAL_DP)
            // Example: with the collected tab the list gets 8 dp at top and bottom; on any other
            // tab it gets 60 dp at top and 8 dp at bottom.
            recyclerView.setPadding(0, if (type == TAB_COLLECTED) basePadding else DensityUtil2.dp2px(this@NSAIChatAtSearchDialog, LIST_PADDING_SEARCH_DP), 0, basePadding)
            recyclerView.adapter = adapter
            (recyclerView.itemAnimator as? SimpleItemAnimator)?.setSupportsChangeAnimations(false)
            // On a re-bind after destroyItem, this restores cached rows and the matching visible
            // state from the TabSearchState that survived.
            adapter.replaceData(state.data)
            refreshState()
        }

        /**
         * 解绑当前 Tab 对应的页面资源。
         */
        fun unbind() {
            pageBinding?.searchRefresh?.apply {
                // Detaching the adapter here is undone by showResults, which sets it again each
                // time results are shown.
                setAdapter(null)
                setOnLoadingListener(null)
                setOnCheckMoreContentListener(null)
            }
            pageBinding = null
        }

        /**
         * 页面销毁时释放当前 Tab 持有的页面资源。
         */
        fun release() {
            // Called for every tab from onDestroy.
            unbind()
        }

        override fun onRefresh() = Unit

        /**
         * Delegates to loadNextPage, which does nothing when the state has no more pages.
         */
        override fun onLoadMore() {
            loadNextPage(type)
        }

        /**
         * The refresh library reads this to decide whether to show and trigger the load-more
         * footer.
         */
        override fun canContentLoadMore(): Boolean {
            return state.hasMore
        }

        /**
         * Becomes false after a failed first page or load-more and true after a successful one.
         */
        override fun isDataValidSinceLastCalled(): Boolean {
            return state.isDataValidSinceLastCalled
        }

        /**
         * 根据当前 Tab 的状态决定展示提示、列表还是加载结果。
         */
        fun refreshState() {
            // Order matters: a pending first load shows loading; not yet searched shows the prompt;
            // any data shows the list; no data with a valid last load shows "empty"; no data after
            // a failed load shows the error state with retry.
            when {
                state.isLoading -> showLoading()
                !state.hasSearched -> showIdlePrompt()
                state.data.isNotEmpty() -> showResults()
                state.isDataValidSinceLastCalled -> showEmptyState()
                else -> showErrorState()
            }
        }

        /**
         * 展示页面加载状态。
         */
        fun showLoading() {
            pageBinding?.loadingView?.visibility = View.VISIBLE
            pageBinding?.searchRefresh?.visibility = View.GONE
            pageBinding?.stateText?.visibility = View.GONE
            // Clearing the listener keeps a tap on the hidden state text from starting another
            // search while loading.
            pageBinding?.stateText?.setOnClickListener(null)
        }

        /**
         * 展示空数据状态。
         */
        fun showEmptyState() {
            pageBinding?.loadingView?.visibility = View.GONE
            pageBinding?.searchRefresh?.visibility = View.GONE
            pageBinding?.stateText?.visibility = View.VISIBLE
            pageBinding?.stateText?.setOnClickListener(null)
            // Fixed empty-result message; the same state is also used for a logged-out user on the
            // login-only tabs.
            pageBinding?.stateText?.text = "未找到相关内容"
        }

        /**
         * 展示错误态，并允许重新触发当前页面搜索。
         */
        fun showErrorState() {
            pageBinding?.loadingView?.visibility = View.GONE
            pageBinding?.searchRefresh?.visibility = View.GONE
            pageBinding?.stateText?.visibility = View.VISIBLE
            pageBinding?.stateText?.text = "搜索失败，请重试"
            // Retry goes through onTabClicked, which selects this tab's page and reruns requestTab
            // with the current searchQuery.
            pageBinding?.stateText?.setOnClickListener { v ->
                onTabClicked(this, v)
            }
        }

        /**
         * 展示结果列表。
         */
        fun showResults() {
            pageBinding?.loadingView?.visibility = View.GONE
            pageBinding?.searchRefresh?.visibility = View.VISIBLE
            pageBinding?.stateText?.visibility = View.GONE
            pageBinding?.stateText?.setOnClickListener(null)
            // Reattaches the adapter that unbind cleared.
            pageBinding?.searchRefresh?.setAdapter(adapter)
        }

        /**
         * 展示初始输入提示态。
         */
        fun showIdlePrompt() {
            // Pushes the current data, which is empty after a reset, so rows from an older query
            // do not remain in the hidden list.
            adapter.replaceData(state.data)
            pageBinding?.loadingView?.visibility = View.GONE
            pageBinding?.searchRefresh?.visibility = View.GONE
            pageBinding?.stateText?.visibility = View.VISIBLE
            pageBinding?.stateText?.setOnClickListener(null)
            pageBinding?.stateText?.text = "输入关键词搜索"
        }
    }

    /**
     * nextPageUrl and nextOffset are two paging styles; loadNextPage tries the URL first and uses
     * the offset only when the URL is blank. hasSearched separates the idle prompt from results,
     * and loadedQuery is the query the state was last reset for, compared by loadTabIfNeeded.
     */
    private data class TabSearchState(
        val data: MutableList<NSAIChatMentionItem> = mutableListOf(),
        var nextPageUrl: String = "",
        var nextOffset: Int = 0,
        var hasMore: Boolean = false,
        var isDataValidSinceLastCalled: Boolean = true,
        var hasSearched: Boolean = false,
        var isLoading: Boolean = false,
        var loadedQuery: String = ""
    ) {
        /**
         * refreshAllTabs calls this with the default "", so after an edit hasSearched is false and
         * loadTabIfNeeded refetches the tab when it is next selected.
         */
        fun reset(query: String = "") {
            data.clear()
            nextPageUrl = ""
            nextOffset = 0
            hasMore = false
            isDataValidSinceLastCalled = true
            hasSearched = false
            isLoading = false
            loadedQuery = query
        }
    }

    /**
     * Maps page positions onto tabs.values order; tabs is only filled in populateTabs, so
     * positions stay fixed for the activity's lifetime.
     */
    private inner class TabPagerAdapter : PagerAdapter() {
        override fun getCount(): Int {
            return tabs.size
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // elementAt walks the values in insertion order, which is the same order bindTabTitles
            // and keyAt use.
            val tab = tabs.values.elementAt(position)
            val binding = ItemAiChatAtSearchPageBinding.inflate(LayoutInflater.from(container.context), container, false)
            tab.bindPage(binding)
            container.addView(binding.root)
            // The root view itself is the page key, matched by identity in isViewFromObject.
            return binding.root
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
            // elementAtOrNull skips unbinding instead of throwing when the position has no tab.
            tabs.values.elementAtOrNull(position)?.unbind()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }

        override fun getPageTitle(position: Int): CharSequence {
            return tabs.values.elementAt(position).title
        }
    }

    /**
     * Inflated in onCreate after populateTabs; finish checks isInitialized before touching it.
     */
    private lateinit var binding: DialogAiChatAtSearchBinding
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Insertion order defines page index, tab index, keyAt and indexOfTabKey, so all four stay
     * consistent.
     */
    private val tabs = LinkedHashMap<String, TabPage>()
    /**
     * One loader serves every tab; requestTab calls cancelAll on it before each new search, so
     * starting a search on one tab also cancels requests started for other tabs.
     */
    private val mentionSearchLoader = MentionSearchClient()
    private lateinit var conversationViewModel: ConversationMentionViewModel
    /**
     * Incremented by network searches in requestTab and by query edits. A result whose captured id no longer
     * matches is dropped, so a newer search, on any tab, cancels the effect of older first-page
     * and load-more results.
     */
    private var searchRequestId = 0

    /**
     * Default page, and the fallback of keyAt for an index with no tab.
     */
    private var currentTab = TAB_CREATOR
    private var searchQuery = ""
    /**
     * Last height applied to contentContainer; 0 means none has been applied yet.
     */
    private var contentHeight = 0

    /**
     * Mirrors contentContainer.translationY: 0 means fully shown, the panel height means pushed
     * fully below its resting place.
     */
    private var panelTranslationY = 0f
    private var panelAnimator: ValueAnimator? = null

    /**
     * Set once the slide-out starts so repeated close calls do not restart it.
     */
    private var finishing = false

    /**
     * Reads currentTab and searchQuery when it runs, not when posted, so a tab switch during the
     * debounce searches the newly selected tab.
     */
    private val searchRunnable = Runnable {
        requestTab(currentTab, searchQuery)
    }

    /**
     * 绘制底部入场动画。
     */
    private fun startEntryAnimation() {
        // Posting waits for layout so measurePanelHeight can read the real container height
        // instead of falling back to the screen height.
        binding.contentContainer.post {
            val startTranslationY = measurePanelHeight()
            panelTranslationY = startTranslationY
            // Applies the start offset before animating so the first drawn frame is already
            // off-screen.
            applyPanelTranslation()
            animatePanel(
                startValue = startTranslationY,
                endValue = 0f,
                duration = PANEL_ANIMATION_DURATION_MS,
                interpolator = DecelerateInterpolator()
            )
        }
    }

    /**
     * 重置所有 Tab 的搜索状态并回到初始提示态。
     */
    private fun refreshAllTabs() {
        // Does not cancel requests itself; the caller bumps searchRequestId first, so any pending
        // results are dropped when they arrive.
        tabs.values.forEach { tab ->
            tab.state.reset()
            tab.adapter.replaceData(tab.state.data)
            tab.showIdlePrompt()
        }
    }

    /**
     * 根据查询词和当前 Tab 触发搜索或本地命中快照过滤。
     */
    private fun requestTab(tabKey: String, query: String) {
        mentionSearchLoader.cancelAll()
        val tab = tabStateOf(tabKey)
        // Records the new query as loadedQuery immediately; hasSearched stays false until the
        // result is applied.
        tab.state.reset(query)
        // The conversation tab is filtered synchronously and takes no request id.
        if (tabKey == TAB_CONVERSATION) {
            filterConversationTab(tab, query)
            return
        }
        // For a logged-out user on a login-only tab, the state is marked searched with loadedQuery
        // set, so loadTabIfNeeded will not retry until the query changes.
        if (requiresLogin(tabKey) && !MagicSession.getInstance().isLoggedIn()) {
            tab.state.hasSearched = true
            tab.showEmptyState()
            return
        }
        // Pre-increment gives this search a new id; for example, id 4 becomes 5 and the callback
        // carries 5, then a text edit bumps it to 6 and the result for 5 is dropped.
        val requestId = ++searchRequestId
        tab.state.isLoading = true
        tab.showLoading()
        val callback: (Exception?, MentionPage?) -> Unit = { error, page ->
            onTabSearchResult(requestId, tab, tabKey, error, page)
        }
        // Page-based loaders start at 1 and searchMentions at offset 0. The collected loader takes
        // no query; creator and article fall back to default lists on a blank query; the else
        // branch covers TAB_MY, since the conversation tab has already returned.
        when (tabKey) {
            TAB_LIKED -> mentionSearchLoader.searchLikedArticles(1, query, callback)
            TAB_COLLECTED -> mentionSearchLoader.loadRecentCollects(1, callback)
            TAB_CREATOR -> {
                if (query.isBlank()) {
                    mentionSearchLoader.loadCreators(1, callback)
                } else {
                    mentionSearchLoader.searchMentions(query, TAB_CREATOR, 0, callback)
                }
            }

            TAB_ARTICLE -> {
                if (query.isBlank()) {
                    mentionSearchLoader.loadDiscoverChannels(1, callback)
                } else {
                    mentionSearchLoader.searchMentions(query, TAB_ARTICLE, 0, callback)
                }
            }

            else -> mentionSearchLoader.searchMyArticles(1, query, callback)
        }
    }

    /**
     * 使用当前 Tab 的分页信息继续拉取下一页结果。
     */
    private fun loadNextPage(tabKey: String) {
        val tab = tabStateOf(tabKey)
        if (!tab.state.hasMore) {
            return
        }
        // Reuses the current id without incrementing, so a load-more does not invalidate the first
        // page of the same search, but any later search or edit makes its result stale.
        val requestId = searchRequestId
        val callback: (Exception?, MentionPage?) -> Unit = { error, page ->
            onLoadMoreResult(requestId, tab, error, page)
        }
        when {
            // Creator and article have their own next-page loaders; every other tab key with a
            // next URL goes through loadMyArticlesNextPage.
            tab.state.nextPageUrl.isNotBlank() -> {
                when (tabKey) {
                    TAB_CREATOR -> mentionSearchLoader.loadCreatorsNextPage(tab.state.nextPageUrl, callback)
                    TAB_ARTICLE -> mentionSearchLoader.loadSearchNextPage(tab.state.nextPageUrl, callback)
                    else -> mentionSearchLoader.loadMyArticlesNextPage(tab.state.nextPageUrl, callback)
                }
            }

            tab.state.nextOffset > 0 -> {
                // Uses the live searchQuery field together with the stored offset.
                mentionSearchLoader.searchMentions(searchQuery, tabKey, tab.state.nextOffset, callback)
            }
        }
    }

    /**
     * 在本地内存快照里过滤当前对话 Tab。
     */
    private fun filterConversationTab(tab: TabPage, query: String) {
        // Set synchronously; isLoading stays false from the reset, so this tab never shows the
        // loading view.
        tab.state.hasSearched = true
        val items = when {
            query.isBlank() -> conversationMentions
            else -> {
                // Both sides are lowercased; for example, query "Ab" becomes "ab" and matches a
                // displayName of "xABy".
                val normalizedQuery = query.lowercase()
                conversationMentions.filter { it.containsConversation(normalizedQuery) }
            }
        }
        tab.state.data.clear()
        tab.state.data.addAll(items)
        tab.adapter.replaceData(tab.state.data)
        if (items.isEmpty()) {
            tab.showEmptyState()
        } else {
            tab.showResults()
        }
    }

    /**
     * 将本地快照条目转换为小写搜索文本并判断命中结果。
     */
    private fun NSAIChatMentionItem.containsConversation(query: String): Boolean {
        // A substring hit in any one of the three lowercased fields is enough.
        return displayName.lowercase().contains(query) || id.lowercase().contains(query) || subtitle.lowercase().contains(query)
    }

    /**
     * 切换 Tab 后按需懒加载目标页面数据。
     */
    private fun loadTabIfNeeded(tabKey: String) {
        val tab = tabStateOf(tabKey)
        // A tab whose first page is still loading has hasSearched false, so selecting it again
        // restarts its search through requestTab.
        if (tab.state.hasSearched && tab.state.loadedQuery == searchQuery) {
            return
        }
        requestTab(tabKey, searchQuery)
    }

    /**
     * 将指定 Tab 的泛型 MentionPage 结果写入 UI 状态。
     */
    private fun applyConversationResult(error: Exception?, page: MentionPage?, tabKey: String) {
        // Handles the first-page result of every network tab, not only the conversation tab.
        val tab = tabStateOf(tabKey)
        tab.state.hasSearched = true
        // Clearing data while marking the last load invalid makes refreshState choose the error
        // branch for this tab later.
        if (error != null || page == null) {
            tab.state.isDataValidSinceLastCalled = false
            tab.state.data.clear()
            tab.state.hasMore = false
            tab.state.nextPageUrl = ""
            tab.state.nextOffset = 0
            tab.showErrorState()
            return
        }
        tab.state.isDataValidSinceLastCalled = true
        tab.state.nextPageUrl = page.nextPageUrl
        tab.state.nextOffset = page.nextOffset
        tab.state.hasMore = page.hasMore
        tab.state.data.clear()
        // A first page replaces existing rows rather than appending.
        tab.state.data.addAll(page.items)
        tab.adapter.replaceData(tab.state.data)
        if (page.items.isEmpty()) {
            tab.showEmptyState()
        } else {
            tab.showResults()
        }
    }

    /**
     * 处理指定 Tab 的下一页结果并免去无效请求。
     */
    private fun onLoadMoreResult(requestId: Int, tab: TabPage, error: Exception?, page: MentionPage?) {
        // The footer is stopped first; a stale result then returns, so its data is not applied.
        tab.pageBinding?.searchRefresh?.stopLoadingOrRefresh()
        if (requestId != searchRequestId) {
            return
        }
        // A failed load-more keeps the rows already shown and only reports the failure with a
        // toast; hasMore is left as it was.
        if (error != null || page == null) {
            tab.state.isDataValidSinceLastCalled = false
            showToast("搜索失败，请重试")
            return
        }
        tab.state.isDataValidSinceLastCalled = true
        tab.state.nextPageUrl = page.nextPageUrl
        tab.state.nextOffset = page.nextOffset
        tab.state.hasMore = page.hasMore
        // knownKeys.add returns false for a key already present, which also removes duplicates
        // inside the page; for example, existing keys {a, b} and page items [b, c, c] append only
        // [c].
        val knownKeys = tab.state.data.mapTo(hashSetOf(), NSAIChatMentionItem::key)
        val appendItems = page.items.filter { item ->
            knownKeys.add(item.key)
        }
        if (appendItems.isNotEmpty()) {
            tab.state.data.addAll(appendItems)
            // Only the new items go to the adapter, keeping it in step with state.data.
            tab.adapter.appendData(appendItems)
        }
    }

    /**
     * 处理指定 Tab 的首次搜索结果避免不同页面互相覆盖。
     */
    private fun onTabSearchResult(requestId: Int, tab: TabPage, tabKey: String, error: Exception?, page: MentionPage?) {
        if (requestId != searchRequestId) {
            return
        }
        // isLoading is cleared before the result is applied so a later refreshState does not fall
        // back to the loading view.
        tab.pageBinding?.searchRefresh?.stopLoadingOrRefresh()
        tab.state.isLoading = false
        applyConversationResult(error, page, tabKey)
    }

    /**
     * 向宿主页面回传选中的引用实体并关闭弹窗。
     */
    private fun returnSelectedEntity(entity: NSAIChatReferencedEntity) {
        // finish is overridden, so the result is set now and the activity actually ends after the
        // slide-out.
        setResult(RESULT_OK, Intent().putExtra(EXTRA_REFERENCED_ENTITY, entity))
        finish()
    }

    /**
     * 切换 Tab 后把已缓存数据同步回当前列表。
     */
    private fun refreshCurrentTab() {
        // Called on each page selection to show the selected tab's cached rows and state before
        // any lazy load.
        val tab = getCurrentTabState()
        tab.adapter.replaceData(tab.state.data)
        tab.refreshState()
    }

    /**
     * 收起键盘并通过位移动画关闭当前弹窗。
     */
    override fun finish() {
        // Before onCreate has inflated the binding there is no panel to animate.
        if (!::binding.isInitialized) {
            finishWithoutAnimation()
            return
        }
        if (finishing) {
            return
        }
        finishing = true
        // Starting from the current translation lets a close during the entry animation continue
        // from where the panel is; animatePanel cancels the entry animator.
        val startTranslationY = binding.contentContainer.translationY
        hideKeyboard()
        panelTranslationY = startTranslationY
        animatePanel(
            startValue = startTranslationY,
            endValue = measurePanelHeight(),
            duration = PANEL_ANIMATION_DURATION_MS,
            interpolator = AccelerateInterpolator(),
            onFinished = ::finishWithoutAnimation
        )
    }

    /**
     * 执行真正的 finish 调用并关闭系统转场动画。
     */
    private fun finishWithoutAnimation() {
        // Runs as the slide-out's onFinished callback, or directly when there is no binding yet.
        super.finish()
        // Suppresses the system transition, since the panel animation has already hidden the
        // content.
        overridePendingTransition(0, 0)
    }

    /**
     * 收起软键盘。
     */
    private fun hideKeyboard() {
        // The binding root's window token identifies the window whose keyboard is hidden.
        val inputMethodManager = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
        inputMethodManager?.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    /**
     * 读取最新一次打开弹窗时传入的对话级 mention 快照。
     */
    private val conversationMentions: List<NSAIChatMentionItem>
        get() = conversationViewModel.getMentionItems()

    /**
     * 创建固定 Tab 结构，创作者作为默认首屏展示。
     */
    private fun populateTabs() {
        // The conversation tab exists only when the snapshot has items, which shifts every other
        // page index by one; lookups therefore go through keyAt and indexOfTabKey.
        if (conversationMentions.isNotEmpty()) {
            tabs[TAB_CONVERSATION] = TabPage(TAB_CONVERSATION, "当前对话")
        }
        tabs[TAB_ARTICLE] = TabPage(TAB_ARTICLE, "作品")
        tabs[TAB_CREATOR] = TabPage(TAB_CREATOR, "创作人")
        tabs[TAB_LIKED] = TabPage(TAB_LIKED, "喜欢")
        tabs[TAB_COLLECTED] = TabPage(TAB_COLLECTED, "收藏")
        tabs[TAB_MY] = TabPage(TAB_MY, "我的作品")
    }

    /**
     * 读取当前可见 Tab 的状态对象。
     */
    private fun getCurrentTabState(): TabPage {
        return tabStateOf(currentTab)
    }

    /**
     * 按 Tab key 读取页面状态。
     */
    private fun tabStateOf(tabKey: String): TabPage {
        // getValue throws NoSuchElementException for a key not in tabs, such as the conversation
        // tab when it was not created.
        return tabs.getValue(tabKey)
    }

    /**
     * 返回所有 Tab 共用的固定列宽。
     */
    private fun getTabItemWidthPx(): Int {
        return DensityUtil2.dp2px(this, TAB_ITEM_WIDTH_DP)
    }

    /**
     * 返回所有 Tab 共用的固定行高。
     */
    private fun getTabItemHeightPx(): Int {
        return DensityUtil2.dp2px(this, TAB_ITEM_HEIGHT_DP)
    }

    private fun measurePanelHeight(): Float {
        // Before layout the height is 0, so the screen height is used; it is large enough to start
        // the panel off-screen.
        return if (binding.contentContainer.height > 0) {
            binding.contentContainer.height.toFloat()
        } else {
            DensityUtil2.getScreenHeight(this).toFloat()
        }
    }

    private fun keyAt(index: Int): String {
        // An index with no tab resolves to the creator tab.
        return tabs.keys.elementAtOrNull(index) ?: TAB_CREATOR
    }

    private fun indexOfTabKey(tabKey: String): Int {
        // An unknown key resolves to page 0.
        return tabs.keys.indexOf(tabKey).takeIf { it >= 0 } ?: 0
    }

    private val panelMaxHeight: Int
        get() {
            return (DensityUtil2.getScreenHeight(this) * DIALOG_HEIGHT_RATIO).toInt()
        }

    /**
     * 将面板高度设为屏幕高度的固定比例。
     */
    private fun updatePanelHeight() {
        applyPanelHeight(panelMaxHeight)
    }

    /**
     * 高度有效且发生变化时更新内容容器的布局高度。
     */
    private fun applyPanelHeight(height: Int) {
        // Zero or unchanged heights are ignored, so repeated calls do not request a new layout.
        if (height <= 0 || contentHeight == height) {
            return
        }
        contentHeight = height
        val layoutParams = binding.contentContainer.layoutParams
        layoutParams.height = height
        binding.contentContainer.layoutParams = layoutParams
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    private fun configureWindow() {
        window.setBackgroundDrawableResource(android.R.color.transparent)
        window.statusBarColor = OVERLAY_BACKGROUND_COLOR
        window.navigationBarColor = Color.BLACK
    }

    private fun bindListeners() {
        // A tap outside the panel reaches the root and closes the dialog.
        binding.root.setOnClickListener(::onCloseClicked)
        binding.contentContainer.setOnClickListener(::onContainerClicked)
        binding.viewPager.adapter = TabPagerAdapter()
        // A limit equal to the tab count keeps every page instantiated, so page bindings stay
        // attached while switching.
        binding.viewPager.offscreenPageLimit = tabs.size
        // Selects the creator page before setupWithViewPager so the tab strip starts on the page
        // that onCreate first loads.
        binding.viewPager.currentItem = indexOfTabKey(TAB_CREATOR)
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        // setupWithViewPager rebuilds tabs from page titles, so custom views and widths are
        // applied afterwards.
        bindTabTitles()
        postTabWidthFix()
        updateTabSelection(binding.viewPager.currentItem)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // currentTab is updated first because the next three calls all read it.
                currentTab = keyAt(position)
                updateTabSelection(position)
                updateSearchHint()
                refreshCurrentTab()
                loadTabIfNeeded(currentTab)
            }
        })
        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimmed text is compared, so an edit that only adds or removes outer spaces,
                // such as "ab" to "ab ", changes nothing.
                val nextQuery = s?.toString()?.trim().orEmpty()
                if (nextQuery == searchQuery) {
                    return
                }
                searchQuery = nextQuery
                // Bumping the id makes every in-flight result stale; all tabs go back to the idle
                // prompt and only the current tab is searched after the debounce.
                searchRequestId++
                refreshAllTabs()
                scheduleSearch()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        updateSearchHint()
    }

    private fun bindTabTitles() {
        // Index i of tabs.values matches tab i of the TabLayout because both follow the pager
        // order.
        tabs.values.forEachIndexed { index, tab ->
            val customView = LayoutInflater.from(binding.tabLayout.context)
                .inflate(R.layout.item_ai_chat_at_search_tab, binding.tabLayout, false)
            customView.findViewById<TextView>(R.id.tab_title)?.text = tab.title
            binding.tabLayout.getTabAt(index)?.customView = customView
        }
    }

    private fun updateSearchHint() {
        // The collected tab hides the input; the creator tab gets its own hint and every other tab
        // shares the works hint.
        binding.searchInput.visibility = if (currentTab == TAB_COLLECTED) View.GONE else View.VISIBLE
        binding.searchInput.hint = if (currentTab == TAB_CREATOR) "搜索创作人或ID" else "搜索作品名称或ID"
    }

    private fun postTabWidthFix() {
        // Posted so the TabLayout has created its tab views before their sizes are changed.
        binding.tabLayout.post {
            adjustTabWidths()
        }
    }

    /**
     * 强制每个 Tab 使用固定尺寸展示自定义内容。
     */
    private fun adjustTabWidths() {
        // Treats the first child of the TabLayout as the strip of tab views and stops if it is not
        // a LinearLayout.
        val firstChild = binding.tabLayout.getChildAt(0) as? LinearLayout ?: return
        for (index in 0 until firstChild.childCount) {
            val child = firstChild.getChildAt(index)
            child.minimumWidth = 0
            child.minimumHeight = 0
            child.setPadding(0, 0, 0, 0)
            val layoutParams = child.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = getTabItemWidthPx()
            layoutParams.height = getTabItemHeightPx()
            // Zero weight stops the strip from stretching tabs beyond the fixed width.
            layoutParams.weight = 0f
            layoutParams.gravity = Gravity.CENTER_VERTICAL
            child.layoutParams = layoutParams
        }
    }

    /**
     * 更新顶部自定义 Tab 的选中样式。
     */
    private fun updateTabSelection(selectedIndex: Int) {
        val tabCount = binding.tabLayout.tabCount
        for (index in 0 until tabCount) {
            val tabView = binding.tabLayout.getTabAt(index)?.customView ?: continue
            // The custom view, its indicator and its title are all switched so selected styling
            // follows the page.
            tabView.isSelected = index == selectedIndex
            tabView.findViewById<View>(R.id.tab_indicator)?.visibility =
                if (index == selectedIndex) View.VISIBLE else View.GONE
            tabView.findViewById<TextView>(R.id.tab_title)?.isSelected = index == selectedIndex
        }
    }

    /**
     * 为面板内容容器开启轮廓裁剪。
     */
    private fun enableOutlineClip() {
        // Clips the panel's children to the container's outline.
        binding.contentContainer.clipToOutline = true
    }

    private fun scheduleSearch() {
        // Removing first means only the latest edit's search stays scheduled.
        handler.removeCallbacks(searchRunnable)
        handler.postDelayed(searchRunnable, SEARCH_DEBOUNCE_MS)
    }

    private fun requiresLogin(tabKey: String): Boolean {
        // These tabs show the empty state without a request when the user is not logged in.
        return tabKey == TAB_LIKED || tabKey == TAB_COLLECTED || tabKey == TAB_MY
    }

    private fun animatePanel(
        startValue: Float,
        endValue: Float,
        duration: Long,
        interpolator: TimeInterpolator,
        onFinished: (() -> Unit)? = null
    ) {
        // Only one panel animator runs at a time; a new animation cancels the previous one.
        panelAnimator?.cancel()
        panelAnimator = ValueAnimator.ofFloat(startValue, endValue).apply {
            this.duration = duration
            this.interpolator = interpolator
            addUpdateListener(::onPanelAnimationUpdate)
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    panelAnimator = null
                    // Runs from onAnimationEnd; Android also calls onAnimationEnd after a cancel.
                    onFinished?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                    panelAnimator = null
                }
            })
            start()
        }
    }

    /**
     * 让 contentContainer 保持真实高度，只通过平移驱动面板位移。
     */
    private fun applyPanelTranslation() {
        binding.contentContainer.translationY = panelTranslationY
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns off the system enter transition because the panel animates itself.
        overridePendingTransition(0, 0)
        // The window resizes for the keyboard, and the keyboard starts hidden.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        configureWindow()
        // The view model must load the snapshot before populateTabs, which decides from it whether
        // the conversation tab exists.
        conversationViewModel = ViewModelProvider(this)[ConversationMentionViewModel::class.java]
        conversationViewModel.loadMentions(intent?.getStringExtra(EXTRA_CONVERSATION_TOKEN))
        populateTabs()
        binding = DialogAiChatAtSearchBinding.inflate(layoutInflater)
        // Starts the panel a screen height down until the entry animation measures the real
        // height.
        panelTranslationY = DensityUtil2.getScreenHeight(this).toFloat()
        setContentView(binding.root)
        bindListeners()
        updatePanelHeight()
        enableOutlineClip()
        applyPanelTranslation()
        // Focusing the root keeps the search input from taking focus on open.
        binding.root.requestFocus()
        startEntryAnimation()
        // First load is the creator tab with an empty query, which calls loadCreators for page 1.
        requestTab(currentTab, searchQuery)
    }

    override fun onDestroy() {
        // Stops the pending debounced search and all loader requests before the tabs release their
        // page bindings.
        handler.removeCallbacks(searchRunnable)
        mentionSearchLoader.cancelAll()
        panelAnimator?.cancel()
        panelAnimator = null
        // Resets the container offset so no leftover translation remains on the view.
        binding.contentContainer.translationY = 0f
        tabs.values.forEach(TabPage::release)
        super.onDestroy()
    }
    /**
     * 点击遮罩后收起当前弹窗。
     */
    @SensorsDataInstrumented
    private fun onCloseClicked(v: View) {
        ViewClickTracker.onViewClicked(v)
        // Starts the slide-out; the real finish happens when it ends.
        finish()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 屏蔽面板区域的点击穿透，避免误传遮罩行为。
     */
    @SensorsDataInstrumented
    private fun onContainerClicked(v: View) {
        ViewClickTracker.onViewClicked(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * 按指定动画更新当前面板的平移位置。
     */
    private fun onPanelAnimationUpdate(animator: ValueAnimator) {
        // Keeps panelTranslationY in step with the animated value so a later close starts from the
        // current position.
        panelTranslationY = animator.animatedValue as Float
        applyPanelTranslation()
    }

    /**
     * 点击重试后切换到对应 Tab 并重新搜索。
     */
    @SensorsDataInstrumented
    private fun onTabClicked(tab: TabPage, v: View) {
        ViewClickTracker.onViewClicked(v)
        // Selecting the page may already trigger a lazy load; the explicit requestTab below still
        // reruns the search, because loadTabIfNeeded skips a tab already searched for this query.
        binding.viewPager.currentItem = indexOfTabKey(tab.type)
        requestTab(tab.type, searchQuery)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
