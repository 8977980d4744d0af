/*
 * Shows the signed-in user's public bookmark list as selectable rows and pages through it using
 * the next-page URL returned with each response. Taps toggle selection in RelateSessionStore under
 * the session id taken from the arguments, and the adapter's highlighted keys are re-read from the
 * store whenever its items emit. reload fetches the first page and replaces the rows, while
 * onLoadMore appends later pages. nextPageUrl and dataValid are shared with the load-more
 * RecyclerView through its listener callbacks.
 */
package com.bralalix.newstudios.article.relate

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.libs.dorrono.refresh.LoadMoreRecyclerView
import com.ns.module.common.ApiConfig
import com.ns.module.common.base.BaseMagicFragment
import com.ns.module.common.bean.BookmarkListResult
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.ns.module.common.http.MagicSession
import com.bralalix.newstudios.databinding.FragmentArticleRelateContentListBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ArticleRelateContentBookmarkFragment : BaseMagicFragment(), LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {
    private lateinit var binding: FragmentArticleRelateContentListBinding

    private lateinit var adapter: ArticleRelateContentAdapter
    /**
     * Guards the first fetch so it runs once per fragment instance, not again when only the view
     * is recreated.
     */
    private var initialLoaded = false
    /**
     * Null means there is no further page, which makes onLoadMore return at once and
     * canContentLoadMore report false.
     */
    private var nextPageUrl: String? = null
    /**
     * Stays false while a page request is in flight or after a failure, and turns true once a
     * response is collected.
     */
    private var dataValid = false

    /**
     * Becomes an empty string when the argument is missing.
     */
    private val sessionId: String
        get() = arguments?.getString("article_relate_content_session_id").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentArticleRelateContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is created only once, so rows already loaded survive view recreation.
        if (!::adapter.isInitialized) {
            adapter = ArticleRelateContentAdapter { item ->
                val result = RelateSessionStore.toggleSelection(sessionId, item)
                // The store answers LIMIT when the toggle is refused, and the toast cites a
                // maximum of 10.
                if (result == RelateSelectState.LIMIT) {
                    toast("最多不超过 10 项")
                }
            }
        }
        // Pull-to-refresh is turned off, so this layout is only used to stop the loading
        // indicator.
        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.adapter = adapter
        binding.emptyText.text = "暂无收藏夹"
        RelateSessionStore.observeItems(sessionId).observe(viewLifecycleOwner) {
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId))
        }
        if (!initialLoaded) {
            initialLoaded = true
            reload()
        }
    }

    private fun reload() {
        // Every reload starts over from the first page with the previous results counted as
        // invalid.
        nextPageUrl = null
        dataValid = false
        binding.recyclerView.isVisible = false
        binding.emptyLayout.isVisible = false
        showErrorState(false, null)
        setLoadingVisible(true)
        // A missing user maps to -1, and any id of zero or below shows the empty state without a
        // request.
        val userId = MagicSession.getInstance().getUser()?.id ?: -1L
        if (userId <= 0L) {
            setLoadingVisible(false)
            dataValid = true
            adapter.replaceItems(emptyList())
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId))
            updateEmptyState()
            return
        }
        lifecycleScope.launch {
            ApiRequests.create(BookmarkListResult::class.java)
                .withGetUrl(String.format(ApiConfig.FAVORITES_LIST, userId))
                .withParam("list_type", "public")
                .asFlow()
                .onCompletion {
                    // This completion step runs on both success and failure, so the spinner is
                    // always hidden.
                    setLoadingVisible(false)
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    adapter.replaceItems(emptyList())
                    binding.recyclerView.isVisible = false
                    binding.emptyLayout.isVisible = false
                    // The error view hides both the list and the empty layout, and onErrorRetry
                    // calls reload again.
                    showErrorState(true, Exception(it))
                }
                .collect { result ->
                    dataValid = true
                    // A relative link gets the base URL in front, so "/list?page=2" becomes
                    // HTTP_BASE_URL followed by "/list?page=2".
                    nextPageUrl = result?.next_page_url?.toString()?.let(::toAbsoluteUrl)
                    // Null entries and bookmarks for which the mapper returns null are dropped.
                    val items = result?.list?.filterNotNull()?.mapNotNull { ArticleRelateContentMapper.fromBookmark(it) }.orEmpty()
                    // Each row is written into the session store before it is displayed.
                    items.forEach { RelateSessionStore.updateItem(sessionId, it) }
                    adapter.replaceItems(items)
                    adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId))
                    updateEmptyState()
                }
        }
    }

    override fun onLoadMore() {
        val nextPage = nextPageUrl ?: return
        dataValid = false
        lifecycleScope.launch {
            ApiRequests.create(BookmarkListResult::class.java)
                .withGetUrl(nextPage)
                .asFlow()
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    // A failed page leaves the rows already shown in place and only shows a toast.
                    toast(HttpErrors.getErrorMessage(it))
                }
                .onCompletion {
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .collect { result ->
                    dataValid = true
                    // A response with no next link sets this to null, which ends paging.
                    nextPageUrl = result?.next_page_url?.toString()?.let(::toAbsoluteUrl)
                    val items = result?.list?.filterNotNull()?.mapNotNull { ArticleRelateContentMapper.fromBookmark(it) }.orEmpty()
                    items.forEach { RelateSessionStore.updateItem(sessionId, it) }
                    adapter.addItems(items)
                    updateEmptyState()
                }
        }
    }

    /**
     * More content is offered only when rows already exist and a next URL is known.
     */
    override fun canContentLoadMore(): Boolean = adapter.getItems().isNotEmpty() && !nextPageUrl.isNullOrEmpty()

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    private fun updateEmptyState() {
        val isEmpty = adapter.getItems().isEmpty()
        binding.recyclerView.isVisible = !isEmpty
        binding.emptyLayout.isVisible = isEmpty
    }

    private fun toAbsoluteUrl(path: String?): String? {
        if (path.isNullOrEmpty()) return null
        // Any path starting with "http", including "https", is kept as it is.
        return if (path.startsWith("http")) path else ApiConfig.HTTP_BASE_URL + path
    }

    override fun onErrorRetry() {
        reload()
    }
}
