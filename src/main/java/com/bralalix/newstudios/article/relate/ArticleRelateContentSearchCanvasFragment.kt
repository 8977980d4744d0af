/*
 * Searches canvas content for a keyword taken from the fragment arguments and lists the results
 * page by page. The first page comes from the search endpoint, and each later page comes from the
 * next-page URL that the previous response returned. Every mapped result is written to
 * RelateSessionStore under the session id. Tapping an item toggles its selection there, and a
 * LiveData observer pushes the store's selected keys back into the adapter. The dataValid flag and
 * nextPageUrl together tell LoadMoreRecyclerView whether the last request succeeded and whether
 * another page exists.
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
import com.ns.module.common.http.ApiRequests
import com.ns.module.common.http.HttpErrors
import com.bralalix.newstudios.databinding.FragmentArticleRelateContentListBinding
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

class ArticleRelateContentSearchCanvasFragment : BaseMagicFragment(), LoadMoreRecyclerView.OnLoadMoreListener, LoadMoreRecyclerView.OnCheckMoreContentListener {
    private lateinit var binding: FragmentArticleRelateContentListBinding
    private lateinit var adapter: ArticleRelateContentAdapter
    /**
     * Null means there is no further page. A non-null value is always absolute, because it passes
     * through toAbsoluteUrl.
     */
    private var nextPageUrl: String? = null
    /**
     * Set to false when a request starts or fails and to true once a response is collected. The
     * recycler reads it through isDataValidSinceLastCalled.
     */
    private var dataValid: Boolean = false
    /**
     * Stops the first-page request from running again when the view is recreated on the same
     * fragment instance.
     */
    private var initialized: Boolean = false

    private fun keyword(): String = arguments?.getString("article_relate_content_search_keyword").orEmpty()
    private fun sessionId(): String = arguments?.getString("article_relate_content_session_id").orEmpty()
    /**
     * For example, "/v2/x?page=2" becomes HTTP_BASE_URL followed by "/v2/x?page=2". A string
     * starting with "http" is kept as it is, and null or "" gives null, which ends paging.
     */
    private fun String?.toAbsoluteUrl(): String? = if (this.isNullOrEmpty()) null else if (this.startsWith("http")) this else "${ApiConfig.HTTP_BASE_URL}$this"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FragmentArticleRelateContentListBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Built only once, so items already loaded survive when the view is recreated. A toggle
        // that returns LIMIT leaves the selection unchanged and only shows a toast.
        if (!::adapter.isInitialized) adapter = ArticleRelateContentAdapter { item ->
            val result = RelateSessionStore.toggleSelection(sessionId(), item)
            if (result == RelateSelectState.LIMIT) toast("最多不超过 10 项")
        }
        binding.refreshLayout.setEnabled(false)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        (binding.recyclerView.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        binding.recyclerView.setOnCheckMoreContentListener(this)
        binding.recyclerView.setOnLoadMoreListener(this)
        binding.recyclerView.adapter = adapter
        binding.emptyText.text = "暂无搜索结果"
        // Any change to this session's items, including the toggles made here, makes the adapter
        // re-read the selected keys.
        RelateSessionStore.observeItems(sessionId()).observe(viewLifecycleOwner) {
            adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId()))
        }
        if (!initialized) {
            initialized = true
            loadFirstPage()
        }
    }

    private fun loadFirstPage() {
        // Resets paging and hides the list, empty and error views so that only the loading
        // indicator shows.
        nextPageUrl = null
        dataValid = false
        binding.recyclerView.isVisible = false
        binding.emptyLayout.isVisible = false
        showErrorState(false, null)
        setLoadingVisible(true)
        lifecycleScope.launch {
            ApiRequests.create(ArticleRelateCanvasResult::class.java)
                .withGetUrl("${ApiConfig.HTTP_BASE_URL}/v2/search/canvas")
                .withParam("q", keyword())
                .asFlow()
                .onCompletion {
                    setLoadingVisible(false)
                    binding.refreshLayout.stopLoadingOrRefresh()
                }
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    adapter.replaceItems(emptyList())
                    binding.recyclerView.isVisible = false
                    binding.emptyLayout.isVisible = false
                    showErrorState(true, Exception(it))
                }
                .collect {
                    dataValid = true
                    nextPageUrl = it?.next_page_url.toAbsoluteUrl()
                    // Null entries and items that the mapper turns into null are dropped. A null
                    // response gives an empty list and the empty layout.
                    val items = it?.list?.filterNotNull()?.mapNotNull { item -> ArticleRelateContentMapper.fromCanvas(item) } ?: emptyList()
                    items.forEach { item -> RelateSessionStore.updateItem(sessionId(), item) }
                    adapter.replaceItems(items)
                    // Selection is applied again after the replace, so items chosen earlier in
                    // this session still show as selected.
                    adapter.setSelectedKeys(RelateSessionStore.selectedKeys(sessionId()))
                    updateEmptyState()
                }
        }
    }

    override fun onLoadMore() {
        // Without a next URL the call does nothing.
        val url = nextPageUrl ?: return
        dataValid = false
        lifecycleScope.launch {
            ApiRequests.create(ArticleRelateCanvasResult::class.java)
                .withGetUrl(url)
                .asFlow()
                .catch {
                    dataValid = false
                    it.printStackTrace()
                    toast(HttpErrors.getErrorMessage(it))
                }
                .onCompletion { binding.refreshLayout.stopLoadingOrRefresh() }
                .collect {
                    dataValid = true
                    nextPageUrl = it?.next_page_url.toAbsoluteUrl()
                    val items = it?.list?.filterNotNull()?.mapNotNull { item -> ArticleRelateContentMapper.fromCanvas(item) } ?: emptyList()
                    items.forEach { item -> RelateSessionStore.updateItem(sessionId(), item) }
                    adapter.addItems(items)
                    updateEmptyState()
                }
        }
    }

    /**
     * Load-more is offered only when at least one item is shown and a next URL exists.
     */
    override fun canContentLoadMore(): Boolean = adapter.getItems().isNotEmpty() && !nextPageUrl.isNullOrEmpty()

    override fun isDataValidSinceLastCalled(): Boolean = dataValid

    override fun onErrorRetry() {
        loadFirstPage()
    }

    private fun updateEmptyState() {
        // Switches between the list and the empty layout based on how many items the adapter holds
        // after the update.
        val empty = adapter.getItems().isEmpty()
        binding.recyclerView.isVisible = !empty
        binding.emptyLayout.isVisible = empty
    }
}
