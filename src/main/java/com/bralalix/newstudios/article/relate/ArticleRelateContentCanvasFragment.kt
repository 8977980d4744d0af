/*
 * Shows a paged list of canvas items from the search endpoint and lets the user toggle selections
 * kept in RelateSessionStore under the session id from the fragment arguments. onViewCreated wires
 * the adapter and list, observes the store so selected keys stay in sync, and starts the first
 * page once per fragment instance. Each page's items are written to the store before being shown,
 * and the next-page URL from every response drives load-more. The fragment reports through
 * isDataValidSinceLastCalled whether the latest request delivered data.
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
import com.ns.module.common.bean.ArticleRelateCanvasResult
import com.ns.module.common.bean.ArticleRelateContentItem
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.bralalix.newstudios.databinding.FragmentArticleRelateContentListBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ArticleRelateContentCanvasFragment :
    BaseMagicFragment(),
    LoadMoreRecyclerView.OnLoadMoreListener,
    LoadMoreRecyclerView.OnCheckMoreContentListener {

    private lateinit var binding: FragmentArticleRelateContentListBinding
    private lateinit var adapter: ArticleRelateContentAdapter

    /**
     * Lives on the fragment, not the view, so a rebuilt view does not reload the first page.
     */
    private var initialized = false
    /**
     * Null means no further page, which makes canContentLoadMore false and onLoadMore return
     * early.
     */
    private var nextPageUrl: String? = null
    /**
     * Cleared when a request starts or fails and set when a result arrives.
     */
    private var isDataValidSinceLastCall = false

    private val sessionId: String
        get() = arguments?.getString("article_relate_content_session_id") ?: ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentArticleRelateContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Kept across view recreation so loaded items and the click callback survive a rebuilt
        // view.
        if (!::adapter.isInitialized) {
            adapter = ArticleRelateContentAdapter { item ->
                onCanvasItemClicked(item)
            }
        }

        binding.refreshLayout.isEnabled = false
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.adapter = adapter

        binding.emptyText.text = "暂无画布"

        // The list contents are ignored; each store change only re-reads the selected keys, so
        // toggles made through the store reach the adapter.
        RelateSessionStore.observeItems(sessionId).observe(viewLifecycleOwner) { list ->
            onCanvasListChanged(list)
        }

        if (!initialized) {
            initialized = true
            loadFirstPage()
        }
    }

    private fun onCanvasItemClicked(item: ArticleRelateContentItem) {
        // Only the LIMIT result gets feedback; the toast says at most 10 items can be chosen.
        val state = RelateSessionStore.toggleSelection(sessionId, item)
        when (state) {
            RelateSelectState.LIMIT -> toast("最多不超过 10 项")
            else -> Unit
        }
    }

    private fun onCanvasListChanged(list: List<ArticleRelateContentItem>) {
        adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId))
    }

    private fun loadFirstPage() {
        // Reset first so a failed first page leaves no next URL and load-more stays off.
        nextPageUrl = null
        isDataValidSinceLastCall = false

        binding.recyclerView.isVisible = false
        binding.emptyLayout.isVisible = false

        showErrorState(false, null)
        setLoadingVisible(true)
        lifecycleScope.launch {
            ApiRequests.create(ArticleRelateCanvasResult::class.java)
                .withGetUrl(ApiConfig.HTTP_BASE_URL + "/v2/search/canvas")
                .asFlow()
                .onCompletion {
                    // onCompletion sits before catch, so it runs whether the request succeeds or
                    // fails and the spinner is hidden in both cases.
                    setLoadingVisible(false)
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .catch { e ->
                    isDataValidSinceLastCall = false
                    e.printStackTrace()
                    // The list is cleared and both list and empty views hidden so only the error
                    // state shows; onErrorRetry restarts from here.
                    adapter.replaceItems(emptyList())
                    binding.recyclerView.isVisible = false
                    binding.emptyLayout.isVisible = false
                    showErrorState(true, Exception(e))
                }
                .collect { result ->
                    isDataValidSinceLastCall = true
                    // A relative next URL such as "/v2/search/canvas?page=2" gets the base URL
                    // prepended; a missing or empty one yields null and ends paging.
                    nextPageUrl = result?.next_page_url
                        ?.let { resolveUrl(it) }

                    // Null entries and DTOs the mapper returns null for are dropped.
                    val list: List<ArticleRelateContentItem> =
                        result?.list?.filterNotNull()?.mapNotNull { dto -> ArticleRelateContentMapper.fromCanvas(dto) } ?: emptyList()

                    // The store gets each item before the adapter does, so it holds the latest
                    // copy of every shown item.
                    list.forEach { RelateSessionStore.updateItem(sessionId, it) }

                    adapter.replaceItems(list)
                    // Re-applied after the replace so items chosen earlier show as selected.
                    adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId))

                    updateEmptyState()
            }
        }
    }

    override fun onLoadMore() {
        val url = nextPageUrl ?: return

        isDataValidSinceLastCall = false
        lifecycleScope.launch {
            ApiRequests.create(ArticleRelateCanvasResult::class.java)
                .withGetUrl(url)
                .asFlow()
                .catch { e ->
                    isDataValidSinceLastCall = false
                    e.printStackTrace()
                    // A failed extra page only shows a toast; items already loaded stay on screen.
                    toast(HttpErrors.getErrorMessage(e))
                }
                .onCompletion {
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .collect { result ->
                    isDataValidSinceLastCall = true
                    nextPageUrl = result?.next_page_url?.let { resolveUrl(it) }

                    val list: List<ArticleRelateContentItem> =
                        result?.list?.filterNotNull()?.mapNotNull { dto -> ArticleRelateContentMapper.fromCanvas(dto) } ?: emptyList()

                    list.forEach { RelateSessionStore.updateItem(sessionId, it) }

                    adapter.addItems(list)
                    updateEmptyState()
                }
        }
    }

    /**
     * Load-more is offered only when something is listed and a non-empty next URL exists.
     */
    override fun canContentLoadMore(): Boolean = adapter.getItems().isNotEmpty() && nextPageUrl.isNullOrEmpty().not()

    override fun isDataValidSinceLastCalled(): Boolean = isDataValidSinceLastCall

    private fun updateEmptyState() {
        val isEmpty = adapter.getItems().isEmpty()
        binding.recyclerView.isVisible = !isEmpty
        binding.emptyLayout.isVisible = isEmpty
    }

    // Empty paths yield null; relative paths are prefixed with the API base URL.
    private fun resolveUrl(url: String?): String? {
        if (url.isNullOrEmpty()) return null
        // The "http" prefix check also matches "https" URLs, which pass through unchanged.
        return if (url.startsWith("http")) url else ApiConfig.HTTP_BASE_URL + url
    }

    override fun onErrorRetry() {
        loadFirstPage()
    }
}
