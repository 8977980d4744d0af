/*
 * Shows share links in three swipeable tabs: recently viewed, the user's own shares and collected
 * shares. Each tab has its own adapter and a LinkPageState that tracks paging. loadPage asks the
 * repository for one page and drops stale replies by comparing request versions; refreshTab then
 * pushes the merged items into the tab's adapter. A row's menu runs openMenuFor, then showMenu,
 * then actions such as toggleCollect or deleteShareRequest, and these change every tab's copy of
 * the same share. Unconfirmed collect toggles wait in collectedOverrides and are reapplied to
 * newly loaded items. The binding exists only between onViewCreated and onDestroyView, so each
 * async callback checks _binding first.
 */
package com.bralalix.newstudios.dndshare

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.google.gson.JsonPrimitive
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.DndShareShareEnvelope
import com.ns.module.common.bean.DndShareShareListItem
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentDndLinksBinding
import com.ns.module.common.bean.DndSharePage
import com.ns.module.common.adapter.AdapterData

/**
 * Also acts as the refresh and load-more listener; those callbacks always act on currentTab, while
 * each pager page has its own callbacks bound to a fixed index.
 */
class DndShareLinkFragment : BaseMagicFragment(), MagicRefreshLayout.OnLoadingListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    private var _binding: FragmentDndLinksBinding? = null
    private val binding get() = _binding!!
    private lateinit var tabPageAdapter: DndShareTabPageAdapter
    private var currentTab = 0
    private var menuDialog: DndShareLinkMenuDialog? = null
    /**
     * Short code of the item whose menu was opened last; applyCollectedFlag uses it to decide
     * whether the open dialog's collect action must be rebuilt.
     */
    private var selectedShortCode: String? = null
    /**
     * shareRequestSeq and collectRequestSeq are bumped on every open or menu request, so only the
     * newest reply acts; an older reply still in flight is ignored.
     */
    private var shareRequestSeq = 0
    private var collectRequestSeq = 0
    /**
     * Short code mapped to the collected state the user chose, kept only while the toggle request
     * is in flight. A key being present also blocks a second toggle of that share.
     */
    private val collectedOverrides = mutableMapOf<String, Boolean>()
    /**
     * One state per entry of TYPES, matched by index, so index 1 is the "myShare" state and index
     * 2 the "myCollection" state.
     */
    private val pageStates = TYPES.map { LinkPageState() }.toMutableList()
    /**
     * After the edit screen returns RESULT_OK, the own-shares tab is marked stale and reloaded at
     * once if the view still exists; otherwise pageCallback loads it the next time the tab is
     * selected.
     */
    private val createLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        pageStates[MY_SHARE_INDEX].loaded = false
        if (_binding != null) {
            loadPage(MY_SHARE_INDEX, true)
        }
    }
    /**
     * Same as createLauncher, but for the collections tab, because the public share screen can
     * change what is collected.
     */
    private val publicLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }
        pageStates[MY_COLLECTION_INDEX].loaded = false
        if (_binding != null) {
            loadPage(MY_COLLECTION_INDEX, true)
        }
    }
    /**
     * Captures the tab index i so that openMenuFor knows which tab the tapped row came from; null
     * items are ignored.
     */
    private val tabAdapters = TYPES.indices.map { i ->
        DndShareLinkAdapter(TYPES[i], { it?.let(::open) }) { it?.let { item -> openMenuFor(item, i) } }
    }.toMutableList()
    /**
     * Loads a tab lazily the first time it is shown. Later visits reuse its data until loaded is
     * reset.
     */
    private val pageCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentTab = position
            updateTabs()
            if (!pageStates[position].loaded) {
                loadPage(position, true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_dnd_links)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding is assigned before super.onViewCreated, so it is already set while the base
        // class sets the view up.
        _binding = FragmentDndLinksBinding.bind(view)
        super.onViewCreated(view, savedInstanceState)
        val emptyIcon = DndShareFallbackImages.getIconUri("image-empty-folder.png")
        // Each pager page gets callbacks bound to its own index, so pulling or scrolling on one
        // page never touches another tab's state.
        val pages = tabAdapters.mapIndexed { index, adapter ->
            DndShareTabPageAdapter.Page(
                adapter = adapter,
                emptyText = EMPTY_TEXTS[index],
                emptyIconUrl = emptyIcon,
                onRefresh = { loadPage(index, true, true) },
                onLoadMore = { loadNextPage(index) },
                canLoadMore = { pageStates[index].items.size < pageStates[index].total },
                isDataValid = { !pageStates[index].loading },
            )
        }
        tabPageAdapter = DndShareTabPageAdapter(pages)
        binding.linkPager.adapter = tabPageAdapter
        // With a limit equal to the tab count (3), every page stays attached, and switching tabs
        // keeps each list and its scroll position.
        binding.linkPager.offscreenPageLimit = tabAdapters.size
        binding.linkPager.registerOnPageChangeCallback(pageCallback)
        DndShareUi.bindIndicatorToTextView(binding.recentTab, binding.recentIndicator)
        DndShareUi.bindIndicatorToTextView(binding.myShareTab, binding.myShareIndicator)
        DndShareUi.bindIndicatorToTextView(binding.collectionTab, binding.collectionIndicator)
        binding.recentTabTarget.setOnClickListener { selectTab(0) }
        binding.myShareTabTarget.setOnClickListener { selectTab(1) }
        binding.collectionTabTarget.setOnClickListener { selectTab(MY_COLLECTION_INDEX) }
        DndShareUi.bindPressEffects(binding.root)
        DndShareUi.applyTabletWidth(binding.linkFilterTabs, resources.configuration)
        updateTabs()
        // Only the first tab loads here; the other tabs load on first selection through
        // pageCallback.
        loadPage(0, true)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (_binding != null) {
            DndShareUi.applyTabletWidth(binding.linkFilterTabs, newConfig)
        }
    }

    override fun onDarkModeChanged(dark: Boolean) {
        super.onDarkModeChanged(dark)
        if (_binding != null) {
            updateTabs()
            // Rebinds every visible row so that colours depending on the theme are redrawn.
            tabAdapters.forEach { it.notifyItemRangeChanged(0, it.itemCount) }
        }
    }

    override fun onRefresh() = loadPage(currentTab, true, true)

    override fun onLoadMore() = loadNextPage(currentTab)

    override fun canContentLoadMore(): Boolean {
        return pageStates[currentTab].items.size < pageStates[currentTab].total
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return !pageStates[currentTab].loading
    }

    private fun refreshPages() {
        tabPageAdapter.reloadPages()
    }

    /**
     * refresh restarts from page 1, and loadNextPage raises the page before calling with refresh
     * false. A second call while one is loading is dropped, and so is a load-more or refresh.
     * fromPullRefresh only controls whether the page's own loading view is shown.
     */
    private fun loadPage(index: Int, refresh: Boolean, fromPullRefresh: Boolean = false) {
        val s = pageStates[index]
        if (s.loading) return
        if (refresh) {
            s.page = 1
        }
        s.loading = true
        // A pull-to-refresh already shows its own indicator.
        tabPageAdapter.setLoading(index, !fromPullRefresh && refresh && s.items.isEmpty())
        // Each request takes a new version. onDestroyView also raises the version, so a reply to
        // an older request or a destroyed view is dropped.
        val version = ++s.requestVersion
        DndShareRepository.listMyShares(TYPES[index], s.page, object : DndShareApi.ResultCallback<DndSharePage<DndShareShareListItem>> {
            override fun onSuccess(data: DndSharePage<DndShareShareListItem>) {
                if (version != s.requestVersion || _binding == null) return
                s.loading = false
                s.loaded = true
                tabPageAdapter.reloadPages(index)
                // A page-1 result replaces the list; any later page is appended. Pending collect
                // overrides are stamped onto incoming items so they don't flash back to the server
                // value.
                if (s.page == 1) {
                    s.items.clear()
                }
                data.list.forEach { item -> collectedOverrides[item.shortCode]?.let { item.isCollected = JsonPrimitive(it) } }
                s.items.addAll(data.list)
                s.total = data.total
                refreshTab(index)
            }

            override fun onFailure(error: Throwable) {
                // loading is reset before the binding check, so a reply that arrives after the
                // view is gone still unlocks the state.
                if (version != s.requestVersion) return
                s.loading = false
                // A failed next page is asked for again on the next load more.
                if (!refresh) s.page -= 1
                if (_binding == null) return
                tabPageAdapter.reloadPages(index)
                // With nothing shown yet, the page becomes an error view whose retry reloads from
                // page 1; with items already on screen, only a toast is shown.
                if (s.items.isEmpty()) {
                    tabPageAdapter.updatePage(index, true, error.message ?: "加载失败，点击重试") { loadPage(index, true) }
                } else {
                    DndShareUi.showToast(requireContext(), error.message)
                }
            }
        })
    }

    private fun loadNextPage(index: Int) {
        val s = pageStates[index]
        // Example: with 20 items of total 45 and no load in progress, page goes from 2 to 3 and a
        // non-refresh load starts; with 45 of 45 it does nothing.
        if (s.items.size < s.total && !s.loading) {
            s.page += 1
            loadPage(index, false)
        }
    }

    private fun refreshTab(index: Int) {
        val s = pageStates[index]
        val adapter = tabAdapters[index]
        // Every row is wrapped with view type 0. The empty flag shows the tab's empty view when
        // the list has no items.
        val items = s.items.map { item -> AdapterData(0, item) }
        adapter.updateItems(items)
        tabPageAdapter.updatePage(index, s.items.isEmpty())
    }

    private fun open(item: DndShareShareListItem) {
        // Invalid shares stop here with a toast and never reach the network.
        if (with(DndShareStatusFormatter) { item.getShareStatus() }.isInvalid) {
            DndShareUi.showToast(requireContext(), "该分享已失效")
            return
        }
        val requestId = ++shareRequestSeq
        DndShareRepository.fetchCustomShareNeed(item.shortCode, object : DndShareApi.ResultCallback<DndShareShareEnvelope> {
            override fun onSuccess(data: DndShareShareEnvelope) {
                // A reply is used only if it belongs to the newest open request and the fragment
                // is still resumed, so a late reply cannot launch a screen from the background.
                if (_binding == null || requestId != shareRequestSeq || !isResumed) return
                publicLauncher.launch(
                    DndSharePublicActivity.newIntent(
                        requireContext(),
                        item.shortCode,
                        item.password.orEmpty(),
                        needPasswordHint = DndShareVisibility.requiresPassword(
                            data.share.needPassword,
                            data.share.createUser?.id.orEmpty(),
                            DndShareSession.getUser()?.id.orEmpty(),
                            MagicSession.getInstance().isLoggedIn,
                            DndShareSession.isAnonymity(),
                        ),
                    ),
                )
            }

            override fun onFailure(error: Throwable) {
                if (_binding == null || requestId != shareRequestSeq || !isResumed) return
                DndShareUi.showToast(requireContext(), error.message ?: "分享信息加载失败，请重试")
            }
        })
    }

    private fun openMenuFor(item: DndShareShareListItem, tabIndex: Int) {
        val requestId = ++collectRequestSeq
        // Recently viewed items fetch their collected state before the menu opens.
        if (TYPES[tabIndex] == "recently" && !collectedOverrides.containsKey(item.shortCode)) {
            if (with(DndShareStatusFormatter) { item.getShareStatus() }.isInvalid) return
            DndShareRepository.fetchCustomShareNeed(item.shortCode, object : DndShareApi.ResultCallback<DndShareShareEnvelope> {
                override fun onSuccess(data: DndShareShareEnvelope) {
                    // The menu opens only if this is the newest menu request and the user is still
                    // on the same tab.
                    if (_binding == null || requestId != collectRequestSeq || currentTab != tabIndex) return
                    pageStates.forEach { page ->
                        page.items.filter { it.shortCode == item.shortCode }.forEach {
                            // A pending override wins over the fetched value, and every tab's copy
                            // is updated so all rows agree.
                            it.isCollected = JsonPrimitive(collectedOverrides[item.shortCode] ?: data.isCollected)
                        }
                    }
                    item.isCollected = JsonPrimitive(collectedOverrides[item.shortCode] ?: data.isCollected)
                    showMenu(item, tabIndex)
                }

                override fun onFailure(error: Throwable) {
                    if (_binding == null || requestId != collectRequestSeq || currentTab != tabIndex) return
                    DndShareUi.showToast(requireContext(), error.message ?: "收藏状态加载失败，请重试")
                }
            })
            return
        }
        showMenu(item, tabIndex)
    }

    private fun showMenu(item: DndShareShareListItem, tabIndex: Int) {
        // Example: a valid share on the own-shares tab gets settings, visit records, collect,
        // copy, share and delete (6 actions). An expired share on the collections tab gets only
        // collect; an expired recent share gets no menu.
        val action = TYPES[tabIndex]
        val expired = with(DndShareStatusFormatter) { item.getShareStatus() }.isInvalid
        if (action == "recently" && expired) return
        val items = ArrayList<DndShareLinkMenuDialog.Action>()
        if (action == "myShare") {
            items.add(
                DndShareLinkMenuDialog.Action(
                    label = "分享设置",
                    icon = R.drawable.dnd_link_menu_settings_3x,
                    run = { openEdit(item) },
                )
            )
            items.add(
                DndShareLinkMenuDialog.Action(
                    label = "访问记录",
                    icon = R.drawable.dnd_link_menu_records_3x,
                    run = { openVisitors(item) },
                )
            )
        }
        items.add(collectMenuItem(item))
        if (!expired) {
            items.add(
                DndShareLinkMenuDialog.Action(
                    label = "复制分享链接",
                    icon = R.drawable.dnd_link_menu_copy_3x,
                    run = { copyLink(item) },
                )
            )
            items.add(
                DndShareLinkMenuDialog.Action(
                    label = "分享至微信好友",
                    icon = R.drawable.dnd_link_menu_wechat_3x,
                    run = { shareToWechat(item) },
                )
            )
        }
        if (action == "myShare") {
            items.add(
                DndShareLinkMenuDialog.Action(
                    label = "删除",
                    icon = R.mipmap.dnd_share_delete,
                    run = { confirmDelete(item) },
                )
            )
        }
        // Only one menu is open at a time. selectedShortCode lets a collect result update this
        // dialog later.
        menuDialog?.dismiss()
        selectedShortCode = item.shortCode
        menuDialog = DndShareLinkMenuDialog(requireContext(), item, items)
        menuDialog?.show()
    }

    private fun openEdit(item: DndShareShareListItem) = createLauncher.launch(DndShareCreateActivity.createShareCodeIntent(requireContext(), item.shortCode))

    private fun openVisitors(item: DndShareShareListItem) = startActivity(DndShareVisitorsActivity.buildIntent(requireContext(), item.shortCode))

    /**
     * Copying prefers description and falls back to url when it is blank; the share dialogs below
     * pick the other order for their web link.
     */
    private fun copyLink(item: DndShareShareListItem) = DndShareUi.copyToClipboard(requireContext(), item.description.ifBlank { item.url })

    private fun shareToWechat(item: DndShareShareListItem) {
        // The activity is captured before covers load, and the dialog appears only if the
        // fragment, its view and the activity are all still alive and resumed when the covers
        // arrive.
        val activity = activity ?: return
        loadCovers(item, coverOf(item)) { covers ->
            if (_binding != null && isAdded && !activity.isFinishing && !activity.isDestroyed &&
                lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                DndShareUi.showShareLinkDialog(
                    activity,
                    item.name,
                    covers.firstOrNull(),
                    covers.drop(1),
                    formatExpire(item),
                    item.url.ifBlank { item.description },
                    item.shortCode,
                    item.password.orEmpty(),
                    { _binding != null && isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) },
                )
            }
        }
    }

    private fun showShareMenu(item: DndShareShareListItem) {
        val cover = coverOf(item)
        DndShareUi.showShareMenu(
            requireActivity(),
            item.name,
            cover ?: DndShareFallbackImages.getIconUri("image-folder-x3.png"),
            formatExpire(item),
            item.description.ifBlank { item.url },
            item.shortCode,
            item.password.orEmpty(),
            cover,
            webUrl = item.url.ifBlank { item.description },
            onResolved = { onReady -> loadCovers(item, cover, onReady) },
        )
    }

    private fun loadCovers(item: DndShareShareListItem, cover: String?, onReady: (List<String>) -> Unit) {
        val ctx = context
        // Without a context, the known cover is returned directly so that onReady is always
        // called.
        if (ctx == null) {
            onReady(listOfNotNull(cover))
            return
        }
        val accessToken = ctx.getSharedPreferences(SHARE_ACCESS_PREFS, Context.MODE_PRIVATE).getString(item.shortCode, "") ?: ""
        ThumbnailResolver.loadShareThumbs(item.shortCode, listOfNotNull(cover), onReady)
    }

    private fun coverOf(item: DndShareShareListItem): String? {
        // Returns thumbImg, then firstThumbImg, skipping blank values; null if both are missing or
        // blank.
        return item.thumbImg.takeIf(String::isNotBlank)
            ?: item.firstThumbImg?.takeIf(String::isNotBlank)
    }

    private fun confirmDelete(item: DndShareShareListItem) {
        DndShareUi.showMessageDialog(requireContext(), "提醒", "确认删除“${item.name}”吗？", true) { deleteShareRequest(item) }
    }

    private fun deleteShareRequest(item: DndShareShareListItem) {
        DndShareRepository.deleteShare(item.id, object : DndShareApi.ActionCallback {
            override fun onSuccess() {
                if (_binding == null) return
                // Removes by id from every tab, lowers its total and redraws only the tabs that
                // changed.
                pageStates.forEachIndexed { index, state ->
                    val removed = state.items.count { it.id == item.id }
                    if (state.items.removeAll { it.id == item.id }) {
                        state.total = maxOf(state.total - removed, 0)
                        refreshTab(index)
                    }
                }
            }

            override fun onFailure(error: Throwable) {
                context?.let { DndShareUi.showToast(it, error.message) }
            }
        })
    }

    private fun toggleCollect(item: DndShareShareListItem) {
        // A toggle still waiting for its reply blocks another toggle of the same share.
        if (collectedOverrides.containsKey(item.shortCode)) return
        val currentlyCollected = hasPayload(item.isCollected)
        collectedOverrides[item.shortCode] = !currentlyCollected
        // Optimistic update: the flipped state is shown at once and stored as an override so
        // reloads keep it until the server answers.
        applyCollectedFlag(item, !currentlyCollected, false)
        DndShareRepository.setShareCollected(item.shortCode, currentlyCollected, object : DndShareApi.ActionCallback {
            override fun onSuccess() {
                collectedOverrides.remove(item.shortCode)
                // After a successful uncollect (currentlyCollected true), the share is also
                // removed from the collections tab. After a successful collect, that tab is marked
                // stale and reloaded only if it is on screen.
                applyCollectedFlag(item, !currentlyCollected, currentlyCollected)
                if (!currentlyCollected) {
                    pageStates[MY_COLLECTION_INDEX].loaded = false
                    if (_binding != null && currentTab == MY_COLLECTION_INDEX) loadPage(MY_COLLECTION_INDEX, true)
                }
                context?.let { DndShareUi.showToast(it, if (currentlyCollected) "取消收藏成功" else "收藏成功") }
            }

            override fun onFailure(error: Throwable) {
                collectedOverrides.remove(item.shortCode)
                // On failure, the old state is restored everywhere and the override is dropped.
                applyCollectedFlag(item, currentlyCollected, false)
                context?.let { DndShareUi.showToast(it, error.message ?: "收藏操作失败，请重试") }
            }
        })
    }

    /**
     * Sets the flag on the given item and on every tab's copy with the same short code.
     * collectionTab true also removes those copies from the collections list and lowers its total,
     * clamped at 0. Only tabs that have loaded are redrawn.
     */
    private fun applyCollectedFlag(item: DndShareShareListItem, collected: Boolean, collectionTab: Boolean) {
        item.isCollected = JsonPrimitive(collected)
        pageStates.forEachIndexed { index, state ->
            state.items.filter { it.shortCode == item.shortCode }.forEach { it.isCollected = JsonPrimitive(collected) }
            if (index == MY_COLLECTION_INDEX && collectionTab) {
                val removed = state.items.count { it.shortCode == item.shortCode }
                state.items.removeAll { it.shortCode == item.shortCode }
                state.total = maxOf(state.total - removed, 0)
            }
            if (_binding != null && state.loaded) refreshTab(index)
        }
        // The open menu gets a rebuilt collect action, so its label and icon match the new state.
        if (selectedShortCode == item.shortCode) {
            menuDialog?.performAction(collectMenuItem(item))
        }
    }

    override fun onDestroyView() {
        menuDialog?.dismiss()
        menuDialog = null
        pageStates.forEach {
            // Raising each version makes every in-flight list reply be ignored; clearing loading
            // lets a recreated view start fresh loads.
            it.requestVersion += 1
            it.loading = false
        }
        // The callback is unregistered and the adapter detached while the binding is still set;
        // _binding is cleared only after super.onDestroyView.
        binding.linkPager.unregisterOnPageChangeCallback(pageCallback)
        binding.linkPager.adapter = null
        super.onDestroyView()
        _binding = null
    }

    private fun selectTab(index: Int) {
        if (binding.linkPager.currentItem == index) return
        binding.linkPager.setCurrentItem(index, true)
    }

    private fun updateTabs() {
        // Returns without effect once the view is gone, because onDarkModeChanged and pageCallback
        // can call it.
        val binding = _binding ?: return
        val (tabViews, indicatorViews) = binding.run {
            arrayOf(recentTab, myShareTab, collectionTab) to
                arrayOf(recentIndicator, myShareIndicator, collectionIndicator)
        }
        tabViews.forEachIndexed { index, view ->
            view.setTextColor(requireContext().getColor(if (index == currentTab) R.color.grey800 else R.color.dnd_inactive_label))
            view.setTypeface(null, if (index == currentTab) Typeface.BOLD else Typeface.NORMAL)
        }
        indicatorViews.forEachIndexed { index, view ->
            view.visibility = if (index == currentTab) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun formatExpire(item: DndShareShareListItem): String {
        return DndShareUi.formatExpireText(
            item.expireDay,
            item.expireDayFormat,
            item.expireAt,
            item.nowTime,
            item.expireAtFormat,
        )
    }

    private fun collectMenuItem(item: DndShareShareListItem): DndShareLinkMenuDialog.Action {
        // A pending override decides the label first; otherwise the item's own isCollected flag
        // does.
        val collected = collectedOverrides[item.shortCode] ?: hasPayload(item.isCollected)
        return DndShareLinkMenuDialog.Action(
            label = if (collected) "取消收藏" else "收藏",
            icon = if (collected) {
                R.drawable.ns_cloud_drive_collect_selected
            } else {
                R.drawable.ns_cloud_drive_collect
            },
            id = "collect",
            iconSizeDp = 20,
            tintToText = !collected,
            dismissOnClick = !collectedOverrides.containsKey(item.shortCode),
            run = { toggleCollect(item) },
        )
    }

    /**
     * Paging state of one tab: page is the last page asked for (1-based), total is the server's
     * item count, and loaded becomes true after the first success.
     */
    private data class LinkPageState(
        val items: MutableList<DndShareShareListItem> = ArrayList(),
        var page: Int = 1,
        var total: Int = 0,
        var loading: Boolean = false,
        var loaded: Boolean = false,
        var requestVersion: Int = 0,
    )

    companion object {
        /**
         * The indices must match the order of TYPES and EMPTY_TEXTS.
         */
        private const val MY_COLLECTION_INDEX = 2
        private const val MY_SHARE_INDEX = 1
        private const val SHARE_ACCESS_PREFS = "dnd_share_access"
        private val TYPES = listOf("recently", "myShare", "myCollection")
        private val EMPTY_TEXTS = listOf("暂无最近浏览", "暂无我的分享", "暂无我的收藏")
    }
}
