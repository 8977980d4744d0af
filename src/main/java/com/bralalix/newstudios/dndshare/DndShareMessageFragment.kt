/*
 * Shows the user's comments, loaded page by page, in two ViewPager2 tabs: one lists every loaded
 * comment and the other only those that mention the session user. Both tabs share one comment list
 * and one paging state (page, total, loadedCount, reachedEnd). LoadCommentsCallback merges each
 * response into that list and then rebuilds both adapters. requestId is bumped for every request
 * and again in onDestroyView, so late callbacks are dropped. When the mention tab has nothing to
 * show, more pages are fetched until a mention appears or paging ends.
 */
package com.bralalix.newstudios.dndshare

import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.DndShareComment
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.bean.DndShareUser
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentDndMessagesBinding
import com.bralalix.newstudios.util.AppRouter

class DndShareMessageFragment : BaseMagicFragment() {

    private companion object {
        private const val ALL_INDEX = 0
        private const val MENTIONED_INDEX = 1
        /**
         * These indices are used both as pager positions and as indices into adapters, so the two
         * orders must stay the same.
         */
        private val FILTERS = listOf(ALL_INDEX, MENTIONED_INDEX)
    }

    private val comments = mutableListOf<DndShareComment>()

    /**
     * There is one adapter per filter, and each is created with the fragment rather than with its
     * view.
     */
    private val adapters = FILTERS.map { DndShareMessageAdapter(::open, ::openUserProfile) }
    private lateinit var tabPageAdapter: DndShareTabPageAdapter
    private var currentTab: Int = ALL_INDEX
    /**
     * page is 1-based. loadedCount counts raw items received, including duplicates that are
     * dropped, and canLoadMore compares it with the server's total.
     */
    private var page = 1
    private var total = 0
    private var loadedCount = 0
    private var reachedEnd = false
    private var loading = false
    /**
     * Each request captures this counter, and a callback whose captured value differs ignores its
     * result.
     */
    private var requestId = 0
    private var binding: FragmentDndMessagesBinding? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentTab = position
            updateTabStyles()
            // If no mentions are loaded yet, selecting the mention tab can start loading further
            // pages.
            loadMoreIfEmpty()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_dnd_messages)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentDndMessagesBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        DndShareUi.bindPressEffects(requireBinding().root)

        // Pull-to-refresh passes preserveTabVisibility, so it never switches a tab into the
        // loading state. isDataValid reports false while any request is running.
        tabPageAdapter = DndShareTabPageAdapter(
            pages = adapters.mapIndexed { index, adapter ->
                DndShareTabPageAdapter.Page(
                    adapter = adapter,
                    emptyText = if (index == MENTIONED_INDEX) "暂无@我的消息" else "暂无消息",
                    emptyIconRes = R.drawable.dnd_review_empty_themed,
                    emptyIconSizeDp = 56,
                    onRefresh = { loadData(true, preserveTabVisibility = true) },
                    onLoadMore = ::loadMore,
                    canLoadMore = ::canLoadMore,
                    isDataValid = { !loading },
                )
            }
        )

        requireBinding().messagePager.apply {
            adapter = tabPageAdapter
            // A limit equal to the tab count keeps both pages attached.
            offscreenPageLimit = FILTERS.size
            setCurrentItem(currentTab, false)
            registerOnPageChangeCallback(pageChangeCallback)
        }

        DndShareUi.bindIndicatorToTextView(requireBinding().messageAllTab, requireBinding().messageAllIndicator)
        DndShareUi.bindIndicatorToTextView(requireBinding().messageMentionTab, requireBinding().messageMentionIndicator)

        requireBinding().messageAllTabTarget.setOnClickListener { selectTab(ALL_INDEX) }
        requireBinding().messageMentionTabTarget.setOnClickListener { selectTab(MENTIONED_INDEX) }

        DndShareUi.applyTabletWidth(requireBinding().messageFilterTabs, resources.configuration)
        updateTabStyles()
        loadData(true)
    }

    private fun openUserProfile(user: DndShareUser) {
        val userId = DndShareUserXpcUtils.getXpcUserId(user) ?: return
        AppRouter.openUserList(requireActivity(), userId, "片场盘")
    }

    private fun refreshAdapters() {
        // Both lists are rebuilt from the shared comments. A tab shows its empty state only when
        // its list is empty, no request is running and nothing more can load. For example, with
        // total 20 and loadedCount 20, an empty mention list shows its empty view.
        adapters[ALL_INDEX].setItems(comments.map { AdapterData(0, it) })
        val mentioned = getPendingComments()
        adapters[MENTIONED_INDEX].setItems(mentioned.map { AdapterData(0, it) })

        tabPageAdapter.updatePage(ALL_INDEX, comments.isEmpty() && !loading && !canLoadMore(), "暂无消息")
        tabPageAdapter.updatePage(
            MENTIONED_INDEX,
            mentioned.isEmpty() && !loading && !canLoadMore(),
            "暂无@我的消息"
        )
    }

    private fun selectTab(index: Int) {
        if (requireBinding().messagePager.currentItem == index) return
        requireBinding().messagePager.setCurrentItem(index, true)
    }

    private fun updateTabStyles() {
        // Returns quietly once the view is gone, because callbacks can still reach this.
        val current = binding ?: return
        val mentionedMode = currentTab == MENTIONED_INDEX

        current.messageAllTab.setTextColor(
            requireContext().getColor(if (mentionedMode) R.color.dnd_inactive_label else R.color.grey800)
        )
        current.messageMentionTab.setTextColor(
            requireContext().getColor(if (mentionedMode) R.color.grey800 else R.color.dnd_inactive_label)
        )

        current.messageAllTab.setTypeface(null, if (mentionedMode) Typeface.NORMAL else Typeface.BOLD)
        current.messageMentionTab.setTypeface(null, if (mentionedMode) Typeface.BOLD else Typeface.NORMAL)

        current.messageAllIndicator.visibility = if (mentionedMode) View.INVISIBLE else View.VISIBLE
        current.messageMentionIndicator.visibility = if (mentionedMode) View.VISIBLE else View.INVISIBLE
    }

    /**
     * With total 45, loadedCount 40 and reachedEnd false, this returns true. Any empty page sets
     * reachedEnd and stops paging even if loadedCount is still below total.
     */
    private fun canLoadMore(): Boolean = !reachedEnd && loadedCount < total

    private fun loadData(reset: Boolean, preserveTabVisibility: Boolean = false) {
        // Only one request runs at a time, so a call made while loading, even a reset, is dropped.
        if (loading) return
        if (reset) {
            page = 1
        }
        loading = true

        FILTERS.forEach { filter ->
            tabPageAdapter.setLoading(
                filter,
                loading = !preserveTabVisibility && reset && comments.isEmpty()
            )
        }

        // The pre-increment gives the new request an id that no earlier callback holds.
        val currentRequestId = ++requestId
        DndShareRepository.listMyComments(
            page,
            LoadCommentsCallback(currentRequestId, this)
        )
    }

    private fun loadMore() {
        if (!canLoadMore() || loading) return
        page += 1
        loadData(reset = false)
    }

    private fun loadMoreIfEmpty() {
        // Each successful response calls this again, so pages load one after another until a
        // mention appears, the end is reached, a request is running or another tab is selected.
        if (currentTab != MENTIONED_INDEX || getPendingComments().isNotEmpty() || !canLoadMore() || loading) return
        page += 1
        loadData(reset = false)
    }

    private fun clearTabError() {
        tabPageAdapter.reloadPages()
    }

    private fun getPendingComments(): List<DndShareComment> {
        // This filters against whatever the session user is at the time of each call.
        return comments.filter { it.mentionsUser(DndShareSession.getUser()) }
    }

    private fun open(comment: DndShareComment) {
        // A comment without a fileSystem does nothing when opened. A blank spaceId falls back to
        // the comment's space id.
        val fileSystem = comment.fileSystem ?: return
        startActivity(
            DndShareFileActivity.createIntent(
                requireContext(),
                fileSystem.spaceId.ifBlank { comment.space?.id.orEmpty() },
                fileSystem.id,
                "root",
                null,
                fileSystem.fileKey?.ext
            )
        )
    }

    override fun onDestroyView() {
        // Bumping the id invalidates any request still in flight. Clearing loading lets a
        // recreated view start loading again.
        requestId++
        loading = false
        requireBinding().messagePager.unregisterOnPageChangeCallback(pageChangeCallback)
        requireBinding().messagePager.adapter = null
        super.onDestroyView()
        binding = null
    }

    private class LoadCommentsCallback(
        private val requestId: Int,
        private val fragment: DndShareMessageFragment,
    ) : DndShareApi.ResultCallback<DndSharePage<DndShareComment>> {
        override fun onSuccess(data: DndSharePage<DndShareComment>) {
            // Ignore responses of outdated requests or after the view is gone
            if (requestId != fragment.requestId || fragment.binding == null) return
            fragment.loading = false
            fragment.clearTabError()
            // A response for page 1 comes from a reset, so it replaces the list instead of
            // extending it.
            if (fragment.page == 1) {
                fragment.comments.clear()
                fragment.loadedCount = 0
                fragment.reachedEnd = false
            }
            // oldIds.add returns false for ids already present or repeated within this page. For
            // example, if ids 1 to 10 are loaded and the page returns 9, 10 and 11, only 11 is
            // added, yet loadedCount still grows by 3.
            val oldIds = fragment.comments.mapTo(mutableSetOf()) { it.id }
            fragment.comments.addAll(data.list.filter { oldIds.add(it.id) })
            fragment.loadedCount += data.list.size
            fragment.reachedEnd = data.list.isEmpty()
            fragment.total = data.total
            fragment.refreshAdapters()
            // This may chain the next page load while the mention tab is still empty.
            fragment.loadMoreIfEmpty()
        }

        override fun onFailure(error: Throwable) {
            if (requestId != fragment.requestId || fragment.binding == null) return
            fragment.loading = false
            if (fragment.page > 1) {
                // Rolling back the page makes the next loadMore request the same page again.
                fragment.page -= 1
            }
            fragment.clearTabError()
            val visible = if (fragment.currentTab == MENTIONED_INDEX) {
                fragment.getPendingComments()
            } else {
                fragment.comments
            }
            // A full-page error with a reset retry appears only when the current tab has nothing
            // to show. Otherwise the error is shown as a toast.
            if (visible.isEmpty()) {
                fragment.tabPageAdapter.updatePage(
                    index = fragment.currentTab,
                    show = true,
                    text = error.message ?: "加载失败，点击重试",
                ) { fragment.loadData(true) }
            } else {
                fragment.context?.let { DndShareUi.showToast(it, error.message) }
            }
        }
    }

    override fun onDarkModeChanged(enabled: Boolean) {
        super.onDarkModeChanged(enabled)
        if (binding != null) {
            updateTabStyles()
            // Every row is rebound so it picks up the new theme colours.
            adapters.forEach { adapter ->
                adapter.notifyItemRangeChanged(0, adapter.itemCount)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (binding != null) {
            // The tablet width is applied again from the new configuration.
            DndShareUi.applyTabletWidth(requireBinding().messageFilterTabs, newConfig)
        }
    }

    /**
     * Throws if called after onDestroyView has cleared binding.
     */
    private fun requireBinding(): FragmentDndMessagesBinding = binding!!
}
