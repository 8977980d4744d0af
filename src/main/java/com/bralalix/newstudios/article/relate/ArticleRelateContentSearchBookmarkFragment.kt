/*
 * Runs a folder-type search against /v2/search, using a keyword from the arguments, and lists the
 * bookmark results as selectable items for a relate session whose id also comes from the
 * arguments. reloadSearch fetches the first page and RefreshCollector replaces the list.
 * onLoadMore follows the stored next-page address and LoadMoreCollector appends to the list. Both
 * collectors write each mapped item into RelateSessionStore and set dataValid, which the recycler
 * view reads through isDataValidSinceLastCalled. Clicks toggle selection in the same store, and
 * the store's observed items push the selected keys back to the adapter.
 */
package com.bralalix.newstudios.article.relate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.ArticleRelateContentItem
import com.ns.module.common.bean.BookmarkListResult2
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.bralalix.newstudios.databinding.FragmentArticleRelateContentListBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

/**
 * 通过 [ApiConfig.HTTP_BASE_URL]/v2/search + type=folder 搜索收藏夹内容。
 *
 * 搜索词通过 arguments 传入。
 */
class ArticleRelateContentSearchBookmarkFragment : BaseMagicFragment(), LoadMoreRecyclerView.OnLoadMoreListener, LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentArticleRelateContentListBinding
    private lateinit var adapter: ArticleRelateContentAdapter
    /**
     * Absolute address of the next page, or null when there is none. reloadSearch clears it, and
     * canContentLoadMore treats null or empty as the end of the list.
     */
    private var nextPageUrl: String? = null
    /**
     * Set true only when a page is collected, and set false before a request starts or when it
     * fails.
     */
    private var dataValid = false
    /**
     * Guards the first search, so running onViewCreated again on a recreated view does not
     * refetch; the adapter is also kept and still holds the earlier results.
     */
    private var loaded = false

    /**
     * Both argument lookups fall back to an empty string, so the store and the request always get
     * a non-null value.
     */
    private fun loadSessionId() =
        arguments?.getString("article_relate_content_session_id").orEmpty()

    private fun loadSearchKeyword(): String =
        arguments?.getString("article_relate_content_search_keyword").orEmpty()

    /** 空地址返回 null；相对路径追加 HTTP_BASE_URL；绝对地址原样返回 */
    private fun toAbsoluteUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // Any string starting with http, including https, counts as absolute. For example,
        // "/v2/search?page=2" becomes HTTP_BASE_URL + "/v2/search?page=2".
        if (url.startsWith("http")) return url
        return ApiConfig.HTTP_BASE_URL + url
    }

    private fun onItemClick(item: ArticleRelateContentItem) {
        val result = RelateSessionStore.toggleSelection(loadSessionId(), item)
        // Only the LIMIT result is shown to the user; the selection redraw comes through
        // onListChanged.
        if (result == RelateSelectState.LIMIT) {
            toast("\u6700\u591a\u4e0d\u8d85\u8fc7 10 \u9879")
        }
    }

    /**
     * The emitted list is not read; the selected keys are read again from the store for the
     * current session.
     */
    private fun onListChanged(items: List<ArticleRelateContentItem>) {
        // 刷新可添加列表中的选中态
        adapter.setSelectedKeys(RelateSessionStore.selectedKeys(loadSessionId()))
    }

    override fun onErrorRetry() {
        reloadSearch()
    }

    private fun reloadSearch() {
        // Paging state is cleared first, so a load-more that fires while this request runs finds
        // no next page and returns.
        nextPageUrl = null
        dataValid = false
        binding.recyclerView.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        showErrorState(false, null)
        setLoadingVisible(true)
        // The request runs in the fragment's lifecycleScope, not the view's, so it is cancelled
        // only when the fragment is destroyed.
        lifecycleScope.launch {
            ApiRequests.create2(BookmarkListResult2::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + "/v2/search")
                .withParam("type", "folder")
                // kw 始终传入（可能为空）
                .withParam("kw", loadSearchKeyword())
                .asFlow()
                .onCompletion {
                    // onCompletion runs on success, failure and cancellation, so the loading view
                    // is hidden and stopLoadingOrRefresh is called in every case; it sits before
                    // catch, so it still sees the failure.
                    setLoadingVisible(false)
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .catch {
                    // On failure the list is emptied and both the list and the empty layout are
                    // hidden, leaving only the error state, whose retry calls onErrorRetry.
                    dataValid = false
                    it.printStackTrace()
                    adapter.replaceItems(emptyList())
                    binding.recyclerView.visibility = View.GONE
                    binding.emptyLayout.visibility = View.GONE
                    showErrorState(true, Exception(it))
                }
                .collect(RefreshCollector())
        }
    }

    private inner class RefreshCollector : FlowCollector<BookmarkListResult2?> {
        override suspend fun emit(value: BookmarkListResult2?) {
            dataValid = true
            // A missing next_page_url leaves nextPageUrl null, which ends paging.
            nextPageUrl = value?.next_page_url?.let { toAbsoluteUrl(it) }
            // Null entries and entries the mapper returns as null are dropped; a null response
            // becomes an empty list, which shows the empty layout.
            val items = value?.list?.filterNotNull()?.mapNotNull { ArticleRelateContentMapper.fromBookmark(it) } ?: emptyList()
            items.forEach { RelateSessionStore.updateItem(loadSessionId(), it) }
            adapter.replaceItems(items)
            // Selected keys are applied again after replaceItems, so items already selected in the
            // session show as selected in the new list.
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(loadSessionId()))
            updateEmptyState()
        }
    }

    private fun updateEmptyState() {
        val isEmpty = adapter.getItems().isEmpty()
        binding.recyclerView.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.emptyLayout.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentArticleRelateContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::adapter.isInitialized) adapter = ArticleRelateContentAdapter { onItemClick(it) }
        // Pull-to-refresh is turned off, but refreshLayout is still used to call
        // stopLoadingOrRefresh after each request.
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.adapter = adapter
        binding.emptyText.text = "\u6682\u65e0\u641c\u7d22\u7ed3\u679c"
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
        // recreated view registers a new one.
        RelateSessionStore.observeItems(loadSessionId()).observe(viewLifecycleOwner) { onListChanged(it) }

        if (!loaded) {
            loaded = true
            reloadSearch()
        }
    }

    override fun onLoadMore() {
        // With no next page, the call returns without making a request.
        val url = nextPageUrl ?: return
        dataValid = false
        lifecycleScope.launch {
            ApiRequests.create2(BookmarkListResult2::class.java)
                .withGetUrl(url)
                .asFlow()
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    // Unlike reloadSearch, a failure here only shows a toast and keeps the items
                    // already loaded.
                    toast(HttpErrors.getErrorMessage(it))
                }
                .onCompletion { binding.refreshLayout.stopLoadingOrRefresh() }
                .collect(LoadMoreCollector())
        }
    }

    private inner class LoadMoreCollector : FlowCollector<BookmarkListResult2?> {
        override suspend fun emit(value: BookmarkListResult2?) {
            dataValid = true
            nextPageUrl = value?.next_page_url?.let { toAbsoluteUrl(it) }
            val items = value?.list?.filterNotNull()?.mapNotNull { ArticleRelateContentMapper.fromBookmark(it) } ?: emptyList()
            items.forEach { RelateSessionStore.updateItem(loadSessionId(), it) }
            // Each new page is appended to the current items.
            adapter.addItems(items)
            updateEmptyState()
        }
    }

    override fun canContentLoadMore(): Boolean {
        // More loading needs at least one item on screen and a non-empty next-page address.
        return adapter.getItems().isNotEmpty() && !nextPageUrl.isNullOrEmpty()
    }

    override fun isDataValidSinceLastCalled(): Boolean {
        return dataValid
    }
}
