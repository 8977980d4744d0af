/*
 * Shows a user's subscribed bookmark folders in a two-column grid, loading the first page on
 * refresh and later pages through the load-more listener. onViewCreated wires the grid, adapter
 * and refresh layout, then starts a refresh. onRefresh hands the first page to applyResult, which
 * rebuilds the shared items list, and onLoadMore appends further pages from nextPageUrl. When
 * isMine is true and the subscription pages run out, paging switches to a recommendation URL whose
 * folders get their own view type and section header. The item total goes out through a callback,
 * and taps open brand, folder or video detail screens.
 */
package com.bralalix.newstudios.userinfo

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.route.ActionRouter
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.libs.dorrono.refresh.MagicRefreshLayout
import com.ns.module.common.ApiConfig
import com.ns.module.common.adapter.AdapterData
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.BookmarkBean
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.bean.FetchUserInfo
import com.ns.module.common.bean.VideoCardBean
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.utils.BookmarkPlaylists
import com.ns.module.common.utils.StatisticsManager
import com.bralalix.newstudios.R
import com.bralalix.newstudios.databinding.FragmentUserBookmarkSubscribeListBinding
import com.bralalix.newstudios.userinfo.detail.UserDetailBridgeUtils
import com.bralalix.newstudios.util.AppRouter
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class BookmarkSubscribeFragment2 : BaseMagicFragment(),
    MagicRefreshLayout.OnLoadingListener, LoadMoreRecyclerView.OnCheckMoreContentListener,
    BookmarkSubscribeAdapter2.OnBookmarkSubscribeListener {

    companion object {
        private const val ARG_USER_ID = "user_id"
        private const val ARG_IS_MINE = "is_mine"
        private const val TITLE_SUBSCRIBE = "\u6536\u85CF\u5939-\u8BA2\u9605"
    }

    private lateinit var binding: FragmentUserBookmarkSubscribeListBinding
    private var adapter: BookmarkSubscribeAdapter2? = null
    private lateinit var layoutManager: GridLayoutManager

    /**
     * -1 is the fallback only when there are no arguments at all; if arguments exist but lack the
     * key, Bundle.getLong returns 0. onRefresh loads nothing for -1.
     */
    private val userId: Long by lazy {
        arguments?.getLong(ARG_USER_ID) ?: -1L
    }
    private val isMine: Boolean by lazy {
        arguments?.getBoolean(ARG_IS_MINE, false) ?: false
    }
    private val statisticsName: String by lazy {
        StatisticsManager.pageTitle(isMine, TITLE_SUBSCRIBE)
    }

    /**
     * Passed by reference to the adapter and read by the span lookup, so it is mutated in place
     * and the adapter is notified afterwards. Type 4 and type 2 are header rows with a null
     * payload, type 1 is a subscribed folder and type 3 is a recommended folder.
     */
    private val items = ArrayList<AdapterData<*>>()
    /**
     * Null means there are no more pages; setNextPageUrl turns an empty string into null.
     */
    private var nextPageUrl: String? = null
    private var dataValid: Boolean = false
    /**
     * Set in onPause and cleared only when the view is created or destroyed, so a page view is
     * reported on the first resume of each view lifetime but not on resumes that follow a pause.
     */
    private var paused: Boolean = false
    private var topContentHeight: Int = 0

    private val recommendFolderUrl = ApiConfig.HTTP_BASE_URL + "/v2/user/recommend_folder"
    private val homepageUrl =
        ApiConfig.HTTP_BASE_URL + "/v2/user/recommend_folder?type=homepage"

    /**
     * True once paging has switched to homepageUrl; showEmptyState reads it so that switch happens
     * only once per refresh.
     */
    private var usingDefaultUrl = false
    private var totalCallback: OnBookmarkTotalCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentUserBookmarkSubscribeListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onDestroyView() {
        paused = false
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        paused = true
    }

    override fun onResume() {
        super.onResume()
        // A resume after a pause in the same view lifetime reports nothing.
        if (!paused) {
            reportPageView3()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        paused = false
        layoutManager = GridLayoutManager(context, 2)
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = layoutManager
        binding.refreshLayout.setColorSchemeResources(
            R.color.refresh_loading_color,
            R.color.refresh_loading_color,
            R.color.refresh_loading_color
        )
        binding.refreshLayout.setOnCheckMoreContentListener(this)
        binding.refreshLayout.setOnLoadingListener(this)
        binding.refreshLayout.setProgressViewEndTarget(
            false,
            resources.getDimensionPixelOffset(R.dimen.userinfo_progress_top_offset_with_switch)
        )

        // The last adapter position is checked first and spans both columns without indexing
        // items. Types 1, 2 and 4 take the full width, while type 3 takes one span, so recommended
        // folders sit two per row.
        val spanSizeLookup: GridLayoutManager.SpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                if (position == layoutManager.itemCount - 1) {
                    return 2
                }
                val type: Int = items[position].type
                return if (type == 1 || type == 2 || type == 4) 2 else 1
            }
        }
        layoutManager.spanSizeLookup = spanSizeLookup
        adapter = BookmarkSubscribeAdapter2()
        binding.recyclerView.adapter = adapter
        adapter?.setData(items)
        adapter?.setListener(this)
        // The binding is inflated once in onCreate, so a recreated view reuses the same
        // RecyclerView and would otherwise stack a second decoration.
        if (binding.recyclerView.itemDecorationCount != 0) {
            binding.recyclerView.removeItemDecorationAt(0)
        }
        binding.recyclerView.addItemDecoration(BookmarkRecommendDecoration2(context))
        binding.refreshLayout.startRefresh()
    }

    override fun onRefresh() {
        // Each refresh starts again from the subscription list rather than the recommendation URL.
        usingDefaultUrl = false
        showErrorState(false, null)
        if (userId == -1L) {
            return
        }
        lifecycleScope.launch {
            ApiRequests.create2(BookmarkListResult::class.java)
                .withGetUrl(String.format(ApiConfig.FAVORITES_SUBSCRIBE_LIST, userId))
                .asFlow()
                .onCompletion { stopRefreshing() }
                .catch { exception: Throwable ->
                    dataValid = false
                    exception.printStackTrace()
                    showErrorState(true, Exception(exception))
                }
                .collect { result ->
                    applyResult(result)
                    // The bridge is given the list and the top offset only after the first page
                    // has been applied.
                    val bridge = UserDetailBridgeUtils.getUserDetailBridge(this@BookmarkSubscribeFragment2)
                    if (bridge != null) {
                        applyTopContentHeight()
                        bridge.updateEventStatus(binding.recyclerView, topContentHeight)
                    }
                }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun applyResult(result: BookmarkListResult?) {
        // A null result reports a total of 0.
        notifyTotalChanged(result?.total ?: 0L)
        dataValid = true
        setNextPageUrl(result?.next_page_url?.toString())
        // The list is cleared before new rows are added, so a refresh never keeps rows from an
        // earlier load.
        if (items.isNotEmpty()) {
            items.clear()
            adapter?.notifyDataSetChanged()
        }
        if (result?.list?.toList()?.isNotEmpty() == true) {
            items.add(AdapterData<Any?>(4, null))
            items.addAll(buildItems(result?.list?.toList(), null))
        }
        if (items.isNotEmpty()) {
            adapter?.notifyDataSetChanged()
            binding.stateLayout.visibility = View.GONE
        }
        // Example: isMine with no subscriptions and no next page leaves items empty, and
        // showLoadingMore then points nextPageUrl at homepageUrl and starts loading, which fills
        // header 4, header 2 and type 3 folders. For other users, the empty layout is shown
        // instead.
        if (TextUtils.isEmpty(nextPageUrl)) {
            if (isMine) {
                showLoadingMore()
                return
            }
            if (items.isEmpty()) {
                binding.stateLayout.visibility = View.VISIBLE
                binding.emptyLayout.visibility = View.VISIBLE
            }
        }
    }

    private fun setNextPageUrl(url: String?) {
        nextPageUrl = if (!url.isNullOrEmpty()) url else null
    }

    /**
     * Only an empty nextPageUrl is replaced, so a real next page is kept. Posting defers
     * setLoadingMore to the view's queue, and the view check skips it if the view was destroyed in
     * between.
     */
    private fun showLoadingMore() {
        if (TextUtils.isEmpty(nextPageUrl)) {
            nextPageUrl = homepageUrl
            usingDefaultUrl = true
        }
        binding.recyclerView.post {
            if (view == null) return@post
            binding.recyclerView.setLoadingMore(true)
        }
    }

    private fun showEmptyState() {
        // The first time subscription pages run out, the URL is switched to homepageUrl without
        // showing anything, and canContentLoadMore then reports more content. Only after
        // recommendations are also exhausted with no rows does the empty layout appear.
        if (!usingDefaultUrl) {
            if (!TextUtils.isEmpty(nextPageUrl)) {
                return
            }
            nextPageUrl = homepageUrl
            usingDefaultUrl = true
            return
        }
        if (TextUtils.isEmpty(nextPageUrl) && items.isEmpty()) {
            binding.stateLayout.visibility = View.VISIBLE
            binding.emptyLayout.visibility = View.VISIBLE
        }
    }

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    override fun onLoadMore() {
        // currentUrl is captured so that setNextPageUrl inside the collector does not change how
        // this page's items are classified.
        nextPageUrl?.takeIf { it.isNotEmpty() }?.let { currentUrl ->
            lifecycleScope.launch {
                ApiRequests.create2(BookmarkListResult::class.java)
                    .withGetUrl(currentUrl)
                    .asFlow()
                    .onCompletion { stopRefreshing() }
                    .catch { exception: Throwable ->
                        dataValid = false
                        exception.printStackTrace()
                        showError(exception)
                    }
                    .collect { result ->
                        dataValid = true
                        setNextPageUrl(result.next_page_url?.toString())
                        // Recorded before any header is added, so the inserted range covers the
                        // headers too. Example: 5 existing rows plus a new type 2 header and 4
                        // folders gives notifyItemRangeInserted(5, 5).
                        val insertStart = items.size
                        // homepageUrl begins with recommendFolderUrl, so its pages, and any next
                        // page URL containing that prefix, count as recommendations.
                        if (currentUrl.contains(recommendFolderUrl) && result.list != null
                            && result.list!!.isNotEmpty()
                        ) {
                            // The type 2 header is added at most once, and the type 4 header only
                            // when the list is still empty.
                            val hasSubscribeTitle = items.any { it.type == 2 }
                            if (!hasSubscribeTitle) {
                                if (items.isEmpty()) {
                                    items.add(AdapterData<Any?>(4, null))
                                }
                                items.add(AdapterData<Any?>(2, null))
                            }
                        }
                        if (result.list?.toList()?.isNotEmpty() == true) {
                            val newItems = buildItems(result.list?.toList(), currentUrl)
                            items.addAll(newItems)
                            adapter?.notifyItemRangeInserted(insertStart, items.size - insertStart)
                        }
                        if (isMine) {
                            showEmptyState()
                        }
                    }
            }
        }
    }

    /**
     * Drives whether the refresh layout asks for another page. It becomes true again when
     * showLoadingMore or showEmptyState assigns homepageUrl.
     */
    override fun canContentLoadMore(): Boolean = !TextUtils.isEmpty(nextPageUrl)

    private fun stopRefreshing() {
        binding.refreshLayout.stopLoadingOrRefresh()
    }

    private fun getUserInfo(): FetchUserInfo? {
        // Null when no bridge is found.
        return UserDetailBridgeUtils.getUserDetailBridge(this)?.user
    }

    private fun buildItems(
        bookmarks: List<BookmarkBean>?,
        url: String?
    ): List<AdapterData<*>> {
        val result: MutableList<AdapterData<*>> = ArrayList()
        // Every bean is passed to BookmarkPlaylists.loadBookmarkPlaylist before wrapping.
        // applyResult passes a null url, so first-page rows are always type 1, and a null list
        // yields an empty result.
        bookmarks?.toList()?.forEach { bean ->
            BookmarkPlaylists.loadBookmarkPlaylist(bean)
            val type = if (url != null && url.contains(recommendFolderUrl)) {
                3
            } else {
                1
            }
            result.add(AdapterData(type, bean))
        }
        return result
    }

    private fun applyTopContentHeight() {
        val bridge = UserDetailBridgeUtils.getUserDetailBridge(this) ?: return
        topContentHeight = bridge.lastTopContentHeight()
        // Only a positive height is applied. It goes to the empty layout when there are no rows
        // and to the state layout otherwise.
        if (topContentHeight > 0) {
            // The height equals the top content height so content starts below it.
            val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, topContentHeight)
            if (items.isEmpty()) {
                binding.emptyLayout.layoutParams = layoutParams
            } else {
                binding.stateLayout.layoutParams = layoutParams
            }
        }
    }

    private fun reportPageView3() {
        // The user may be null when no bridge is attached.
        StatisticsManager.trackUserInfoTabView(getUserInfo(), getPageTitle())
    }

    private fun getPageTitle(): String = TITLE_SUBSCRIBE

    fun setTotalCallback(callback: OnBookmarkTotalCallback?) {
        totalCallback = callback
    }

    fun notifyTotalChanged(total: Long) {
        // Does nothing until setTotalCallback has supplied a callback.
        totalCallback?.onTotalChanged(total)
    }

    override fun onBookmarkItemClick(position: Int, item: BookmarkBean?) {
        activity ?: return
        // Taps are ignored while detached or when the folder has no id.
        if (item == null || item.id == null) {
            return
        }
        // Folders with folder_type 2 open the brand screen instead of the folder detail.
        if (item.folder_type != null && item.folder_type == 2) {
            ActionRouter.openBrandDetail(item.id!!)
            return
        }
        // A missing count counts as 0. The last argument is true below 10 articles, so a count of
        // 7 passes true and 12 passes false.
        val count = item.count?.count_article ?: 0L
        ActionRouter.openBookmarksDetail(
            item.id!!, item.name, item.permission,
            statisticsName, -1L, null, null, count < 10L
        )
    }

    override fun onArticleItemClick(item: VideoCardBean?) {
        // Ignored while detached or for a null card. The card's lastBookmarkArticleRequestUrl is
        // forwarded along with statisticsName.
        activity ?: return
        if (item == null) return
        AppRouter.openVideoDetailWithUrl(
            requireActivity(), item, statisticsName,
            item.lastBookmarkArticleRequestUrl
        )
    }

    override fun onBookmarkEditClick(position: Int, item: BookmarkBean?) {
        // No edit action for subscribe tab
    }
}
